/*
 * Checks that BinarySerializer writes fields in declaration order, with nested object arrays and
 * raw bytes inline and no lengths, in either byte order. It also reads them back into a fresh
 * object and throws SerializationException on a short buffer or a null element.
 */
package io.binary

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import java.nio.ByteOrder

class BinarySerializerTest {
    class Point(var x: Int = 0, var y: Short = 0)
    class Bean(var on: Boolean = false, var id: Int = 0, val points: Array<Point> = arrayOf(Point()), val raw: ByteArray = ByteArray(2))

    private fun bytes(vararg b: Int) = ByteArray(b.size) { b[it].toByte() }

    @Test fun writesFieldsInOrderInEitherByteOrderAndReadsThemBack() {
        val bean = Bean(true, 0x01020304, arrayOf(Point(5, -2)), bytes(9, 8))
        val little = BinarySerializer.serialize(bean, ByteOrder.LITTLE_ENDIAN)
        // Little-endian: true gives 1, id 0x01020304 gives 4,3,2,1, x=5 gives 5,0,0,0, short -2
        // (0xFFFE) gives FE,FF, then raw 9,8: 13 bytes in all.
        assertArrayEquals(bytes(1, 4, 3, 2, 1, 5, 0, 0, 0, 0xFE, 0xFF, 9, 8), little)
        assertArrayEquals(bytes(1, 1, 2, 3, 4, 0, 0, 0, 5, 0xFF, 0xFE, 9, 8), BinarySerializer.serialize(bean, ByteOrder.BIG_ENDIAN))

        val back = Bean()
        // The extra trailing byte 7 is left unread without error.
        BinarySerializer.deserialize(back, little + bytes(7), ByteOrder.LITTLE_ENDIAN)
        assertEquals(0x01020304, back.id)
        assertEquals(5, back.points[0].x)
        assertEquals((-2).toShort(), back.points[0].y)
        assertArrayEquals(bytes(9, 8), back.raw)
    }

    @Test fun shortBufferAndNullFieldThrow() {
        assertThrows(SerializationException::class.java) {
            BinarySerializer.deserialize(Bean(), bytes(1, 2, 3), ByteOrder.LITTLE_ENDIAN)
        }
        assertThrows(SerializationException::class.java) {
            BinarySerializer.serialize(arrayOf(Point(), null), ByteOrder.LITTLE_ENDIAN)
        }
    }
}
