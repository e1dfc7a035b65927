/*
 * Wraps a lazily built DeviceWidgetModel and exposes its repository's item list and login state,
 * forwarding refresh, reset, toggle and message calls to it. setup() first triggers a sync, then
 * attaches observers that request a grid UI update whenever the item list changes and a loading
 * update when loading turns true.
 */
package com.calverex.smart.luncherwidget.presenter

import com.calverex.smart.luncherwidget.bean.WidgetItemBean
import com.calverex.smart.luncherwidget.model.DeviceWidgetModel
import com.calverex.smart.luncherwidget.utils.Constant
import com.calverex.smart.luncherwidget.utils.log

internal class WidgetViewModel {
    private val model: DeviceWidgetModel by lazy { DeviceWidgetModel() }

    val widgetItems: List<WidgetItemBean>?
        get() {
            return model.repository.items().value
        }

    val isReady: Boolean
        get() = model.repository.isLoggedIn()

    fun refresh() {
        model.sync()
    }

    fun reset() {
        model.reset()
    }

    /**
     * A false result from the repository becomes an "operate failed" toast. No other feedback is
     * given here.
     */
    fun toggleDevice(id: String?, switchOn: Boolean) {
        val result = model.repository.toggle(id, switchOn, true)
        if (!result) {
            model.toast("operate failed")
        }
    }

    fun showToast(why: String) {
        model.toast(why)
    }

    fun showAlert(why: String) {
        model.alert(why)
    }

    fun setup() {
        refresh()
        // observeForever is never removed, so each call to setup adds another pair of observers.
        model.repository.items().observeForever {
            log("ui collection changed, try update remote widget")
            requestUiUpdate(Constant.WIDGET_UI_UPDATE_GRID)
        }

        model.loading().observeForever {
            // Only a change to true requests the loading screen. False is ignored.
            if (it) {
                log("try to show loading screen")
                requestUiUpdate(Constant.WIDGET_UI_UPDATE_LOADING)
            }
        }
    }
}
