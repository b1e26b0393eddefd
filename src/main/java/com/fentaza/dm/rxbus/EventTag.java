/*
 * Holds the string tag that names the start-main-activity event.
 */
package com.fentaza.dm.rxbus;

public class EventTag {
    public static final String EVENT_RX_START_MAIN_ACTIVITY = "event_rx_start_main_activity";
}
