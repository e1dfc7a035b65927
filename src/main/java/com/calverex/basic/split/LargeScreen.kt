/*
 * Answers large-screen questions from the smallest width in the configuration and keeps a listener
 * list. The first successful add registers one ComponentCallbacks on the application. On each
 * configuration change, that callback compares the pixel size with the last size seen. Only when
 * the size differs does every listener get copies of the new and old sizes. Removing listeners
 * never unregisters the callback.
 */
package com.calverex.basic.split

import android.app.Activity
import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.Configuration
import com.calverex.basic.ISafeSizeScreenOnChangeListener
import com.calverex.smart.api.MicroContext
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Large-screen state: a screen whose smallest width is 600dp or more is large. Listeners hear of
 * each change of the screen's size (a fold, a rotation, a resize).
 */
object LargeScreen {

    private const val LARGE_SMALLEST_WIDTH_DP = 600

    private val listeners = CopyOnWriteArrayList<ISafeSizeScreenOnChangeListener>()
    /**
     * Guarded by watch's lock; once set it is never cleared, so the callback is registered at most
     * once per process.
     */
    private var watching = false
    /**
     * Holds the size at the last notification, so listeners see the change against that size
     * rather than against the previous configuration event.
     */
    private var lastSize = IntArray(2)

    @JvmStatic
    val instance: LargeScreen
        get() = this

    @JvmStatic
    fun isLargeScreen(): Boolean = isLargeScreen(MicroContext.getApplication())

    @JvmStatic
    fun isLargeScreen(context: Context): Boolean =
        context.resources.configuration.smallestScreenWidthDp >= LARGE_SMALLEST_WIDTH_DP

    @JvmStatic
    fun isPad(context: Context): Boolean = isLargeScreen(context)

    /** A large screen whose window is shared with another app: no pad layout then. */
    @JvmStatic
    fun isLargeScreenInMultiWindow(context: Context): Boolean =
        isLargeScreen(context) && context is Activity && context.isInMultiWindowMode

    /** A large screen that this app has to itself. */
    @JvmStatic
    fun isLargeScreenFullWindow(context: Context): Boolean = isLargeScreen(context) && !isLargeScreenInMultiWindow(context)

    @JvmStatic
    fun getUnitType(): Boolean = isLargeScreen()

    /** The screen's width and height in px. */
    @JvmStatic
    fun getScreenSize(): IntArray = getScreenSize(MicroContext.getApplication())

    @JvmStatic
    fun getScreenSize(context: Context): IntArray {
        val metrics = context.resources.displayMetrics
        return intArrayOf(metrics.widthPixels, metrics.heightPixels)
    }

    @JvmStatic
    fun addScreenChangeListener(listener: ISafeSizeScreenOnChangeListener) {
        // Adding the same listener twice keeps one entry. Each add also calls watch again, which
        // helps when an earlier add ran before the application was available.
        if (!listeners.contains(listener)) listeners.add(listener)
        watch()
    }

    @JvmStatic
    fun removeScreenChangeListener(listener: ISafeSizeScreenOnChangeListener) {
        listeners.remove(listener)
    }

    @JvmStatic
    fun register(listener: ISafeSizeScreenOnChangeListener) = addScreenChangeListener(listener)

    @JvmStatic
    fun unregister(listener: ISafeSizeScreenOnChangeListener) = removeScreenChangeListener(listener)

    @JvmStatic
    fun addSafeSizeScreenListener(listener: ISafeSizeScreenOnChangeListener) = addScreenChangeListener(listener)

    @JvmStatic
    fun removeSafeSizeScreenListener(listener: ISafeSizeScreenOnChangeListener) = removeScreenChangeListener(listener)

    @Synchronized
    private fun watch() {
        if (watching) return
        // With no application yet, watching stays false, so a later add tries again.
        val app = MicroContext.getApplication() ?: return
        watching = true
        lastSize = getScreenSize(app)
        app.registerComponentCallbacks(object : ComponentCallbacks {
            override fun onConfigurationChanged(newConfig: Configuration) {
                val size = getScreenSize(app)
                // A configuration change that leaves the pixel size alone, such as a locale
                // change, notifies nobody.
                if (size.contentEquals(lastSize)) return
                val before = lastSize
                lastSize = size
                // Each listener gets its own copies, so a listener that edits its arrays cannot
                // change what other listeners see or what the next comparison uses. For example,
                // rotating from 1080x2400 passes [2400,1080] and then [1080,2400].
                for (listener in listeners) listener.onSafeSizeScreenChange(size.copyOf(), before.copyOf())
            }

            override fun onLowMemory() {}
        })
    }
}
