package com.s.aa

object ByteArrays {
    /** The first [length] bytes of [bytes], or all of them when it is shorter. */
    @JvmStatic
    fun truncate(bytes: ByteArray, length: Int): ByteArray = bytes.copyOf(minOf(length, bytes.size))
}
