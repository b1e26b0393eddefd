/*
 * Feeds a RecyclerView with a list of messages followed by one extra footer row that is always the
 * last position. Messages are appended, replaced in place or cleared through the public methods,
 * and each method sends the matching notify call so the view rebinds. The footer's visibility
 * comes from a flag set by showAllLoadHolderView. Message rows show the title, the content, a
 * formatted time and a "more" marker, change text colour by status, and pass taps to the listener
 * given at construction.
 */
package com.fentaza.dmdemo.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fentaza.dm.http.bean.MessageInfo;
import com.fentaza.dm.utils.TimeUtils;
import com.fentaza.dmdemo.R;

import java.util.ArrayList;
import java.util.List;

public class DMMessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder to choose
     * between the message layout and the footer layout.
     */
    private final int TYPE_NORMAL = 0;
    private final int TYPE_FOOTER = 1;

    private List<MessageInfo.DataBean> msg_info;

    /**
     * Starts false, so the footer row is created from the start but bound as GONE until
     * showAllLoadHolderView(true) is called.
     */
    private boolean show_footer_view = false;

    /**
     * May be null; the click handler checks it before calling, so a null listener only disables
     * tap callbacks.
     */
    private OnMsgInfoClickListener mlistener;

    public DMMessageListAdapter(OnMsgInfoClickListener clickListener) {
        msg_info = new ArrayList<>();
        mlistener = clickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_msg_center_item_footer, parent, false);
            return new MsgFooterHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_msg_center_item, parent, false);
        return new MsgItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only message holders index into msg_info, because the footer's position equals
        // msg_info.size() and calling get there would be out of range.
        if (holder instanceof MsgItemHolder) {
            ((MsgItemHolder) holder).setData(msg_info.get(position));
        }

        if (holder instanceof MsgFooterHolder) {
            ((MsgFooterHolder) holder).setDisplay(show_footer_view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A position equal to the list size is the footer: with 3 messages, positions 0 to 2 are
        // normal rows and position 3 is the footer.
        if (position >= msg_info.size()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_NORMAL;
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer, so an empty list still reports 1 item and shows only the
        // footer row.
        return msg_info.size() + 1;
    }

    /**
     * 插入消息
     *
     * @param msg
     */
    public void instertMsgItem(MessageInfo.DataBean msg) {
        msg_info.add(msg);
        // The new item's index is size - 1, which places it just before the footer, so the footer
        // moves down by one.
        notifyItemInserted(msg_info.size() - 1);

    }

    public void removeAll() {
        msg_info.clear();
        // A full refresh is used because the count drops from n + 1 to 1 at once.
        notifyDataSetChanged();
    }

    /***
     * 更新消息类信息
     *
     * @param index
     * @param bean
     */
    public void updateMsgReadStatus(int index, MessageInfo.DataBean bean) {
        // The index must be between 0 and size - 1; a larger index makes List.set throw
        // IndexOutOfBoundsException, and the footer slot cannot be updated this way.
        msg_info.set(index, bean);
        notifyItemChanged(index);

    }

    public void showAllLoadHolderView(boolean display) {
        show_footer_view = display;
        // A full rebind makes the existing footer holder run setDisplay again with the new flag.
        notifyDataSetChanged();
    }

    class MsgItemHolder extends RecyclerView.ViewHolder {

        private final TextView tv_msg_type;
        private final TextView tv_msg_depiction;
        private final TextView tv_msg_time;
        private final TextView tv_msg_more;

        public MsgItemHolder(@NonNull View itemView) {
            super(itemView);
            tv_msg_type = itemView.findViewById(R.id.tv_msg_type);
            tv_msg_depiction = itemView.findViewById(R.id.tv_msg_depiction);
            tv_msg_time = itemView.findViewById(R.id.tv_msg_time);
            tv_msg_more = itemView.findViewById(R.id.tv_msg_more);
        }

        public void setData(MessageInfo.DataBean dataBean) {
            tv_msg_type.setText(dataBean.getTitle());
            tv_msg_depiction.setText(dataBean.getContent());
            // create_date is parsed with Long.valueOf, so a non-numeric string throws
            // NumberFormatException while the row is being bound.
            tv_msg_time.setText(TimeUtils.longTimeFormat2.format(Long.valueOf(dataBean.getCreate_date())));
            // INVISIBLE hides the marker but keeps its space. It is hidden when redirect_type is
            // empty, null or "0", and shown for any other value.
            if (TextUtils.isEmpty(dataBean.getRedirect_type()) || dataBean.getRedirect_type().equals("0")) {
                tv_msg_more.setVisibility(View.INVISIBLE);
            } else {
                tv_msg_more.setVisibility(View.VISIBLE);
            }

            // A new listener is made on every bind so a recycled row reports the bean that is
            // bound to it now, not the one it showed before.
            this.itemView.setOnClickListener(new RedirectClickListener(dataBean));

            int txt_color_res = 0;
            // A status of "YES" uses the hint colour and any other value uses black. The colour
            // goes to the title, content and marker but not to the time.
            if (dataBean.getStatus().equals("YES")) {
                txt_color_res = itemView.getContext().getResources().getColor(R.color.font_hint);
            } else {
                txt_color_res = itemView.getContext().getResources().getColor(R.color.font_black);
            }

            tv_msg_type.setTextColor(txt_color_res);
            tv_msg_depiction.setTextColor(txt_color_res);
            tv_msg_more.setTextColor(txt_color_res);
        }


        /**
         * Holds the bean from bind time and passes it to the adapter's listener together with the
         * tapped view.
         */
        private class RedirectClickListener implements View.OnClickListener {

            private MessageInfo.DataBean bean;

            public RedirectClickListener(MessageInfo.DataBean dataBean) {
                bean = dataBean;
            }

            @Override
            public void onClick(View v) {
                if (mlistener != null){
                    mlistener.OnRedirectEventClick(v,bean);
                }
            }
        }
    }

    class MsgFooterHolder extends RecyclerView.ViewHolder {
        private final View footer;

        public MsgFooterHolder(@NonNull View itemView) {
            super(itemView);
            this.footer = itemView;
        }

        /**
         * GONE is used here, unlike the marker's INVISIBLE, so a hidden footer takes up no space
         * at the end of the list.
         */
        public void setDisplay(boolean show) {
            if (show) {
                footer.setVisibility(View.VISIBLE);
            } else {
                footer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Implemented by the host to handle a tap on a message row.
     */
    public interface OnMsgInfoClickListener {

        /**
         * item 点击事件回调
         *
         * @param v
         */
        public void OnRedirectEventClick(View v, MessageInfo.DataBean bean);

    }
}
