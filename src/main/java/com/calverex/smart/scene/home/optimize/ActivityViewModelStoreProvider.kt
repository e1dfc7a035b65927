/*
 * Returns the host activity's ViewModelStore, which scopes view models to the activity rather than
 * to the fragment.
 */
package com.calverex.smart.scene.home.optimize

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0

class ActivityViewModelStoreProvider(private val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
