/*
 * Listener told, with the activity, whether the applied theme is dark.
 */
package com.calverex.smart.theme.api

import android.app.Activity

interface ActivityThemeCallback {
    fun onActivityThemeApplied(activity: Activity, isDarkStyle: Boolean)
}
