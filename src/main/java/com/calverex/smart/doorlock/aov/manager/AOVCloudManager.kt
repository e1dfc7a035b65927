/*
 * Wraps the door lock AOV cloud requests behind static entry points. Each method logs its inputs
 * and hands the call to one shared DoorLockAOVBusiness, passing in a wrapping listener. That
 * wrapper logs either the error code and message or the raw result. It then forwards the same
 * response, result and API name, unchanged, to the caller's listener. Nothing is parsed or retried
 * here, and no state is kept beyond the shared business instance, so callers receive raw fastjson
 * objects and turn them into beans themselves.
 */
package com.calverex.smart.doorlock.aov.manager

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.doorlock.aov.business.DoorLockAOVBusiness
import com.calverex.smart.android.common.utils.L

object AOVCloudManager {
    /**
     * Created on first use and then reused by every request in this object; Kotlin's default lazy
     * mode synchronizes that first creation across threads.
     */
    private val business: DoorLockAOVBusiness by lazy { DoorLockAOVBusiness() }

    /**
     * JvmStatic lets Java callers invoke these methods as AOVCloudManager.getAddValueLink(...)
     * without going through INSTANCE.
     */
    @JvmStatic
    fun getAddValueLink(devId: String, listener: Business.ResultListener<JSONObject>) {
        L.i("[Cloud]AOVCloudManager", "getAddValueLink")
        // Forwards to getAovToast; the success JSON is passed on as it is, whatever fields it
        // holds.
        business.getAovToast(devId, object : Business.ResultListener<JSONObject> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: JSONObject?,
                apiName: String?
            ) {
                // Both fields are read through ?., so a null bizResponse logs "null" for code and
                // message instead of throwing; the listener still receives the null.
                L.e(
                    "[Cloud]AOVCloudManager",
                    "getAddValueLink onFailure: error code:${bizResponse?.errorCode}, error msg:${bizResponse?.errorMsg}"
                )
                // The failure is forwarded after logging; without this call the caller's listener
                // would never get a callback for a failed request.
                listener.onFailure(bizResponse, bizResult, apiName)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: JSONObject?,
                apiName: String?
            ) {
                L.i("[Cloud]AOVCloudManager", "getAddValueLink onSuccess: $bizResult")
                listener.onSuccess(bizResponse, bizResult, apiName)
            }
        })
    }

    @JvmStatic
    fun getSupportDays(devId: String, timeZone: String, listener: Business.ResultListener<JSONObject>) {
        L.i("[Cloud]AOVCloudManager", "getSupportDays devId: $devId")
        // The timeZone string goes only into the request; devId is logged but timeZone is not.
        business.getSupportDays(devId, timeZone, object : Business.ResultListener<JSONObject> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: JSONObject?,
                apiName: String?
            ) {
                L.e(
                    "[Cloud]AOVCloudManager",
                    "getSupportDays onFailure: error code:${bizResponse?.errorCode}, error msg:${bizResponse?.errorMsg}"
                )
                listener.onFailure(bizResponse, bizResult, apiName)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: JSONObject?,
                apiName: String?
            ) {
                L.i("[Cloud]AOVCloudManager", "getSupportDays onSuccess: $bizResult")
                listener.onSuccess(bizResponse, bizResult, apiName)
            }
        })
    }

    @JvmStatic
    fun getVideoUrls(devId: String, bizIds: String, listener: Business.ResultListener<JSONArray>) {
        L.i("[Cloud]AOVCloudManager", "getVideoUrls devId: $devId, bizIds: $bizIds")
        // The media URL request answers with an array, so this path uses a JSONArray listener,
        // unlike the object listeners of the other calls.
        business.getMediaUrls(devId, bizIds, object : Business.ResultListener<JSONArray> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: JSONArray?,
                apiName: String?
            ) {
                L.e(
                    "[Cloud]AOVCloudManager",
                    "getVideoUrls onFailure: error code:${bizResponse?.errorCode}, error msg:${bizResponse?.errorMsg}"
                )
                listener.onFailure(bizResponse, bizResult, apiName)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: JSONArray?,
                apiName: String?
            ) {
                L.i("[Cloud]AOVCloudManager", "getVideoUrls onSuccess: $bizResult")
                listener.onSuccess(bizResponse, bizResult, apiName)
            }

        })
    }

    @JvmStatic
    fun queryAggregation(
        devId: String,
        startTime: String,
        endTime: String,
        offsetString: String?,
        limit: String?,
        safeMode: Boolean?,
        picInclude: Boolean?,
        listener: Business.ResultListener<JSONObject>
    ) {
        // Only the device and time window are logged; offset, limit and the two flags are not, so
        // the log alone cannot tell which page was requested.
        L.i(
            "[Cloud]AOVCloudManager",
            "queryAggregation devId: $devId, startTime: $startTime, endTime: $endTime"
        )
        // The four nullable paging and filter arguments are passed through unchanged, nulls
        // included; no defaults are applied in this object.
        business.queryAlbumMediaList(
            devId,
            startTime,
            endTime,
            offsetString,
            limit,
            safeMode,
            picInclude,
            object : Business.ResultListener<JSONObject> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: JSONObject?,
                    apiName: String?
                ) {
                    L.e(
                        "[Cloud]AOVCloudManager",
                        "queryAggregation onFailure: error code:${bizResponse?.errorCode}, error msg:${bizResponse?.errorMsg}"
                    )
                    listener.onFailure(bizResponse, bizResult, apiName)
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: JSONObject?,
                    apiName: String?
                ) {
                    L.i("[Cloud]AOVCloudManager", "queryAggregation onSuccess: $bizResult")
                    listener.onSuccess(bizResponse, bizResult, apiName)
                }

            })
    }

    @JvmStatic
    fun queryTimeLine(
        devId: String,
        startTime: String,
        endTime: String,
        listener: Business.ResultListener<JSONObject>
    ) {
        L.i(
            "[Cloud]AOVCloudManager",
            "queryTimeLine devId: $devId, startTime: $startTime, endTime: $endTime"
        )
        // The timeline request for one start/end window uses the same log-then-forward wrapper as
        // the calls above.
        business.queryTimeline(devId, startTime, endTime, object : Business.ResultListener<JSONObject> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: JSONObject?,
                apiName: String?
            ) {
                L.e(
                    "[Cloud]AOVCloudManager",
                    "queryTimeLine onFailure: error code:${bizResponse?.errorCode}, error msg:${bizResponse?.errorMsg}"
                )
                listener.onFailure(bizResponse, bizResult, apiName)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: JSONObject?,
                apiName: String?
            ) {
                L.i("[Cloud]AOVCloudManager", "queryTimeLine onSuccess: $bizResult")
                listener.onSuccess(bizResponse, bizResult, apiName)
            }
        })
    }

}
