/*
 * Returns the extras from the supplied provider when one is given, and the activity's default
 * extras only when the provider itself is null.
 */
package com.calverex.smart.ai.aiassistant.v2

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * ViewModel创建参数提供器
 *
 */
internal class AIHomeActivityV2ViewModelExtrasProvider(
    private val extrasProvider: Function0<CreationExtras>?,
    private val activity: ComponentActivity,
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras = extrasProvider?.invoke() ?: activity.defaultViewModelCreationExtras
}
