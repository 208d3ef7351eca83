/*
 * Decodes a short info frame and moves its three fields through a Parcel, with a matching CREATOR.
 * The kind and code bytes sit at offsets 4 and 5. An optional payload follows, and its length is
 * the little-endian value at bytes 2–3 minus 2.
 */
package app.packet;

import android.os.Parcel;
import android.os.Parcelable;

import protocol.Packet;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class InfoPacket extends Packet implements Parcelable {
    public byte code;
    public byte kind;
    public byte[] payload;

    public final void parseInfo(byte[] bytes) {
        this.rawData = bytes;

        short totalLength = ByteBuffer.wrap(bytes, 2, 2).order(ByteOrder.LITTLE_ENDIAN).getShort();
        this.kind = bytes[4];
        this.code = bytes[5];

        if (totalLength > 2) {
            // The payload length is capped by the bytes that really follow offset 6. For example,
            // totalLength 10 on an 8-byte array yields min(8, 2) = 2 bytes. When totalLength is 2
            // or less, payload stays null.
            short payloadLength = (short) Math.min(totalLength - 2, bytes.length - 6);
            payload = new byte[payloadLength];
            for (int i = 0; i < payloadLength; i++) {
                payload[i] = bytes[i+6];
            }

            Byte.toUnsignedInt(code);
            new String(payload);
        } else {
            Byte.toUnsignedInt(code);
        }
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The order must match InfoPacket(Parcel). writeByteArray and createByteArray carry a null
        // payload as null.
        dest.writeByte(this.kind);
        dest.writeByte(this.code);
        dest.writeByteArray(this.payload);
    }

    public InfoPacket(Parcel in) {
        this.kind = in.readByte();
        this.code = in.readByte();
        this.payload = in.createByteArray();
    }

    public static final Creator<InfoPacket> CREATOR = new Creator<InfoPacket>() {
        @Override
        public InfoPacket createFromParcel(Parcel source) {
            return new InfoPacket(source);
        }

        @Override
        public InfoPacket[] newArray(int size) {
            return new InfoPacket[size];
        }
    };

    public InfoPacket() { }
}
