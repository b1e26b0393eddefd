/*
 * Stand-in for the NCalendar library (com.necer.ncalendar 5.x), which no registry serves: the
 * types SignRecordDialog and SignPainter use, with joda-time dates like the original.
 */
package com.necer.calendar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The calendar placed in layouts; all of its behaviour is the month view of BaseCalendar.
 */
public class EmuiCalendar extends BaseCalendar {

    public EmuiCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
