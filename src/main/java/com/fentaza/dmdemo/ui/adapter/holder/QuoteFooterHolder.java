/*
 * Binds the footer row that closes a quote group. Once setQuoteMoreInfo has run, tapping anywhere
 * on the row opens the more-quotes screen through LinkUtils with the given title and quote list.
 */
package com.fentaza.dmdemo.ui.adapter.holder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fentaza.dm.websocket.bean.QuoteItem;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.utils.LinkUtils;

import java.util.ArrayList;

public class QuoteFooterHolder extends RecyclerView.ViewHolder {

    private final View view;
    public TextView tvShowMore;

    public QuoteFooterHolder(@NonNull View itemView) {
        super(itemView);
        view = itemView;
        tvShowMore = (TextView) itemView.findViewById(R.id.tv_show_more);
    }

    public void setQuoteMoreInfo(Activity activity, String title, ArrayList<QuoteItem> quoteMoreInfo) {
        // The listener is replaced on every call, so a recycled footer opens the list from its
        // latest bind.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LinkUtils.linkToQuoteMoreActivity(activity, title, quoteMoreInfo);
            }
        });
    }
}
