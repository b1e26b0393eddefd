/*
 * Stand-in for the NCalendar library (com.necer.ncalendar 5.x), which no registry serves: the
 * types SignRecordDialog and SignPainter use, with joda-time dates like the original.
 */
package com.necer.enumeration;

/**
 * How dates get checked.
 */
public enum CheckModel {
    /**
     * The library's enum also has a MULTIPLE mode; this stub has only this one.
     */
    SINGLE_DEFAULT_CHECKED
}
