/*
 * Each call returns the activity's view-model store, deferring the lookup until a caller invokes
 * it.
 */
package com.s.t

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreSupplier(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore =
        viewModelStore()

    private fun viewModelStore(): ViewModelStore {
        return activity.viewModelStore
    }
}
