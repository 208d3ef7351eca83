/*
 * TeleReceiver.performOpen picks it from the tele factor: FOURFOLD and above give TELE.
 */
package app.model;

/**
 * Defines the range of a tele device: TELE from fourfold up, where tele steps need their own check.
 */
public enum TeleMode {
    WIDE,
    TELE
}
