package com.s.aa

import com.sylatix.terminalsdk.iso8825.BerTlv

/** What the selection of a candidate application gives. */
interface SelectionResult

/** A candidate whose AID names a known application. */
class KnownSelection(val application: KnownApplication, val tlv: BerTlv, val value: ByteArray) : SelectionResult

/** A candidate that isn't known: its kind and text. */
class UnknownSelection(val kind: Enum<*>, val text: String, val value: ByteArray) : SelectionResult
