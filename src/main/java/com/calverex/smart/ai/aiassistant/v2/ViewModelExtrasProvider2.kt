/*
 * Supplies CreationExtras for a view model: the producer's result when a producer is given, and
 * otherwise the activity's default creation extras.
 */
package com.calverex.smart.ai.aiassistant.v2

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class ViewModelExtrasProvider2(
    private val creationExtrasProducer: Function0<CreationExtras>?,
    private val activity: ComponentActivity
) : Function0<CreationExtras> {

    override fun invoke(): CreationExtras =
        creationExtrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
