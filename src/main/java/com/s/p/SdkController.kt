package com.s.p

/** Told by SdkEventListener when the SDK reports an event result. */
fun interface SdkController {
    fun handleEvent()
}
