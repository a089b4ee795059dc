/*
 * Holds a reader serial together with an error code and a message, which defaults to the error
 * code's own message. hashCode combines serial, error code and message in the same shape as a
 * generated data-class hash. It gets the error code's part by calling a no-argument CotsError
 * method whose name is built from methodNameTable.
 */
package com.s.p

import com.stripe.cots.common.CotsError

data class CotsReader(
    val serial: String,
    val errorCode: CotsError = CotsError.NONE,
    val message: String = errorCode.message
) {
    // Hashes the error code through a CotsError method looked up by an encoded name
    override fun hashCode(): Int {
        val result = serial.hashCode() * 31
        val errorCodeHash = try {
            val table = methodNameTable
            val name = ByteArray(8)
            // The name is always 8 bytes: the first is fixed, and each later byte is the previous
            // value minus a table byte plus 3, reading table bytes 4 through 10.
            var value = 104
            var position = 3
            if (table == null) {
                value = 8 - 104 + 3
            }
            var written = 0
            while (true) {
                position++
                val next = written + 1
                name[written] = value.toByte()
                if (next == 8) {
                    break
                }
                value = value - table[position] + 3
                written = next
            }
            CotsError::class.java.getMethod(String(name, Charsets.ISO_8859_1)).invoke(errorCode) as Int
        } catch (e: Throwable) {
            // Unwraps InvocationTargetException so the method's own exception propagates.
            throw e.cause ?: e
        }
        // With a serial hash of 1 and an error-code hash of 2 this gives (31 + 2) * 31 = 1023 plus
        // the message hash; Int overflow wraps silently.
        return (result + errorCodeHash) * 31 + message.hashCode()
    }

    companion object {
        const val DECODE_SEED = 143
        private val methodNameTable: ByteArray = byteArrayOf(119, -22, -45, -28, 10, -15, 14, 40, -41, 14, 2)
    }
}
