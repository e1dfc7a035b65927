/*
 * A function object that returns the activity's default ViewModel factory at each call, used as
 * the factory producer for ViewModelLazy.
 */
package com.calverex.security.dpc.fav

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class ViewModelFactoryProducer constructor(private val activity: ComponentActivity) : (() -> ViewModelProvider.Factory) {

    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
