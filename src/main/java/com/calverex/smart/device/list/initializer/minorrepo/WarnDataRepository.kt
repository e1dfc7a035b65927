/*
 * Keeps a map from device id to the latest warning and copies it onto home list items as
 * MonitorUIBean values. A full list fetched in run() replaces the map. A push listener, registered
 * in init and again in run(), adds or overwrites one entry. Opening a device panel marks that
 * device's warning read on the server and drops its entry once that succeeds. Each change calls
 * cacheUpdater.update(), after which setItem and setItems fill in or clear monitorUIBean on each
 * item. The repository adds itself to the minor repository provider on create and removes itself
 * on destroy.
 */
package com.calverex.smart.device.list.initializer.minorrepo

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.device.list.api.SimpleResultListener
import com.calverex.smart.device.list.api.bean.MonitorUIBean
import com.calverex.smart.device.list.api.bean.WarnBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.data.minor.ISingleMinorDataRepository
import com.calverex.smart.device.list.api.ext.logInfo
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.util.ConfigUtil
import com.calverex.smart.device.list.data.ICacheUpdater
import com.calverex.smart.device.list.data.business.WarnBusiness
import com.calverex.smart.device.list.data.listener.DeviceListDataManager
import com.calverex.smart.device.list.data.listener.runOnDataManagerThread
import com.calverex.smart.home.sdk.api.IWarningMsgListener
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import com.calverex.smart.panelcaller.api.OnPanelOpenListener

/**
 *<p>
 * 住居 - 告警数据
 *</p>
 **/
internal class WarnDataRepository(private val cacheUpdater: ICacheUpdater) : SimpleLifecycleWrapper(), ISingleMinorDataRepository {
    /**相关服务实例*/
    private val business by lazy { WarnBusiness() }
    private val panelService by lazy { serviceOf(AbsPanelCallerService::class) }
    private val familyService by lazy { serviceOf(AbsFamilyService::class) }
    private val deviceListConfig by lazy { serviceOf(AbsDeviceListService::class)?.deviceListConfig }

    /**告警数据集*/
    private val warnMap = HashMap<String, WarnBean>()
    /**
     * Each push builds a fresh WarnBean and replaces any earlier entry for that device on the data
     * manager thread, so the latest push for a device wins.
     */
    private val warnListener by lazy {
        IWarningMsgListener { bean ->
            runOnDataManagerThread {
                val myItem = WarnBean().apply {
                    devId = bean.devId
                    id = bean.lastProdWarnId
                    latestWarnTime = bean.latestWarnTime
                    warnLevel = bean.warnLevel
                }
                logInfo("WarnDataManager => IWarningMsgListener $myItem")
                warnMap[bean.devId] = myItem
                cacheUpdater.update()
            }
        }
    }
    /**
     * Panel opens with a null or empty devId are ignored; others go to removeWarn on the data
     * manager thread.
     */
    private val panelListener by lazy {
        OnPanelOpenListener { devId, _ ->
            runOnDataManagerThread {
                if (devId.isNullOrEmpty().not()) {
                    logInfo("WarnDataManager => notifyServerWarnRead:$devId")
                    removeWarn(devId)
                }
            }
        }
    }

    private val callback by lazy {
        object : SimpleResultListener<ArrayList<WarnBean>>() {
            override fun handleFailure(code: String?, message: String?) {
                logInfo("WarnDataManager => onError, $code,$message")
            }

            override fun handleSuccess(result: ArrayList<WarnBean>) {
                logInfo("WarnDataManager => onSuccess, result size is ${result.size}")
                // A successful fetch replaces the whole map, so devices missing from the result
                // lose their warnings; a failure only logs and leaves the map as it was.
                warnMap.clear()
                // Sizing for the default 0.75 load factor avoids rehashing while filling, e.g. 30
                // results give 30/0.75+1 = 41, and 5 results are raised to 16; if two items share
                // a devId, the later one is kept.
                val initialCapacity = (result.size / 0.75f + 1).toInt().coerceAtLeast(16)
                warnMap.putAll(LinkedHashMap<String, WarnBean>(initialCapacity).apply {
                    result.forEach { item ->
                        this[item.devId] = item
                    }
                })
                cacheUpdater.update()
            }
        }
    }


    /**通知服务端，告警信息已读*/
    private fun removeWarn(devId: String) {
        // A known warn entry is used as is, even without an id; the UI cache is only asked otherwise
        val warnBean = warnMap[devId]
        val warnId = if (warnBean != null) warnBean.id else queryWarnIdFromUi(devId)
        val userId = deviceListConfig?.deviceCoreProxy?.user?.uid
        val homeId = deviceListConfig?.relationManager?.getCurrentHomeId()

        logInfo("WarnDataManager => warnId:$warnId; userId:$userId; homeId:$homeId")

        // The read request is sent only when warn id, user id and home id are all known; otherwise
        // nothing is sent and the entry stays.
        if (warnId != null && userId != null && homeId != null) {
            business.markWarnRead(homeId, devId, warnId, userId, object : SimpleResultListener<Boolean>() {
                override fun handleSuccess(result: Boolean) {
                    // If the map had no entry but the UI cache still holds a warn id, an update is
                    // still triggered so setItem clears the now stale monitor data; handleFailure
                    // is not overridden here, so a failed request keeps the entry.
                    if (warnMap.remove(devId) != null) {
                        logInfo("WarnDataManager => remove warn info:$devId")
                        cacheUpdater.update()
                    } else if (queryWarnIdFromUi(devId) != null) {
                        logInfo("WarnDataManager => remove warn info:$devId from ui cache")
                        cacheUpdater.update()
                    }
                }
            })
        }
    }

    private fun queryWarnIdFromUi(devId: String): Long? {
        logInfo("WarnDataManager => try to get warn info from ui cache")
        // The UI cache is keyed by the "dev-" prefix plus the device id, the same prefix setItem
        // checks for.
        return DeviceListDataManager.map["dev-${devId}"]?.monitorUIBean?.warnId
    }

    override fun setItem(data: HomeItemUIBean) {
        logInfo("WarnDataManager =>single fusion")

        // Items that are not devices, or devices with no entry, get a null monitorUIBean, so
        // warnings removed from the map also vanish from the UI.
        if (data.id?.startsWith("dev-") == true) {
            val devId = ConfigUtil.removeDevPrefix(data.id)
            val map = warnMap[devId]
            if (map == null) {
                data.monitorUIBean = null
            } else {
                val bean = MonitorUIBean()
                bean.level = map.warnLevel
                bean.timeStamp = map.latestWarnTime
                bean.warnId = map.id
                data.monitorUIBean = bean
            }
        } else {
            data.monitorUIBean = null
        }
    }

    /**每个数据源填充信息。*/
    override fun setItems(list: Map<String, HomeItemUIBean>) {
        logInfo("WarnDataManager => fusion")
        // The rule from setItem is applied to every value; the map keys are not used.
        list.forEach { (_, value) ->
            if (value.id?.startsWith("dev-") == true) {
                val devId = ConfigUtil.removeDevPrefix(value.id)
                val map = warnMap[devId]
                if (map == null) {
                    value.monitorUIBean = null
                } else {
                    val bean = MonitorUIBean()
                    bean.level = map.warnLevel
                    bean.timeStamp = map.latestWarnTime
                    bean.warnId = map.id
                    value.monitorUIBean = bean
                }
            } else {
                value.monitorUIBean = null
            }
        }
    }

    companion object {
        private const val TAG = "WarnDataManager"
    }

    /**
     * This block runs after the property initializers above it, so the lazy listeners and services
     * already exist; moving it above them would leave them uninitialized.
     */
    init {
        panelService?.registerPanelOpenListener(panelListener)
        familyService?.thingHome?.registerProductWarnListener(warnListener)
    }

    override fun name(): String {
        return TAG
    }

    /**单一数据仓库在OnCreate时将自己注入到总仓*/
    override fun onCreate(owner: LifecycleOwner) {
        val minorDataRepositoryProvider = deviceListConfig?.minorDataRepositoryProvider
        minorDataRepositoryProvider?.addRepository(this)
    }
    /**单一数据仓库在OnDestroy时主动从总仓移除*/
    override fun onDestroy(owner: LifecycleOwner) {
        val minorDataRepositoryProvider = deviceListConfig?.minorDataRepositoryProvider
        minorDataRepositoryProvider?.removeRepository(this)
    }
    /**数据填充排序*/
    override fun getSortOrder(): Int {
       // A fixed value returned to the provider to order this repository's filling among the
       // others.
       return 256
    }
    /**数据仓库的主要实现*/
    override fun run() {
        // Unregistering first keeps repeated run() calls from adding the same listener a second
        // time.
        familyService?.thingHome?.unRegisterProductWarnListener(warnListener)
        familyService?.thingHome?.registerProductWarnListener(warnListener)
        // Without a current family id no fetch is made and the existing map is kept.
        familyService?.currentFamilyId?.let {
            logInfo("WarnDataManager => get warn list")
            business.requestWarnList(it, callback)
        }
    }
}
