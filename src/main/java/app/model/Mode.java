/*
 * ZoomReceiver.performOpen picks it from the factor: EIGHTFOLD and SIXTEENFOLD give HIGH.
 */
package app.model;

/**
 * Defines the zoom range of a zoom device: HIGH above fourfold, where zoom steps need their own check.
 */
public enum Mode {
    NORMAL,
    HIGH
}
