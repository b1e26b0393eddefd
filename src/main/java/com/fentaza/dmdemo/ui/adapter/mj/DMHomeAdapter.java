/*
 * Shows a home feed in a RecyclerView: adapter position 0 is a single banner header and every
 * later position is one news item from mDataBeans, shifted down by one. The constructor copies
 * banner images and links once from the static DMConfig.cmsConfigBean, so banners loaded after
 * construction do not reach an existing adapter. update() swaps in a new news list and redraws
 * everything. onBindViewHolder then fills either holder type and attaches click handlers that open
 * web pages, activities or banner actions through LinkUtils and MjManager.
 */
package com.fentaza.dmdemo.ui.adapter.mj;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fentaza.dm.common.DMConfig;
import com.fentaza.dm.http.bean.CmsConfigBean;
import com.fentaza.dm.manager.DMLoginManager;
import com.fentaza.dm.manager.DMManager;
import com.fentaza.dm.utils.TimeUtils;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.manager.MjManager;
import com.fentaza.dmdemo.ui.activity.DMChooseActivity;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;
import com.fentaza.dmdemo.ui.bean.ImportantNewsListResp;
import com.fentaza.dmdemo.ui.view.RadiuImageView;
import com.fentaza.dmdemo.utils.GlideImageLoader;
import com.fentaza.dmdemo.utils.LinkUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class DMHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private DMBaseActivity mActivity;
    /**
     * Starts empty, so getItemCount returns 1 (header only) until the first update.
     */
    private List<ImportantNewsListResp.DataBean.DataDataBean> mDataBeans = new ArrayList<>();

    /**
     * imgList and urlList are filled here even though they are declared further down; this works
     * because Java runs field initializers before the constructor body. Both lists are appended in
     * the same loop, so index i of each refers to the same banner. If cmsConfigBean or its banner
     * list is null, both lists stay empty and the header shows no images.
     */
    public DMHomeAdapter(DMBaseActivity activity) {
        mActivity = activity;
        if (DMConfig.cmsConfigBean != null) {
            List<CmsConfigBean.HomeBean.BannersBean> banners = DMConfig.cmsConfigBean.getHome().getBanners();
            if (banners != null) {
                for (CmsConfigBean.HomeBean.BannersBean bannerBean : banners) {
                    imgList.add(bannerBean.getPic());
                    // Joins the two link fields with a comma into one string, which the banner
                    // click hands to MjManager unchanged.
                    urlList.add(bannerBean.getHref() + "," + bannerBean.getOther_href());
                }
            }
        }
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes the caller makes show
     * on the next bind. The list must not be null, because getItemCount calls size() on it.
     */
    public void update(List<ImportantNewsListResp.DataBean.DataDataBean> list) {
        mDataBeans = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // getItemViewType returns 80 only for position 0, so only the header gets a BannerHolder
        // and every other type gets a NewsHolder.
        if (viewType == 80) {
            return new BannerHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_dm_banner, viewGroup, false));
        } else {
            return new NewsHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_dm_news, viewGroup, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // position 0 is the banner header, the rest are news items
        if (position == 0) return 80;
        else return 83;
    }

    ArrayList<String> imgList = new ArrayList<>();
    ArrayList<String> urlList = new ArrayList<>();

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder msHolder, int position) {
        // Positions above 0 are news rows, and position p shows mDataBeans[p - 1]; for example,
        // position 1 shows the first item.
        if (position > 0) {
            NewsHolder newsHolder = (NewsHolder) msHolder;
            ImportantNewsListResp.DataBean.DataDataBean dataDataBean = mDataBeans.get(position - 1);
            String title;
            // Only the first news row shows tvFirst and has its title prefixed with five tabs. The
            // else branch hides tvFirst again because a recycled holder may previously have been
            // bound to row 1.
            if (position == 1) {
                title = "\t\t\t\t\t" + dataDataBean.getTitle();
                newsHolder.tvFirst.setVisibility(View.VISIBLE);
            } else {
                title = dataDataBean.getTitle();
                newsHolder.tvFirst.setVisibility(View.GONE);
            }
            newsHolder.tvTitle.setText(title);
            Glide.with(mActivity).load(dataDataBean.getImage()).into(newsHolder.rivImg);
            newsHolder.tvSource.setText(dataDataBean.getResource());
            newsHolder.tvTime.setText(TimeUtils.getFormatTimeString(dataDataBean.getUpdatetime()));
            // The listener is replaced on every bind so a recycled row opens its current item. The
            // item's id is substituted for #id# in the URL template.
            newsHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LinkUtils.linkToWebPageActivity(mActivity, "https://news.example/article?id=#id#&orgid=9&lang=zh-CN".replace("#id#", String.valueOf(dataDataBean.getId())), mActivity.getString(R.string.detail));
                }
            });
        } else {
            BannerHolder bannerHolder = (BannerHolder) msHolder;

            // The image list is set again and the banner restarted each time the header is bound,
            // auto-advancing every 3000 ms.
            bannerHolder.banner.setImages(imgList).isAutoPlay(true).setDelayTime(3000)
                    .setImageLoader(new GlideImageLoader()).start();
            bannerHolder.banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // The banner position indexes urlList directly, which relies on imgList and
                    // urlList sharing order and length.
                    String imgUrl = urlList.get(position);
                    MjManager.getInstance().handleMjAction(mActivity, imgUrl);
                }
            });

            // Guests and logged-in users get different labels and targets. Both branches set text
            // and a listener, so a rebound header reflects the current login state.
            if (DMLoginManager.getInstance().hasGuest()) {
                bannerHolder.tvHomeLeft.setText("每日打卡");
                bannerHolder.tvHomeLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LinkUtils.linkToOpenAccountActivity(mActivity);
                    }
                });
                bannerHolder.tvHomeRight.setText("福利线报");
                bannerHolder.tvHomeRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LinkUtils.linkToLoginActivity(mActivity);
                    }
                });
            } else {
                bannerHolder.tvHomeLeft.setText("我的产品");
                bannerHolder.tvHomeLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the chooser with the manager's selfSymbols as a serializable extra
                        // under product_list, titled with the self_symbol string.
                        Intent intent = new Intent(mActivity, DMChooseActivity.class);
                        Bundle bundleSelf = new Bundle();
                        bundleSelf.putSerializable("product_list", DMManager.getInstance().selfSymbols);
                        bundleSelf.putString("title", mActivity.getString(R.string.self_symbol));
                        intent.putExtras(bundleSelf);
                        mActivity.startActivity(intent);
                    }
                });
                bannerHolder.tvHomeRight.setText("立即入金");
                bannerHolder.tvHomeRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LinkUtils.linkToDeposit(mActivity);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // The one extra slot is the banner header, so an empty news list still yields 1 item.
        return mDataBeans.size() + 1;
    }

    /**
     * Views are looked up once per holder and reused across binds.
     */
    class NewsHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvSource;
        TextView tvTime;
        RadiuImageView rivImg;
        TextView tvFirst;

        public NewsHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvSource = itemView.findViewById(R.id.tv_source);
            tvTime = itemView.findViewById(R.id.tv_time);
            rivImg = itemView.findViewById(R.id.riv_img);
            tvFirst = itemView.findViewById(R.id.tv_first);
        }
    }

    class BannerHolder extends RecyclerView.ViewHolder {
        Banner banner;
        TextView tvHomeLeft;
        TextView tvHomeRight;

        public BannerHolder(@NonNull View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.banner_mj_home);
            tvHomeLeft = itemView.findViewById(R.id.tv_home_left);
            tvHomeRight = itemView.findViewById(R.id.tv_home_right);
        }
    }
}
