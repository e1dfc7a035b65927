/*
 * Holds the provider of the edit view-model factory in a volatile, file-level slot.
 */
package com.calverex.smart.space.container.ability.edit

/**
 * ability edit injector
 *
 **/
@Volatile
private var factoryProvider: AbilityEditViewModelFactoryProvider =
    AbilityEditDefaultViewModelProvider

/**
 * Returns AbilityEditDefaultViewModelProvider unless the slot has been reassigned.
 */
fun getFactoryProvider(): AbilityEditViewModelFactoryProvider = factoryProvider
