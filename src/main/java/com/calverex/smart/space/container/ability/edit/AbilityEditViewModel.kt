/*
 * Holds the icon-picker state for editing an ability and sends the edited name and icon through
 * the business layer from EditViewModel. loadIcons must run first to fill iconsLiveData.
 * selectIcon and selectedIcon both work on whatever list it holds.
 */
package com.calverex.smart.space.container.ability.edit

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.space.api.bean.SpaceAbilityEditRequest
import com.calverex.smart.space.api.bean.ViewDataCustomize
import com.calverex.smart.space.container.ability.EditViewModel
import com.calverex.smart.space.container.repository.SpaceBusiness

/**
 * ability edit view model
 *
 * @param context
 * @param repository
 * @param business
 */
class AbilityEditViewModel(
    private val context: Context,
    private val repository: AbilityEditRepository,
    business: SpaceBusiness,
) : EditViewModel(business) {

    /**
     * Each change stores a new list rather than changing the old one, so observers and the
     * adapter's diff see every update.
     */
    val iconsLiveData = MutableLiveData<List<AbilityEditIconUIModel>?>()

    /**
     * This is null when no list has been loaded or no entry is selected.
     */
    val selectedIcon
        get() = iconsLiveData.value?.firstOrNull { it.isSelected }

    fun loadIcons(icon: String?) {
        // The list keeps the repository map's order. A null icon, or a name that is not in the
        // map, leaves every entry unselected.
        iconsLiveData.value = this.repository.getIconMap(this.context).map {
            AbilityEditIconUIModel(it.key == icon, it.key, it.value)
        }
    }

    fun selectIcon(target: AbilityEditIconUIModel) {
        // Data-class equality compares isSelected, name and unicode. Because the target must match
        // exactly, it should come from the current list. For example, with [A(false), B(true)],
        // selecting A yields [A(true), B(false)].
        iconsLiveData.value = ArrayList<AbilityEditIconUIModel>().apply {
            iconsLiveData.value?.forEach {
                add(it.copy(isSelected = it == target))
            }
        }
    }

    /**
     * Sends the ability's edited name and icon to the cloud; [done] hears whether it kept them.
     */
    internal suspend fun save(params: EditExtraParams, done: (Boolean) -> Unit) {
        val request = SpaceAbilityEditRequest(params.instanceId, ViewDataCustomize(params.viewCode, params.text, params.icon))
        business.editSpaceAbilityView(listOf(request), object : Business.ResultListener<Boolean> {
            // A successful call whose result is null or false is also reported as false.
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) = done(false)

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) =
                done(bizResult == true)
        })
    }
}
