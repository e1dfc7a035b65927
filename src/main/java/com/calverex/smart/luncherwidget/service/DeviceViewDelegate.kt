/*
 * Process-wide singleton shared by widget rendering and the worker. It keeps a snapshot list
 * copied from a lazily created, already set-up WidgetViewModel and answers adapter-style position
 * queries against that snapshot. Commands such as toggle, toast, alert, enable and disable reach
 * the view model through postToMainThread. The first access to the object enables background MQTT
 * and registers a theme callback. scheduleUpdate debounces a delayed full grid update, and
 * syncData and disable cancel it.
 */
package com.calverex.smart.luncherwidget.service

import android.os.Handler
import android.os.Looper
import com.calverex.smart.android.common.utils.ThingUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.luncherwidget.bean.WidgetItemBean
import com.calverex.smart.luncherwidget.presenter.WidgetViewModel
import com.calverex.smart.luncherwidget.presenter.requestUiUpdate
import com.calverex.smart.luncherwidget.utils.Constant
import com.calverex.smart.luncherwidget.utils.WidgetIdContainer
import com.calverex.smart.luncherwidget.utils.log
import com.calverex.smart.theme.api.AbsThemeService
import com.calverex.smart.theme.api.ThemeCallback

object DeviceViewDelegate {
    /**
     * The first use of viewModel runs setup, which starts a sync and registers the item and
     * loading observers.
     */
    private val viewModel: WidgetViewModel by lazy {
        WidgetViewModel()
            .apply { setup() }
    }

    /**
     * The snapshot changes only in syncData and disable. The query methods read it as it stands.
     */
    private val items = ArrayList<WidgetItemBean>()

    private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * A single lazily created instance, so removeCallbacks matches the exact Runnable that
     * postDelayed queued.
     */
    private val fullUpdate: Runnable by lazy {
        Runnable {
            log("full update runner")
            requestUiUpdate(Constant.WIDGET_UI_UPDATE_GRID, true)
        }
    }

    init {
        ThingUtil.enableMqttBackgroundConnect()
        (MicroContext.getService<AbsThemeService>(AbsThemeService::class.java.name))?.registerThemeCallback(object :
            ThemeCallback {
            override fun onUiModeChanged(isDark: Boolean) {
                log("ui mode change, is dark:$isDark")
                // The toast is only requested while the id container holds a non-null ids value.
                if (WidgetIdContainer.ids != null) {
                    showToast("system ui mode changed")
                }
            }
        })
    }

    @JvmStatic
    fun getItem(position: Int): WidgetItemBean? {
        // Out-of-range positions return null. For example, with 3 items, position 3 or -1 gives
        // null.
        return if (position in 0..<items.size) {
            items[position]
        } else {
            null
        }
    }

    @JvmStatic
    fun getCount(): Int {
        return items.size
    }

    @JvmStatic
    fun getItemId(position: Int): Long {
        // A position with no item reports id 0.
        return getItem(position)?.cacheKey ?: 0L
    }

    @JvmStatic
    fun isLoggedIn(): Boolean {
        return viewModel.isReady
    }

    @JvmStatic
    fun syncData(): Int {
        // Dropping the queued full update keeps it from firing after this fresh copy is taken.
        cancelPendingUpdate()
        log("sync data........")
        items.clear()
        // A null list from the view model leaves the snapshot empty, and the count returned is 0.
        viewModel.widgetItems?.let { items.addAll(it) }
        log("sync data end, size:${items.size}")
        return items.size
    }

    private fun cancelPendingUpdate() {
        handler.removeCallbacks(fullUpdate)
    }

    fun enable() {
        postToMainThread(block = {
            viewModel.refresh()
        })
    }

    fun disable() {
        postToMainThread(block = {
            items.clear()
            viewModel.reset()
            cancelPendingUpdate()
        })
    }

    fun toggleDevice(id: String?, switchOn: Boolean) {
        postToMainThread {
            viewModel.toggleDevice(id, switchOn)
        }
    }

    fun showToast(why: String) {
        postToMainThread {
            viewModel.showToast(why)
        }
    }

    fun showAlert(why: String) {
        postToMainThread {
            viewModel.showAlert(why)
        }
    }

    /**
     * Each call restarts the 2000 ms delay, so only the last call in a burst fires. Calls at 0 ms
     * and 1500 ms give one update at 3500 ms.
     */
    fun scheduleUpdate() {
        cancelPendingUpdate()
        handler.postDelayed(fullUpdate, 2000L)
    }
}
