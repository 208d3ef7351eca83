/*
 * Base command frame: a byte array and a sequence number. A checksum routine fills the last two
 * bytes, and Parcelable support carries only the bytes.
 */
package app.protocol.command;

import android.os.Parcel;
import android.os.Parcelable;

import java.nio.ByteBuffer;

/**
 * 命令基类
 */
public class Frame implements Parcelable {

    public byte[] data;
    public int sequence;

    public Frame() {

    }

    public byte[] updateChecksum() {
        // 跳过 3 字节帧头与末尾 2 字节校验
        int length = data.length - 2 - 1 - 3 + 1;
        // For a 133-byte frame the length is 128, covering indices 3 through 130.
        byte[] crcData = new byte[length];
        if (length > 0) {
            System.arraycopy(data, 3, crcData, 0, length);
        }
        // CRC-16 with initial value 0xFFFF and reflected polynomial 0xA001, processed least
        // significant bit first.
        int crc = 0xFFFF;
        for (byte datum : crcData) {
            crc ^= datum & 0xFF;
            for (int i = 0; i < 8; i++) {
                boolean j = (crc & 0x01) != 0;
                crc >>= 1;
                if (j) {
                    crc ^= 0xA001;
                }
            }
        }
        ByteBuffer buffer = ByteBuffer.allocate(2);
        // ByteBuffer is big-endian by default, so the high CRC byte lands second-to-last and the
        // low byte last.
        buffer.putShort((short) crc);
        byte[] wordByte = buffer.array();
        data[data.length - 2] = wordByte[0];
        data[data.length - 1] = wordByte[1];
        return data;
    }


    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // sequence is not written, so a rebuilt frame has sequence 0 and is a plain Frame rather
        // than a subclass.
        dest.writeByteArray(this.data);
    }

    public Frame(Parcel in) {
        this.data = in.createByteArray();
    }

    public static final Parcelable.Creator<Frame> CREATOR = new Parcelable.Creator<Frame>() {
        @Override
        public Frame createFromParcel(Parcel source) {
            return new Frame(source);
        }

        @Override
        public Frame[] newArray(int size) {
            return new Frame[size];
        }
    };
}
