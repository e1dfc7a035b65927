/*
 * Gives the LightSceneConditionModel kept in the supplied store, creating it through the supplied
 * factory and extras only if that store has no instance yet.
 */
package com.calverex.smart.light.scene.plug.viewmodel

import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Creates the ViewModel through a [ViewModelLazy] and returns its value.
 */
fun createConditionViewModel(
    viewModelStore: ViewModelStore,
    factory: ViewModelProvider.Factory,
    defaultViewModelCreationExtras: CreationExtras
): LightSceneConditionModel {
    // Taking value forces the lookup right away. A second call against the same store yields the
    // existing model, so its state survives.
    return ViewModelLazy(
            viewModelClass = LightSceneConditionModel::class,
            storeProducer = { viewModelStore },
            factoryProducer = { factory },
            extrasProducer = { defaultViewModelCreationExtras }
    )
            .value
}
