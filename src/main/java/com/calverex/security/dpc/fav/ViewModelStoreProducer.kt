/*
 * A function object that returns the activity's ViewModelStore, used by the view holder as the
 * store producer for ViewModelLazy.
 */
package com.calverex.security.dpc.fav

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreProducer constructor(private val activity: ComponentActivity) : (() -> ViewModelStore) {

    override fun invoke(): ViewModelStore = activity.viewModelStore
}
