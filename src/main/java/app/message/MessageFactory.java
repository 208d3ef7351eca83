/*
 * A single eagerly created instance turns the status codes below into StatusMessage objects. Each
 * create call builds a new message, so callers never share one.
 */
package app.message;

import common.message.StatusMessage;

/**
 * Creates the status messages the device tasks report.
 */
public class MessageFactory {

    /** The step or session ended as asked. */
    public static final int DONE = 0;
    /** The device has no such function. */
    public static final int UNSUPPORTED = 1;
    /** The controller state does not allow the request. */
    public static final int BUSY = 2;
    /** The open state does not allow the request. */
    public static final int OPEN_STATE = 3;
    /** The zoom limit is reached. */
    public static final int LIMIT = 4;
    /** The zoom is locked. */
    public static final int LOCKED = 5;

    /**
     * Created at class load; the private constructor keeps it the only instance.
     */
    private static final MessageFactory INSTANCE = new MessageFactory();

    private MessageFactory() {
    }

    /**
     * Returns the instance.
     *
     * @return The instance.
     */
    public static MessageFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Creates a message with given code.
     *
     * @param code The code.
     * @return The message.
     */
    public StatusMessage create(int code) {
        // No check limits code to the constants above.
        return new StatusMessage(code);
    }
}
