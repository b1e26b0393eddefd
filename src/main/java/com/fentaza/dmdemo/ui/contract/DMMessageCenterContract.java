/*
 * Pairs a message-center View and Presenter. View is typed on this Presenter through BaseView. It
 * declares the screen updates a presenter can drive: loading dialog, list insertion and paging,
 * title with unread count, menu item, login redirect and toast.
 */
package com.fentaza.dmdemo.ui.contract;

import com.fentaza.dm.http.bean.MessageInfo;
import com.fentaza.dmdemo.ui.base.BasePresenter;
import com.fentaza.dmdemo.ui.base.BaseView;

public interface DMMessageCenterContract {

    interface View extends BaseView<Presenter> {

        void showLoadingDialog();

        void dismissLoadingDialog();

        void updateMsgReadStatus(int type, MessageInfo.DataBean dataBean);

        void updateTitleName(String title, int unreadCount);

        void onRefresh();

        void enableListLoad(boolean isAll);

        void InitMessageMenuItem();

        void InstertMsgItem(MessageInfo.DataBean dataInfo);

        void updateMessageMenuItem(String title,String time,int unreadCount);

        void showAllLoadMessage(boolean show);

        void startLoginActivity();

        void showToast(String message);

    }

    /**
     * Adds two read-status calls to BasePresenter: one takes a type and a single
     * MessageInfo.DataBean, and the other takes no arguments and covers all items.
     */
    interface Presenter extends BasePresenter {

        void updateAllReadStatus();

        void updateReadStatus(int type, MessageInfo.DataBean dataBean);
    }

}
