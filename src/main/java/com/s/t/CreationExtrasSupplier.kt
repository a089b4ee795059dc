package com.s.t

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasSupplier(
    private val provider: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) :
    () -> CreationExtras {
    override fun invoke(): CreationExtras =
        creationExtras()

    // Falls back to the activity's defaults when no provider is set or it yields nothing.
    private fun creationExtras(): CreationExtras {
        var extras = provider?.invoke()

        if (extras == null) {
            extras = activity.defaultViewModelCreationExtras
        }

        return extras
    }
}
