package com.calverex.smart.guide

import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.home.adv.HOME_DIY_HOME_GUIDE_KEY
import com.calverex.smart.home.adv.HOME_DIY_HOME_NEW_GUIDE_KEY

/**
 * Readies the DIY home guide the first time the home's cards are built for this user: the guide is
 * then marked as started and its new-guide step as pending. Later calls change nothing.
 */
fun initDiyHomeGuide() {
    if (!PreferencesUtil.getBoolean(HOME_DIY_HOME_GUIDE_KEY, false)) {
        PreferencesUtil.set(HOME_DIY_HOME_GUIDE_KEY, true)
        PreferencesUtil.set(HOME_DIY_HOME_NEW_GUIDE_KEY, true)
    }
}
