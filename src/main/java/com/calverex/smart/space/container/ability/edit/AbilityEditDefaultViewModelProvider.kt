package com.calverex.smart.space.container.ability.edit

import android.content.Context
import com.calverex.smart.space.container.repository.SpaceBusiness

/**
 * The icon edit page's view model factory, as the app makes it (AbilityEditInjector's default):
 * the given context, the shared icon repository and the space cloud calls.
 */
object AbilityEditDefaultViewModelProvider : AbilityEditViewModelFactoryProvider {
    override fun createFactory(context: Context): AbilityEditViewModelFactory =
        AbilityEditViewModelFactory(context, AbilityEditRepository.getInstance(), SpaceBusiness())
}
