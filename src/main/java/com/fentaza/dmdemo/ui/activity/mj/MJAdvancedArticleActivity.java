/*
 * Shows an article from the launching intent and switches it between two versions with one button.
 * initViews reads the title and the HTML texts stored under article_content_cn and
 * article_content_en, then renders the cn text. Each tap on the bound button renders the other
 * text, swaps the button label and scrolls back to the top.
 */
package com.fentaza.dmdemo.ui.activity.mj;

import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;
import com.fentaza.dmdemo.utils.ImageGetterUtils;

public class MJAdvancedArticleActivity extends DMBaseActivity {

    @BindView(R.id.tv_content)
    TextView tvContent;
    String articleContentCn;
    String articleContentEn;
    String title;
    @Override
    public int getResourceID() {
        return R.layout.activity_mj_advanced_article;
    }

    @Override
    public void initViews() {

        // The extras are read once here; onTranslate only switches between these two stored
        // strings.
        articleContentCn = getIntent().getStringExtra("article_content_cn");
        articleContentEn = getIntent().getStringExtra("article_content_en");
        title = getIntent().getStringExtra("title");

        setTitle(title);

        // Html.fromHtml gets a MyImageGetter tied to tvContent to resolve img tags, and a null tag
        // handler, so tags it does not handle are ignored.
        tvContent.setText(Html.fromHtml(articleContentCn, new ImageGetterUtils.MyImageGetter(this,tvContent), null));
    }

    @Override
    public void initData() {

    }
    @BindView(R.id.scroll)
    ScrollView scroll;
    /**
     * 0 while the cn text is shown, 1 while the en text is shown; each tap flips it.
     */
    int status = 0;
    @OnClick(R.id.btn_translate) void onTranslate(View view){
        if (status == 0){
            tvContent.setText(Html.fromHtml(articleContentEn, new ImageGetterUtils.MyImageGetter(this,tvContent), null));
            btn_translate.setText("Translate");
            status = 1;
        }else {
            tvContent.setText(Html.fromHtml(articleContentCn, new ImageGetterUtils.MyImageGetter(this,tvContent), null));
            btn_translate.setText("一键翻译");
            status = 0;
        }
        // Reset to the top, because the other text can differ in length and the old offset would
        // land partway through it.
        scroll.scrollTo(0,0);

    }
    @BindView(R.id.btn_translate)
    Button btn_translate;

}
