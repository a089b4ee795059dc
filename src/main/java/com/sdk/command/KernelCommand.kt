package com.sdk.command

import com.s.aj.CardChannel

/** A command for the EMV kernel: the card channel and the tag values to run it with. */
class KernelCommand(val channel: CardChannel, val tags: Map<String, Any?>)
