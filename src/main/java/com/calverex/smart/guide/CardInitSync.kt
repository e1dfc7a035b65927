package com.calverex.smart.guide

import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.home.adv.HOME_DIY_HOME_INIT_SYNC_KEY

/** Whether the home page's one-time card init sync has run (kept under the home's init sync key). */
fun isCardInitSyncFinished(): Boolean = PreferencesUtil.getBoolean(HOME_DIY_HOME_INIT_SYNC_KEY, false)

/** Marks the card init sync as run, so the next card list request takes the plain list. */
fun onCardInitSyncFinished() {
    PreferencesUtil.set(HOME_DIY_HOME_INIT_SYNC_KEY, true)
}
