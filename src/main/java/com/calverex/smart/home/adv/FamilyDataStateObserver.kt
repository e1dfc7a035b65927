package com.calverex.smart.home.adv

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper

/**
 * Makes sure the home page's family data is there: when the home's card page is created and the
 * family service has not loaded its homes yet, it starts loading them.
 */
class FamilyDataStateObserver(fragment: Fragment) : SimpleLifecycleWrapper() {

    override fun onCreate(owner: LifecycleOwner) {
        val familyService = serviceOf(AbsFamilyService::class) ?: return
        if (!familyService.isFamilyLoaded) {
            logHome("family data not loaded, init family data")
            familyService.initFamilyData()
        }
    }
}
