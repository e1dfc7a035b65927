/*
 * Returns the host activity's view model store on each call, which requires the fragment to be
 * attached.
 */
package com.tuya.smart.scene.construct.detail

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreGetter(private val fragment: Fragment) : () -> ViewModelStore {
    override operator fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
