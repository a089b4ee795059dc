/*
 * Provides static helpers over raw byte arrays, including zeroing, adding a marker byte, replacing
 * bytes, bounded copying, XOR, hex and BCD encoding, hex parsing and truncation. Most helpers
 * build a new array, and the two marker helpers fill theirs through copyBytes. clear and
 * replaceByte change the caller's array in place. A private decrypt/decryptInto pair rebuilds the
 * text of the copyBytes error message from shortTable, using the same StringDecoderState lock as
 * ByteFormatter.
 */
package com.s.aa

import android.graphics.Color
import android.os.SystemClock
import android.text.TextUtils
import android.view.ViewConfiguration
import com.s.strings.StringDecoderState
import java.util.Arrays
import kotlin.experimental.or
import kotlin.experimental.xor

object ByteUtils {

    /**
     * As in ByteFormatter, decryptInto adds these offsets to the table index, the length argument
     * and the first character.
     */
    private val offsetA   = 401384219 + 9
    private val offsetB   = 30878 + 10
    private val offsetC   = 415832954 + 31

    private val byteTable: ByteArray? = null
    /**
     * decryptInto reads this table starting at i + offsetA and moving backwards, so the arguments
     * that copyBytes passes must land inside it.
     */
    private val shortTable: ShortArray = shortArrayOf(-53,10,1,-12,56,1,15,-84,15,-14,13,0,-9,79,-72,-12,11,-14,87,-78,-1,6,-11,19,-13,5,-11,1,14,1,68,-79,27,-37,9,1,44,-34,-1,5,-18,83,-68,-5,-3,11,-21,8,37,-69,-21,17,-10,83,-68,-10,13,65,3,-15,-79,19,1,-10,37,-27,-10,9,69,-12,-76,19,1,-10,37,-43,2,17,-19,1,75,-63,-7,5,-8125,8127,-7,5,-9,-2,33,37,-57,-7,13,-11,62,-51,-21,21,-9,74,-83,18,65,-83,10,1,-12,-60,-21,17,22,-36,18,-9,78,-12,-71,10,1,-12,76,-62,23,-42,9,1,12,0,0,0,0,0,0,0)

    @JvmStatic
    fun toDisplayString(bs: ByteArray): String {
        // ByteFormatter formats each byte separately, and the pieces are joined with no separator.
        // An empty array gives an empty string.
        return bs.joinToString("", transform = ByteFormatter)
    }

    @JvmStatic
    fun clear(bs: ByteArray) {
        // Zeroes the caller's array in place. The size is unchanged and nothing is returned.
        for (i in bs.indices) {
            bs[i] = 0
        }
    }

    @JvmStatic
    fun prefixWithMarker(bs: ByteArray): ByteArray {
        // The result is one byte longer, with ';' at index 0 and the input starting at index 1, so
        // [1, 2] becomes [';', 1, 2]. The input array is not modified.
        val result = ByteArray(bs.size + 1)
        result[0] = ';'.code.toByte()
        copyBytes(bs, result, 1, 0, bs.size)
        return result
    }

    @JvmStatic
    fun appendByte(bs: ByteArray): ByteArray {
        // Sized like prefixWithMarker, but the input keeps its positions from index 0 and '?' goes
        // in the last slot, index bs.size.
        val result = ByteArray(bs.size + 1)
        result[bs.size] = '?'.code.toByte()
        copyBytes(bs, result, 0, 0, bs.size)
        return result
    }

    @JvmStatic
    fun replaceByte(bs: ByteArray, b: Byte, b1: Byte): ByteArray {
        // Every matching byte is replaced, not just the first one.
        var c = 0
        while (c < bs.size) {
            if (bs[c] == b) {
                bs[c] = b1
            }
            c++
        }
        // The same array that was passed in is returned, already modified.
        return bs
    }

    // Copies count bytes from source (starting at sourceOffset) into target (starting at targetOffset); throws when either range is too short.
    @JvmStatic
    fun copyBytes(source: ByteArray, target: ByteArray, targetOffset: Int, sourceOffset: Int, count: Int) {
        // The check runs before any byte moves, so if either range is too short, target is left
        // unchanged.
        if (count + targetOffset > target.size || source.size < count + sourceOffset) {
            // The message reports the source offset and the source length, not the destination.
            val length = source.size
            throw RuntimeException(StringBuilder(75).append(decrypt(-401384221 - (ViewConfiguration.getTouchSlop() shr 8), ((-1) - TextUtils.indexOf("", '0', 0, 0)).toShort(), -415832911 - ViewConfiguration.getScrollFriction().compareTo(0.0f), -30845 - TextUtils.indexOf("", "", 0, 0), (ViewConfiguration.getZoomControlsTimeout().compareTo(0L) - 1).toByte())).append(sourceOffset).append(decrypt((ViewConfiguration.getKeyRepeatDelay() shr 16) - 401384179, TextUtils.getOffsetAfter("", 0).toShort(), SystemClock.currentThreadTimeMillis().compareTo(-1L) - 415832954, Color.red(0) - 30878, TextUtils.indexOf("", "", 0, 0).toByte())).append(length).toString())
        }
        for (i in 0 until count) {
            target[i + targetOffset] = source[i + sourceOffset]
        }
    }

    @JvmStatic
    fun toHex(bs: ByteArray): ByteArray {
        // Each input byte produces two output bytes, so the result is twice as long.
        val result = ByteArray(bs.size shl 1)
        var i = 0
        for (b in bs) {
            // The high nibble is masked after the shift so that negative bytes still give an index
            // from 0 to 15. For 0xAB (-85), -85 shr 4 is -6 and -6 and 0xF is 10, and the low
            // nibble gives 11.
            result[i++] = HexTable.digits()[(b.toInt() shr 4) and 0xF].toByte()
            result[i++] = HexTable.digits()[b.toInt() and 0xF].toByte()
        }
        return result
    }

    @JvmStatic
    fun xorBytes(bs: ByteArray, bs1: ByteArray): ByteArray {
        val result = ByteArray(bs.size)
        for (i in bs1.indices) {
            // Each result byte is bs[i] XOR bs1[i]. Positions in bs beyond the length of bs1 stay
            // zero.
            result[i] = (bs[i].toInt() xor bs1[i].toInt()).toByte()
        }
        return result
    }

    // Packs the decimal digits of l into i bytes of BCD, most significant byte first.
    @JvmStatic
    fun toBcd(l: Long, i: Int): ByteArray {
        val bcd = ByteArray(i)
        var remaining = l
        var index = i - 1
        while (index >= 0) {
            // Each pass takes the two lowest decimal digits and writes them into one byte, filling
            // from the right end. For l = 1234 and i = 3 the bytes are 0x00, 0x12, 0x34. Digits
            // that do not fit in i bytes are dropped.
            val two = remaining % 100L
            val high = (two / 10L).shl(4).toByte()
            val low = (two % 10L).toByte()
            bcd[index] = (high or low)
            remaining /= 100L
            index--
        }
        return bcd
    }

    @JvmStatic
    fun fromHex(s: String): ByteArray {
        // Two characters make one byte, so with an odd length the last character is ignored.
        val bs = ByteArray(s.length / 2)
        for (i in bs.indices) {
            val pair = s.substring(i shl 1, 2 + (i shl 1))
            // Parsing in base 16 and then narrowing maps "FF" to -1. A pair that is not hex makes
            // toInt throw NumberFormatException.
            bs[i] = pair.toInt(16).toByte()
        }
        return bs
    }

    @JvmStatic
    fun truncate(bs: ByteArray, i: Int): ByteArray {
        // A new array is always returned. When i is at least the size, the copy is the whole
        // input. A negative i makes copyOf throw NegativeArraySizeException.
        return Arrays.copyOf(bs, Math.min(i, bs.size))
    }

    // Decodes an obfuscated string from the tables and stores it in os[0].
    private fun decryptInto(i: Int, s: Short, i2: Int, i3: Int, b: Byte, os: Array<Any?>) {
        // Follows the same steps as the ByteFormatter version under the same lock and shared
        // counters. Since byteTable is null here, every delta comes from shortTable.
        synchronized(StringDecoderState.lock) {
            val sb = StringBuilder()
            var i5 = i3 + offsetB
            val shortCache = i5 == (-1).toInt()
            if (shortCache) {
                i5 = byteTable?.get(i + offsetA)?.plus(offsetB)?.toByte()?.toInt() ?: shortTable[i + offsetA].plus(offsetB).toShort().toInt()
            }
            if (i5 > 0) {
                StringDecoderState.index = i + i5 - 2 + offsetA + (if (shortCache) 1 else 0)
                StringDecoderState.current = (i2 + offsetC).toChar()
                sb.append(StringDecoderState.current)
                StringDecoderState.previous = StringDecoderState.current
                StringDecoderState.count = 1
                while (StringDecoderState.count < i5) {
                    if (byteTable != null) {
                        StringDecoderState.current = (StringDecoderState.previous + (((byteTable[StringDecoderState.index--].toByte().plus(s)).toByte() xor b).toInt())).toChar()
                    } else {
                        StringDecoderState.current = (StringDecoderState.previous + (((shortTable[StringDecoderState.index--].toShort().plus(s)).toShort() xor b.toShort()).toInt())).toChar()
                    }
                    sb.append(StringDecoderState.current)
                    StringDecoderState.previous = StringDecoderState.current
                    StringDecoderState.count++
                }
            }
            os[0] = (sb.toString())
        }
    }

    /**
     * Returns interned text decoded from shortTable. copyBytes calls it twice, placing the source
     * offset after the first piece and the source length after the second.
     */
    private fun decrypt(sid: Int, em: Short, ed: Int, mn: Int, k: Byte): String {
        val result = arrayOfNulls<Any>(1)
        decryptInto(sid, em, ed, mn, k, result)
        return (result[0] as String).intern()
    }
}
