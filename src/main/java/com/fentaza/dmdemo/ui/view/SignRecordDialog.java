/*
 * Centered dialog showing a read-only month calendar of sign-ins. The constructor sizes the window
 * to 90% of the display and wires the close and page arrows. It also keeps the title text in step
 * with the shown year and month. It locks the calendar into a single, non-interactive month view.
 * Drawing is handed to a SignPainter, which reads the signed days when the dialog is built.
 */
package com.fentaza.dmdemo.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fentaza.dmdemo.R;
import com.necer.calendar.BaseCalendar;
import com.necer.calendar.EmuiCalendar;
import com.necer.enumeration.CalendarState;
import com.necer.enumeration.CheckModel;
import com.necer.enumeration.DateChangeBehavior;
import com.necer.listener.OnCalendarChangedListener;

import org.joda.time.LocalDate;

public class SignRecordDialog extends Dialog {
    private Activity mContext;
    EmuiCalendar emuiCalendar ;
    TextView tvSignToday;

    public SignRecordDialog(@NonNull Context context)
    {
        super(context,R.style.NoTitleDialog);
        // The context must be an Activity, or this cast throws ClassCastException.
        mContext = (Activity) context;
        Window dialogWindow = this.getWindow();
        DisplayMetrics d = new DisplayMetrics();
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setContentView(R.layout.dialog_sign_record);
            dialogWindow.setGravity(Gravity.CENTER);
            // A 1080 px wide display gives a 972 px dialog.
            lp.width = (int) (display.getWidth() * 0.9);
            dialogWindow.setAttributes(lp);
            dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        }

        this.setCanceledOnTouchOutside(true);
        //关闭
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SignRecordDialog.this.dismiss();
            }
        });
        tvSignToday = findViewById(R.id.tv_sign_today);
        TextPaint paint  = tvSignToday.getPaint();
        paint.setFakeBoldText(true);

        emuiCalendar = findViewById(R.id.emuiCalendar);

        //右
        findViewById(R.id.iv_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emuiCalendar.toNextPager();
            }
        });
        //左
        findViewById(R.id.iv_pre).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emuiCalendar.toLastPager();
            }
        });
//显示年月
        emuiCalendar.setOnCalendarChangedListener(new OnCalendarChangedListener() {
            @Override
            public void onCalendarChange(BaseCalendar baseCalendar, int year, int month, LocalDate localDate, DateChangeBehavior dateChangeBehavior) {
                tvSignToday.setText(year +"年"+ month +"月");
            }
        });
        // Fixes the calendar to month mode. With stretching disabled below, it cannot be dragged
        // into week view.
        emuiCalendar.setCalendarState(CalendarState.MONTH);

        emuiCalendar.setStretchCalendarEnable(false);

        // cancelDragAndDrop exists only from API 24, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //去掉长按
            emuiCalendar.cancelDragAndDrop();

        }

        // Single check mode with the first date checked by default keeps one date selected on each
        // page without user input.
        emuiCalendar.setCheckMode(CheckModel.SINGLE_DEFAULT_CHECKED);
        ((EmuiCalendar)emuiCalendar).setDefaultCheckedFirstDate(true);
        //不可选中 点击失效
        emuiCalendar.setEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Returning false leaves captured pointer events unconsumed by this listener. The API
            // needs level 26.
            emuiCalendar.setOnCapturedPointerListener(new View.OnCapturedPointerListener() {
                @Override
                public boolean onCapturedPointer(View view, MotionEvent motionEvent) {
                    return false;
                }
            });
        }
        // Built here, so the signed days shown are those stored when the dialog is constructed.
        SignPainter painter = new SignPainter(mContext);
        emuiCalendar.setCalendarPainter(painter);

    }

    @NonNull
    private View.OnClickListener onDefaultClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            SignRecordDialog.this.cancel();
        }
    };

    /**
     * Creates the dialog at once. Its methods just forward to that single instance.
     */
    public static class Builder {
        private SignRecordDialog mDialog;

        public Builder(@NonNull Context context) {
            mDialog = new SignRecordDialog(context);
        }

        public void dimiss()
        {
            mDialog.dismiss();
        }
        public void show() {
            mDialog.show();
        }
        public SignRecordDialog create() {
            return mDialog;
        }
    }

    @Override
    public void show() {
        // Does nothing if no Activity was stored.
        if(mContext == null)
        {
            return;
        }
        super.show();
    }
}
