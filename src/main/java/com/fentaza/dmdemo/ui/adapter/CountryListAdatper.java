/*
 * Lists country entries in a RecyclerView, one item_country_code row per entry, and leaves filling
 * each row to CountryCodeHolder.updateView.
 */
package com.fentaza.dmdemo.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fentaza.dm.http.bean.CountryInfo;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.adapter.holder.CountryCodeHolder;

import java.util.ArrayList;
import java.util.List;

public class CountryListAdatper extends RecyclerView.Adapter<CountryCodeHolder> {
    private List<CountryInfo> list = new ArrayList<>();

    /**
     * Keeps the given list by reference, so later changes to it show after the adapter is
     * notified.
     */
    public CountryListAdatper(List<CountryInfo> list) {
        this.list = list;
    }
    @NonNull
    @Override
    public CountryCodeHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_country_code, viewGroup, false);
        return new CountryCodeHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull CountryCodeHolder viewHolder, int i) {
        viewHolder.updateView(list.get(i));
    }

    @Override
    public int getItemCount() {
        // The row count is the list size, with no header or footer rows.
        return list.size();
    }
}
