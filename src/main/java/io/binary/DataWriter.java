package io.binary;

import java.io.ByteArrayOutputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteOrder;

/**
 * Writes primitives and arrays to a DataOutput whose byte order is chosen at construction;
 * toByteArray reads the in-memory buffer.
 */
public class DataWriter extends BaseWriter {

    protected DataOutput out;
    private ByteArrayOutputStream buffer;


    public DataWriter(ByteOrder byteOrder) {
        this(new ByteArrayOutputStream(), byteOrder);
    }

    /**
     * out must be a ByteArrayOutputStream, since the cast throws ClassCastException for any other
     * stream, and only after setStream has already run.
     */
    public DataWriter(OutputStream out, ByteOrder byteOrder) {
        setStream(out, byteOrder);
        buffer = ((ByteArrayOutputStream) out);
    }

    @Override
    public void writeFloat(float value) throws IOException {
        out.writeFloat(value);
    }

    @Override
    public void writeFloats(float[] values, int count) throws IOException {
        // Count rule shared by the array writers: -1, or a count past the array end, writes the
        // whole array, and 0 or any other negative count writes nothing. For example, length 4
        // with count 10 writes 4 elements.
        if (count == -1 || count > values.length) count = values.length;

        // This will write count elements of values to the stream.

        for (int i = 0; i < count; i++) {
            out.writeFloat(values[i]);
        }
    }

    @Override
    public void writeInt(int value) throws IOException {
        out.writeInt(value);
    }

    @Override
    public void writeInts(int[] values, int count) throws IOException {

        if (count == -1 || count > values.length) count = values.length;

        // This will write count elements of values to the stream.

        for (int i = 0; i < count; i++) {
            out.writeInt(values[i]);
        }
    }

    @Override
    public void writeLong(long value) throws IOException {
        out.writeLong(value);
    }

    @Override
    public void writeLongs(long[] values, int count) throws IOException {
        if (count == -1 || count > values.length) count = values.length;

        // This will write count elements of values to the stream.

        for (int i = 0; i < count; i++) {
            out.writeLong(values[i]);
        }
    }

    @Override
    public void writeBoolean(boolean value) throws IOException {
        out.writeBoolean(value);
    }

    @Override
    public void writeBooleans(boolean[] values, int count) throws IOException {
        if (count == -1 || count > values.length) count = values.length;

        // This will write count elements of values to the stream.

        for (int i = 0; i < count; i++) {
            out.writeBoolean(values[i]);
        }
    }

    @Override
    public void writeByte(byte value) throws IOException {
        out.writeByte(value);
    }

    @Override
    public void writeBytes(byte[] values, int count) throws IOException {
        // Returns before the clamp, so a zero count never reaches write; a negative count other
        // than -1 does reach write, which throws IndexOutOfBoundsException.
        if (count == 0) return;

        if (count == -1 || count > values.length) count = values.length;

        // This will write only the first 'count' bytes of the bytes array
        // to the stream.

        out.write(values, 0, count);
    }

    @Override
    public void writeChar(char value) throws IOException {
        out.writeChar(value);
    }

    @Override
    public void writeChars(char[] value, int count) throws IOException {
        if (count == -1 || count > value.length) count = value.length;

        // This will write count elements of values to the stream.

        for (int i = 0; i < count; i++) {
            out.writeChar(value[i]);
        }
    }

    @Override
    public void writeObjects(Object[] values, int count) throws SerializationException {

        // A null array is a no-op only in this writer; the other array writers dereference values
        // directly.
        if (values == null || count == 0) return;
        if (count == -1 || count > values.length) count = values.length;

        // This will write count elements of values to the stream.

        for (int i = 0; i < count; i++) {
            writeObject(values[i]);
        }
    }

    @Override
    public void writeDouble(double value) throws IOException {
        out.writeDouble(value);
    }

    @Override
    public void writeShort(short value) throws IOException {
        out.writeShort(value);
    }

    @Override
    public void writeShorts(short[] values, int count) throws IOException {
        // ~0 equals -1, the same whole-array sentinel the other writers test for.
        if (count == ~0 || count > values.length) count = values.length;

        // This will write count elements of values to the stream.

        for (int i = 0; i < count; i++) {
            out.writeShort(values[i]);
        }
    }


    /**
     * Any order other than LITTLE_ENDIAN, including null, gets a DataOutputStream, which writes
     * big-endian.
     */
    protected void setStream(OutputStream out, ByteOrder byteOrder) {
        if (byteOrder == ByteOrder.LITTLE_ENDIAN) {
            this.out = new LittleEndianDataOutput(out);
        } else {
            this.out = new DataOutputStream(out);
        }
    }

    @Override
    public void writeDoubles(double[] values, int count) throws IOException {
        if (count == -1 || count > values.length) count = values.length;
        // This will write count elements of values to the stream.

        for (int i = 0; i < count; i++) {
            out.writeDouble(values[i]);
        }
    }

    /**
     * The buffer is never reset here, so the result holds everything written so far, not only obj.
     */
    public byte[] toByteArray(Object obj) throws SerializationException {
        writeObject(obj);
        return buffer.toByteArray();
    }
}
