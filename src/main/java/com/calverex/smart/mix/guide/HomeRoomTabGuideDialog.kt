package com.calverex.smart.mix.guide

import android.app.Dialog
import android.content.Context
import com.calverex.smart.android.base.utils.PreferencesUtil

private const val KEY_ROOM_TAB_GUIDE_SHOWN = "mix_home_room_tab_guide_shown"

/**
 * The mixed home's guide to its room tabs, shown over the home page once the page has loaded its
 * cards; once shown it is not shown again.
 */
class HomeRoomTabGuideDialog(context: Context) : Dialog(context) {
    override fun show() {
        super.show()
        PreferencesUtil.set(KEY_ROOM_TAB_GUIDE_SHOWN, true)
    }
}

/** Whether the room tab guide has been shown on this phone. */
fun isRoomTabGuideShown(): Boolean = PreferencesUtil.getBoolean(KEY_ROOM_TAB_GUIDE_SHOWN, false)

/** Whether the room tab guide may still be shown (it has not been yet). */
fun canShowGuide(): Boolean = !isRoomTabGuideShown()
