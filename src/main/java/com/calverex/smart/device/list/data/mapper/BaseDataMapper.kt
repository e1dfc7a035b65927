/*
 * Turns device records of type T into HomeItemUIBean entries in the map held by dataContainer,
 * keyed by device id. A data source is resolved with mapDevices and stored in dataList. Each item
 * is checked with isSupportedDevice, and then the getters from propertyGetter compute values that
 * are written into the item's UI bean. updateCache fills every property. updateSimpleInfoData
 * fills only the simple ones and reports each item to listener. The other update methods refresh
 * single properties on beans that already exist. Subclasses supply the lookup, validation,
 * timestamp and key rules, plus dpConverter.
 */
package com.calverex.smart.device.list.data.mapper

import android.os.SystemClock
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.AbsDeviceService
import com.calverex.smart.commonbiz.api.iconfont.AbsIconFontService
import com.calverex.smart.device.list.api.OnDataMapperListener
import com.calverex.smart.device.list.api.bean.DeviceListConfig
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.data.IDeviceListDataSource
import com.calverex.smart.device.list.api.data.IDeviceMapper
import com.calverex.smart.device.list.api.data.IDeviceUIDataContainer
import com.calverex.smart.device.list.api.data.minor.ISingleMinorDataRepository
import com.calverex.smart.device.list.api.data.property.IPropertyContainer
import com.calverex.smart.device.list.api.dp.isDebugMode
import com.calverex.smart.device.list.api.ext.logInfo
import com.calverex.smart.device.list.api.util.SuccessDataCallback
import com.calverex.smart.device.list.data.ICacheUpdater
import com.calverex.smart.device.list.data.business.IDeviceDataBusiness
import com.calverex.smart.device.list.data.mapper.dp.AbstractDpConverter
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.home.sdk.callback.IThingDeviceUpgradeStatusCallback
import com.calverex.smart.sdk.bean.DeviceBean

abstract class BaseDataMapper<T>(
    private val businessProxy: IDeviceDataBusiness,
    private val dataContainer: IDeviceUIDataContainer,
    private val cacheUpdater: ICacheUpdater,
    val config: DeviceListConfig,
    private val propertyGetter: IPropertyContainer<T>,
): IDeviceMapper<T> {
    /**
     * Only updateSimpleInfoData reads this. While it is null, that method stores dataList but
     * writes nothing to the container.
     */
    var listener:OnDataMapperListener<T>? = null

    /**
     * Replaced whole by updateCache and updateSimpleInfoData before validation runs, so a rejected
     * batch still becomes the current list.
     */
    var dataList: List<T> = arrayListOf()
        private set

    private val logicService by lazy {
        serviceOf(AbsHomeCommonLogicService::class)
    }

    private val fontService by lazy {
        serviceOf(AbsIconFontService::class)
    }

    private val device by lazy {
        serviceOf(AbsDeviceService::class)
    }

    /**
     * Returns null for ids that no update pass has created a bean for yet, and the single-property
     * updaters then do nothing.
     */
    private fun getUiBean(id: String): HomeItemUIBean? = dataContainer.map[id]

    abstract val dpConverter:AbstractDpConverter<T>

    /**
     * ensureInitialized runs before any getter so dp-based getters can use the converter. Every
     * getter in one pass receives the same elapsedRealtimeNanos tag.
     */
    private fun fillProperties(data: T, uiBean: HomeItemUIBean) {
        dpConverter.ensureInitialized()
        val tag = SystemClock.elapsedRealtimeNanos()
        propertyGetter.propertyGetters().forEach { (key, factory) ->
            uiBean.updateProperty(key, factory(data, tag))
        }
    }

    /**
     * The query result itself is not used. On success the whole cache is rebuilt through
     * cacheUpdater, and only success is handled here.
     */
    fun fetchDevInfo(devId: String) {
        "device $this update succeed".logInfo()
        config.deviceCoreProxy.queryDev(devId, object : SuccessDataCallback<DeviceBean>() {
            override fun onSuccess(result: DeviceBean?) {
                "device $devId query succeed, update cache".logInfo()
                cacheUpdater.refreshCache()
            }
        })
    }

    /**
     * Depends on an "_id_" getter that returns a String. Any other type makes the cast throw.
     */
    fun getDevId(data: T): String = getProperty(data, "_id_") as String

    /**
     * Throws NullPointerException when no getter is registered under name. The default tag is
     * elapsedRealtime in milliseconds, while fillProperties uses nanoseconds.
     */
    fun getProperty(data: T, name: String, tag: Long = SystemClock.elapsedRealtime()): Any? =
        propertyGetter.propertyGetters()[name]!!(data, tag)

    /**
     * All three properties share one timestamp. Unsupported items, and ids without a bean, are
     * ignored.
     */
    fun updateOnlineStatus(data: T, isOnline: Boolean) {
        if (!isSupportedDevice(data)) return

        val devId = getDevId(data)
        val timestamp = SystemClock.elapsedRealtime()

        getUiBean(devId)?.apply {
            setProperty(data, "_online_", timestamp)
            setProperty(data, "_ble_online_", timestamp)
            setProperty(data, "_upgrade_", timestamp)
        }
    }

    // Returns true when any mapped item reports a non-zero value from getDeviceTimestamp
    fun updateCache(dataSource: IDeviceListDataSource, fromRequest: Boolean): Boolean {
        val data = mapDevices(dataSource)
        "${this::class.java.simpleName} start update cache, from request:$fromRequest, size:${data.size}".logInfo()

        dataList = data

        // A single unsupported item aborts the pass before any bean is written and returns false,
        // leaving the container as it was.
        data.forEach { item ->
            if (!isSupportedDevice(item)) {
                L.e("BaseDataMapper", "has illegal data, stop update.")
                return false
            }
        }

        var hasNewData = false

        dataList.forEach { data ->
            val devId = getDevId(data)
            // Existing beans are reused, and devices missing from the new list keep their beans in
            // the map. New ids get a fresh bean carrying only the id.
            val uiBean = dataContainer.map[devId] ?: HomeItemUIBean().apply { id = devId }
            dataContainer.map[devId] = uiBean

            // In debug mode a getter exception propagates to the caller. Otherwise it is printed,
            // the rest of that item's getters are skipped, and the loop moves on to the next item.
            if (isDebugMode()) {
                fillProperties(data, uiBean)
            } else {
                try {
                    fillProperties(data, uiBean)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // With DeviceMapper this is errorCode. For example, errorCode 3 on any device makes
            // the method return true.
            if (getDeviceTimestamp(data) != 0L) hasNewData = true
        }

        return hasNewData
    }

    /**
     * Reads a fresh record through findDeviceById rather than dataList, then refills all
     * properties on the existing bean. A null id, an unknown device, an unsupported record or a
     * missing bean each end the call silently.
     */
    fun updateInformation(id: Any?) {
        id ?: return

        findDeviceById(id)?.let { deviceBean ->
            if (!isSupportedDevice(deviceBean)) {
                L.e("BaseDataMapper", "updateInformation data is illegal, stop update.")
                return
            }

            getUiBean(getDevId(deviceBean))?.let { uiBean ->
                fillProperties(deviceBean, uiBean)
                // Repository failures are caught, so the property refresh just done on the bean is
                // kept.
                try {
                    config.minorDataRepositoryProvider.getRepositories()?.forEach {
                        if (it is ISingleMinorDataRepository) {
                            it.setItem(uiBean)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    L.e("BaseDataMapper", "updateInformation data fusion ${e.message}")
                }
            }
        }
    }

    fun HomeItemUIBean.setProperty(data: T, name: String, tag: Long) {
        updateProperty(name, getProperty(data, name, tag))
    }

    /**
     * Writes only simplePropertyGetters, each called with tag 0, and never runs the full getters
     * or the dp converter.
     */
    fun updateSimpleInfoData(dataSource: IDeviceListDataSource,fromRequest: Boolean) {
        val data = mapDevices(dataSource)
        "${this::class.java.simpleName} updateSimpleInfoData start update cache, from request:$fromRequest, size:${data.size}".logInfo()

        dataList = data

        dataList.forEach {
            if (!isSupportedDevice(it)) {
                L.e("BaseDataMapper", "has illegal data, stop update.")
                return
            }
        }

        // Returning here means a null listener leaves the container untouched even though dataList
        // was replaced.
        val listener = this.listener ?: return

        listener.onMappingEnd()

        dataList.forEach { data ->
            val devId = getDevId(data)
            // The bean is put into the map only after its simple properties are written, then the
            // listener is told about the item.
            val uiBean = dataContainer.map[devId] ?: HomeItemUIBean().apply { id = devId }

            propertyGetter.simplePropertyGetters().forEach { (key, factory) ->
                uiBean.updateProperty(key, factory(data,0))
            }
            dataContainer.map[devId] = uiBean

            listener.onDataMapped(this, data)
        }
        listener.onMappingStart()

        "${this::class.java.simpleName}updateSimpleInfoData finish update cache".logInfo()
    }

    fun updateUpgradeStatus(
        data: T,
        status: IThingDeviceUpgradeStatusCallback.UpgradeStatusEnum,
    ) {
        if (!isSupportedDevice(data)) return

        getUiBean(getDevId(data))?.apply {
            // The value is true only while the status is UPDATING, and false for every other
            // status.
            updateProperty("_upgrade_",status == IThingDeviceUpgradeStatusCallback.UpgradeStatusEnum.UPDATING)
        }
    }

    companion object
}
