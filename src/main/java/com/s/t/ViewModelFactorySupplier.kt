/*
 * Each call reads the activity's default view-model factory afresh, so callers that take a
 * function can defer the lookup.
 */
package com.s.t

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactorySupplier(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        factory()

    private fun factory(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
