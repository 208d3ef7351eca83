/*
 * Wraps a single int code that cannot change after construction; toString renders it as
 * StatusMessage{code=N}, for example StatusMessage{code=3} for code 3.
 */
package common.message;

/**
 * Defines a status message: the code a task reports to a view callback.
 */
public class StatusMessage {

    private final int code;

    /**
     * Constructs a new instance with given code.
     *
     * @param code The code.
     */
    public StatusMessage(int code) {
        this.code = code;
    }

    /**
     * Returns the code.
     *
     * @return The code.
     */
    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "StatusMessage{code=" + code + "}";
    }
}
