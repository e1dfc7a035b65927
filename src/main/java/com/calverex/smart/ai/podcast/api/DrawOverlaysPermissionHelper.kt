package com.calverex.smart.ai.podcast.api

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Made by the activity before it starts, since the launcher is registered here.
 */
class DrawOverlaysPermissionHelper(private val activity: ComponentActivity) {
    // The settings page returns no result, so the permission is read again on return.
    private val permissionLauncher: ActivityResultLauncher<Intent> =
        activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            grantCallback?.invoke(Settings.canDrawOverlays(activity))
        }
    private var grantCallback: ((Boolean) -> Unit)? = null

    /**
     * A second request replaces any pending callback.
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
