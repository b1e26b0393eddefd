/*
 * Stand-in for the NCalendar library (com.necer.ncalendar 5.x), which no registry serves: the
 * types SignRecordDialog and SignPainter use, with joda-time dates like the original.
 */
package com.necer.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.necer.enumeration.CalendarState;
import com.necer.enumeration.CheckModel;
import com.necer.enumeration.DateChangeBehavior;
import com.necer.listener.OnCalendarChangedListener;
import com.necer.painter.CalendarPainter;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.List;

/**
 * Month calendar: one page per month, weeks starting on Sunday, each day cell drawn by the
 * CalendarPainter. Pages turn with toNextPager/toLastPager; the listener hears the page shown at
 * start (INITIALIZE) and after each turn (PAGE). Only the month view is drawn.
 */
public class BaseCalendar extends View {
    private LocalDate pageDate = new LocalDate().withDayOfMonth(1);
    private final List<LocalDate> checkedDates = new ArrayList<>();
    private CalendarPainter calendarPainter;
    private OnCalendarChangedListener onCalendarChangedListener;
    private CheckModel checkModel = CheckModel.SINGLE_DEFAULT_CHECKED;
    private CalendarState calendarState = CalendarState.MONTH;
    private boolean stretchCalendarEnable = true;
    private boolean defaultCheckedFirstDate;
    private final RectF rectF = new RectF();

    public BaseCalendar(Context context) {
        this(context, null);
    }

    public BaseCalendar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseCalendar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        checkedDates.add(new LocalDate());
    }

    public void toNextPager() {
        turnPage(1);
    }

    public void toLastPager() {
        turnPage(-1);
    }

    public void setOnCalendarChangedListener(OnCalendarChangedListener onCalendarChangedListener) {
        this.onCalendarChangedListener = onCalendarChangedListener;
    }

    /**
     * Kept for the caller; only the month view is drawn.
     */
    public void setCalendarState(CalendarState calendarState) {
        this.calendarState = calendarState;
    }

    /**
     * Whether the month view may be pulled taller; this view never stretches, so it is only kept.
     */
    public void setStretchCalendarEnable(boolean stretchCalendarEnable) {
        this.stretchCalendarEnable = stretchCalendarEnable;
    }

    public void setCheckMode(CheckModel checkModel) {
        this.checkModel = checkModel;
        checkedDates.clear();
        if (checkModel == CheckModel.SINGLE_DEFAULT_CHECKED) {
            checkedDates.add(defaultCheckedDate());
        }
        invalidate();
    }

    /**
     * With SINGLE_DEFAULT_CHECKED, a page without today checks its first day instead of the
     * same day of the month.
     */
    public void setDefaultCheckedFirstDate(boolean defaultCheckedFirstDate) {
        this.defaultCheckedFirstDate = defaultCheckedFirstDate;
    }

    public void setCalendarPainter(CalendarPainter calendarPainter) {
        this.calendarPainter = calendarPainter;
        invalidate();
    }

    private void turnPage(int months) {
        LocalDate last = checkedDates.isEmpty() ? pageDate : checkedDates.get(0);
        pageDate = pageDate.plusMonths(months);
        if (checkModel == CheckModel.SINGLE_DEFAULT_CHECKED) {
            checkedDates.clear();
            LocalDate today = new LocalDate();
            if (isInPage(today)) {
                checkedDates.add(today);
            } else if (defaultCheckedFirstDate) {
                checkedDates.add(pageDate);
            } else {
                int day = Math.min(last.getDayOfMonth(), pageDate.dayOfMonth().getMaximumValue());
                checkedDates.add(pageDate.withDayOfMonth(day));
            }
        }
        invalidate();
        notifyChanged(DateChangeBehavior.PAGE);
    }

    private LocalDate defaultCheckedDate() {
        LocalDate today = new LocalDate();
        return isInPage(today) || !defaultCheckedFirstDate ? today : pageDate;
    }

    private boolean isInPage(LocalDate date) {
        return date.getYear() == pageDate.getYear() && date.getMonthOfYear() == pageDate.getMonthOfYear();
    }

    private void notifyChanged(DateChangeBehavior behavior) {
        if (onCalendarChangedListener != null) {
            LocalDate date = checkedDates.isEmpty() ? null : checkedDates.get(0);
            onCalendarChangedListener.onCalendarChange(this, pageDate.getYear(), pageDate.getMonthOfYear(), date, behavior);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        notifyChanged(DateChangeBehavior.INITIALIZE);
    }

    /**
     * Sunday before (or on) the first of the month: joda numbers Monday 1 to Sunday 7.
     */
    private LocalDate firstCellDate() {
        return pageDate.minusDays(pageDate.getDayOfWeek() % 7);
    }

    private int rowCount() {
        int cells = pageDate.getDayOfWeek() % 7 + pageDate.dayOfMonth().getMaximumValue();
        return (cells + 6) / 7;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // 50dp a row for six rows, as the original's default 300dp calendar height.
        int height = resolveSize((int) (300 * getResources().getDisplayMetrics().density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (calendarPainter == null) {
            return;
        }
        int rows = rowCount();
        float cellWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / 7f;
        float cellHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) rows;
        LocalDate today = new LocalDate();
        LocalDate date = firstCellDate();
        for (int i = 0; i < rows * 7; i++) {
            float left = getPaddingLeft() + (i % 7) * cellWidth;
            float top = getPaddingTop() + (i / 7) * cellHeight;
            rectF.set(left, top, left + cellWidth, top + cellHeight);
            if (!isInPage(date)) {
                calendarPainter.onDrawLastOrNextMonth(canvas, rectF, date, checkedDates);
            } else if (date.equals(today)) {
                calendarPainter.onDrawToday(canvas, rectF, date, checkedDates);
            } else {
                calendarPainter.onDrawCurrentMonthOrWeek(canvas, rectF, date, checkedDates);
            }
            date = date.plusDays(1);
        }
    }
}
