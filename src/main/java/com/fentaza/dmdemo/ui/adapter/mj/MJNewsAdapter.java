/*
 * Shows a news feed in a RecyclerView with a single banner header at position 0 and one row per
 * DemoNews.NewsListBean after it, offset by one. Banner images and comma-joined links are read
 * once from the static DMConfig.cmsConfigBean in the constructor, and update() replaces the list
 * and redraws everything. News rows render titles as HTML, use a fixed source label and take their
 * time label from the timeStrs table by position rather than from the item. The header's two
 * buttons open MJSignInActivity and MJInsistActivity regardless of login state.
 */
package com.fentaza.dmdemo.ui.adapter.mj;

import android.content.Intent;
import android.text.Html;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fentaza.dm.common.DMConfig;
import com.fentaza.dm.http.bean.CmsConfigBean;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.manager.MjManager;
import com.fentaza.dmdemo.ui.activity.mj.MJInsistActivity;
import com.fentaza.dmdemo.ui.activity.mj.MJSignInActivity;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;
import com.fentaza.dmdemo.ui.bean.DemoNews;
import com.fentaza.dmdemo.ui.view.RadiuImageView;
import com.fentaza.dmdemo.utils.GlideImageLoader;
import com.fentaza.dmdemo.utils.LinkUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class MJNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private DMBaseActivity mActivity;
    /**
     * Starts empty, so before update() the list shows only the header.
     */
    List<DemoNews.NewsListBean> mList = new ArrayList<>();

    /**
     * Fills imgList and urlList in one loop, so index i of each belongs to the same banner; field
     * initializers have already run when this body starts. Both lists stay empty when
     * cmsConfigBean or its banner list is null.
     */
    public MJNewsAdapter(DMBaseActivity activity) {
        mActivity = activity;
        if (DMConfig.cmsConfigBean != null) {
            List<CmsConfigBean.HomeBean.BannersBean> banners = DMConfig.cmsConfigBean.getHome().getBanners();
            if (banners != null) {
                for (CmsConfigBean.HomeBean.BannersBean bannerBean : banners) {
                    imgList.add(bannerBean.getPic());
                    urlList.add(bannerBean.getHref() + "," + bannerBean.getOther_href());
                }
            }
        }
    }

    /**
     * Stores the caller's list reference without copying. The list must not be null because
     * getItemCount calls size() on it.
     */
    public void update(List<DemoNews.NewsListBean> newsList) {
        mList = newsList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Only position 0 maps to 80, so exactly one banner holder serves the header.
        if (viewType == 80) {
            return new BannerHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_dm_banner, viewGroup, false));
        } else {
            return new NewsHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_mj_news, viewGroup, false));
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
        if (position > 0) {
            NewsHolder newsHolder = (NewsHolder) msHolder;
            // Row at position p shows mList[p - 1].
            DemoNews.NewsListBean dateItem = mList.get(position - 1);
            String title;
            // The first row alone shows tvFirst and gets a five-tab prefix. Other rows hide
            // tvFirst explicitly because a recycled holder may come from row 1.
            if (position == 1) {
                title = "\t\t\t\t\t" + dateItem.getTitle();
                newsHolder.tvFirst.setVisibility(View.VISIBLE);
            } else {
                title = dateItem.getTitle();
                newsHolder.tvFirst.setVisibility(View.GONE);
            }
            // Html.fromHtml interprets markup in the title, so tags are rendered rather than shown
            // as text.
            newsHolder.tvTitle.setText(Html.fromHtml(title));
            Glide.with(mActivity).load(dateItem.getImg()).into(newsHolder.rivImg);
            newsHolder.tvSource.setText("财经日评");
            // fixed, position-based time labels
            String time;
            // The label depends only on the row position: position 1 gets timeStrs[0] and position
            // 2 gets timeStrs[1]. Any position equal to or past the array length gets the fallback
            // string.
            if (position < timeStrs.length) time = timeStrs[position - 1];
            else time = "一周以前";
            newsHolder.tvTime.setText(time);
            // The listener is reset per bind so a recycled row opens its current item's content.
            msHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LinkUtils.linkToWebPageActivityForKuni(mActivity, dateItem.getContent(), "资讯要闻");
                }
            });
            // Fake bold is applied to the source view's paint on each bind, so every news row
            // draws its source in bold.
            TextPaint tpaint = newsHolder.tvSource.getPaint();
            tpaint.setFakeBoldText(true);
        } else {
            BannerHolder bannerHolder = (BannerHolder) msHolder;

            // Images are set again and the banner restarted whenever the header is bound,
            // advancing every 3000 ms.
            bannerHolder.banner.setImages(imgList).isAutoPlay(true).setDelayTime(3000)
                    .setImageLoader(new GlideImageLoader()).start();
            bannerHolder.banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // Uses the banner position as an index into urlList, relying on its alignment
                    // with imgList.
                    String imgUrl = urlList.get(position);
                    MjManager.getInstance().handleMjAction(mActivity, imgUrl);
                }
            });

            // Unlike the home adapter, these buttons have fixed labels and targets with no login
            // check.
            bannerHolder.tvHomeLeft.setText("每日打卡");
            bannerHolder.tvHomeLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mActivity, MJSignInActivity.class);
                    mActivity.startActivity(intent);
                }
            });
            bannerHolder.tvHomeRight.setText("福利线报");
            bannerHolder.tvHomeRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mActivity, MJInsistActivity.class);
                    mActivity.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the banner header.
        return mList.size() + 1;
    }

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

    /**
     * Indexed by row position minus one in onBindViewHolder. Changing its length moves the row
     * from which the fallback label applies.
     */
    String[] timeStrs = new String[]{"刚刚", "3分钟前", "5分钟前", "7分钟前", "28分钟前", "42分钟前", "1小时前", "1小时前", "2小时前", "4小时前", "5小时前", "7小时前",
            "9小时前", "12小时前", "12小时前", "15小时前", "19小时前", "20小时前", "1天前", "1天前", "1天前", "1天前", "1天前", "1天前", "1天前", "1天前", "1天前",
            "1天前", "1天前", "1天前", "1天前", "2天前", "2天前", "2天前", "2天前", "2天前", "2天前", "2天前", "2天前", "2天前", "2天前", "2天前", "3天前",
            "3天前", "3天前", "3天前", "3天前", "3天前", "3天前", "3天前", "3天前", "3天前", "5天前", "5天前", "5天前", "5天前", "5天前", "5天前", "5天前",
            "5天前", "5天前", "5天前", "5天前", "5天前", "5天前", "5天前", "5天前", "5天前", "5天前", "5天前", "5天前", "5天前", "5天前", "5天前", "5天前",
            "5天前", "5天前", "5天前"};

}
