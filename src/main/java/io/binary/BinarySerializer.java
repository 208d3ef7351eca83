/*
 * Static entry points for the struct-like byte format. serialize hands the bean to DataWriter with
 * the chosen order, and deserialize reads into an existing bean through a ByteBuffer in that
 * order. Reading walks the same fieldsOf list the writer uses, so the field order, the array
 * lengths and the nested instances of the target bean decide how many bytes are consumed.
 */
package io.binary;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Converts beans to and from struct-like bytes in a given byte order (layout: BaseWriter.writeObject).
 */
public final class BinarySerializer {

    private BinarySerializer() {
    }

    public static byte[] serialize(Object bean, ByteOrder byteOrder) throws SerializationException {
        return new DataWriter(byteOrder).toByteArray(bean);
    }

    /**
     * Fills bean's fields from buffer in the layout serialize writes. Arrays keep their length and
     * nested objects their instance; a null nested object is made with its no-argument
     * constructor. Bytes past the bean are ignored; a buffer too short throws.
     */
    public static void deserialize(Object bean, byte[] buffer, ByteOrder byteOrder) throws SerializationException {
        // wrap reads from index 0 of buffer and does not copy it.
        ByteBuffer in = ByteBuffer.wrap(buffer).order(byteOrder);
        try {
            readFields(bean, in);
        } catch (BufferUnderflowException | ReflectiveOperationException e) {
            throw new SerializationException("Can't read " + bean.getClass().getName(), e);
        }
    }

    private static void readFields(Object bean, ByteBuffer in) throws SerializationException, ReflectiveOperationException {
        for (Field field : BaseWriter.fieldsOf(bean.getClass())) {
            // The current value is passed in so that arrays and nested objects are filled in place
            // and their runtime type is used.
            field.set(bean, read(field.getType(), field.get(bean), in));
        }
    }

    private static Object read(Class<?> declared, Object current, ByteBuffer in) throws SerializationException, ReflectiveOperationException {
        // A field declared as a supertype but holding a subclass instance is read as the
        // instance's class.
        Class<?> type = current != null ? current.getClass() : declared;
        // One byte per boolean; any nonzero byte reads as true.
        if (type == boolean.class || type == Boolean.class) return in.get() != 0;
        if (type == byte.class || type == Byte.class) return in.get();
        if (type == char.class || type == Character.class) return in.getChar();
        if (type == short.class || type == Short.class) return in.getShort();
        if (type == int.class || type == Integer.class) return in.getInt();
        if (type == long.class || type == Long.class) return in.getLong();
        if (type == float.class || type == Float.class) return in.getFloat();
        if (type == double.class || type == Double.class) return in.getDouble();
        if (type.isArray()) {
            // The layout stores no length, so a null array field can't be read.
            if (current == null) throw new SerializationException("Array of unknown length: " + type.getName());
            if (current instanceof byte[]) {
                // Bulk read of the whole array; if fewer bytes remain, BufferUnderflowException is
                // thrown and no bytes are taken.
                in.get((byte[]) current);
                return current;
            }
            // For example, a short[3] takes three getShort calls, six bytes.
            for (int i = 0, n = Array.getLength(current); i < n; i++) {
                Array.set(current, i, read(type.getComponentType(), Array.get(current, i), in));
            }
            return current;
        }
        Object value = current;
        if (value == null) {
            // A class without a no-argument constructor throws NoSuchMethodException, which
            // deserialize reports as SerializationException.
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            value = constructor.newInstance();
        }
        readFields(value, in);
        return value;
    }
}
