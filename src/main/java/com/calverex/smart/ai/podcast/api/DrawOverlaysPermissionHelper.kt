package com.calverex.smart.ai.podcast.api

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher

class DrawOverlaysPermissionHelper {
    private lateinit var activity: ComponentActivity
    private lateinit var permissionLauncher: ActivityResultLauncher<Intent>
    private var grantCallback: ((Boolean) -> Unit)? = null

    /**
     * Callers must have set activity and permissionLauncher first, since lateinit access throws
     * otherwise. A second request replaces any pending callback.
     */
    fun requestOverlayPermission(grantCb: ((Boolean) -> Unit)?) {
        grantCallback = grantCb
        // The package URI opens the overlay settings page for this app only.
        val intent = Intent(
            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
            Uri.parse("package:${activity.packageName}")
        )
        permissionLauncher.launch(intent)
    }

    companion object
}
