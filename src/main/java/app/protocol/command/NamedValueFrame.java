/*
 * Builds a 133-byte frame carrying a name and then the decimal digits of a value, after the header
 * 0x01, 0x00, 0xFF.
 */
package app.protocol.command;

public class NamedValueFrame extends Frame {

    public NamedValueFrame(String name, long value) {
        this.data = new byte[133];
        this.data[0] = 0x01;
        this.data[1] = 0x00;
        this.data[2] = (byte)(0xFF);
        int i=2;
        for (byte b : name.getBytes()) {
            i += 1;
            this.data[i] = b;
        }
        // 名称后留一个 0 字节作分隔
        i += 1;
        // For example, name "direction" fills indices 3 to 11, index 12 stays zero and value 1
        // puts '1' at 13.
        for (byte b : String.valueOf(value).getBytes()) {
            i += 1;
            this.data[i] = b;
        }
    }
}
