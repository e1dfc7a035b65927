/*
 * Keeps color temperature info per model id, loaded from a preferences cache and from the network.
 * request starts one fetch when any given code is a color temperature code. The listener then
 * updates the map, feeds the dp translator, saves the map as JSON and signals a data change.
 * fusion loads the cache into the map and translator only while the map has not yet been created.
 */
package com.calverex.smart.device.list.data.manager

import android.os.Bundle
import android.os.Handler
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.device.list.api.bean.dp.DpColorTempInfo
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.data.minor.IMinorDataRepositoryEx
import com.calverex.smart.device.list.api.dp.isColorTempCode
import com.calverex.smart.device.list.api.ext.log
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.data.business.DpBusiness
import com.calverex.smart.device.list.data.listener.DeviceListDataManager
import com.calverex.smart.homepage.findService

internal class DpColorTempRepository :
    IMinorDataRepositoryEx {

    /**
     * This is a Lazy rather than a delegate so fusion can check isInitialized; the first read of
     * value creates the map and blocks later cache loads.
     */
    private val colorTempMap = lazy { HashMap<String, DpColorTempInfo>() }

    /**
     * Requests run on a handler for the data manager's work looper, and the !! throws if that
     * looper is null.
     */
    private val business by lazy { DpBusiness(Handler(DeviceListDataManager.workLooper()!!)) }

    private val relationManager by lazy { findService(AbsDeviceListService::class)!!.getDataProvider().relationManager }

    private val dpTranslator by lazy { findService(AbsDeviceListService::class)!!.getDataProvider().dpTranslatorManager }

    private val listener by lazy {
        object : Business.ResultListener<DpColorTempInfo> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: DpColorTempInfo?,
                apiName: String?
            ) {
                log("DpColorTmpRepository => onFailure:" + bizResponse?.errorMsg)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: DpColorTempInfo,
                apiName: String?
            ) {
                log("DpColorTmpRepository => onSuccess")
                // Only models that report the ability and are valid stay in the map; others are
                // removed so a stale cached entry does not linger.
                if (bizResult.isColorTempAbility && bizResult.isValid)
                    colorTempMap.value.put(bizResult.modelId, bizResult)
                else
                    colorTempMap.value.remove(bizResult.modelId)

                dpTranslator.updateColorTemp(bizResult)
                dpTranslator.updateColorTemps(colorTempMap.value.values)
                // The whole map is written each time, so after a success the cache matches memory.
                PreferencesUtil.set(NAME, JSON.toJSONString(colorTempMap.value))

                DeviceListDataManager.notifyDataChanged()
            }
        }
    }

    override fun name(): String {
        return "ColorTemperature"
    }

    override fun flag(): Int {
        return 0x10000000
    }

    override fun request(param: Bundle?) {
        val stringArrayList = param?.getStringArrayList("codes")
        val bizId = param?.getString("bizId")
        val bizType = param?.getString("bizType")
        // All three bundle values are required; if any is missing, or the bundle is null, nothing
        // is requested.
        if (null != stringArrayList && null != bizId && null != bizType) {
            for (code in stringArrayList) {
                if (code.isColorTempCode()) {
                    log("DpColorTmpRepository => start request")
                    business.fetchColorTempInfo(
                        relationManager.getGid(),
                        bizId,
                        bizType,
                        listener
                    )
                    // The fetch does not use the matched code, so a single request covers every
                    // qualifying code.
                    break
                }
            }
        }
    }

    override fun fusion(list: Map<String, HomeItemUIBean>) {
        if (!colorTempMap.isInitialized()) {
            val dt = PreferencesUtil.getString(NAME)
            // An empty string means nothing is cached; otherwise the stored JSON is parsed through
            // DpColorTempCacheType to keep the value type.
            if (dt.length > 0) {
                val arr =
                    JSON.parseObject<Map<String, DpColorTempInfo>>(
                        dt,
                        DpColorTempCacheType()
                    )
                colorTempMap.value.putAll(arr)
                dpTranslator.updateColorTemps(colorTempMap.value.values)
            } else {
                // nothing cached: only create the empty map
                colorTempMap.value
            }
        }
    }

    override fun run() {}

    companion object {
        /**
         * This is also the preferences key for the JSON cache.
         */
        private const val NAME = "DpColorTmpRepository"

    }
}
