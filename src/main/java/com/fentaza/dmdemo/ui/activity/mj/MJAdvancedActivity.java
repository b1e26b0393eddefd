/*
 * Course menu with four fixed rows. initViews sets the title from getCourseTitle and fills the row
 * labels from the first array that getArticleArrays returns, and each row's click passes its index
 * to openArticle. A subclass changes the course only by overriding those two methods. The three
 * arrays must be parallel and hold at least four entries, because rows 0 to 3 index all of them.
 */
package com.fentaza.dmdemo.ui.activity.mj;

import android.content.Intent;
import android.widget.TextView;

import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 进阶学堂: four course articles; a row opens MJAdvancedArticleActivity with the article in
 * Chinese and English. The views and clicks are bound by MJAdvancedActivity$$ViewBinder.
 */
public class MJAdvancedActivity extends DMBaseActivity {

    @BindView(R.id.tv_advanced_1)
    TextView tvAdvanced1;
    @BindView(R.id.tv_advanced_2)
    TextView tvAdvanced2;
    @BindView(R.id.tv_advanced_3)
    TextView tvAdvanced3;
    @BindView(R.id.tv_advanced_4)
    TextView tvAdvanced4;

    String[] titles;

    @Override
    public int getResourceID() {
        return R.layout.activity_mj_advanced;
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitle(getCourseTitle());
        // Kept in a field so openArticle reuses the same titles; an array with fewer than four
        // entries throws ArrayIndexOutOfBoundsException on the lines below.
        titles = getResources().getStringArray(getArticleArrays()[0]);
        tvAdvanced1.setText(titles[0]);
        tvAdvanced2.setText(titles[1]);
        tvAdvanced3.setText(titles[2]);
        tvAdvanced4.setText(titles[3]);
    }

    @Override
    public void initData() {

    }

    String getCourseTitle() {
        return "进阶学堂";
    }

    /**
     * The course's article titles, then their Chinese and English HTML, index by index.
     */
    int[] getArticleArrays() {
        return new int[]{R.array.mj_advanced_titles, R.array.mj_advanced_cn, R.array.mj_advanced_en};
    }

    /**
     * Example: the third row passes 2, so the extras hold titles[2], entry 2 of the Chinese array
     * and entry 2 of the English array. Both content arrays are read from resources again on every
     * click.
     */
    void openArticle(int index) {
        int[] arrays = getArticleArrays();
        Intent intent = new Intent(this, MJAdvancedArticleActivity.class);
        intent.putExtra("title", titles[index]);
        intent.putExtra("article_content_cn", getResources().getStringArray(arrays[1])[index]);
        intent.putExtra("article_content_en", getResources().getStringArray(arrays[2])[index]);
        startActivity(intent);
    }

    @OnClick(R.id.ll_advanced_1)
    void onAdvanced1() {
        openArticle(0);
    }

    @OnClick(R.id.ll_advanced_2)
    void onAdvanced2() {
        openArticle(1);
    }

    @OnClick(R.id.ll_advanced_3)
    void onAdvanced3() {
        openArticle(2);
    }

    @OnClick(R.id.ll_advanced_4)
    void onAdvanced4() {
        openArticle(3);
    }
}
