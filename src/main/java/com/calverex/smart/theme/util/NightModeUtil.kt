package com.calverex.smart.theme.util

import android.content.res.Configuration
import android.content.res.Resources
import com.calverex.smart.theme.ThingTheme

/** Whether the system, or the app with its own light / dark / follow-the-system setting, is dark. */
class NightModeUtil {

    /** The app's own setting, as a property. */
    object Helper {
        val isNightMode: Boolean
            get() = Companion.isNightMode()
    }

    companion object {
        @JvmField
        val a = this

        @JvmField
        val helper = Helper

        @JvmStatic
        fun isSystemNightMode(): Boolean =
            Resources.getSystem().configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK ==
                Configuration.UI_MODE_NIGHT_YES

        /** Dark when the app is set dark, or follows the system and the system is dark. */
        @JvmStatic
        fun isNightMode(): Boolean = when (ThingTheme.getAppUiMode()) {
            ThingTheme.MODE_DARK -> true
            ThingTheme.MODE_FOLLOW_SYSTEM -> isSystemNightMode()
            else -> false
        }
    }
}
