/*
 * Shows a list of leverage choices as selectable rows and reports taps on the event bus. The owner
 * passes in the current leverage and the list with updateLeveRageList, binding marks the row whose
 * value equals that leverage as selected, and a tap posts the row's LeveRage under
 * "leverage_changed". Tapping does not move the selection itself; it only moves when the owner
 * calls updateLeveRageList again.
 */
package com.fentaza.dmdemo.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fentaza.dm.rxbus.RxBus;
import com.fentaza.dm.websocket.bean.LeveRage;
import com.fentaza.dmdemo.R;

import java.util.ArrayList;

public class LeveRageAdapter extends RecyclerView.Adapter<LeveRageAdapter.LeveRageHolder> {

    private ArrayList<LeveRage> leverageList = new ArrayList<>();
    /**
     * Current leverage value; only the row carrying exactly this number is drawn as selected.
     */
    private int leverage;

    @NonNull
    @Override
    public LeveRageHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_leverage, viewGroup, false);
        return new LeveRageHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull LeveRageHolder orderHolder, int i) {
        orderHolder.updateView(leverageList.get(i));
        // Both branches are set because holders are reused; for example, with leverage 10 and rows
        // 5, 10, 20, only the 10 row is selected, and a recycled row must lose a stale selection.
        if (leverageList.get(i).getLeverage() == leverage) {
            orderHolder.setSelected(true);
        } else {
            orderHolder.setSelected(false);
        }


    }

    @Override
    public int getItemCount() {
        return leverageList.size();
    }

    /**
     * A null list leaves the rows as they were and requests no redraw, though the stored leverage
     * still changes.
     */
    public void updateLeveRageList(int leverage,ArrayList<LeveRage> leveRageList) {
        this.leverage = leverage;
        if (leveRageList != null) {
            leverageList.clear();
            leverageList.addAll(leveRageList);
            notifyDataSetChanged();
        }
    }

    public class LeveRageHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        private final View view;
        private final TextView tvLeverage;
        private LeveRage mleverage;

        public LeveRageHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            tvLeverage = view.findViewById(R.id.tv_leverage);
            tvLeverage.setSelected(false);
            itemView.setOnClickListener(this);
        }

        public void updateView(LeveRage leveRage) {
            mleverage = leveRage;
            // Text is the number followed by the multiple suffix string, so 10 shows as 10 and
            // then that suffix.
            tvLeverage.setText(leveRage.getLeverage() + itemView.getContext().getResources().getString(R.string.multiple));
        }

        public void setSelected(boolean selected) {
            tvLeverage.setSelected(selected);
        }

        @Override
        public void onClick(View view) {
            // Posts the LeveRage last bound to this holder, so the event always matches the row as
            // drawn.
            RxBus.getInstance().post("leverage_changed",mleverage);
        }
    }
}
