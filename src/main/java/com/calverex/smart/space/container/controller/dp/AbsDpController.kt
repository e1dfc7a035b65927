/*
 * Sends a data point command to a device. control finds the device's dp parser entry for the
 * ability's dpId, has the subclass convert the caller value through toDpValue, and builds a dps
 * string with getDps. It then hands that string to the device service and passes the boolean
 * outcome to the callback. Services are looked up lazily and may be null.
 */
package com.calverex.smart.space.container.controller.dp

import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.AbsDeviceService
import com.calverex.smart.device.list.api.data.IDeviceDataApi
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.dp.parser.api.IDpParser
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.space.api.model.AbilityUIModel
import com.calverex.smart.space.container.utils.SpaceLogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * T is the value the caller passes in; M is what toDpValue returns for getDps.
 */
abstract class AbsDpController<T, M : Any> {
    companion object {
        private val deviceService: AbsDeviceService? by lazy { serviceOf(AbsDeviceService::class) }
        /**
         * 通过devId和dpId查找dp代理
         *
         * @param devId String 设备Id
         * @param dpId  String dp id
         */
        fun findDpParser(devId: String, dpId: String): IDpParser<Any>? {
            // Returns null when the service, parser or list is missing or nothing matches; on
            // duplicate dpIds the first wins.
            return deviceService?.getDpParserByDevId(devId)?.getDpParserList()?.toMutableList()?.firstOrNull { it.dpId == dpId }
        }
    }
    private val dataApi: IDeviceDataApi? by lazy { serviceOf(AbsDeviceDataService::class)?.getDeviceDataApi() }
    private val deviceService: AbsDeviceService? by lazy { serviceOf(AbsDeviceService::class) }

    suspend fun control(
        ability: AbilityUIModel,
        cpValue: T,
        callback: ((value: Boolean) -> Unit)?
    ) = withContext(Dispatchers.IO) {
        val devId = ability.devId
        // Returns null without calling callback here or when no parser or dp entry is found; the
        // body runs on Dispatchers.IO.
        if (devId.isNullOrEmpty()) return@withContext null
        val parser = deviceService?.getDpParserByDevId(devId) ?: return@withContext null
        // The match is on strings, so a dpId of 1 matches an entry whose dpId is "1".
        val dpId = ability.dpId?.toString()
        val dpParser = parser.getDpParserList()?.firstOrNull { it.dpId == dpId } ?: return@withContext null
        val dps = dpParser.getDps(toDpValue(ability, cpValue))
        val result = requestDpOperate(devId, dps)

        callback?.invoke(result)
        SpaceLogUtil.d("devId: $devId>>> dps:$dps >>> result: $result")
    }

    abstract fun toDpValue(ability: AbilityUIModel, cpValue: T): M

    private suspend fun requestDpOperate(
        devId: String,
        dps: String
    ) = suspendCoroutine<Boolean> { continuation ->
        if (deviceService == null || dataApi?.getDeviceBean(devId) == null) {
            continuation.resume(false)
            return@suspendCoroutine
        }
        dataApi?.getDeviceBean(devId)?.let { dataSource ->
            deviceService?.renameDevice(dataSource.devId, dps, object : IResultCallback {
                override fun onError(code: String?, error: String?) {
                    SpaceLogUtil.e("devId:$devId dp:$dps failed, error: $error")
                    continuation.resume(false)
                }

                override fun onSuccess() {
                    SpaceLogUtil.d("devId:$devId dp:$dps success")
                    continuation.resume(true)
                }
            })
        }
    }
}
