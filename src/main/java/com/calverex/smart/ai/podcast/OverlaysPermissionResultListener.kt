package com.calverex.smart.ai.podcast

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import com.calverex.smart.android.common.utils.L

/**
 * OverlaysPermissionResultListener is a listener for the overlays permission result.
 */
class OverlaysPermissionResultListener(
    private val activity: Activity,
    private val owner: PlaybackBizServiceImpl,
    private val callback: ((Boolean) -> Unit)?
) {

    /**
     * Checks the current overlay permission and reports it to [callback].
     */
    fun onPermissionResult(requestCode: Int, resultCode: Int, intent: Intent?): Boolean {
        // Check system overlay permission status
        val isGranted = Settings.canDrawOverlays(activity)
        // The result code is only logged, and Settings.canDrawOverlays is the sole source of truth
        // for whether the permission was granted.
        L.i(owner.tag, "requestOverlaysPermission result: $resultCode, grant=$isGranted")

        // Invoke callback with result
        callback?.invoke(isGranted)
        // The same value is returned as is given to callback, so callers without a callback can
        // still read the result.
        return isGranted
    }
}
