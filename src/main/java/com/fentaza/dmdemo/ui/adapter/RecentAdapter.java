/*
 * Lists recently viewed symbols under a header row on the search screen. Position 0 is always the
 * header, and each later position p binds recent item p-1. The header's clear icon wipes the
 * stored recents, empties the list and tells the hosting DMSearchActivity to refresh. Tapping a
 * row opens that symbol's detail screen.
 */
package com.fentaza.dmdemo.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fentaza.dm.http.bean.RecentItem;
import com.fentaza.dm.utils.SpUtils;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.activity.DMSearchActivity;
import com.fentaza.dmdemo.utils.LinkUtils;
import com.fentaza.dmdemo.utils.UmengUtils;

import java.util.ArrayList;

public class RecentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType gives position 0 HEAD_TYPE and every other position BODY_TYPE.
     */
    private static final int HEAD_TYPE = 0;

    private static final int BODY_TYPE = 1;

    private DMSearchActivity mActivity;

    private ArrayList<RecentItem> recentList = new ArrayList<>();

    public RecentAdapter(Activity activity) {
        // Because of this cast, the adapter can only be built from a DMSearchActivity; any other
        // activity throws ClassCastException here.
        this.mActivity = (DMSearchActivity) activity;
    }

    public void update(ArrayList<RecentItem> data) {
        // Keeps the caller's list object itself, so the clear action below empties that same list.
        this.recentList = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == HEAD_TYPE) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.item_recent_header, parent, false);
            return new HeaderHolder(view);
        }
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_search, parent, false);
        SearchHolder holder = new SearchHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SearchHolder) {
            // The index is shifted by one to skip the header row.
            RecentItem item = recentList.get(position - 1);
            setRecentDate((SearchHolder) holder, item);
        } else {
            // A count of 1 means only the header exists, so there is nothing to clear and the icon
            // is hidden.
            if (getItemCount() == 1) {
                ((HeaderHolder) holder).ivClear.setVisibility(View.GONE);
            } else {
                ((HeaderHolder) holder).ivClear.setVisibility(View.VISIBLE);
            }
            ((HeaderHolder) holder).ivClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UmengUtils.event(mActivity, "Search", "DeleteRecord");
                    // The persisted recents are cleared first, then the in-memory list and the
                    // rows. The activity is notified only after both are empty.
                    SpUtils.getInstance().clearRecent();
                    recentList.clear();
                    notifyDataSetChanged();
                    mActivity.onRecenctUpdate();
                }
            });
        }
    }

    private void setRecentDate(SearchHolder holder, RecentItem item) {
        holder.tvName.setText(item.getName());
        holder.tvMarket.setText(item.getSubText());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UmengUtils.event(mActivity, "Search", item.getNameEn());
                LinkUtils.linkToSymbolDetailActivity(mActivity, item.getSymbolId());
            }
        });
        // Recent rows reuse the search row layout but never show the collection icon.
        holder.ivCollection.setVisibility(View.GONE);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return HEAD_TYPE;
        } else {
            return BODY_TYPE;
        }
    }

    @Override
    public int getItemCount() {
        // A null list still yields one row, the header.
        return recentList != null ? 1 + recentList.size() : 1;
    }

    class HeaderHolder extends RecyclerView.ViewHolder {

        ImageView ivClear;

        public HeaderHolder(@NonNull View itemView) {
            super(itemView);
            ivClear = itemView.findViewById(R.id.iv_clear);
        }
    }

    class SearchHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        TextView tvMarket;
        ImageView ivCollection;

        public SearchHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvMarket = itemView.findViewById(R.id.tv_market);
            ivCollection = itemView.findViewById(R.id.iv_collection);
        }
    }

    /**
     * Maps a numeric market id to a localized label. Ids 0, 1, 2 and 9 all map to the stock label,
     * and any id not listed returns an empty string.
     */
    String getMarketName(int marketId) {
        String ret = "";
        switch (marketId) {
            case 0:
            case 1:
            case 2:
            case 9:
                ret = mActivity.getString(R.string.stock);
                break;

            case 8:
                ret = mActivity.getString(R.string.fx);
                break;

            case 10:
                ret = mActivity.getString(R.string.pm2);
                break;

            case 11:
                ret = mActivity.getString(R.string.index);
                break;

            case 12:
                ret = mActivity.getString(R.string.fut);
                break;

            case 14:
                ret = mActivity.getString(R.string.ap);
                break;

            case 15:
                ret = mActivity.getString(R.string.energy);
                break;
        }
        return ret;
    }
}
