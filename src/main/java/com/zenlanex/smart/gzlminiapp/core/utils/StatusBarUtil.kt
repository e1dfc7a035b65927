package com.zenlanex.smart.gzlminiapp.core.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.cardview.widget.CardView
import androidx.core.graphics.ColorUtils
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.ConcurrentHashMap

/**
 * The status bar as the mini-app container's views lay out around it. The container's screens
 * draw under a transparent bar (their capsule and loading views pad themselves below it); each
 * mini app's bar style (dark or light icons) is kept here as its pages last set it.
 */
object StatusBarUtil {

    /** Per mini app: true for a light bar (dark icons), false for a dark one (light icons). */
    private val lightBars = ConcurrentHashMap<String, Boolean>()

    /** The system's status bar height in pixels, or 0 when the system gives none. */
    @JvmStatic
    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    /**
     * Colours the status bar; [lightStatusBar] asks for dark icons (a light bar), false for light
     * ones.
     */
    @JvmStatic
    fun setStatusBarColor(activity: Activity?, lightStatusBar: Boolean, color: Int) {
        val window = activity?.window ?: return
        window.statusBarColor = color
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = lightStatusBar
    }

    /**
     * Colours a mini app's status bar with [color]; the icons are dark on a light colour and light
     * on a dark one. The style is kept as the mini app's.
     */
    @JvmStatic
    fun setStatusBarColor(activity: Activity?, miniAppId: String?, color: Int) {
        val light = ColorUtils.calculateLuminance(color) > 0.5
        miniAppId?.let { lightBars[it] = light }
        setStatusBarColor(activity, light, color)
    }

    /**
     * A mini app's bar in its page's navigation bar text style: "white" text is a dark bar with
     * light icons, any other style a light bar with dark icons. The style is kept as the mini app's.
     */
    @JvmStatic
    fun setStatusBarColor(activity: Activity?, statusBarStyle: String?, miniAppId: String?) {
        val light = !"white".equals(statusBarStyle, ignoreCase = true)
        miniAppId?.let { lightBars[it] = light }
        setupStatusBar(activity)
        setLightStatusBar(activity, light)
    }

    /** The window lays out under a transparent status bar. */
    @JvmStatic
    fun setupStatusBar(activity: Activity?) {
        val window = activity?.window ?: return
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
    }

    /**
     * The bar over [container]: the window lays out under a transparent bar, so the container's
     * colour shows behind it; [lightStatusBar] asks for dark icons.
     */
    @JvmStatic
    fun setStatusBarMode(activity: Activity?, container: View?, lightStatusBar: Boolean) {
        setupStatusBar(activity)
        setLightStatusBar(activity, lightStatusBar)
    }

    /** Applies the style that the mini app's pages last set, if any. */
    @JvmStatic
    fun setStatusBarStyle(activity: Activity?, miniAppId: String?) {
        val light = miniAppId?.let { lightBars[it] } ?: return
        setLightStatusBar(activity, light)
    }

    /**
     * Applies the mini app's style now and again each time the screen comes back to the front
     * (another screen may have set the bar meanwhile).
     */
    @JvmStatic
    fun observeStatusBarStyle(activity: Activity?, miniAppId: String?) {
        setStatusBarStyle(activity, miniAppId)
        (activity as? LifecycleOwner)?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                setStatusBarStyle(activity, miniAppId)
            }
        })
    }

    /**
     * The bar over [target], the view at the top of the screen: coloured as its card or background
     * colour when it has a plain one, else in the mini app's kept style under a transparent bar.
     */
    @JvmStatic
    fun setStatusBar(activity: Activity?, target: View?, miniAppId: String?) {
        val background = target?.background
        if (target is CardView) {
            setStatusBarColor(activity, miniAppId, target.cardBackgroundColor.defaultColor)
        } else if (background is ColorDrawable) {
            setStatusBarColor(activity, miniAppId, background.color)
        } else {
            setupStatusBar(activity)
            setStatusBarStyle(activity, miniAppId)
        }
    }

    private fun setLightStatusBar(activity: Activity?, light: Boolean) {
        val window = activity?.window ?: return
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = light
    }
}
