/*
 * Runs a task once after a delay on a daemon timer thread. Timing starts in the constructor, and
 * stop cancels it.
 */
package com.fentaza.dm.utils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 超时任务，创建后即开始计时，timeout毫秒后在计时线程执行task，stop()取消
 */
public class TimeoutTask {
    private Timer timer;

    public TimeoutTask(long timeout, TimerTask task) {
        // true makes the timer thread a daemon, so a pending timeout does not keep the process
        // alive.
        timer = new Timer(true);
        timer.schedule(task, timeout);
    }

    public void stop() {
        if (timer != null) {
            // Nulling the timer makes repeated stop calls do nothing; cancelling after the task
            // has already run is harmless.
            timer.cancel();
            timer = null;
        }
    }
}
