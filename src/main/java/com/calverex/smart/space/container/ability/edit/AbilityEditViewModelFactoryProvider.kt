package com.calverex.smart.space.container.ability.edit

import android.content.Context

/**
 * ability edit view model factory provider
 *
 **/
interface AbilityEditViewModelFactoryProvider {

    /**
     * Builds the factory that supplies the view model its context, repository and business.
     */
    fun createFactory(context: Context): AbilityEditViewModelFactory
}
