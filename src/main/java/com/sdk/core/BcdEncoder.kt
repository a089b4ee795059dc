package com.sdk.core

object BcdEncoder {
    /** [value] as packed BCD in [length] bytes, right-justified and padded with zeros (EMV format n). */
    @JvmStatic
    fun toBcd(value: Long, length: Int): ByteArray {
        require(value >= 0) { "negative value $value" }
        val digits = value.toString().padStart(length * 2, '0')
        require(digits.length == length * 2) { "$value doesn't fit in $length bytes" }
        return ByteArray(length) { ((digits[it * 2] - '0') shl 4 or (digits[it * 2 + 1] - '0')).toByte() }
    }
}
