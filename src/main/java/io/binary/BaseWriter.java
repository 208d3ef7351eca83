/*
 * Abstract writer that flattens an object into a fixed-layout byte stream with no names or
 * lengths. writeObject picks a primitive or array writer by runtime type and otherwise recurses
 * over the fields that fieldsOf lists. Subclasses supply the primitive and array writers, and so
 * the byte order. BinarySerializer reads back through the same fieldsOf, so the shared, cached
 * field order is what makes the written bytes readable.
 */
package io.binary;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Writes a bean as the plain bytes of its fields, like a C struct: the primitive writers come from
 * the subclass, which also picks the byte order.
 */
public abstract class BaseWriter {

    /**
     * Per-class field lists, shared by every writer and by the reader; filled on first use and
     * never cleared.
     */
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

    public abstract void writeBoolean(boolean value) throws IOException;

    /**
     * writeObject passes -1 as count to every array writer; what a count means is up to the
     * subclass.
     */
    public abstract void writeBooleans(boolean[] values, int count) throws IOException;

    public abstract void writeByte(byte value) throws IOException;

    public abstract void writeBytes(byte[] values, int count) throws IOException;

    public abstract void writeChar(char value) throws IOException;

    public abstract void writeChars(char[] value, int count) throws IOException;

    public abstract void writeShort(short value) throws IOException;

    public abstract void writeShorts(short[] values, int count) throws IOException;

    public abstract void writeInt(int value) throws IOException;

    public abstract void writeInts(int[] values, int count) throws IOException;

    public abstract void writeLong(long value) throws IOException;

    public abstract void writeLongs(long[] values, int count) throws IOException;

    public abstract void writeFloat(float value) throws IOException;

    public abstract void writeFloats(float[] values, int count) throws IOException;

    public abstract void writeDouble(double value) throws IOException;

    public abstract void writeDoubles(double[] values, int count) throws IOException;

    /**
     * Unlike the other writers, this one reports failure as SerializationException rather than
     * IOException.
     */
    public abstract void writeObjects(Object[] values, int count) throws SerializationException;

    /**
     * Writes value by its runtime type: a boxed primitive as that primitive, an array element by
     * element, and any other object as its instance fields in declaration order, superclass
     * fields first, skipping static and transient ones. null, strings and other java.* objects
     * have no fixed layout and throw.
     */
    public void writeObject(Object value) throws SerializationException {
        // Null has no layout, whether it is passed directly or met as a field value, so a bean
        // with any null reference field fails as a whole.
        if (value == null) throw new SerializationException("Can't write null");
        try {
            // The boxed checks come first because Field.get boxes primitive fields: an int field
            // arrives as an Integer and goes to writeInt.
            if (value instanceof Boolean) writeBoolean((Boolean) value);
            else if (value instanceof Byte) writeByte((Byte) value);
            else if (value instanceof Character) writeChar((Character) value);
            else if (value instanceof Short) writeShort((Short) value);
            else if (value instanceof Integer) writeInt((Integer) value);
            else if (value instanceof Long) writeLong((Long) value);
            else if (value instanceof Float) writeFloat((Float) value);
            else if (value instanceof Double) writeDouble((Double) value);
            else if (value instanceof boolean[]) writeBooleans((boolean[]) value, -1);
            else if (value instanceof byte[]) writeBytes((byte[]) value, -1);
            else if (value instanceof char[]) writeChars((char[]) value, -1);
            else if (value instanceof short[]) writeShorts((short[]) value, -1);
            else if (value instanceof int[]) writeInts((int[]) value, -1);
            else if (value instanceof long[]) writeLongs((long[]) value, -1);
            else if (value instanceof float[]) writeFloats((float[]) value, -1);
            else if (value instanceof double[]) writeDoubles((double[]) value, -1);
            else if (value instanceof Object[]) writeObjects((Object[]) value, -1);
            else {
                // Recurses per field. For class P { int x; short[] s = new short[2]; } this makes
                // writeInt(x), then writeShorts(s, -1).
                for (Field field : fieldsOf(value.getClass())) {
                    writeObject(field.get(value));
                }
            }
        } catch (IOException | IllegalAccessException e) {
            // Only IO and reflection access errors are wrapped here; a SerializationException from
            // a nested field passes through unchanged, with the nested type's message.
            throw new SerializationException("Can't write " + value.getClass().getName(), e);
        }
    }

    /**
     * The fields a bean is written as, in order; readers fill them in the same order.
     */
    static List<Field> fieldsOf(Class<?> type) throws SerializationException {
        // Checked before the cache, so java.* types are rejected every time and never stored; this
        // also rejects any bean whose superclass is in java.*.
        if (type.getName().startsWith("java.")) {
            throw new SerializationException("No binary layout for " + type.getName());
        }
        List<Field> cached = FIELDS.get(type);
        if (cached != null) return cached;
        List<Field> fields = new ArrayList<>();
        Class<?> superclass = type.getSuperclass();
        // Superclass fields come first, recursing up to but not including Object.
        if (superclass != null && superclass != Object.class) fields.addAll(fieldsOf(superclass));
        for (Field field : type.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            // Synthetic fields, such as an inner class's reference to its enclosing instance, are
            // left out along with static and transient ones.
            if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) continue;
            // Lets writeObject and the reader get and set private fields.
            field.setAccessible(true);
            fields.add(field);
        }
        FIELDS.put(type, fields);
        return fields;
    }
}
