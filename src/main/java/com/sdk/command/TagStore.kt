package com.sdk.command

/** The tag values that the processors set for the next kernel command, by tag name. */
class TagStore private constructor() {
    val tags: MutableMap<String, Any?> = HashMap()

    companion object {
        private val instance = TagStore()

        @JvmStatic
        fun getInstance() = instance
    }
}
