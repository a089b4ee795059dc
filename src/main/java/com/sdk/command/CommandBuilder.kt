package com.sdk.command

import android.content.Context
import com.s.aj.CardChannel

/** Builds the kernel command for a card channel from the tag store's values. */
class CommandBuilder private constructor(val context: Context) {
    fun build(channel: CardChannel) = KernelCommand(channel, TagStore.getInstance().tags.toMap())

    companion object {
        @JvmStatic
        fun create(context: Context) = CommandBuilder(context.applicationContext)
    }
}
