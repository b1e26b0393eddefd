/*
 * Drives the message-centre screen: it loads the message types and their unread counts, then pages
 * through messages and hands them to the view one item at a time. start() resets to page 1 and
 * issues both the type request and the first list request. loadMore() moves to the next page with
 * the same type filter. Once loaded, totalMessageTypes holds a synthetic "total" entry at index 0
 * followed by the server's types, and both the list query and the count query build their
 * comma-separated type filter from it. Marking a message read fetches the types and counts again
 * so the menu figures follow.
 */
package com.fentaza.dmdemo.ui.presenter;

import com.fentaza.dm.http.DMHttpService;
import com.fentaza.dm.http.bean.MessageInfo;
import com.fentaza.dm.http.bean.MessageTotal;
import com.fentaza.dm.http.bean.MessageType;
import com.fentaza.dm.http.callback.HttpCallBack;
import com.fentaza.dmdemo.manager.DMMessageManager;
import com.fentaza.dmdemo.ui.base.BasePresenterParent;
import com.fentaza.dmdemo.ui.base.BaseView;
import com.fentaza.dmdemo.ui.contract.DMMessageCenterContract;
import com.fentaza.dmdemo.utils.MsgTimeUtils;
import com.trello.rxlifecycle3.LifecycleProvider;

import java.util.ArrayList;

public class DMMessageCenterPresenter extends BasePresenterParent implements DMMessageCenterContract.Presenter {
    private final DMMessageCenterContract.View mView;
    /**
     * Page size sent with every list request.
     */
    private final int MAX_MESSAGE_SIZE = 20;
    /**
     * Synthetic "total" entry built in the constructor; it stands for all types and is always put
     * first in totalMessageTypes.
     */
    private MessageType default_type = null;
    /**
     * Null until the first list fetch, which replaces null with default_type.
     */
    private MessageType current_type = null;
    /**
     * Pages count from 1; start() sets this before the first request.
     */
    private int current_page_no = 0;

    private ArrayList<MessageType> totalMessageTypes = new ArrayList<>();

    public DMMessageCenterPresenter(BaseView mBaseView, LifecycleProvider lifecycleProvider) {
        super(mBaseView, lifecycleProvider);
        mView = (DMMessageCenterContract.View) mBaseView;
        default_type = new MessageType("total", "全部消息");
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        // Turns list loading back on, since an earlier empty page may have switched it off.
        mView.enableListLoad(true);
        current_page_no = 1;
        getMessageTypeList();
        getMessageList();
    }

    /**
     * Linear scan by code; if several types share the code the last one wins, and an unknown code
     * leaves current_type unchanged. It only records the filter, which the next getMessageList or
     * loadMore call uses.
     */
    public void setCurrentMsgType(String type) {
        for (MessageType type_info : totalMessageTypes) {
            if (type_info.getCode().equals(type)) {
                current_type = type_info;
            }
        }
    }

    public void loadMore() {
        current_page_no = current_page_no + 1;
        getMessageList();
    }

    /**
     * A null or "total" type is resolved to default_type and filtered by every loaded code, for
     * example "A,B"; any other type filters by its own code alone. If the type list has not been
     * filled yet, the joined filter is an empty string.
     */
    private void getMessageList() {
        String types = "";
        if (current_type == null || current_type.getCode().equals("total")) {
            current_type = default_type;
            types = getTotalMessageTypesString();
        } else {
            types = current_type.getCode();
        }
        DMHttpService.getMessageDetailByPage(current_page_no, MAX_MESSAGE_SIZE,
                types, "", "",
                new HttpCallBack<MessageInfo>() {
                    @Override
                    public void onSuccess(MessageInfo data) {
                        // An empty page switches off further loading and leaves the all-loaded
                        // indicator untouched.
                        if (data.getData().size() == 0) {
                            mView.enableListLoad(false);
                            return;
                        }

                        for (MessageInfo.DataBean msg : data.getData()) {
                            mView.InstertMsgItem(parseingTime(msg));
                        }
                        // For example page_no 3 of page_total 3 shows the all-loaded state, while
                        // 2 of 3 shows that more can be loaded.
                        if (data.getPage_no() >= data.getPage_total()) {
                            mView.showAllLoadMessage(true);
                        } else {
                            mView.showAllLoadMessage(false);
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        mView.showToast(errorMsg);
                        // Error code "2" sends the user to login after the toast.
                        if (errorCode.equals("2")) {
                            mView.startLoginActivity();
                        }
                    }
                });
    }



    /**
     * Rewrites the content in place through MsgTimeUtils and returns the same bean, so it can be
     * inserted directly.
     */
    private MessageInfo.DataBean parseingTime(MessageInfo.DataBean msg){
        msg.setContent(MsgTimeUtils.parseingTime(msg.getContent()));
        return msg;
    }

    /**
     * 获取消息类型
     */
    private void getMessageTypeList() {
        // The counts are requested only after the types arrive, because the count query joins the
        // loaded type codes.
        DMHttpService.getMessageTypeList(new HttpCallBack<ArrayList<MessageType>>() {
            @Override
            public void onSuccess(ArrayList<MessageType> data) {
                setTotalMessageTypes(data);
                getMessageCount(false);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                mView.showToast(errorMsg);
            }
        });
    }

    /**
     * 获取消息类型和数据
     */
    private void getMessageCount(final boolean read_status) {
        String status = "";
        if (read_status) {
            status = "YES";
        } else {
            status = "NO";
        }
        DMHttpService.searchMessageTotal(getTotalMessageTypesString(), "", status,
                new HttpCallBack<MessageTotal>() {
                    @Override
                    public void onSuccess(MessageTotal data) {
                        if (!read_status) {
                            DMMessageManager.getInstance().updateMessageInfo(data);
                        }
                        mView.InitMessageMenuItem();
                        mView.updateTitleName(current_type.getName(), data.getTotal());
                        for (MessageType type : getTotalMessageTypes()) {
                            int count = 0;
                            // A type missing from the map, or a null map, gets a count of 0.
                            if (data.getType_total_map() != null) {
                                if (data.getType_total_map().containsKey(type.getCode())) {
                                    count = data.getType_total_map().get(type.getCode());
                                }
                            }
                            // The synthetic "total" entry shows the overall total and overrides
                            // any value from the map.
                            if (type.getCode().equals("total")) {
                                count = data.getTotal();
                            }

                            mView.updateMessageMenuItem(type.getCode(), type.getName(), count);
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        // Only "401" failures are shown to the user; all other failures stay
                        // silent.
                        if (errorCode.equalsIgnoreCase("401")) {
                            mView.showToast(errorMsg);
                        }
                    }
                });

    }

    /**
     * Index 0 is skipped because setTotalMessageTypes puts default_type there, so [total, A, B]
     * gives "A,B". With no types loaded the loop does not run and "" is returned.
     */
    public String getTotalMessageTypesString() {
        if (totalMessageTypes == null) {
            return "";
        } else {
            StringBuilder typeBuilder = new StringBuilder();
            for (int index = 1; index < totalMessageTypes.size(); index++) {
                typeBuilder.append(totalMessageTypes.get(index).getCode());
                if (index < totalMessageTypes.size() - 1) {
                    typeBuilder.append(",");
                }
            }
            return typeBuilder.toString();
        }
    }

    /**
     * Clears and refills the same list object rather than replacing it, keeping default_type
     * first.
     */
    public void setTotalMessageTypes(ArrayList<MessageType> data) {
        totalMessageTypes.clear();
        totalMessageTypes.add(default_type);
        totalMessageTypes.addAll(data);
    }

    public ArrayList<MessageType> getTotalMessageTypes() {
        return totalMessageTypes;
    }

    @Override
    public void updateReadStatus(final int index, final MessageInfo.DataBean bean) {
        // A message whose status is already "YES" sends no request.
        if (!bean.getStatus().equals("YES")) {
            DMHttpService.updateMessageSign(String.valueOf(bean.getId()), "", new HttpCallBack<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                    // The bean is marked read only when the server answers true, but the counts
                    // and the view row are refreshed either way.
                    if (data) {
                        bean.setStatus("YES");
                    }
                    getMessageTypeList();
                    mView.updateMsgReadStatus(index, bean);
                }

                @Override
                public void onFailure(String errorCode, String errorMsg) {
                    mView.showToast(errorMsg);
                }
            });
        }
    }

    @Override
    public void updateAllReadStatus() {
        // Sends the sign request with an empty id and, on success, has the view reload through
        // onRefresh instead of updating rows one by one.
        DMHttpService.updateMessageSign("", "", new HttpCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                mView.onRefresh();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                mView.showToast(errorMsg);
            }
        });
    }
}
