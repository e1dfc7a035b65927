/*
 * Tracks device orientation for an activity and switches its window between portrait and
 * full-screen landscape. startListening builds a single OrientationListener on first use and
 * enables it, and stopListening disables it. Each reported change may release a fixed requested
 * orientation so the system can rotate. The activity must forward onConfigurationChanged here to
 * keep portrait current and to switch the full-screen flags.
 */
package com.calverex.smart.ipc.messagecenter.helper

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.provider.Settings
import android.view.ViewGroup
import android.view.WindowManager
import com.calverex.smart.api.MicroContext
import com.calverex.smart.camera.utils.L
import com.calverex.smart.camera.utils.OrientationListener
import java.lang.ref.WeakReference

class ScreenChangeHelper(context: Activity) {
    private var orientationListener: OrientationListener? = null
    /**
     * Held weakly so this helper does not keep the activity alive.
     */
    private var activityRef: WeakReference<Activity?> = WeakReference(context)
    var portrait = true
        private set

    private val isSystemAutoRotateEnabled: Boolean
        get() {
            return Settings.System.getInt(
                MicroContext.getApplication().contentResolver,
                Settings.System.ACCELEROMETER_ROTATION,
                0
            ) == 1
        }

    /**
     * Acts only when system auto-rotate is on, and only to undo a lock opposite to the new device
     * pose. A turn to portrait (1) releases a landscape lock, and a turn to landscape (2) releases
     * a portrait lock. Any other value or mismatch leaves the requested orientation unchanged.
     */
    private fun onOrientationChanged(currentOrientation: Int) {
        val isSystemAutoRotateEnabled = isSystemAutoRotateEnabled
        L.e(
            "CameraVideoActivity2",
            "isSystemAutoRotateEnabled=$isSystemAutoRotateEnabled currentOrientation $currentOrientation"
        )

        if (!isSystemAutoRotateEnabled) {
            return
        }

        // 1: device turned to portrait, 2: device turned to landscape
        if (currentOrientation == 1) {
            val activity = activityRef.get()
            if (activity == null || activity.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                return
            }
        } else if (currentOrientation == 2) {
            val activity = activityRef.get()
            if (activity == null || activity.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                return
            }
        } else {
            return
        }

        // UNSPECIFIED hands orientation back to the system, so the screen can follow the sensor.
        activityRef.get()?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    private val changedListener = OrientationListener.OnChangedListener { currentOrientation: Int ->
        this@ScreenChangeHelper.onOrientationChanged(
            currentOrientation
        )
    }

    fun stopListening() {
        orientationListener?.disable()
    }

    fun startListening() {
        // Created once and reused, so repeated start calls after a stop only re-enable it.
        if (orientationListener == null) {
            orientationListener = OrientationListener(activityRef.get(), changedListener)
        }
        orientationListener?.enable()
    }

    fun onConfigurationChanged(newConfig: Configuration) {
        portrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
        if (portrait) {
            activityRef.get()?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            // 获取最外层容器
            val decorView = activityRef.get()?.findViewById<ViewGroup>(android.R.id.content)
            // 布局融入status bar区域
            decorView!!.getChildAt(0).fitsSystemWindows = false
            //设置全屏
            activityRef.get()?.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }
}
