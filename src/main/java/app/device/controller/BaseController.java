/*
 * Shared base for the device controllers. The constructor builds one receiver through the
 * subclass's createReceiver. Every Controller method then either reads that receiver directly or
 * wraps it in a new task and returns the task's submit result. Subclasses add their own operations
 * on the same protected receiver, so all tasks and queries of one controller act on one receiver
 * instance. The callback is not stored here and reaches the receiver only through createReceiver.
 */
package app.device.controller;

import app.device.callback.ViewCallback;
import app.device.control.ZoomTask;
import app.device.control.media.CaptureTask;
import app.device.control.media.RecordTask;
import app.device.control.open.DeviceOpenTask;
import app.device.control.open.DeviceStateTask;
import app.device.control.session.StartTask;
import app.device.control.session.StopTask;
import app.device.receiver.DeviceReceiver;
import app.model.param.DeviceParam;

/**
 * Abstract device controller base class.
 */
abstract class BaseController<Param extends DeviceParam, Callback extends ViewCallback, Receiver extends DeviceReceiver>
        implements Controller<Param> {

    /**
     * Kept only for getParam; the receiver receives the same param separately through
     * createReceiver.
     */
    private final Param param;
    /**
     * Assigned once in the constructor and final, so it is never replaced for the life of the
     * controller.
     */
    protected final Receiver receiver;

    /**
     * Constructs a new instance with given parameters.
     *
     * @param param    The parameter.
     * @param callback The callback.
     */
    BaseController(Param param, Callback callback) {
        this.param = param;
        // createReceiver runs inside this constructor before any subclass field is assigned, so
        // implementations can rely only on their two arguments.
        this.receiver = createReceiver(param, callback);
    }

    @Override
    public boolean canCapture() {
        // Each task-backed method builds a fresh task per call, so no task object is shared
        // between calls.
        return new CaptureTask(receiver).submit();
    }

    @Override
    public void clear() {
        receiver.clear();
    }

    @Override
    public void resume() {
        receiver.resume();
    }

    @Override
    public void pause() {
        receiver.pause();
    }

    @Override
    public int getState() {
        // State queries such as this one read the receiver directly without building a task.
        return receiver.getState();
    }

    @Override
    public boolean isReady() {
        return receiver.isReady();
    }

    @Override
    public boolean isRecording() {
        return new RecordTask(receiver).submit();
    }

    @Override
    public boolean isOpen() {
        return receiver.isOpen();
    }

    @Override
    public boolean open() {
        return new DeviceOpenTask(receiver).submit();
    }

    @Override
    public boolean isClosed() {
        return receiver.isClosed();
    }

    @Override
    public boolean close() {
        // Closing goes through DeviceStateTask, which changes state only when the receiver is
        // closed or in standby and not OPEN.
        return new DeviceStateTask(receiver).submit();
    }

    @Override
    public boolean zoomIn() {
        return new ZoomTask(receiver).submit();
    }

    @Override
    public boolean start() {
        return new StartTask(receiver).submit();
    }

    @Override
    public boolean stop() {
        return new StopTask(receiver).submit();
    }

    @Override
    public Param getParam() {
        return param;
    }

    /**
     * Creates new instance of the receiver.
     *
     * @param param    The parameter.
     * @param callback The callback.
     * @return The receiver.
     */
    protected abstract Receiver createReceiver(Param param, Callback callback);
}
