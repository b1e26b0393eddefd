/*
 * Runs a market menu screen. The header title comes from a string resource. The product categories
 * in DMManager's productionInfo are filtered and sorted into categoryArrayList, either when
 * initData finds that info present or when updateAccounts is called. Eight clickable labels lead
 * elsewhere: the first opens DMChooseActivity with the self-symbol list, the second to seventh
 * open DMQuoteActivity with the category whose title equals the label's text, and the eighth only
 * shows a toast. The category lookups read the list built by addFragments, so a click before any
 * rebuild finds nothing and sends a null category.
 */
package com.fentaza.dmdemo.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentaza.dm.common.Logger;
import com.fentaza.dm.manager.DMManager;
import com.fentaza.dm.utils.ToastUtils;
import com.fentaza.dm.websocket.bean.ProductCategory;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.activity.DMChooseActivity;
import com.fentaza.dmdemo.ui.activity.DMQuoteActivity;
import com.fentaza.dmdemo.ui.base.DMBaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class DMMarketFragment extends DMBaseFragment {


    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Filled only by addFragments and read by getGroupSymbolList; it is cleared at each rebuild so
     * repeated calls never duplicate entries.
     */
    ArrayList<ProductCategory> categoryArrayList=new ArrayList<>();
    ArrayList<String> titles;

    @Override
    public int getResourceID() {
        return R.layout.fragment_new_zixuan;
    }

    @Override
    public void initViews() {
        tvTitle.setText(activity.getString(R.string.self_symbol));
    }

    @Override
    public void initData() {
        // productionInfo may be absent at this point; the list then stays empty until
        // updateAccounts rebuilds it.
        if(DMManager.getInstance().productionInfo!=null){
            initFragments();
        }
    }

    public void initFragments() {
        addFragments();
    }

    private void addFragments() {
        titles=new ArrayList<>();
        categoryArrayList.clear();
        for (ProductCategory category : DMManager.getInstance().productionInfo.getProduct_category()) {
            // Categories not marked for display are dropped before either path below.
            if(category.isDisplay()){
                // A tagDiplay value of "3" (compared ignoring case) keeps the category on its own
                // code_ids; any other value, including null, takes the tag path.
                if("3".equalsIgnoreCase(category.getTagDiplay())){
                    // A category with null or empty code_ids is left out.
                    if(category.getCode_ids()!=null&&category.getCode_ids().size()>0){
                        categoryArrayList.add(category);
                    }
                }else{
                    // Only tags that have at least one code id survive; for example, tags with 0,
                    // 2 and 1 ids leave two tags.
                    ArrayList<ProductCategory.Tags> tgs = new ArrayList<>();
                    for (ProductCategory.Tags tg : category.getTagsList()) {
                      if(tg.getCode_ids()!=null&&tg.getCode_ids().size()>0){
                          tgs.add(tg);
                      }
                    }
                    // Sorts ascending by sort value, and the stable sort keeps equal values in
                    // their input order; for example, sort values 3, 1, 2 come out as 1, 2, 3.
                    Collections.sort(tgs, new Comparator<ProductCategory.Tags>() {
                        @Override
                        public int compare(ProductCategory.Tags t1, ProductCategory.Tags t2) {
                            return t1.getSort() - t2.getSort();
                        }
                    });
                    // The category's tags are replaced by the filtered, sorted list, so a category
                    // whose tags were all empty now holds an empty list and is skipped.
                    category.setTagsList(tgs);
                    if(category.getTagsList()!=null&&category.getTagsList().size()>0){
                        categoryArrayList.add(category);
                    }
                }

            }

        }

        // Final order follows each category's own sort value, whichever path admitted it.
        Collections.sort(categoryArrayList, new Comparator<ProductCategory>() {
            @Override
            public int compare(ProductCategory t1, ProductCategory t2) {
                return t1.getSort() - t2.getSort();
            }
        });
        // get(0) would throw on an empty list, so the log line runs only when at least one
        // category passed.
        if(!categoryArrayList.isEmpty()){
            Logger.d("mjtest"+categoryArrayList.get(0).getGroup_symbol_list().size());
        }
    }

    /**
     * Rebuilds from the current productionInfo without initData's null check, so callers must make
     * sure it is already set.
     */
    public void updateAccounts() {
        Logger.d("mjtest");
        initFragments();
    }

    @OnClick(R.id.tv_zixuan_1)
    void tvZixuan1(final View v) {
        Intent intent = new Intent(activity,DMChooseActivity.class);
        Bundle bundleSelf = new Bundle();
        // The self-symbol list goes under "product_list", and the title reuses the header's string
        // resource.
        bundleSelf.putSerializable("product_list",  DMManager.getInstance().selfSymbols);
        bundleSelf.putString("title", getString(R.string.self_symbol));
        intent.putExtras(bundleSelf);
        startActivity(intent);
    }



    @OnClick(R.id.tv_zixuan_2)
    void tvZixuan2(final View v) {
        Intent intent = new Intent(activity, DMQuoteActivity.class);
        Bundle bundle = new Bundle();
        // The label's visible text is the key; without an exact, case-sensitive title match, the
        // "category" extra is null.
        String key=((TextView)v).getText().toString();
        bundle.putSerializable("category",getGroupSymbolList(key));
        bundle.putString("title",key);
        intent.putExtras(bundle);
        startActivity(intent);
    }



    @OnClick(R.id.tv_zixuan_3)
    void tvZixuan3(final View v) {
        Intent intent = new Intent(activity, DMQuoteActivity.class);
        Bundle bundle = new Bundle();
        String key=((TextView)v).getText().toString();
        bundle.putSerializable("category",getGroupSymbolList(key));
        bundle.putString("title",key);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @OnClick(R.id.tv_zixuan_4)
    void tvZixuan4(final View v) {
        Intent intent = new Intent(activity, DMQuoteActivity.class);
        Bundle bundle = new Bundle();
        String key=((TextView)v).getText().toString();
        bundle.putSerializable("category",getGroupSymbolList(key));
        bundle.putString("title",key);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @OnClick(R.id.tv_zixuan_5)
    void tvZixuan5(final View v) {
        Intent intent = new Intent(activity, DMQuoteActivity.class);
        Bundle bundle = new Bundle();
        String key=((TextView)v).getText().toString();
        bundle.putSerializable("category",getGroupSymbolList(key));
        bundle.putString("title",key);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @OnClick(R.id.tv_zixuan_6)
    void tvZixuan6(final View v) {
        Intent intent = new Intent(activity, DMQuoteActivity.class);
        Bundle bundle = new Bundle();
        String key=((TextView)v).getText().toString();
        bundle.putSerializable("category",getGroupSymbolList(key));
        bundle.putString("title",key);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @OnClick(R.id.tv_zixuan_7)
    void tvZixuan7(final View v) {
        Intent intent = new Intent(activity, DMQuoteActivity.class);
        Bundle bundle = new Bundle();
        String key=((TextView)v).getText().toString();
        bundle.putSerializable("category",getGroupSymbolList(key));
        bundle.putString("title",key);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    @OnClick(R.id.tv_zixuan_8)
    void tvZixuan8(final View v) {
        // This label opens no screen; it only shows a short toast.
        ToastUtils.showShort("产品正在开发，尽情期待！");
    }


    /**
     * Linear scan where the first matching title wins; returns null when nothing matches or the
     * list is empty.
     */
    public ProductCategory getGroupSymbolList(String key) {
        for (ProductCategory p : categoryArrayList) {
            if (p.getTitle().equals(key)) {
                return p;
            }
        }
        return null;
    }
}
