/*
 * Pins Frame's checksum placement and PayloadFrame's block layout byte by byte.
 */
package app.protocol.command

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

class FrameTest {
    @Test fun checksumIsCrc16ModbusHighByteFirst() {
        // 3 header bytes, the standard check input "123456789", 2 checksum bytes: CRC-16/MODBUS gives 0x4B37.
        val frame = Frame().apply { data = byteArrayOf(1, 0, -1) + "123456789".toByteArray() + ByteArray(2) }
        val data = frame.updateChecksum()
        // The 14-byte frame (3 + 9 + 2) gets its checksum in the last two bytes: 0x4B at index 12,
        // then 0x37 at 13.
        assertEquals(0x4B.toByte(), data[12])
        assertEquals(0x37.toByte(), data[13])
    }

    @Test fun payloadPicksBlockSizeAndPadsTo0x1A() {
        val small = PayloadFrame(5, byteArrayOf(7, 8)).data
        // Two data bytes take the small block: 3 header bytes, then 128 data bytes padded with
        // 0x1A through index 130, then 2 more bytes, 133 in all.
        assertEquals(133, small.size)
        assertArrayEquals(byteArrayOf(1, 5, 5.inv().toByte(), 7, 8, 0x1A), small.copyOf(6))
        assertEquals(0x1A.toByte(), small[130])
        assertEquals(0.toByte(), small[131])
        val large = PayloadFrame(5, ByteArray(129)).data
        // 129 bytes do not fit in 128, so the header starts with 2 and the frame is 3 + 1024 + 2 =
        // 1029 bytes.
        assertEquals(1029, large.size)
        assertEquals(2.toByte(), large[0])
    }
}
