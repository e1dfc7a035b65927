/*
 * Shows the speech assistant guide dialog on the given activity each time the observed lifecycle
 * resumes. It does so only when the guide service exists and its isGuideShown flag is true.
 */
package com.calverex.smart.homepage.menu.item

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper
import com.calverex.smart.speech.api.AbsThingAssisantGuideService

/**
 * To check if home guide should be shown in [Activity] level.
 */
internal class SpeechChecker(private val activity: Activity) : SimpleLifecycleWrapper() {
    override fun onResume(owner: LifecycleOwner) {
        serviceOf<AbsThingAssisantGuideService>()?.takeIf { it.isGuideShown }?.apply {
            createGuideDialog(activity)
        }
    }

}
