package com.calverex.smart.activator.core.kit

import com.calverex.smart.activator.common.info.manager.DeviceLevelDataManager
import com.calverex.smart.activator.common.info.utils.CacheUtils
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.activator.core.kit.utils.ScanRealDeviceDataDisposeOperator
import com.calverex.smart.activator.network.request.api.AbsActivatorNetworkRequest
import com.calverex.smart.activator.network.request.api.ActivatorNetworkApiVersionManager
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelOneBean
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.network.request.api.bean.ScanActionBean
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelTwoBean
import com.calverex.smart.activator.network.request.api.bean.ThingGuideInfoBean
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.activator.core.kit.active.inter.IThingActiveManager
import com.calverex.smart.activator.core.kit.scan.ThingActivatorScanManager
import unnamed.DefaultActiveManager

/**
 * The activator's core kit: the add-device screens reach the category data (memory, the disk copy
 * and the cloud) through [getCommonBizOpt].
 */
object ThingActivatorCoreKit {

    private val bizOpt by lazy { CommonBizOpt() }

    fun getCommonBizOpt(): CommonBizOpt = bizOpt

    private val activeManagerOpt by lazy { ActiveManagerOpt() }

    fun getActiveManager(): ActiveManagerOpt = activeManagerOpt

    private val scanManager by lazy { ThingActivatorScanManager() }

    /** Starts and stops the add-device screens' scans. */
    fun getScanDeviceManager(): ThingActivatorScanManager = scanManager

    /** Hands out pairing managers; each is a session of its own (callers start and stop their own). */
    class ActiveManagerOpt {

        fun createActiveManager(): IThingActiveManager = DefaultActiveManager()

        fun newActivator(): IThingActiveManager = createActiveManager()

        fun d(): IThingActiveManager = createActiveManager()

        /**
         * Resets the found devices (their uuids, each with the scan's token) after the Wi-Fi password changed: their
         * scan data is forgotten, so they pair only once a new scan finds them with the new credentials.
         */
        fun resetDevices(tokenList: List<String>, uuidList: List<String>) {
            uuidList.forEach { ScanRealDeviceDataDisposeOperator.remove(it) }
        }

        /**
         * Pairs found devices that the user kept selected: each in the first pairing way it supports, on a
         * pairing manager of its own.
         */
        fun startActive(devices: List<ThingActivatorScanDeviceBean>) {
            devices.forEach { device ->
                val mode = device.supprotActivatorTypeList.firstOrNull() ?: return@forEach
                createActiveManager().startActive(
                    com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder()
                        .setActiveMode(mode)
                        .setUuid(device.uniqueId)
                )
            }
        }

        /** Paired devices (their ids, with the scans' tokens): their scan data is forgotten, as they are found no more. */
        fun notifyActivated(tokenList: List<String>, devIdList: List<String>) {
            devIdList.mapNotNull { com.calverex.smart.activator.core.kit.devicecore.ThingActivatorDeviceCoreKit.dataInstance.getDev(it)?.uuid }
                .forEach { ScanRealDeviceDataDisposeOperator.remove(it) }
        }

        /** Resets a found sub-device the same way. */
        fun resetSubDevice(device: ThingActivatorScanDeviceBean) {
            ScanRealDeviceDataDisposeOperator.remove(device.uniqueId)
        }
    }

    /**
     * Category queries. "query…" answers from memory, "queryLocal…" from the disk copy, "request…"
     * asks the cloud (and keeps the answer in memory and on disk).
     */
    class CommonBizOpt {

        private val levelData = DeviceLevelDataManager()

        private val business = Business()

        private val networkRequest: AbsActivatorNetworkRequest
            get() = MicroServiceManager.getInstance()
                .findServiceByInterface(AbsActivatorNetworkRequest::class.java.name) as AbsActivatorNetworkRequest

        fun queryLevelOneList(): List<CategoryLevelOneBean>? = levelData.getLevelOneList()

        fun queryLocalLevelOneList(): List<CategoryLevelOneBean>? =
            CacheUtils.getCacheList("category_level_1", CategoryLevelOneBean::class.java)

        fun requestLevelOneList(callback: IResultResponse<MutableList<out CategoryLevelOneBean?>?>) {
            levelData.queryLevelOne(object : IResultResponse<List<CategoryLevelOneBean>> {
                override fun onSuccess(result: List<CategoryLevelOneBean>) {
                    callback.onSuccess(result.toMutableList())
                }

                override fun onError(errorMessage: String?, errorCode: String?) {
                    callback.onError(errorMessage, errorCode)
                }
            })
        }

        fun queryLevelTwoList(levelCode: String, type: Int): List<CategoryLevelTwoBean>? =
            levelData.getLevelTwoList(levelCode, type)

        fun queryLocalLevelTwoList(levelCode: String, type: Int): List<CategoryLevelTwoBean>? =
            levelData.findCategoryTwo(levelCode, type)

        fun requestLevelTwoList(
            levelCode: String,
            type: Int,
            callback: IResultResponse<MutableList<out CategoryLevelTwoBean?>?>
        ) {
            levelData.queryLevelTwo(levelCode, type, object : IResultResponse<List<CategoryLevelTwoBean>> {
                override fun onSuccess(result: List<CategoryLevelTwoBean>) {
                    callback.onSuccess(result.toMutableList())
                }

                override fun onError(errorMessage: String?, errorCode: String?) {
                    callback.onError(errorMessage, errorCode)
                }
            })
        }

        fun queryLevelThirdBean(bizType: Int, bizValue: String): CategoryLevelThirdBean? =
            levelData.findCategory(bizType, bizValue)

        fun queryLocalLevelThirdBean(bizType: Int, bizValue: String): CategoryLevelThirdBean? =
            CacheUtils.getCacheBean("category_level_3_$bizValue$bizType", CategoryLevelThirdBean::class.java)

        fun requestLevelThirdDetail(bizType: Int, bizValue: String, callback: IResultResponse<CategoryLevelThirdBean>) {
            levelData.queryLevelThird(bizType, bizValue, callback)
        }

        fun queryCategoryLevelThirdByBiz(bizType: Int, bizValue: String, callback: IResultResponse<CategoryLevelThirdBean>) {
            levelData.queryLevelThird(bizType, bizValue, callback)
        }

        fun queryCategoryLevelThirdByGw(
            gwId: String?,
            pId: String?,
            callback: Business.ResultListener<ArrayList<CategoryLevelThirdBean>>
        ) {
            networkRequest.requestLevelThirdListByGateway(gwId, pId, callback)
        }

        /** The cable gateway's category, as held in memory. */
        fun queryCachedLevelThirdBean(): CategoryLevelThirdBean? = levelData.getCachedCategory()

        /** The Wi-Fi gateway's category, as held in memory. */
        fun querySelectedLevelThirdBean(): CategoryLevelThirdBean? = levelData.getSelectedCategory()

        /** The cable gateway's category, from memory or the disk copy. */
        fun queryRecentLevelThirdBean(): CategoryLevelThirdBean? = levelData.getDefaultCategory()

        /** The Wi-Fi gateway's category, from memory or the disk copy. */
        fun queryLastLevelThirdBean(): CategoryLevelThirdBean? = levelData.getLastCategory()

        /** The discovery pop-up's names: the Wi-Fi gateway's and the cable gateway's categories, and the level one query. */
        fun getLastCategoryLevelThird(): CategoryLevelThirdBean? = queryLastLevelThirdBean()

        fun getFirstCategoryLevelThird(): CategoryLevelThirdBean? = queryRecentLevelThirdBean()

        fun queryCategoryLevelOne(callback: IResultResponse<List<CategoryLevelOneBean>>) = levelData.queryLevelOne(callback)

        /** The Wi-Fi gateway's category that a scanned code names (null: none). */
        fun n0(bean: CategoryLevelThirdBean?) =
            levelData.keepGatewayCategories(bean, levelData.getCachedCategory())

        /** The cable gateway's category that a scanned code names (null: none). */
        fun O0(bean: CategoryLevelThirdBean?) =
            levelData.keepGatewayCategories(levelData.getSelectedCategory(), bean)

        /** The action that a scanned code names, as the cloud reads it. */
        fun requestParseQrCode(code: String, callback: Business.ResultListener<ScanActionBean>) {
            networkRequest.requestParseQrCode(code, callback)
        }

        fun clearCategoryCache() {
            levelData.clearCache()
        }

        /** The pairing guide's tips of a kind (`type`). */
        /**
         * The device security config that the hotspot (AP) pairing hands the device (missing in the first commit,
         * written from its caller `HotspotConnectViewModel.fetchSecurityConfig`; the API name is chosen here).
         */
        fun requestSecurityConfig(callback: IResultResponse<String>) {
            val apiParams = ApiParams("thing.m.device.security.config.get", "1.0")
            apiParams.setSessionRequire(true)
            business.asyncRequest(apiParams, String::class.java, object : Business.ResultListener<String> {
                override fun onSuccess(bizResponse: BusinessResponse?, data: String?, apiName: String?) {
                    callback.onSuccess(data ?: "")
                }

                override fun onFailure(bizResponse: BusinessResponse?, data: String?, apiName: String?) {
                    callback.onError(bizResponse?.errorMsg, bizResponse?.errorCode)
                }
            })
        }

        fun requestGuideInfo(type: Int, listener: Business.ResultListener<ThingGuideInfoBean>) {
            val apiParams = ApiParams(
                ActivatorNetworkApiVersionManager.commonLeadTip.first,
                ActivatorNetworkApiVersionManager.commonLeadTip.second
            )
            apiParams.setSessionRequire(true)
            apiParams.putPostData("type", type)
            business.asyncRequest(apiParams, ThingGuideInfoBean::class.java, listener)
        }
    }
}
