/*
 * Mutable holder for image adjustment settings: seven int fields with plain accessors and three
 * nested holders for reticle, zoom position and differentiation. Setters store whatever they get,
 * without checks. The nested objects are created with each instance and returned by reference, so
 * a change to a returned Reticle changes this ModeState.
 */
package com.dalsabex.modulelib.model;

import android.graphics.Point;

/**
 * 图像视频调节参数
 * mode and state are the electronic zoom step (1 = 2x, 2 = 4x, 3 = 8x); the reticle position is in
 * 0-1000 coordinates.
 */
public class ModeState {
    private int mode;
    private int state;
    private int rotation;
    private int flipMode;
    private int mirror;
    private int zoom2x;
    private int zoomIndex;
    /**
     * Each instance gets its own nested objects. Two instances share one only if a setter is given
     * the same object for both, and a setter given null makes its getter return null.
     */
    private Reticle reticle = new Reticle();
    private ZoomPosition zoomPosition = new ZoomPosition();
    private Differentiation differentiation = new Differentiation();

    public int getMode() { return mode; }
    public void setMode(int mode) { this.mode = mode; }
    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
    public int getRotation() { return rotation; }
    public void setRotation(int rotation) { this.rotation = rotation; }
    public int getFlipMode() { return flipMode; }
    public void setFlipMode(int flipMode) { this.flipMode = flipMode; }
    public int getMirror() { return mirror; }
    public void setMirror(int mirror) { this.mirror = mirror; }
    public int getZoom2x() { return zoom2x; }
    public void setZoom2x(int zoom2x) { this.zoom2x = zoom2x; }
    public int getZoomIndex() { return zoomIndex; }
    public void setZoomIndex(int zoomIndex) { this.zoomIndex = zoomIndex; }
    public Reticle getReticle() { return reticle; }
    public void setReticle(Reticle reticle) { this.reticle = reticle; }
    public ZoomPosition getZoomPosition() { return zoomPosition; }
    public void setZoomPosition(ZoomPosition zoomPosition) { this.zoomPosition = zoomPosition; }
    public Differentiation getDifferentiation() { return differentiation; }
    public void setDifferentiation(Differentiation differentiation) { this.differentiation = differentiation; }

    public static class Reticle {
        public int enable;
        /**
         * Point is mutable and the field is public, so callers can move the reticle in place
         * through getReticle().position without a setter.
         */
        public Point position = new Point(500, 500);
    }

    public static class ZoomPosition {
        public int value;
    }

    public static class Differentiation {
        public int mode;
    }
}
