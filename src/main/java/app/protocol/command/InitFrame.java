/*
 * Builds a 133-byte frame with the header 0x01, 0x00, 0xFF and every other byte zero.
 */
package app.protocol.command;

public class InitFrame extends Frame {

    public InitFrame() {
        this.data = new byte[133];
        this.data[0] = 0x01;
        this.data[1] = 0x00;
        this.data[2] = (byte) (0xFF);
    }
}
