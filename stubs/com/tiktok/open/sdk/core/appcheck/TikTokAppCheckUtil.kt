// Stand-in for a video app's share SDK core (no registry serves it): that app is not on this device.
package com.tiktok.open.sdk.core.appcheck

import android.content.Context

/** Which installed build of the video app can take a share. */
data class AppCheckResult(val packageName: String)

object TikTokAppCheckUtil {
    /** The video app is not installed here, so there is no build to share to. */
    @JvmStatic
    fun isTikTokInstalled(context: Context): AppCheckResult? = null
}
