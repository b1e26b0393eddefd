/*
 * Shows symbol search results, each with a name line and a subtitle built from the code, a market
 * label and, for some markets, an exchange or country code. The current keyword, set through
 * setKeyWord, is highlighted inside that subtitle. Tapping a row opens the symbol and records it
 * in the persisted recent list. Tapping the collection icon adds the symbol to the user's
 * watchlist or removes it through DMHttpService, and on success updates both the item and the
 * shared DMManager symbol entry. A row tap and a logged-in icon tap both end by asking the hosting
 * DMSearchActivity to refresh its recents.
 */
package com.fentaza.dmdemo.ui.adapter;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fentaza.dm.http.DMHttpService;
import com.fentaza.dm.http.bean.RecentItem;
import com.fentaza.dm.http.bean.SearchItem;
import com.fentaza.dm.http.bean.SelfSymbol;
import com.fentaza.dm.http.callback.HttpCallBack;
import com.fentaza.dm.manager.DMLoginManager;
import com.fentaza.dm.manager.DMManager;
import com.fentaza.dm.utils.SpUtils;
import com.fentaza.dm.utils.ToastUtils;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.activity.DMSearchActivity;
import com.fentaza.dmdemo.utils.LinkUtils;
import com.fentaza.dmdemo.utils.UmengUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.SearchHolder> {

    private DMSearchActivity mActivity;
    private ArrayList<SearchItem> searchList = new ArrayList<SearchItem>();

    /**
     * Lower-cased on every bind, so it must not be null. Set it before update so the new rows
     * highlight it.
     */
    String keyWord = "";

    public SearchAdapter(Activity activity) {
        // Only a DMSearchActivity can be passed; any other activity fails this cast.
        this.mActivity = (DMSearchActivity) activity;
    }

    public void update(ArrayList<SearchItem> data) {
        // Stores the caller's list reference; a null list gives zero rows.
        this.searchList = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SearchHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_search, parent, false);
        SearchHolder holder = new SearchHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull SearchHolder holder, int position) {
        SearchItem item = searchList.get(position);
        holder.tvName.setText(item.getNameCn());
        String marketName = getMarketName(item.getMarketId());
        String code;
        // Falls back to the name when there is no code, so the subtitle never starts with an empty
        // code.
        if (TextUtils.isEmpty(item.getCode())) {
            code = item.getName();
        } else {
            code = item.getCode();
        }
        // Example: code "ABC" in market 0 with exchange code "XYZ" gives "ABC - <stock label> -
        // XYZ".
        String name = code + " - " + marketName;

        // Exchange codes are added only for the ids that getMarketName labels as stock (0, 1, 2
        // and 9).
        if (!TextUtils.isEmpty(item.getExchange_code()) && (item.getMarketId() == 9 || item.getMarketId() == 2 || item.getMarketId() == 1 || item.getMarketId() == 0)) {
            name = name + " - " + item.getExchange_code();
        }

        // Country codes are added only for market 11, which getMarketName labels as index.
        if (!TextUtils.isEmpty(item.getCountry_code()) && item.getMarketId() == 11) {
            name = name + " - " + item.getCountry_code();
        }

        SpannableString s = new SpannableString(name);
        // Pattern.quote makes the keyword literal, so characters such as "." or "+" are not
        // treated as regex syntax. Lower-casing both sides makes the match ignore case.
        Pattern p = Pattern.compile(Pattern.quote(keyWord.toLowerCase()));
        // find() runs once, so only the first occurrence is coloured, and only in the subtitle,
        // never in the name line.
        Matcher m = p.matcher(name.toLowerCase());
        if (m.find()) { // 查找符合要求的字符串，进行高亮设置

            // 高亮颜色
            s.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.font_blue)),
                    m.start(), m.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        holder.tvMarket.setText(s);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UmengUtils.event(mActivity, "Search", item.getNameEn());
                // Opens the detail screen by id, then saves a recent entry whose subtitle is the
                // text as displayed, so the recent list shows the same line.
                LinkUtils.linkToSymbolDetailActivity(mActivity, item.getId());

                RecentItem recentItem = new RecentItem();
                recentItem.setSymbolId(item.getId());
                recentItem.setName(item.getNameCn());
                recentItem.setNameEn(item.getNameEn());
                recentItem.setSubText(holder.tvMarket.getText().toString());
                // addRecent persists the entry before the activity refresh, so the refresh can
                // include it.
                SpUtils.getInstance().addRecent(recentItem);
                mActivity.onRecenctUpdate();
            }
        });

        // An empty self-symbol id means the symbol is not collected. A non-empty one is the id
        // later used for deletion.
        if (TextUtils.isEmpty(item.getSelfSymbolId())) {
            holder.ivCollection.setImageResource(R.mipmap.ic_uncollection);
        } else {
            holder.ivCollection.setImageResource(R.mipmap.ic_collection);
        }


        holder.ivCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guests are sent to login, and nothing is sent or recorded.
                if (DMLoginManager.getInstance().hasGuest()) {
                    LinkUtils.linkToLoginActivity(mActivity);
                } else {
                    // The state is read at tap time: an empty id means add, and any other id is
                    // deleted.
                    String selfId = item.getSelfSymbolId();
                    if (TextUtils.isEmpty(selfId)) {
                        UmengUtils.event(mActivity, "Search", item.getNameEn() + "_AddSelected");
                        DMHttpService.addSelfSymbol(String.valueOf(item.getId()), new HttpCallBack<SelfSymbol>() {
                            @Override
                            public void onSuccess(SelfSymbol data) {
                                ToastUtils.showShort(mActivity.getString(R.string.self_symbol_add));
                                // On success the new id goes into the item and into the shared
                                // DMManager entry keyed by the symbol id, so later binds and other
                                // readers of DMManager see the symbol as collected. getSelfSymbols
                                // then reloads the watchlist.
                                item.setSelfSymbolId(data.getId());
                                DMManager.getInstance().groupSymbolList.get(item.getId()).setSelfSymbolId(data.getId());
                                holder.ivCollection.setImageResource(R.mipmap.ic_collection);
                                DMManager.getInstance().getSelfSymbols();
                            }

                            @Override
                            public void onFailure(String errorCode, String errorMsg) {
                                ToastUtils.showShort(errorMsg);
                            }
                        });
                    } else {
                        UmengUtils.event(mActivity, "Search", item.getNameEn() + "_CancelSelected");
                        DMHttpService.delSelfSymbol(selfId, new HttpCallBack<Object>() {
                            @Override
                            public void onSuccess(Object data) {
                                ToastUtils.showShort(mActivity.getString(R.string.self_symbol_del));
                                // Setting it to "" returns the item to the state that the
                                // TextUtils.isEmpty check above treats as not collected.
                                item.setSelfSymbolId("");
                                DMManager.getInstance().groupSymbolList.get(item.getId()).setSelfSymbolId("");
                                holder.ivCollection.setImageResource(R.mipmap.ic_uncollection);
                                DMManager.getInstance().getSelfSymbols();
                            }

                            @Override
                            public void onFailure(String errorCode, String errorMsg) {
                                ToastUtils.showShort(errorMsg);
                            }
                        });
                    }
                    // Runs right after the request is sent, not in its callback, so the symbol is
                    // recorded as recent whether or not the add or delete succeeds.
                    RecentItem recentItem = new RecentItem();
                    recentItem.setSymbolId(item.getId());
                    recentItem.setName(item.getNameCn());
                    recentItem.setNameEn(item.getNameEn());
                    recentItem.setSubText(holder.tvMarket.getText().toString());
                    SpUtils.getInstance().addRecent(recentItem);
                    mActivity.onRecenctUpdate();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list, as set by update(null), shows no rows.
        return searchList == null ? 0 : searchList.size();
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

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    /**
     * Uses the same id-to-label table as RecentAdapter. An unknown id gives "", which still leaves
     * the " - " separator in the subtitle, as in "ABC - ".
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
