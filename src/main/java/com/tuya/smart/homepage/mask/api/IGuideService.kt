/*
 * Returns a guide api for a fragment; the result may be null.
 */
package com.tuya.smart.homepage.mask.api

import androidx.fragment.app.Fragment

interface IGuideService {
    fun obtainGuideApi(fragment: Fragment): GuideApi?
}
