package com.sdk.core

import com.sylatix.terminalsdk.iso8825.BerTlv

/** The transaction's cryptographic data object. */
class TransactionCrypto(val tlv: BerTlv)
