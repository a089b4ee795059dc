/*
 * Reacts to a result callback only when the result is an instance of both classes resolved through
 * ClassLookup. It then tells the owning SdkController to handle the event and launches
 * DisconnectCallback in BillingHub's scope.
 */
package com.s.p

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import com.sdk.callback.ResultListener
import com.sdk.lookup.ClassLookup

class SdkEventListener internal constructor(private val owner: SdkController) : ResultListener {

    override fun onResult(any: Any?) {
        if (!(ClassLookup.find(
                TextUtils.getOffsetAfter("", 0).toChar(),
                View.combineMeasuredStates(0, 0) + 21,
                1479 - TextUtils.indexOf("", '0', 0, 0)
            ) as Class<*>).isInstance(any)
            && (ClassLookup.find(
                (TextUtils.lastIndexOf("", '0', 0, 0) + 1).toChar(),
                19 - Color.red(0),
                1730 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)
            ) as Class<*>).isInstance(any)
        ) {
            // Runs synchronously first; DisconnectCallback then runs later in a coroutine, and
            // onResult returns without waiting for it.
            owner.handleEvent()
            CoroutineLauncher.launch(BillingHub.scope, DisconnectCallback)
        }
    }
}
