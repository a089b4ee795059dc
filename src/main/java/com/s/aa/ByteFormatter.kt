/*
 * Turns one byte into text so it can serve as the transform for joinToString. invoke rebuilds a
 * format pattern through decrypt, which wraps decryptInto and returns the interned result, then
 * applies String.format with the byte as its only argument. decryptInto builds the pattern from
 * byteTable while holding the StringDecoderState lock, and uses that object's shared fields as its
 * working counters.
 */
package com.s.aa

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.s.strings.StringDecoderState
import kotlin.experimental.xor

// Formats a single byte with an obfuscated format string.
internal object ByteFormatter : (Byte) -> CharSequence {

    /**
     * decryptInto adds these three offsets to the table index, to the length argument and to the
     * first-character argument.
     */
    private val offsetA   = 372748571
    private val offsetB   = 38
    private val offsetC   = -2058149507
    /**
     * Because byteTable is non-null, decryptInto takes every character delta from it.
     */
    private val byteTable: ByteArray? = byteArrayOf(-34, 70, 2, 11, -19, -74, 12, -11, 17, 55, 10, -12, -71, 10, 1, -12, 76, -76, 19, -12, -5, 3, 9)
    private val shortTable:ShortArray?= null

    /**
     * The pattern is decoded again on every call. The intern call in decrypt makes repeated
     * results share one String instance.
     */
    override fun invoke(p: Byte): CharSequence {
        return decrypt(-372748571 - (ViewConfiguration.getScrollDefaultDelay() shr 16), ((-1) - TextUtils.indexOf("", '0')).toShort(), 2058149544 - ExpandableListView.getPackedPositionType(0L), Drawable.resolveOpacity(0, 0) - 39, (ViewConfiguration.getFadingEdgeLength() shr 16).toByte()).format(p)
    }

    /**
     * Passes a one-slot out array to decryptInto, then casts slot 0 to String.
     */
    private fun decrypt(sid: Int, em: Short, ed: Int, mn: Int, k: Byte): String {
        val result = arrayOfNulls<Any>(1)
        decryptInto(sid, em, ed, mn, k, result)
        return (result.get(0) as String).intern()
    }

    // Decodes an obfuscated string from the tables and stores it in os[0].
    private fun decryptInto(i: Int, s: Short, i2: Int, i3: Int, b: Byte, os: Array<Any?>) {
        // The decoding loop keeps index, current, previous and count in StringDecoderState. The
        // lock stops concurrent decodes, including those in ByteUtils, from overwriting each
        // other's progress.
        synchronized(StringDecoderState.lock) {
            val sb = StringBuilder()
            var i5 = i3 + offsetB
            // A length that comes out as -1 means the real length is stored in the table at i +
            // offsetA. In that case the read position starts one entry further along.
            val shortCache = i5 == (-1).toInt()
            if (shortCache) {
                i5 = byteTable?.get(i + offsetA)?.plus(offsetB)?.toByte()?.toInt() ?: shortTable!!.get(i + offsetA).plus(offsetB).toShort().toInt()
            }
            // If the length is zero or less, the builder stays empty and an empty string is stored
            // in os[0].
            if (i5 > 0) {
                StringDecoderState.index = i + i5 - 2 + offsetA + (if (shortCache) 1 else 0)
                // The first character comes straight from i2. Each later character is the previous
                // one plus a table entry that is shifted by s, narrowed back to a byte and XORed
                // with b.
                StringDecoderState.current = (i2 + offsetC).toChar()
                sb.append(StringDecoderState.current)
                StringDecoderState.previous = StringDecoderState.current
                StringDecoderState.count = 1
                while (StringDecoderState.count < i5) {
                    if (byteTable != null) {
                        // index counts down, so the table is read backwards from its start
                        // position.
                        StringDecoderState.current = (StringDecoderState.previous + (((byteTable[StringDecoderState.index--].toByte().plus(s)).toByte() xor b).toInt())).toChar()
                    } else {
                        StringDecoderState.current = (StringDecoderState.previous + (((shortTable!![StringDecoderState.index--].toShort().plus(s)).toShort() xor b.toShort()).toInt())).toChar()
                    }
                    sb.append(StringDecoderState.current)
                    StringDecoderState.previous = StringDecoderState.current
                    StringDecoderState.count++
                }
            }
            os[0] = (sb.toString())
        }
    }
}
