package com.sdk.settings

import com.s.aa.Terminal
import com.stripe.proto.model.config.ContactlessCombination

/** The terminal configurations that the server sent, and whether they are to be used. */
object ServerConfigs {
    @JvmStatic
    var isFeatureEnabled = false

    @JvmStatic
    val combinations: MutableMap<Terminal, ContactlessCombination> = HashMap()

    @JvmStatic
    fun getCombination(terminal: Terminal) = combinations[terminal]
}
