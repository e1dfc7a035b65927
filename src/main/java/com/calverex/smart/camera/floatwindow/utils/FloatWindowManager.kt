package com.calverex.smart.camera.floatwindow.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.provider.Settings
import android.text.TextUtils
import android.view.Gravity
import android.view.WindowManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.camera.floatwindow.pip.CameraFloatView
import java.lang.ref.WeakReference

/**
 * Shows one camera's float window (CameraFloatView) over the app's screens, as an overlay window: it needs the
 * user's permission to draw over other apps, and shows nothing without it. The screen that opened it is the one
 * that its taps go back to.
 */
object FloatWindowManager {

    private const val TAG = "FloatWindowManager"

    private var floatView: CameraFloatView? = null

    private var devId: String? = null

    private var activityRef: WeakReference<Activity>? = null

    /** The screen that opened the float window, while it lives. */
    val topActivity: Activity?
        get() = activityRef?.get()?.takeUnless { it.isFinishing || it.isDestroyed }

    /** Shows the camera's float window in place of any other; false without the overlay permission. */
    fun show(activity: Activity, devId: String): Boolean {
        if (!Settings.canDrawOverlays(activity)) {
            L.i(TAG, "show: no overlay permission")
            return false
        }
        removeFloatWindow()
        val context = activity.applicationContext
        val view = CameraFloatView(context, devId)
        val density = context.resources.displayMetrics.density
        val params = WindowManager.LayoutParams(
            (192 * density).toInt(),
            (108 * density).toInt(),
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        ).apply {
            gravity = Gravity.TOP or Gravity.END
        }
        windowManager(context).addView(view, params)
        floatView = view
        this.devId = devId
        activityRef = WeakReference(activity)
        return true
    }

    /** The float window shows this device's camera. */
    fun isShowing(devId: String?): Boolean {
        return floatView != null && TextUtils.equals(this.devId, devId)
    }

    fun dismiss() {
        removeFloatWindow()
    }

    /** Takes the float window away and lets its camera go. */
    fun removeFloatWindow() {
        val view = floatView ?: return
        floatView = null
        devId = null
        windowManager(view.context).removeView(view)
        view.onDestroy()
    }

    /** Brings the screen that opened the float window back to the front. */
    fun backToApp() {
        val activity = topActivity ?: return
        val intent = Intent(activity, activity.javaClass)
            .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.applicationContext.startActivity(intent)
    }

    private fun windowManager(context: Context): WindowManager {
        return context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    }
}
