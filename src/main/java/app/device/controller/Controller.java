package app.device.controller;

import app.model.param.DeviceParam;

/**
 * Device controller interface.
 */
public interface Controller<PARAM extends DeviceParam> {

    /**
     * Determines whether device can capture.
     *
     * @return boolean
     */
    public boolean canCapture();

    /**
     * Clears.
     */
    public void clear();

    /**
     * Resumes.
     */
    public void resume();

    /**
     * Pauses.
     */
    public void pause();

    /**
     * Returns the state.
     *
     * @return The state.
     */
    public int getState();

    /**
     * Determines whether ready.
     *
     * @return boolean
     */
    public boolean isReady();

    /**
     * Determines whether recording.
     *
     * @return boolean
     */
    public boolean isRecording();

    /**
     * Determines whether open.
     *
     * @return boolean
     */
    public boolean isOpen();

    /**
     * Opens.
     *
     * @return boolean
     */
    public boolean open();

    /**
     * Determines whether closed.
     *
     * @return boolean
     */
    public boolean isClosed();

    /**
     * Closes.
     *
     * @return boolean
     */
    public boolean close();

    /**
     * Zooms in.
     *
     * @return boolean
     */
    public boolean zoomIn();

    /**
     * Starts.
     *
     * @return boolean
     */
    public boolean start();

    /**
     * Stops.
     *
     * @return boolean
     */
    public boolean stop();

    /**
     * Returns the parameter.
     *
     * @return The parameter.
     */
    public PARAM getParam();
}
