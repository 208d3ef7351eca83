/*
 * Checked exception raised when an object has no binary layout or reading or writing it fails; it
 * can carry the cause.
 */
package io.binary;

/**
 * A bean that can't be written to or read from bytes.
 */
public class SerializationException extends Exception {

    public SerializationException(String message) {
        super(message);
    }

    public SerializationException(String message, Throwable cause) {
        super(message, cause);
    }
}
