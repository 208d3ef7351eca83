/*
 * Wraps a command byte and a payload in a frame: 133 bytes with marker 0x01, or 1029 bytes with
 * marker 0x02 once the payload exceeds 128 bytes.
 */
package app.protocol.command;

public class PayloadFrame extends Frame {
    public PayloadFrame(byte cmd, byte[] payload) {
        if (payload.length > 128) {
            data = new byte[1029];
            data[0] = 0x02;
        } else {
            data = new byte[133];
            data[0] = 0x01;
        }
        data[1] = cmd;
        data[2] = (byte) (~cmd);
        int i = 2;
        for (byte b : payload) {
            i += 1;
            data[i] = b;
        }
        // Pads with 0x1A from after the payload up to the two checksum bytes; a 128-byte payload
        // leaves nothing to pad.
        for (int j = i + 1; j < data.length - 2; j++) {
            data[j] = 0x1A;
        }
    }

}
