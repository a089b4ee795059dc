/*
 * A one-method callback that receives a result of any type, possibly null.
 */
package com.sdk.callback

fun interface ResultListener {
    fun onResult(any: Any?)
}
