package com.s.aa

/** The EMV tags that the TLV helpers look for in a candidate application's data. */
enum class KeyKind(private val tag: ByteArray) {
    /** Application Priority Indicator. */
    PRIORITY(byteArrayOf(0x87.toByte())),

    /** Application Identifier (ADF Name). */
    APPLICATION_ID(byteArrayOf(0x4F));

    fun getTag() = tag.clone()
}
