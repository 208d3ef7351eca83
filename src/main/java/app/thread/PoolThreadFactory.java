/*
 * Creates daemon threads named sonar-scan-1, sonar-scan-2 and so on, so pool threads never keep
 * the JVM alive on their own.
 */
package app.thread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 回放线程池的线程：带序号命名的后台守护线程。
 */
public class PoolThreadFactory implements ThreadFactory {

    private final AtomicInteger count = new AtomicInteger();

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r, "sonar-scan-" + count.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    }
}
