/*
 * Fans each log call out to every tree in the volatile trees array: tag stores the given tag in
 * each tree's per-thread holder, so only calls made later on the same thread see it, and returns
 * one shared tree whose log forwards the message and arguments to all current trees. With no
 * trees, both calls do nothing.
 */
package app.crypto;

import java.util.ArrayList;
import java.util.List;

public final class AppLogger {
    private static final List<LogTree> listeners = new ArrayList<>();
    private static final LogTree[] EMPTY = new LogTree[0];

    static volatile LogTree[] trees = EMPTY;

    private static final LogTree broadcast = new LogTree() {
        @Override public void log(String message, Object... args) {
            for (LogTree listener : trees) {
                listener.log(message, args);
            }
        }
    };

    public static LogTree tag(String tag) {

        for (LogTree listener : trees) {
            // set the tag on each tree
            listener.tagHolder.set(tag);
        }
        return broadcast;
    }



    public abstract static class LogTree {
        final ThreadLocal<String> tagHolder = new ThreadLocal<>();
        public abstract void log(String message, Object... args);
    }
}
