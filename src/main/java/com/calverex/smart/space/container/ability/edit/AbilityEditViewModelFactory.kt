/*
 * Creates AbilityEditViewModel from the context, repository and business object it was built with.
 */
package com.calverex.smart.space.container.ability.edit

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.calverex.smart.space.container.repository.SpaceBusiness

/**
 * ability edit view model factory
 *
 * @param context
 * @param repository
 * @param business
 */
class AbilityEditViewModelFactory(
    private val context: Context,
    private val repository: AbilityEditRepository,
    private val business: SpaceBusiness,
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * modelClass is ignored and the cast is unchecked, so a request for any other ViewModel type
     * fails only where the result is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>) =
        AbilityEditViewModel(this.context, this.repository, this.business) as T
}
