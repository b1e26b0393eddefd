/*
 * Repeats one heartbeat task at a fixed period on a daemon timer. The caller controls it with
 * start and stop.
 */
package com.fentaza.dm.websocket;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 心跳定时器，start()后每period毫秒执行一次task(首次在period毫秒后)
 */
public class HeartBeatTimeTask {
    private final int period;
    private final TimerTask task;
    private Timer timer;

    public HeartBeatTimeTask(int period, TimerTask task) {
        this.period = period;
        this.task = task;
    }

    public void start() {
        timer = new Timer(true);
        // The same TimerTask instance is scheduled each time, and a TimerTask cannot be scheduled
        // twice, so a second start on this object throws IllegalStateException; make a new
        // HeartBeatTimeTask instead.
        timer.schedule(task, period, period);
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
