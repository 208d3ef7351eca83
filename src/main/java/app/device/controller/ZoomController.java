/*
 * Adds zoom operations to the base controller for a ZoomReceiver paired with an
 * ExtendedViewCallback. The check and step methods each submit a fresh task on the one shared
 * receiver and return its submit result. Zoom level, maximum zoom and the lock flag are read
 * straight from the receiver. Step outcomes reach the callback through the task's posted
 * Runnables.
 */
package app.device.controller;

import app.device.callback.ExtendedViewCallback;
import app.device.control.check.TeleZoomCheckTask;
import app.device.control.check.ZoomInCheckTask;
import app.device.control.check.ZoomOutCheckTask;
import app.device.control.zoom.ZoomInTask;
import app.device.control.zoom.ZoomOutTask;
import app.device.receiver.ZoomReceiver;
import app.model.param.ZoomParam;

/**
 * Zoom device controller.
 */
public class ZoomController extends BaseController<ZoomParam, ExtendedViewCallback, ZoomReceiver>
        implements ZoomControllerApi {

    /**
     * Constructs a new instance with given parameters.
     *
     * @param param    The parameter.
     * @param callback The callback.
     */
    public ZoomController(ZoomParam param, ExtendedViewCallback callback) {
        super(param, callback);
    }

    @Override
    public boolean canZoomIn() {
        return new ZoomInCheckTask(receiver).submit();
    }

    @Override
    public boolean canZoomOut() {
        return new ZoomOutCheckTask(receiver).submit();
    }

    @Override
    public boolean zoomInStep() {
        // The factor only moves when the receiver is closed or in standby and the factor is below
        // SIXTEENFOLD.
        return new ZoomInTask(receiver).submit();
    }

    @Override
    public long getZoomLevel() {
        // This value is read straight from the receiver, not computed by a task.
        return receiver.getZoomLevel();
    }

    @Override
    public boolean zoomOutStep() {
        // Mirror of zoomInStep, bounded below by SIXTEENTH.
        return new ZoomOutTask(receiver).submit();
    }

    @Override
    public long getMaxZoom() {
        return receiver.getMaxZoom();
    }

    @Override
    public boolean isZoomLocked() {
        return receiver.isZoomLocked();
    }

    @Override
    public boolean canTeleZoom() {
        return new TeleZoomCheckTask(receiver).submit();
    }

    @Override
    protected ZoomReceiver createReceiver(ZoomParam param, ExtendedViewCallback callback) {
        // Called during the BaseController constructor, so it uses only its arguments.
        return new ZoomReceiver(param, callback);
    }
}
