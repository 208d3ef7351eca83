/*
 * A one-byte frame, 0x04, sent without a checksum because updateChecksum returns the bytes
 * unchanged.
 */
package app.protocol.command;

public class PingFrame extends Frame {

    public PingFrame() {
        data = new byte[]{0x04};
    }

    @Override
    public final byte[] updateChecksum() {
        return data;
    }
}
