/*
 * Binds one country row and handles its selection. updateView must run first: it keeps the
 * CountryInfo, shows it as the name followed by the dialing code in parentheses, and attaches the
 * click handler. On a tap, the handler stores the choice in SpUtils and then broadcasts it on
 * RxBus.
 */
package com.fentaza.dmdemo.ui.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fentaza.dm.http.bean.CountryInfo;
import com.fentaza.dm.rxbus.RxBus;
import com.fentaza.dm.utils.SpUtils;
import com.fentaza.dmdemo.R;

public class CountryCodeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final TextView tvCountryItem;
    private CountryInfo info;

    public CountryCodeHolder(@NonNull View itemView) {
        super(itemView);
        tvCountryItem = (TextView) itemView.findViewById(R.id.tv_country_item);

    }

    public void updateView(CountryInfo countryInfo) {
        this.info = countryInfo;
        // A country named X with code 44 renders as X(+44).
        String nameAndCode = countryInfo.getCountry_display_name() + "(+" + countryInfo.getCountry_code() + ")";
        tvCountryItem.setText(nameAndCode);

        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        SpUtils.getInstance().setCountryInfo(info);
        SpUtils.getInstance().setPrefix(info.getCountry_code());

        RxBus.getInstance().post("event_country_selected_change", info);
    }
}
