package app.device.controller;

import app.model.param.ZoomParam;

/**
 * Defines zoom controller API interface.
 */
public interface ZoomControllerApi extends Controller<ZoomParam> {

    /**
     * Determines whether can zoom in.
     *
     * @return boolean
     */
    public boolean canZoomIn();

    /**
     * Determines whether can zoom out.
     *
     * @return boolean
     */
    public boolean canZoomOut();

    /**
     * Zooms in one step.
     *
     * @return boolean
     */
    public boolean zoomInStep();

    /**
     * Returns the zoom level.
     *
     * @return long
     */
    public long getZoomLevel();

    /**
     * Zooms out one step.
     *
     * @return boolean
     */
    public boolean zoomOutStep();

    /**
     * Returns the max zoom.
     *
     * @return long
     */
    public long getMaxZoom();

    /**
     * Determines whether zoom locked.
     *
     * @return boolean
     */
    public boolean isZoomLocked();

    /**
     * Determines whether can tele zoom.
     *
     * @return boolean
     */
    public boolean canTeleZoom();
}
