/*
 * Returns the host activity's default view model factory whenever the function is invoked, so the
 * activity must be attached then.
 */
package com.tuya.smart.scene.construct.detail

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class ViewModelFactoryGetter(private val fragment: Fragment) :
    () -> ViewModelProvider.Factory {
    override operator fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
