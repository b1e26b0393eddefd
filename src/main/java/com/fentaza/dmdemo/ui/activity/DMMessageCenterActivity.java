/*
 * Message center screen acting as the View of a presenter contract. The presenter loads the
 * message types and pages and calls back here to fill the tab bar, the list and the title. This
 * class forwards taps, scroll-end events and tab switches to the presenter. mPresenter is assigned
 * only in setPresenter; the presenter built at the end of initViews is not kept here, so every
 * listener depends on that presenter having called setPresenter.
 */
package com.fentaza.dmdemo.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentaza.dm.http.bean.MessageInfo;
import com.fentaza.dm.utils.ToastUtils;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.adapter.DMMessageListAdapter;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;
import com.fentaza.dmdemo.ui.contract.DMMessageCenterContract;
import com.fentaza.dmdemo.ui.presenter.DMMessageCenterPresenter;
import com.fentaza.dmdemo.utils.LinkUtils;

/**
 * 消息中心: one tab per message type with its unread count, the messages of the chosen type paged
 * in as the list reaches its end, a tap marks a message read, and "全部已读" marks them all.
 */
public class DMMessageCenterActivity extends DMBaseActivity implements DMMessageCenterContract.View {

    LinearLayout llMsgMenu;
    RecyclerView recyclerView;
    DMMessageListAdapter adapter;
    DMMessageCenterPresenter mPresenter;
    /**
     * Code of the selected type; it starts as "total" and decides which tab is drawn as selected.
     */
    String currentType = "total";
    /**
     * Set through enableListLoad and checked by the scroll listener before it asks for another
     * page; starts true.
     */
    boolean loadEnabled = true;

    @Override
    public int getResourceID() {
        return R.layout.activity_dm_message_center;
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitle("消息中心");
        llMsgMenu = findViewById(R.id.ll_msg_menu);
        recyclerView = findViewById(R.id.recycler_msg);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DMMessageListAdapter(new DMMessageListAdapter.OnMsgInfoClickListener() {
            @Override
            public void OnRedirectEventClick(View v, MessageInfo.DataBean bean) {
                // Passes the tapped row's adapter position so that the presenter can update that
                // row.
                mPresenter.updateReadStatus(recyclerView.getChildAdapterPosition(v), bean);
            }
        });
        recyclerView.setAdapter(adapter);
        // The next page is asked for when the list can scroll no further down.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // canScrollVertically(1) being false means the bottom is reached; checking only
                // when scrolling stops asks once per gesture, not on every frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && loadEnabled && !recyclerView.canScrollVertically(1)) {
                    mPresenter.loadMore();
                }
            }
        });
        findViewById(R.id.tv_read_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.updateAllReadStatus();
            }
        });

        // Created last, after the adapter and listeners exist.
        new DMMessageCenterPresenter(this, this);
    }

    @Override
    public void initData() {
        // Initial load; onRefresh calls the same start after clearing the list.
        mPresenter.start();
    }

    @Override
    public void setPresenter(DMMessageCenterContract.Presenter presenter) {
        mPresenter = (DMMessageCenterPresenter) presenter;
    }

    @Override
    public void updateMsgReadStatus(int type, MessageInfo.DataBean dataBean) {
        adapter.updateMsgReadStatus(type, dataBean);
    }

    @Override
    public void updateTitleName(String title, int unreadCount) {
        // Example: title X with 3 unread shows X(3); a count of zero or less shows the title
        // alone.
        setTitle(unreadCount > 0 ? title + "(" + unreadCount + ")" : title);
    }

    @Override
    public void onRefresh() {
        // Clears the rows and the end-of-list marker before reloading, so a newly chosen type
        // never shows the old type's messages.
        adapter.removeAll();
        adapter.showAllLoadHolderView(false);
        mPresenter.start();
    }

    @Override
    public void enableListLoad(boolean isAll) {
        // Stores the value the scroll listener checks before asking for more.
        loadEnabled = isAll;
    }

    @Override
    public void InitMessageMenuItem() {
        // Empties the tab bar so that the following updateMessageMenuItem calls rebuild it without
        // duplicates.
        llMsgMenu.removeAllViews();
    }

    @Override
    public void InstertMsgItem(MessageInfo.DataBean dataInfo) {
        adapter.instertMsgItem(dataInfo);
    }

    @Override
    public void updateMessageMenuItem(final String code, String name, int unreadCount) {
        // Inflated against the bar with attachToRoot false, so it gets the bar's layout params and
        // addView below attaches it once.
        TextView tvMenu = (TextView) getLayoutInflater().inflate(R.layout.item_dm_message_menu, llMsgMenu, false);
        tvMenu.setText(unreadCount > 0 ? name + "(" + unreadCount + ")" : name);
        // The selected tab is blue and the others dark; the color is fixed when the tab is built,
        // so it changes only when the bar is rebuilt.
        tvMenu.setTextColor(getResources().getColor(code.equals(currentType) ? R.color.font_blue : R.color.font_drak));
        tvMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the current tab does nothing; otherwise the type changes both here and
                // in the presenter before the list reloads.
                if (!code.equals(currentType)) {
                    currentType = code;
                    mPresenter.setCurrentMsgType(code);
                    onRefresh();
                }
            }
        });
        llMsgMenu.addView(tvMenu);
    }

    @Override
    public void showAllLoadMessage(boolean show) {
        adapter.showAllLoadHolderView(show);
    }

    @Override
    public void startLoginActivity() {
        LinkUtils.linkToLoginActivity(this);
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showShort(message);
    }
}
