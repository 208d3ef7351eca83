/*
 * Keeps a device's controller state, recording flag and cleared flag in volatile fields, so tasks
 * on any thread see them, and reports every change by posting to a main-thread handler. The
 * perform methods, pause and resume move the state. Each move posts onControllerChanged before the
 * method's own callback, and the handler runs posts in that order. clear drops pending posts and
 * makes every ReceiverTask.submit return false.
 */
package app.device.receiver;

import android.os.Handler;
import android.os.Looper;
import app.device.callback.ViewCallback;
import app.device.control.core.ControllerState;
import app.device.control.core.OpenState;

/**
 * Holds a device's state and callback; the control tasks act on it. State changes are reported to
 * the callback through the main-thread handler.
 */
public class DeviceReceiver<C extends ViewCallback> {

    private final C callback;
    /**
     * Each receiver has its own handler, so clear removes only this receiver's pending callbacks.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile ControllerState state = ControllerState.CLOSED;
    private volatile boolean recording;
    private volatile boolean cleared;

    /**
     * Constructs a new instance with given callback.
     *
     * @param callback The callback.
     */
    public DeviceReceiver(C callback) {
        this.callback = callback;
    }

    public C getCallback() {
        return callback;
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Returns the state code: the ordinal of {@link ControllerState}.
     *
     * @return The state.
     */
    public int getState() {
        // CLOSED gives 0, OPEN 1 and STANDBY 2.
        return state.ordinal();
    }

    public boolean isClosed() {
        return state == ControllerState.CLOSED;
    }

    public boolean isStandby() {
        return state == ControllerState.STANDBY;
    }

    /**
     * Whether the device is held open, live or on standby.
     *
     * @return boolean
     */
    public boolean isOpen() {
        return state != ControllerState.CLOSED;
    }

    /**
     * Whether the device is open and live.
     *
     * @return boolean
     */
    public boolean isReady() {
        return state == ControllerState.OPEN;
    }

    public boolean isRecording() {
        return recording;
    }

    public boolean isCleared() {
        return cleared;
    }

    /**
     * Returns OPEN while the device is free to open (the receiver is closed), else HELD.
     *
     * @return The open state.
     */
    public OpenState getOpenState() {
        // The names run opposite to ControllerState: OpenState.OPEN means closed and free, and
        // HELD covers both OPEN and STANDBY.
        return isClosed() ? OpenState.OPEN : OpenState.HELD;
    }

    /**
     * Opens the device: the receiver goes live.
     */
    public void performOpen() {
        moveTo(ControllerState.OPEN);
        handler.post(() -> callback.onOpen());
    }

    /**
     * Closes the device: a recording ends and the receiver goes closed.
     */
    public void performStateChange() {
        // The flag is cleared without posting onStop, so a session ended by closing reports only
        // onControllerChanged and onClose.
        recording = false;
        moveTo(ControllerState.CLOSED);
        handler.post(() -> callback.onClose());
    }

    /**
     * Starts a recording session.
     */
    public void performStart() {
        recording = true;
    }

    /**
     * Stops the recording session.
     */
    public void performStop() {
        recording = false;
        handler.post(() -> callback.onStop());
    }

    /**
     * Puts a live device on standby.
     */
    public void pause() {
        // Only a live device goes on standby; on a closed, standby or cleared receiver the call
        // does nothing.
        if (!cleared && state == ControllerState.OPEN) {
            moveTo(ControllerState.STANDBY);
            handler.post(() -> callback.onPause());
        }
    }

    /**
     * Brings a device on standby back live.
     */
    public void resume() {
        if (!cleared && state == ControllerState.STANDBY) {
            moveTo(ControllerState.OPEN);
            handler.post(() -> callback.onResume());
        }
    }

    /**
     * Releases the receiver: pending callbacks are dropped and no further task runs on it.
     */
    public void clear() {
        cleared = true;
        // The null token removes every pending runnable and message on this handler.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Zooms in one step.
     *
     * @return false: this device has no zoom.
     */
    public boolean zoomIn() {
        return false;
    }

    /**
     * The posted runnable carries next, not the field, so each callback sees the state of its own
     * move even after later moves.
     */
    private void moveTo(final ControllerState next) {
        state = next;
        handler.post(() -> callback.onControllerChanged(next));
    }
}
