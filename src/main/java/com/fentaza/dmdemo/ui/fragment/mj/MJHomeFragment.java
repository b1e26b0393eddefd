/*
 * News home. The adapter is created in initViews; initData then reads the bundled JSON asset into
 * one string, parses it with Gson into DemoNews and passes the list to the adapter. Any failure,
 * from a missing asset to malformed JSON, is only logged and leaves the adapter as it was created.
 */
package com.fentaza.dmdemo.ui.fragment.mj;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.adapter.mj.MJNewsAdapter;
import com.fentaza.dmdemo.ui.base.DMBaseFragment;
import com.fentaza.dmdemo.ui.bean.DemoNews;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * MJHome的Fragment: the CMS banner and the news list; the news ship with the app in
 * assets/demo_news.json ({"newsList": [{"title", "img", "content"}]}).
 */
public class MJHomeFragment extends DMBaseFragment {

    RecyclerView recyclerView;
    MJNewsAdapter adapter;

    @Override
    public int getResourceID() {
        return R.layout.fragment_mj_home;
    }

    @Override
    public void initViews() {
        recyclerView = contentView.findViewById(R.id.recycler_mj_home);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter reads the banners from DMConfig.cmsConfigBean when it is created.
        adapter = new MJNewsAdapter(activity);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    activity.getAssets().open("demo_news.json"), "UTF-8"));
            String line;
            while ((line = bf.readLine()) != null) {
                // readLine drops the line breaks, so the lines are joined directly; this keeps the
                // JSON valid, because a break can only stand between tokens, never inside a string
                // value.
                stringBuilder.append(line);
            }
            bf.close();
            DemoNews news = new Gson().fromJson(stringBuilder.toString(), DemoNews.class);
            // An empty file makes fromJson return null, and the exception that follows lands in
            // the catch like any other failure.
            adapter.update(news.getNewsList());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
