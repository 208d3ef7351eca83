/*
 * A DataOutput over any OutputStream that writes multi-byte numbers least significant byte first,
 * building each wider value from two halves written by the next narrower writer. Bytes pass
 * straight to the wrapped stream with no buffering of their own.
 */
package io.binary;

import java.io.DataOutput;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UTFDataFormatException;
import java.nio.charset.StandardCharsets;

/**
 * DataOutput that writes every multi-byte value low byte first.
 */
public class LittleEndianDataOutput extends FilterOutputStream implements DataOutput {

    public LittleEndianDataOutput(OutputStream out) {
        super(out);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        // Overridden because FilterOutputStream's version writes one byte at a time through
        // write(int).
        out.write(b, off, len);
    }

    @Override
    public void writeBoolean(boolean v) throws IOException {
        out.write(v ? 1 : 0);
    }

    @Override
    public void writeByte(int v) throws IOException {
        out.write(v);
    }

    @Override
    public void writeShort(int v) throws IOException {
        // out.write keeps only the low 8 bits, so 0x1234 goes out as 34 12.
        out.write(v);
        out.write(v >>> 8);
    }

    @Override
    public void writeChar(int v) throws IOException {
        writeShort(v);
    }

    @Override
    public void writeInt(int v) throws IOException {
        // Low half first: writeInt(0x12345678) emits 78 56 34 12.
        writeShort(v);
        writeShort(v >>> 16);
    }

    @Override
    public void writeLong(long v) throws IOException {
        writeInt((int) v);
        writeInt((int) (v >>> 32));
    }

    @Override
    public void writeFloat(float v) throws IOException {
        writeInt(Float.floatToIntBits(v));
    }

    @Override
    public void writeDouble(double v) throws IOException {
        writeLong(Double.doubleToLongBits(v));
    }

    @Override
    public void writeBytes(String s) throws IOException {
        for (int i = 0; i < s.length(); i++) {
            // Keeps only the low byte of each char.
            out.write(s.charAt(i));
        }
    }

    @Override
    public void writeChars(String s) throws IOException {
        for (int i = 0; i < s.length(); i++) {
            writeChar(s.charAt(i));
        }
    }

    /**
     * UTF-8 bytes after their little-endian 16-bit length.
     */
    @Override
    public void writeUTF(String s) throws IOException {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        // The prefix has 16 bits, so it can't describe more than 0xFFFF bytes; the bytes are
        // standard UTF-8, not DataOutputStream's modified form.
        if (bytes.length > 0xFFFF) throw new UTFDataFormatException("String longer than 65535 bytes");
        writeShort(bytes.length);
        out.write(bytes);
    }
}
