/*
 * Search screen that switches between two lists. While the trimmed keyword is empty the recent
 * list shows. Otherwise each text change sends a server search, and the reply fills the result
 * list. A reply is applied only if it still matches the current text, and each result's watchlist
 * id is copied from the manager's symbol cache.
 */
package com.fentaza.dmdemo.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentaza.dm.http.DMHttpService;
import com.fentaza.dm.http.bean.SearchItem;
import com.fentaza.dm.http.callback.HttpCallBack;
import com.fentaza.dm.manager.DMManager;
import com.fentaza.dm.utils.SpUtils;
import com.fentaza.dm.utils.ToastUtils;
import com.fentaza.dm.websocket.bean.GroupSymbol;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.adapter.RecentAdapter;
import com.fentaza.dmdemo.ui.adapter.SearchAdapter;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;

import java.util.ArrayList;

/**
 * 搜索产品: an empty keyword shows the recent list, any other text asks the server and shows the
 * results with their watchlist state.
 */
public class DMSearchActivity extends DMBaseActivity {

    EditText etSearch;
    RecyclerView recyclerSearch;
    RecyclerView recyclerRecent;
    SearchAdapter searchAdapter;
    RecentAdapter recentAdapter;

    @Override
    public int getResourceID() {
        return R.layout.activity_dm_search;
    }

    @Override
    public void initViews() {
        super.initViews();
        etSearch = findViewById(R.id.et_search);
        recyclerSearch = findViewById(R.id.recycler_search);
        recyclerRecent = findViewById(R.id.recycler_recent);

        recyclerSearch.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter = new SearchAdapter(this);
        recyclerSearch.setAdapter(searchAdapter);
        recyclerRecent.setLayoutManager(new LinearLayoutManager(this));
        recentAdapter = new RecentAdapter(this);
        recyclerRecent.setAdapter(recentAdapter);

        // afterTextChanged fires on every edit, so typing "abc" starts three searches and only the
        // last reply is used.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so text made only of spaces counts as empty.
                search(s.toString().trim());
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // Loads the recent list at startup, before any keyword is typed.
        onRecenctUpdate();
    }

    private void search(final String keyWord) {
        // An empty keyword needs no request; the result list is hidden but keeps its last
        // contents.
        if (TextUtils.isEmpty(keyWord)) {
            recyclerSearch.setVisibility(View.GONE);
            recyclerRecent.setVisibility(View.VISIBLE);
            return;
        }
        DMHttpService.search(keyWord, new HttpCallBack<ArrayList<SearchItem>>() {
            @Override
            public void onSuccess(ArrayList<SearchItem> data) {
                // A reply for an older keyword is dropped.
                if (!keyWord.equals(etSearch.getText().toString().trim())) {
                    return;
                }
                // The watchlist state comes from the symbols already known to the manager.
                if (data != null) {
                    for (SearchItem item : data) {
                        // Looked up by the result's id; items missing from the cache keep whatever
                        // selfSymbolId they arrived with.
                        GroupSymbol groupSymbol = DMManager.getInstance().groupSymbolList.get(item.getId());
                        if (groupSymbol != null) {
                            item.setSelfSymbolId(groupSymbol.getSelfSymbolId());
                        }
                    }
                }
                // The keyword is set before the data, so the adapter already holds it when it
                // receives the new rows.
                searchAdapter.setKeyWord(keyWord);
                // data may be null here and is passed on unchanged.
                searchAdapter.update(data);
                recyclerSearch.setVisibility(View.VISIBLE);
                recyclerRecent.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                // A failure shows the server message, leaves both lists as they were, and is not
                // checked against the current keyword.
                ToastUtils.showShort(errorMsg);
            }
        });
    }

    /**
     * Reloads the recent list from storage; the adapters call it after they change it.
     */
    public void onRecenctUpdate() {
        recentAdapter.update(SpUtils.getInstance().getRecentList());
    }
}
