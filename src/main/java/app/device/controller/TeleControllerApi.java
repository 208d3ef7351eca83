package app.device.controller;

import app.model.param.TeleParam;

/**
 * Defines tele controller API interface.
 */
public interface TeleControllerApi extends Controller<TeleParam> {

    /**
     * Determines whether can tele zoom in.
     *
     * @return boolean
     */
    public boolean canTeleZoomIn();

    /**
     * Determines whether can tele zoom out.
     *
     * @return boolean
     */
    public boolean canTeleZoomOut();

    /**
     * Zooms in one tele step.
     *
     * @return boolean
     */
    public boolean teleZoomInStep();

    /**
     * Zooms out one tele step.
     *
     * @return boolean
     */
    public boolean teleZoomOutStep();

    /**
     * Determines whether zoom is locked.
     *
     * @return boolean
     */
    public boolean isTeleZoomLocked();
}
