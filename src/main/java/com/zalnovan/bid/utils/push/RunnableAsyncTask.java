package com.zalnovan.bid.utils.push;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs short jobs, such as a push SDK registration, on a background thread so they never block the
 * main thread.
 */
public class RunnableAsyncTask {

    /**
     * Threads are created on demand and reused while idle. They are daemon threads, so a pending
     * job never keeps the process alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            // Every pool thread has this name.
            Thread thread = new Thread(r, "RunnableAsyncTask");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static void start(Runnable runnable) {
        // Returns at once; jobs may run in parallel, in no set order.
        EXECUTOR.execute(runnable);
    }
}
