/*
 * Supplies the activity's default ViewModelProvider.Factory, reading it from the activity on each
 * invoke instead of storing it.
 */
package com.calverex.smart.ai.aiassistant.v2

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class ViewModelFactoryProvider2(
    private val activity: ComponentActivity
) : Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory =
        activity.defaultViewModelProviderFactory
}
