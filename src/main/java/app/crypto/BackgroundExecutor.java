/*
 * Lazily builds one shared thread pool whose threads run tasks at background priority; getExecutor
 * creates the pool on its first call and returns the same instance afterwards.
 */
package app.crypto;

import android.os.Process;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class BackgroundExecutor {
    public static Executor executor;
    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger counter = new AtomicInteger(1);
        @Override
        public Thread newThread(final Runnable r) {
            return new Thread(new Runnable() {
                @Override
                public void run() {
                    // This sets the priority of the pool thread itself, because it runs inside
                    // that thread before the task.
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                    r.run();
                }
            }, "AbThread #" + counter.getAndIncrement());
        }
    };
    private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(10);
    public static Executor getExecutor() {
        if (executor == null) {
            // Five core threads; a sixth starts only once 10 tasks are queued, extra threads exit
            // after 5 s idle, and with 64 busy threads and a full queue execute throws
            // RejectedExecutionException.
            executor = new ThreadPoolExecutor(5, 64, 5L, TimeUnit.SECONDS, workQueue, threadFactory);
        }
        return executor;
    }
}
