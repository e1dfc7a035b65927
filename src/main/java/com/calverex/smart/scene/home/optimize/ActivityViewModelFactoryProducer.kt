/*
 * Gives the hosting activity's default view model factory, read when invoked, so a fragment can
 * build activity-scoped view models.
 */
package com.calverex.smart.scene.home.optimize

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProducer(
    private val fragment: Fragment,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
