/*
 * Counts down on an Android Handler: start or resumeFrom sets remainingMillis and posts the tick
 * task, which sends the remaining time as a message and reposts itself every intervalMillis, while
 * the message callback turns each message into onTick or onFinish. The helper, task and callback
 * share the handler, listener and finished flag through package-private fields.
 */
package com.branefen.jjyx.utils;

import android.os.Handler;

/**
 * 倒计时工具。
 */
public class CountdownHelper {
    private long totalMillis;
    long intervalMillis;
    long remainingMillis;
    CountdownListener listener;
    public boolean finished = true;
    Handler handler;

    Runnable tickTask = new CountdownTask(this);

    public CountdownHelper(long totalMillis, long intervalMillis) {
        this.totalMillis = totalMillis;
        this.intervalMillis = intervalMillis;
        this.remainingMillis = totalMillis;
        // The Handler gets no Looper argument, so it binds to the looper of the constructing
        // thread, which must have one.
        if (this.handler == null) {
            Handler.Callback messageCallback = new CountdownMessageHandler(this);
            handler = new Handler(messageCallback);
        }
    }

    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }

    public CountdownHelper(long totalMillis, long intervalMillis, CountdownListener listener) {
        this.listener = listener;
        this.totalMillis = totalMillis;
        this.remainingMillis = totalMillis;
        this.intervalMillis = intervalMillis;
        if (this.handler == null) {
            Handler.Callback messageCallback = new CountdownMessageHandler(this);
            handler = new Handler(messageCallback);
        }
    }

    public void start() {
        finished = false;
        remainingMillis = totalMillis;
        handler.postDelayed(tickTask, 0);
        if (listener != null) {
            listener.onStart();
        }
    }

    public void resumeFrom(long pauseTime) {
        long currentTime = System.currentTimeMillis();
        // Resumes only if less than totalMillis has passed since pauseTime, e.g. total 60000 with
        // 20000 elapsed leaves 40000; otherwise nothing is posted.
        if (currentTime - pauseTime < totalMillis) {
            remainingMillis = totalMillis - (currentTime - pauseTime);
            handler.postDelayed(tickTask, 0);
            finished = false;
            if (listener != null) {
                listener.onStart();
            }
        }
    }

    /**
     * Cancels pending ticks and returns the wall-clock time that resumeFrom takes as pauseTime.
     */
    public long stop() {
        handler.removeCallbacks(tickTask);
        return System.currentTimeMillis();
    }
}
