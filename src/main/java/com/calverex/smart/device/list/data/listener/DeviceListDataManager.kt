package com.calverex.smart.device.list.data.listener

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem
import com.calverex.smart.device.list.api.data.IDeviceDataApi
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.home.sdk.callback.IThingDeviceUpgradeStatusCallback
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

/**
 * The device list's data layer as its listeners reach it: a mapper for each kind of item (devices,
 * groups) over the device data service, and the thread that the listeners' updates run on.
 */
object DeviceListDataManager {

    /** The looper of the list's data thread. */
    val workLooper: Looper by lazy {
        HandlerThread("device-list-data").apply { start() }.looper
    }

    internal val workHandler: Handler by lazy { Handler(workLooper) }

    private val dataApi: IDeviceDataApi?
        get() = serviceOf<AbsDeviceDataService>()?.deviceDataApi

    /** The list's items by their id, as the device data service holds them (empty without it). */
    val map: Map<String, HomeItemUIBean>
        get() = dataApi?.uiDataContainer?.map ?: emptyMap()

    /**
     * The items of one kind as the list holds them: found by their id, and shown again when their
     * information or upgrade state changes.
     */
    class Mapper<T>(private val clazz: Class<T>) {

        fun getDeviceById(id: Any?): T? {
            val found: Any? = when {
                id == null -> null
                clazz == DeviceBean::class.java -> dataApi?.getDeviceBean(id.toString())
                clazz == GroupBean::class.java -> (id as? Long ?: id.toString().toLongOrNull())?.let {
                    serviceOf<AbsDeviceListService>()?.currentConfig?.deviceCoreProxy?.getGroupBean(it)
                }
                else -> null
            }
            return if (clazz.isInstance(found)) clazz.cast(found) else null
        }

        /** The item's name, room or relation changed: the list's data is loaded again. */
        fun updateInformation(id: Any?) {
            dataApi?.refresh()
        }

        fun updateUpgradeStatus(device: T, status: IThingDeviceUpgradeStatusCallback.UpgradeStatusEnum?) {
            dataApi?.notifyDataChanged()
        }

        /** The device was upgraded: the list's data is loaded again. */
        fun updateDevice(devId: String) {
            dataApi?.refresh()
        }
    }

    /**
     * An item's shortcuts were opened or closed (ShortcutOpenRepository saved it): the list's item
     * with its id takes the state, which the list then shows.
     */
    fun onShowAllSubItemsChanged(data: IHomeUIItem, open: Boolean) {
        (data as? HomeItemUIBean)?.let { map[it.id]?.isShowAllSubItems = open }
    }

    fun <T> getMapper(clazz: Class<T>): Mapper<T> = Mapper(clazz)

    fun <T> getDeviceMapper(clazz: Class<T>): Mapper<T> = Mapper(clazz)
}

/** Runs [block] on the device list's data thread. */
fun runOnDataThread(block: () -> Unit) {
    DeviceListDataManager.workHandler.post(block)
}

/** Runs [block] on the thread of the list's data manager (the data thread). */
fun runOnDataManagerThread(block: () -> Unit) {
    DeviceListDataManager.workHandler.post(block)
}
