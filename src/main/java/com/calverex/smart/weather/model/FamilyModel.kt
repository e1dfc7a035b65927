package com.calverex.smart.weather.model

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.common.ktx.simpleDestroy
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.api.family.OnFamilyChangeObserver

/**
 * Follows the current home while its owner lives: each switch of the family service's current
 * home runs onChange; the observer is dropped when the owner is destroyed.
 */
class FamilyModel(owner: LifecycleOwner, private val onChange: () -> Unit) : OnFamilyChangeObserver {

    init {
        val familyService = serviceOf<AbsFamilyService>()
        familyService?.registerFamilyChangeObserver(this)
        owner.simpleDestroy {
            familyService?.unregisterFamilyChangeObserver(this)
        }
    }

    override fun onFamilyChanged(familyId: Long, familyName: String?) {
        onChange()
    }
}
