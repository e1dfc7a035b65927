/*
 * Supplies the activity's ViewModelStore, reading it fresh from the activity on each invoke.
 */
package com.calverex.smart.ai.aiassistant.v2

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreProvider(
    private val activity: ComponentActivity
) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore = activity.viewModelStore
}
