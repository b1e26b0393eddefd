/*
 * Builds a menu list from UiComponent entries, each giving an image, a title and a url. Binding
 * loads the icon with Glide, and the url decides the extra text: the colour-scheme row shows the
 * current choice from DMConfig.COLOR_STATUS, and the message row shows an unread count from
 * DMMessageManager. A tap first logs an analytics event chosen by the title, then routes by url to
 * a native screen, a server lookup for the personal-info page, a colour-choice dialog, or a web
 * page. The activity passed in is used for inflating, strings, dialogs and navigation.
 */
package com.fentaza.dmdemo.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fentaza.dm.common.DMConfig;
import com.fentaza.dm.common.Logger;
import com.fentaza.dm.http.DMHttpService;
import com.fentaza.dm.http.bean.UiComponent;
import com.fentaza.dm.http.bean.UpdateInfoResp;
import com.fentaza.dm.http.bean.UrlInfo;
import com.fentaza.dm.http.callback.HttpCallBack;
import com.fentaza.dm.manager.DMLoginManager;
import com.fentaza.dm.rxbus.RxBus;
import com.fentaza.dm.utils.SpUtils;
import com.fentaza.dm.utils.ToastUtils;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.manager.DMMessageManager;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;
import com.fentaza.dmdemo.ui.view.ListDialog;
import com.fentaza.dmdemo.utils.LinkUtils;
import com.fentaza.dmdemo.utils.UmengUtils;

import java.util.ArrayList;
import java.util.List;

public class DMMineAdapter extends RecyclerView.Adapter<DMMineAdapter.MineHolder> {
    /**
     * Replaced as a whole by updateDatas and may become null, which is why getItemCount checks for
     * null.
     */
    private ArrayList<UiComponent> dataList = new ArrayList<>();
    private DMBaseActivity mActivity;
    private String approvalStatus = "0";


    public DMMineAdapter(DMBaseActivity activity) {
        mActivity = activity;

    }


    public void updateDatas(List<UiComponent> list) {
        // The caller's list is kept by reference. It must be an ArrayList or null, because any
        // other List type makes this cast throw ClassCastException.
        dataList = (ArrayList<UiComponent>) list;
        if (dataList != null) {
            Logger.d("我的界面列表个数：" + dataList.size());
        }
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public MineHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        MineHolder holder = new MineHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_mine, viewGroup, false));

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MineHolder holder, int position) {

        UiComponent item = dataList.get(position);
        String imgUrl = item.getImg();

        // The placeholder and the error image are the same icon, so the default icon shows while
        // loading and whenever the url fails to load.
        Glide.with(mActivity).load(imgUrl).placeholder(R.mipmap.ic_mine_cs).error(R.mipmap.ic_mine_cs).into(holder.tvImageIcon);
        // The badge is reset to GONE on every bind because holders are recycled; without this, a
        // count shown for the message row could stay visible on another row.
        holder.tvTitleTips2.setVisibility(View.GONE);
        holder.tvTitleView.setText(item.getTitle());
        String colorStatus = "";
        // Matches by substring. COLOR_STATUS 2 shows the red-rise text, and any other value shows
        // the green-rise text.
        if (item.getUrl().contains("/SettingTradeColor")) {
            if (DMConfig.COLOR_STATUS == 2) {
                //涨红跌绿
                colorStatus = mActivity.getString(R.string.red_rise_green_fall);
            } else {
                //涨绿跌红
                colorStatus = mActivity.getString(R.string.green_rise_red_fall);
            }
            holder.tvTitleTips.setText(colorStatus);
        } else if (item.getUrl().contains("/msg")) {
            holder.tvTitleTips.setText("");
            //添加数字提示
            int total = DMMessageManager.getInstance().getUnReadMessageTotal();
            // The badge appears only for a count above zero; zero keeps the GONE state set above.
            if (total > 0) {
                holder.tvTitleTips2.setVisibility(View.VISIBLE);
                holder.tvTitleTips2.setText(String.valueOf(total));
            }
        } else {
            holder.tvTitleTips.setText("");
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The analytics event is chosen by a case-insensitive exact title match. A title
                // not listed here logs no event, but the url routing below still runs.
                if (item.getTitle().equalsIgnoreCase("最新公告")) {
                    UmengUtils.event(mActivity, "Mine", "news");
                } else if (item.getTitle().equalsIgnoreCase("优惠活动")) {
                    UmengUtils.event(mActivity, "Mine", "Promote");
                } else if (item.getTitle().equalsIgnoreCase("在线客服")) {
                    UmengUtils.event(mActivity, "Mine", "CS");
                } else if (item.getTitle().equalsIgnoreCase("关于我们")) {
                    UmengUtils.event(mActivity, "Mine", "AboutUs");
                } else if (item.getTitle().equalsIgnoreCase("消息中心")) {
                    UmengUtils.event(mActivity, "Mine", "MsgCenter");
                } else if (item.getTitle().equalsIgnoreCase("个人信息")) {
                    UmengUtils.event(mActivity, "Mine", "PersonalInfo2");
                } else if (item.getTitle().equalsIgnoreCase("资金记录")) {
                    UmengUtils.event(mActivity, "Mine", "FoundRecord");
                } else if (item.getTitle().equalsIgnoreCase("设置")) {
                    UmengUtils.event(mActivity, "Mine", "Setting");
                }
                // The checks run in order and the first match wins. Binding tests contains("/msg")
                // but this click tests equals("/msg"), so a url such as "/msg/x" shows the badge
                // yet opens as a relative web page.
                String url = item.getUrl();
                if (url.contains("/mine/resetpwd")) {
                    //修改密码
                    LinkUtils.linkToUpdatePassword(mActivity);
                } else if (url.contains("/mine/setting")) {
                    LinkUtils.linkToSettingsActivity(mActivity);
                } else if (url.contains("mine/fundingDetails")) {
                    LinkUtils.linkToAssetsDetailList(mActivity);
                } else if (url.contains("/pay/user/userSelfInfo")) {
                    //个人信息
                    mActivity.showLoadingDialog();
                    DMHttpService.getAccountSelfInfo(new HttpCallBack<UrlInfo>() {
                        @Override
                        public void onSuccess(UrlInfo data) {
                            mActivity.dismissLoadingDialog();
                            // The page address comes from the server reply; this local url hides
                            // the menu item's url inside the callback.
                            String url = data.getUrl();
                            LinkUtils.linkToWebPageActivity(mActivity, url, mActivity.getString(R.string.personal_info));
                        }

                        @Override
                        public void onFailure(String errorCode, String errorMsg) {
                            mActivity.dismissLoadingDialog();
                            ToastUtils.showShort(errorMsg);
                        }
                    });
                } else if (url.contains("/SettingTradeColor")) {
                    //涨跌颜色
                    UmengUtils.event(mActivity, "Mine", "Setting_UpDownColourSelected");
                    // The order is fixed: index 0 is red-rise and index 1 is green-rise. The
                    // preselected entry maps COLOR_STATUS 2 to index 0 and any other value to
                    // index 1.
                    ArrayList<String> strs = new ArrayList<>();
                    strs.add(mActivity.getString(R.string.red_rise_green_fall));
                    strs.add(mActivity.getString(R.string.green_rise_red_fall));
                    new ListDialog(mActivity, strs, strs.get(DMConfig.COLOR_STATUS == 2 ? 0 : 1), new ListDialog.OnListSelectListener() {
                        @Override
                        public void onSelect(int position) {
                            if (position == 0) {
                                UmengUtils.event(mActivity, "Mine", "Setting_UpDownColourSelected_RedRise");
                            } else {
                                UmengUtils.event(mActivity, "Mine", "Setting_UpDownColourSelected_RedFAll");
                            }
                            // This is the reverse of the preselection mapping: position 0 gives
                            // type 2 and position 1 gives type 1.
                            int type = position == 0 ? 2 : 1;
                            // For a guest the choice is saved locally with SpUtils and applied at
                            // once. A logged-in user's choice is sent to the server, COLOR_STATUS
                            // is then taken from the type in the reply, and a failure leaves it
                            // unchanged and shows the error text.
                            if (DMLoginManager.getInstance().hasGuest()) {
                                //游客持久化
                                SpUtils.getInstance().setColorType(type);
                                DMConfig.COLOR_STATUS = type;
                                // Subscribers to "color_changed" get this post so they can redraw
                                // with the new colour scheme.
                                RxBus.getInstance().post("color_changed", "color changed");
                            } else {
                                mActivity.showLoadingDialog();
                                DMHttpService.updateConfigInfo(type, new HttpCallBack<UpdateInfoResp>() {
                                    @Override
                                    public void onSuccess(UpdateInfoResp data) {
                                        mActivity.dismissLoadingDialog();
                                        DMConfig.COLOR_STATUS = data.getType();
                                        RxBus.getInstance().post("color_changed", "color changed");
                                    }

                                    @Override
                                    public void onFailure(String errorCode, String errorMsg) {
                                        mActivity.dismissLoadingDialog();
                                        ToastUtils.showShort(errorMsg);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onCancel() {
                            UmengUtils.event(mActivity, "Mine", "Setting_UpDownColourSelected_Cancel");
                        }
                    });
                } else if (url.equals("/msg")) {
                    //消息中心
                    LinkUtils.linkToMsgCenterActivity(mActivity);
                } else if (url.startsWith("http")) {
                    LinkUtils.linkToWebPageActivity(mActivity, url, item.getTitle());
                } else {
                    // A relative url gets the web base and app key put in front: for example,
                    // "/help" becomes WEB_URL + "/" + HTTP_APPKEY + "/help".
                    LinkUtils.linkToWebPageActivity(mActivity, DMConfig.WEB_URL + "/" + DMConfig.HTTP_APPKEY + url, item.getTitle());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 when updateDatas was given null, so the list shows empty instead of failing.
        return dataList == null ? 0 : dataList.size();
    }

    public void setApprovalStatus(String status) {
        this.approvalStatus = status;

    }

    class MineHolder extends RecyclerView.ViewHolder {
        ImageView tvImageIcon;
        TextView tvTitleView;
        TextView tvTitleTips;
        TextView tvTitleTips2;

        public MineHolder(@NonNull View itemView) {
            super(itemView);
            tvImageIcon = itemView.findViewById(R.id.icon_view);
            tvTitleView = itemView.findViewById(R.id.item_title);
            tvTitleTips = itemView.findViewById(R.id.item_tips);
            tvTitleTips2 = itemView.findViewById(R.id.item_tips_2);
        }
    }
}
