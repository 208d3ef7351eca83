/*
 * Base of the control and check tasks: a subclass implements execute, which either acts on the
 * receiver or records an answer with setResult, and callers get the outcome from submit. A cleared
 * receiver stops every task before execute runs.
 */
package app.device.control.core;

import android.os.Handler;
import app.device.receiver.DeviceReceiver;

/**
 * Defines a task run on a receiver. It runs on the calling thread; its callbacks go through the
 * receiver's handler.
 */
public abstract class ReceiverTask<R extends DeviceReceiver> {

    protected final R receiver;
    protected final Handler handler;
    /**
     * Starts true, so tasks that never call setResult report success from submit.
     */
    private boolean result = true;

    /**
     * Constructs a new instance with given receiver.
     *
     * @param receiver The receiver.
     */
    protected ReceiverTask(R receiver) {
        this.receiver = receiver;
        // Taken once from the receiver so subclasses can post callbacks to the main thread.
        this.handler = receiver.getHandler();
    }

    /**
     * Runs the task.
     *
     * @return false if the receiver is cleared, else the task's result (true unless the task answers a check).
     */
    public boolean submit() {
        if (receiver.isCleared()) {
            return false;
        }
        execute();
        return result;
    }

    /**
     * Sets the answer of a task that answers a check.
     *
     * @param result The result.
     */
    protected void setResult(boolean result) {
        this.result = result;
    }

    /**
     * Executes the task.
     */
    protected abstract void execute();
}
