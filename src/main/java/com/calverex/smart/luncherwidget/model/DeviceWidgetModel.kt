package com.calverex.smart.luncherwidget.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.interior.api.IThingHomePlugin
import com.calverex.smart.luncherwidget.Proxy
import com.calverex.smart.luncherwidget.bean.WidgetItemBean
import com.calverex.smart.luncherwidget.manager.OnUpdateListener
import com.calverex.smart.luncherwidget.manager.WifiDeviceDataManager
import com.calverex.smart.luncherwidget.manager.WifiGroupDataManager
import com.calverex.smart.luncherwidget.presenter.requestUiUpdate
import com.calverex.smart.luncherwidget.utils.Constant
import com.calverex.smart.luncherwidget.utils.log
import java.util.concurrent.Executors

/**
 * The device widget's data: the current home's devices and groups that can be switched, built off
 * the main thread by the data managers, and their switching.
 */
internal class DeviceWidgetModel {
    private val worker = Executors.newSingleThreadExecutor()
    private val loading = MutableLiveData<Boolean>()

    val repository = DeviceWidgetRepository { worker.execute { load() } }

    fun loading(): LiveData<Boolean> = loading

    /** Reads the current home's items again; the loading screen shows while the list is empty. */
    fun sync() {
        if (repository.items().value.isNullOrEmpty()) {
            loading.postValue(true)
        }
        worker.execute { load() }
    }

    private fun load() {
        try {
            repository.load()
        } finally {
            loading.postValue(false)
        }
    }

    fun reset() {
        repository.clear()
    }

    /** The widget's answer to an action (why): its rows are drawn again from the kept list. */
    fun toast(why: String) {
        log("toast: $why")
        requestUiUpdate(Constant.WIDGET_UI_UPDATE_GRID)
    }

    /** Something the user must see (why): the widgets are drawn anew. */
    fun alert(why: String) {
        log("alert: $why")
        requestUiUpdate(Constant.WIDGET_UI_UPDATE_LOADING)
    }
}

/**
 * The items of the current home (devices first, then groups, each in the home's order) and the
 * switch of one of them. A status change of an item redraws it; a removal or a new device info
 * reads the list again (reload).
 */
internal class DeviceWidgetRepository(private val reload: () -> Unit) : OnUpdateListener {
    private val items = MutableLiveData<List<WidgetItemBean>>()
    private var posted: List<WidgetItemBean>? = null
    private val devices = WifiDeviceDataManager(this)
    private val groups = WifiGroupDataManager(this)

    fun items(): LiveData<List<WidgetItemBean>> = items

    fun isLoggedIn(): Boolean = Proxy.isLogin()

    fun load() {
        if (!isLoggedIn()) {
            post(emptyList())
            return
        }
        val homeId = MicroContext.getService<AbsFamilyService>(AbsFamilyService::class.java.name)?.getCurrentHomeId() ?: 0L
        val home = if (homeId == 0L) null else PluginManager.service(IThingHomePlugin::class.java).dataInstance.getHomeBean(homeId)
        val list = ArrayList<WidgetItemBean>()
        devices.getWidgetItems(home)?.sortedBy { it.sortOrder }?.let { list.addAll(it) }
        groups.getWidgetItems(home)?.sortedBy { it.sortOrder }?.let { list.addAll(it) }
        log("home $homeId: ${list.size} widget items")
        post(list)
    }

    private fun post(list: List<WidgetItemBean>? = null) {
        synchronized(this) {
            if (list != null) posted = list
            posted?.let { items.postValue(it) }
        }
    }

    fun clear() {
        devices.getWidgetItems(null)
        groups.getWidgetItems(null)
        post(emptyList())
    }

    /**
     * Sends the switch of the device or group with this id; with shownAtOnce its row shows the new
     * state before the device answers. False when no item has this id.
     */
    fun toggle(id: String?, switchOn: Boolean, shownAtOnce: Boolean): Boolean {
        if (id == null) return false
        val manager = when {
            devices.containsItem(id) -> devices
            groups.containsItem(id) -> groups
            else -> return false
        }
        if (!manager.setDeviceSwitch(id, switchOn)) return false
        if (shownAtOnce) {
            onSwitchStatusChanged(id, switchOn)
        }
        return true
    }

    override fun onSwitchStatusChanged(id: String, on: Boolean) {
        if (devices.updateSwitchState(id, on) or groups.updateSwitchState(id, on)) {
            post()
        }
    }

    override fun onStatusChanged(id: String, online: Boolean) {
        if (devices.updateOnlineStatus(id, online) or groups.updateOnlineStatus(id, online)) {
            post()
        }
    }

    override fun onRemoved(id: String) {
        reload()
    }

    override fun onInfoUpdated() {
        reload()
    }

    override fun onDevInfoUpdate() {
        reload()
    }
}
