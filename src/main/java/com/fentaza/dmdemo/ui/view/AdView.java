/*
 * Builds ad content inside this vertical layout from the UI page configuration held in
 * DMLoginManager's account properties. addAds clears the view, finds pages whose code matches the
 * module key and modules whose locating matches the position, then adds a scrolling text strip for
 * each "text" module and an auto-playing image carousel for each "image" module. Components are
 * filtered by the current account type against the letters in each component's account status. The
 * string given to setTag names the analytics module for click events, and onViewFinish stops
 * carousel auto-play.
 */
package com.fentaza.dmdemo.ui.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentaza.dm.common.DMConfig;
import com.fentaza.dm.http.bean.UiComponent;
import com.fentaza.dm.http.bean.UiModules;
import com.fentaza.dm.http.bean.UiPageList;
import com.fentaza.dm.manager.DMLoginManager;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.utils.DisplayUtils;
import com.fentaza.dmdemo.utils.GlideImageLoader;
import com.fentaza.dmdemo.utils.LinkUtils;
import com.fentaza.dmdemo.utils.UmengUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class AdView extends LinearLayout {
    private LayoutInflater layoutInflater;
    /**
     * Holds the value returned by inflate with attachToRoot true, which is the parent passed in,
     * so this is the AdView itself and the layout's children are its direct children.
     */
    LinearLayout rootView;
    private Activity mActivity;
    /**
     * Analytics module name sent with every click event, empty until setTag is called.
     */
    String module = "";

    public AdView(Context context) {
        super(context);
        initView(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // The cast requires an Activity context; any other Context throws ClassCastException
        // during construction.
        mActivity = (Activity) context;
        this.layoutInflater = LayoutInflater.from(context);
        rootView = (LinearLayout) layoutInflater.inflate(R.layout.layout_ad_view, this, true);
    }

    /**
     * This overloads View.setTag(Object) rather than overriding it, so a String argument lands
     * here and only updates the analytics module name, leaving the View tag untouched.
     */
    public void setTag(String tag) {
        module = tag;
    }

    /**
     * Removing all children also removes the inflated layout_ad_view children, since rootView is
     * this view. Repeated calls therefore rebuild from scratch instead of stacking ads.
     */
    public void addAds(String moduleKey, String locat) {
        rootView.removeAllViews();

        // Any exception, such as a null page list, null key or null account status, is printed and
        // swallowed, leaving whatever views were added before the failure.
        try {
            List<UiPageList> uiPageLists = DMLoginManager.getInstance().accountProperties.getUiPageList();

            for (UiPageList uiPageList : uiPageLists) {
                if (moduleKey.equalsIgnoreCase(uiPageList.getCode())) {
                    if (uiPageList.getUiModules() != null) {
                        for (UiModules uiModules : uiPageList.getUiModules()) {
                            // Every matching module is handled in list order, so one position can
                            // receive several strips and carousels, stacked in module order.
                            if (locat.equalsIgnoreCase(uiModules.getLocating())) {
                                //跑马灯
                                if ("text".equalsIgnoreCase(uiModules.getModuless())) {
                                    List<UiComponent> uiComponents = uiModules.getUiComponent();
                                    if (uiComponents != null) {
                                        UiComponent uiComponent = null;
                                        // Only the first component allowed for the account type is
                                        // used. A "real" account accepts status containing N or A,
                                        // "demo" accepts D, and "visitor" accepts G. For example,
                                        // with type "demo" and statuses "N", "DG", the second
                                        // component is chosen.
                                        for (UiComponent component : uiComponents) {
                                            if (DMLoginManager.getInstance().accountType.equalsIgnoreCase("real") && (component.getAccountStatus().contains("N") || component.getAccountStatus().contains("A"))) {
                                                uiComponent = component;
                                                break;
                                            }
                                            if (DMLoginManager.getInstance().accountType.equalsIgnoreCase("demo") && component.getAccountStatus().contains("D")) {
                                                uiComponent = component;
                                                break;
                                            }
                                            if (DMLoginManager.getInstance().accountType.equalsIgnoreCase("visitor") && component.getAccountStatus().contains("G")) {
                                                uiComponent = component;
                                                break;
                                            }
                                        }

                                        // A missing match or empty title adds nothing for this
                                        // module.
                                        if (uiComponent != null && !TextUtils.isEmpty(uiComponent.getTitle())) {
                                            LinearLayout marqueeLayout = (LinearLayout) layoutInflater.inflate(R.layout.layout_marquee_view, null);
                                            // Fixed strip height of 28dp, converted to pixels for
                                            // this screen's density.
                                            LinearLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(mActivity, 28));
                                            marqueeLayout.setLayoutParams(layoutParams);
                                            TextView tvMarquee = marqueeLayout.findViewById(R.id.tv_marquee);
                                            tvMarquee.setText(uiComponent.getTitle());
                                            // Selecting the text view lets a marquee-ellipsized
                                            // TextView scroll without needing focus.
                                            tvMarquee.setSelected(true);

                                            String url = uiComponent.getUrl();

                                            tvMarquee.setOnClickListener(new OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    UmengUtils.event(mActivity, module, "adMarquee");
                                                    if (!TextUtils.isEmpty(url)) {
                                                        // Any URL beginning with "http", including https,
                                                        // opens as given. Otherwise it is treated as a path
                                                        // and appended after WEB_URL, "/" and HTTP_APPKEY,
                                                        // so "/promo" becomes WEB_URL + "/" + HTTP_APPKEY +
                                                        // "/promo".
                                                        if (url.startsWith("http")){
                                                            LinkUtils.linkToWebPageActivity(mActivity, url, "");
                                                        }else{
                                                            LinkUtils.linkToWebPageActivity(mActivity, DMConfig.WEB_URL+"/"+DMConfig.HTTP_APPKEY+url, "");
                                                        }
                                                    }
                                                }
                                            });

                                            View ivMarqueeClose = marqueeLayout.findViewById(R.id.iv_marquee_close);
                                            ivMarqueeClose.setOnClickListener(new OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    // Hiding only collapses this strip; it stays a child
                                                    // until the next addAds clears it.
                                                    marqueeLayout.setVisibility(GONE);
                                                }
                                            });

                                            rootView.addView(marqueeLayout);
                                        }
                                    }
                                }

                                //banner
                                if ("image".equalsIgnoreCase(uiModules.getModuless())) {
                                    List<UiComponent> uiComponents = uiModules.getUiComponent();
                                    if (uiComponents != null) {

                                        ArrayList<UiComponent> bannerComponents = new ArrayList<>();

                                        // Unlike the text case, every allowed component is
                                        // collected, keeping their original order.
                                        for (UiComponent component : uiComponents) {
                                            if (DMLoginManager.getInstance().accountType.equalsIgnoreCase("real") && (component.getAccountStatus().contains("N") || component.getAccountStatus().contains("A"))) {
                                                bannerComponents.add(component);
                                                continue;
                                            }
                                            if (DMLoginManager.getInstance().accountType.equalsIgnoreCase("demo") && component.getAccountStatus().contains("D")) {
                                                bannerComponents.add(component);
                                                continue;
                                            }
                                            if (DMLoginManager.getInstance().accountType.equalsIgnoreCase("visitor") && component.getAccountStatus().contains("G")) {
                                                bannerComponents.add(component);
                                            }
                                        }

                                        List<String> images = new ArrayList<>();
                                        List<String> urls = new ArrayList<>();

                                        // Images and URLs are filled in step, so a carousel
                                        // position indexes the same component in both lists.
                                        // Components without an image are skipped from both lists,
                                        // and a null URL stays in place to be ignored on click.
                                        for (UiComponent component : bannerComponents) {
                                            if (!TextUtils.isEmpty(component.getImg())) {
                                                images.add(component.getImg());
                                                urls.add(component.getUrl());
                                            }
                                        }

                                        // No image means no carousel is inflated for this module.
                                        if (images.size() > 0) {
                                            Banner banner = (Banner) layoutInflater.inflate(R.layout.layout_banner, null);
                                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(mActivity, 120));
                                            banner.setLayoutParams(layoutParams);

                                            // The carousel auto-plays, advancing every 3000 ms,
                                            // and loads images with GlideImageLoader.
                                            banner.setVisibility(VISIBLE);
                                            //设置图片集合
                                            banner.setImages(images)
                                                    //设置是否自动轮播
                                                    .isAutoPlay(true)
                                                    //设置轮播的延时时间
                                                    .setDelayTime(3000)
                                                    //设置图片加载器
                                                    .setImageLoader(new GlideImageLoader())
                                                    //开始调用的方法，启动轮播图。
                                                    .start();

                                            banner.setOnBannerListener(new OnBannerListener() {
                                                @Override
                                                public void OnBannerClick(int position) {
                                                    UmengUtils.event(mActivity, module, "adBanner");
                                                    // Position follows the images list, which is aligned
                                                    // index for index with urls.
                                                    String imgUrl = urls.get(position);
                                                    if (!TextUtils.isEmpty(imgUrl)) {
                                                        if (imgUrl.startsWith("http")){
                                                            LinkUtils.linkToWebPageActivity(mActivity, imgUrl, "");
                                                        }else{
                                                            LinkUtils.linkToWebPageActivity(mActivity, DMConfig.WEB_URL + "/" + DMConfig.HTTP_APPKEY + imgUrl, "");
                                                        }
                                                    }
                                                }
                                            });

                                            rootView.addView(banner);
                                        }
                                    }
                                }

                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only direct children that are Banner instances are stopped; marquee strips keep scrolling.
     */
    public void onViewFinish() {
        for (int i = 0; i < rootView.getChildCount(); i++) {
            if (rootView.getChildAt(i) instanceof Banner) {
                ((Banner) rootView.getChildAt(i)).stopAutoPlay();
            }
        }
    }
}
