package app.device.controller;

import app.device.callback.ShutterCallback;
import app.device.receiver.ShutterReceiver;
import app.model.param.ShutterParam;

/**
 * Shutter device controller.
 */
public class ShutterController extends BaseController<ShutterParam, ShutterCallback, ShutterReceiver>
        implements Controller<ShutterParam> {

    /**
     * Constructs a new instance with given parameters.
     *
     * @param param    The parameter.
     * @param callback The callback.
     */
    public ShutterController(ShutterParam param, ShutterCallback callback) {
        super(param, callback);
    }

    @Override
    protected ShutterReceiver createReceiver(ShutterParam param, ShutterCallback callback) {
        // Called from the base constructor before this class's body runs, so it uses only its
        // arguments.
        return new ShutterReceiver(param, callback);
    }
}
