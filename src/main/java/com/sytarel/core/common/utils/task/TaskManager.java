package com.sytarel.core.common.utils.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the SDK's work: delayed work on the main looper, network work on one background pool.
 */
public final class TaskManager {
    private static final TaskManager INSTANCE = new TaskManager();

    /**
     * Threads are made as needed and reused, so a slow task does not hold back others.
     */
    private final ExecutorService background = Executors.newCachedThreadPool();

    private TaskManager() {}

    public static TaskManager getInstance() {
        return INSTANCE;
    }

    public void run_proxyDelayed(Runnable runnable, long delay) {
        // Every Handler posts to the same main looper; delay is in milliseconds.
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delay);
    }

    public void run_proxyBackground(Runnable runnable) {
        background.execute(runnable);
    }
}
