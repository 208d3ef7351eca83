/*
 * Adds tele zoom operations to the base controller. The two check methods and the two step methods
 * each submit a fresh task on the shared TeleReceiver, while the lock query reads the receiver
 * directly. The step tasks report their outcome through the TeleViewCallback handed to the
 * receiver, and each method returns whatever submit yields.
 */
package app.device.controller;

import app.device.callback.TeleViewCallback;
import app.device.control.session.TeleZoomInCheckTask;
import app.device.control.session.TeleZoomOutCheckTask;
import app.device.control.zoom.TeleZoomInTask;
import app.device.control.zoom.TeleZoomOutTask;
import app.device.receiver.TeleReceiver;
import app.model.param.TeleParam;

/**
 * Tele device controller.
 */
public class TeleController extends BaseController<TeleParam, TeleViewCallback, TeleReceiver>
        implements TeleControllerApi {

    /**
     * Constructs a new instance with given parameters.
     *
     * @param param    The parameter.
     * @param callback The callback.
     */
    public TeleController(TeleParam param, TeleViewCallback callback) {
        super(param, callback);
    }

    @Override
    public boolean canTeleZoomIn() {
        return new TeleZoomInCheckTask(receiver).submit();
    }

    @Override
    public boolean canTeleZoomOut() {
        return new TeleZoomOutCheckTask(receiver).submit();
    }

    @Override
    public boolean teleZoomInStep() {
        // The factor only changes when the receiver is closed or in standby and the factor is
        // below SIXTEENFOLD.
        return new TeleZoomInTask(receiver).submit();
    }

    @Override
    public boolean teleZoomOutStep() {
        // Mirror of the step-in method, bounded below by SIXTEENTH.
        return new TeleZoomOutTask(receiver).submit();
    }

    @Override
    public boolean isTeleZoomLocked() {
        return receiver.isTeleZoomLocked();
    }

    @Override
    protected TeleReceiver createReceiver(TeleParam param, TeleViewCallback callback) {
        // Called from the BaseController constructor; the result becomes the protected receiver
        // field.
        return new TeleReceiver(param, callback);
    }
}
