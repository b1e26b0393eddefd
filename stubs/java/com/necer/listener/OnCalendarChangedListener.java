/*
 * Stand-in for the NCalendar library (com.necer.ncalendar 5.x), which no registry serves: the
 * types SignRecordDialog and SignPainter use, with joda-time dates like the original.
 */
package com.necer.listener;

import com.necer.calendar.BaseCalendar;
import com.necer.enumeration.DateChangeBehavior;

import org.joda.time.LocalDate;

/**
 * Told the year and month of the page shown and its checked date, at start and on every page turn.
 */
public interface OnCalendarChangedListener {
    void onCalendarChange(BaseCalendar baseCalendar, int year, int month, LocalDate localDate, DateChangeBehavior dateChangeBehavior);
}
