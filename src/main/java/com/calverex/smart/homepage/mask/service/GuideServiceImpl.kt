/*
 * Supplies guide apis: returns null when the fragment has no context and is either not added or
 * detached, and otherwise builds a GuideApiImpl from the fragment's context and the fragment.
 */
package com.calverex.smart.homepage.mask.service

import androidx.fragment.app.Fragment

import com.tuya.smart.homepage.mask.api.AbsGuideService
import com.tuya.smart.homepage.mask.api.GuideApi

import unnamed.GuideApiImpl

class GuideServiceImpl : AbsGuideService() {
    override fun obtainGuideApi(fragment: Fragment): GuideApi? {
        return if (fragment.context == null && (!fragment.isAdded || fragment.isDetached)) {
            null
        } else {
            GuideApiImpl(fragment.requireContext(), fragment)
        }
    }
}
