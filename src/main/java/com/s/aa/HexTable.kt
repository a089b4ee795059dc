package com.s.aa

/** The hex digits that ByteUtils.toHex writes, upper case as in EMV data. */
internal object HexTable {
    private val DIGITS = "0123456789ABCDEF".toCharArray()

    fun digits(): CharArray = DIGITS
}
