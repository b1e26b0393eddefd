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

import java.util.Collections;
import java.util.List;

/**
 * Month calendar: one page per month, weeks starting on Sunday, each day cell drawn by the
 * CalendarPainter. Pages turn with toNextPager/toLastPager; the listener hears the page shown at
 * start (INITIALIZE) and after each turn (PAGE). Only the month view is drawn, and the settings
 * are the ones the caller makes: a page checks today, or else its first day.
 */
public class BaseCalendar extends View {
    private LocalDate pageDate = new LocalDate().withDayOfMonth(1);
    private CalendarPainter calendarPainter;
    private OnCalendarChangedListener onCalendarChangedListener;
    private final RectF rectF = new RectF();

    public BaseCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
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
     * The body is empty in this stub, so the state is ignored; in the NCalendar library,
     * setCalendarState switches between the month and week views.
     */
    public void setCalendarState(CalendarState calendarState) {
    }

    public void setStretchCalendarEnable(boolean stretchCalendarEnable) {
    }

    /**
     * The body is empty in this stub, so no check mode is applied; the library's calendar honours
     * the mode it is given. Here the checked date always comes from checkedDates() instead.
     */
    public void setCheckMode(CheckModel checkModel) {
    }

    public void setDefaultCheckedFirstDate(boolean defaultCheckedFirstDate) {
    }

    public void setCalendarPainter(CalendarPainter calendarPainter) {
        this.calendarPainter = calendarPainter;
        invalidate();
    }

    private void turnPage(int months) {
        pageDate = pageDate.plusMonths(months);
        invalidate();
        notifyChanged(DateChangeBehavior.PAGE);
    }

    /**
     * This stub has no touch handling, so a tap never checks a date, unlike the library, where
     * tapping a day checks it. The one checked date is today on the current month's page and the
     * first of the month on any other page.
     */
    private List<LocalDate> checkedDates() {
        LocalDate today = new LocalDate();
        return Collections.singletonList(isInPage(today) ? today : pageDate);
    }

    private boolean isInPage(LocalDate date) {
        return date.getYear() == pageDate.getYear() && date.getMonthOfYear() == pageDate.getMonthOfYear();
    }

    private void notifyChanged(DateChangeBehavior behavior) {
        if (onCalendarChangedListener != null) {
            onCalendarChangedListener.onCalendarChange(this, pageDate.getYear(), pageDate.getMonthOfYear(), checkedDates().get(0), behavior);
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
        List<LocalDate> checkedDates = checkedDates();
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
