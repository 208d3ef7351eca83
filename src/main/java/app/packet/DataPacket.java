/*
 * Decodes one little-endian binary frame into public fields plus a short array of amplitude
 * samples, and moves those fields through an Android Parcel. parseData reads a declared total
 * length from bytes 2–3, then a frame id, a channel byte and a mode byte. Only mode 0 has an
 * extended header before the samples; every other mode starts the samples at byte 10.
 * writeToParcel and the Parcel constructor must keep the same field order, because the constructor
 * reads values back strictly in sequence.
 */
package app.packet;

import android.os.Parcel;
import android.os.Parcelable;

import protocol.Packet;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class DataPacket extends Packet implements Parcelable {
    public int frameId;
    /**
     * Holds the raw header value times 10. Only a mode 0 frame sets it.
     */
    public long timeMillis;
    public boolean enabled;
    public boolean active;

    public short channel;
    public short mode;
    public short unit;

    public float sensitivity;
    public float maxValue;

    public short offset;
    public short minLevel;

    /**
     * Each entry is a 16-bit sample in 0..32767. It stays null until parsed, or when read from a
     * parcel that holds the count -1.
     */
    public short[] amplitudes;

    /**
     * Header fields are read at fixed offsets, so the array needs at least 10 bytes, or 28 for
     * mode 0. Only the sample span is bounded by the real array size.
     */
    public final void parseData(byte[] data) {
        short bufferLength = ByteBuffer.wrap(data, 2, 2).order(ByteOrder.LITTLE_ENDIAN).getShort();
        this.rawData = data;
        int bufferPos = 0;
        int sampleBytes;
        frameId = ByteBuffer.wrap(data, 4, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
        channel = (short)data[8];
        mode = (short)data[9];
        // Mode 0 carries an extended header; the samples then start at byte 40 instead of 10
        if (mode == 0) {
            byte enabledByte = data[10];
            sensitivity = ByteBuffer.wrap(data, 11, 2).order(ByteOrder.LITTLE_ENDIAN).getShort() * 0.1f;
            unit = (short)data[13];
            maxValue = (float)Byte.toUnsignedInt(data[14]);
            offset = ByteBuffer.wrap(data, 15, 2).order(ByteOrder.LITTLE_ENDIAN).getShort();
            byte flags = data[17];
            boolean activeEnabled = (flags & 0x1) == 1;
            boolean alwaysEnabled = (flags >> 1 & 0x1) == 1;
            timeMillis = ByteBuffer.wrap(data, 18, 8).order(ByteOrder.LITTLE_ENDIAN).getLong() * 10L;
            minLevel = ByteBuffer.wrap(data, 26, 2).order(ByteOrder.LITTLE_ENDIAN).getShort();
            sampleBytes = bufferLength - 40;
            bufferPos = 40;
            // This only ever sets enabled to true. Any other byte leaves the field as it was.
            if (enabledByte == 1) {
                enabled = true;
            }
            // Both low bits of byte 17 must be set: flags 0x03 gives true, while 0x01 or 0x02
            // gives false.
            if (activeEnabled && alwaysEnabled) {
                active = true;
            } else {
                active = false;
            }

        } else {
            sampleBytes = bufferLength - 10;
            bufferPos = 10;
        }

        // Cuts the declared span to the bytes actually present and keeps it from going negative.
        // For example, bufferLength 50 in a mode 0 array of 46 bytes gives min(10, 6) = 6 bytes,
        // which is 3 samples. A trailing odd byte is dropped by the halving below.
        sampleBytes = Math.max(0, Math.min(sampleBytes, data.length - bufferPos));
        int sampleCount = sampleBytes / 2;
        amplitudes = new short[sampleCount];

        // Samples are little-endian unsigned 16-bit values, clamped to the short range
        for (int i = 0; i < sampleCount; i++) {
            // Bytes 0x34, 0x12 give v = 0x1234 = 4660. Bytes 0xFF, 0xFF give 65535, which is
            // stored as 32767.
            int v = ((data[bufferPos + 1] << 8) & 0xFF00) | (data[bufferPos] & 0x00FF);
            short res;
            if (v > 32767) {
                res = 32767;
            } else {
                res = (short)v;
            }

            amplitudes[i] = res;
            bufferPos += 2;
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order must match DataPacket(Parcel) exactly. The short fields are widened to int
        // here and narrowed back on read.
        parcel.writeInt(frameId);
        parcel.writeByte(enabled ? (byte)1 : 0);
        parcel.writeFloat(sensitivity);
        parcel.writeFloat(maxValue);
        parcel.writeByte(active ? (byte)1 : 0);
        parcel.writeLong(timeMillis);
        parcel.writeInt(channel);
        parcel.writeInt(mode);
        parcel.writeInt(unit);
        parcel.writeInt(offset);
        parcel.writeInt(minLevel);
        if (amplitudes == null) {
            // Writes -1 in place of a length so that the reader can tell a null array from an
            // empty one.
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(amplitudes.length);
            for (short s : amplitudes) {
                parcel.writeInt(s);
            }
        }
    }

    public DataPacket(Parcel in) {
        this.frameId = in.readInt();
        this.enabled = in.readByte() != 0;
        this.sensitivity = in.readFloat();
        this.maxValue = in.readFloat();
        this.active = in.readByte() != 0;
        this.timeMillis = in.readLong();
        this.channel = (short) in.readInt();
        this.mode = (short) in.readInt();
        this.unit = (short) in.readInt();
        this.offset = (short) in.readInt();
        this.minLevel = (short) in.readInt();
        int count = in.readInt();
        // A negative count leaves amplitudes null, which mirrors the -1 written for a null array.
        if (count >= 0) {
            this.amplitudes = new short[count];
            for (int k = 0; k < count; k++) {
                this.amplitudes[k] = (short) in.readInt();
            }
        }
    }

    public DataPacket() { }
}
