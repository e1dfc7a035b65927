/*
 * Turns raw fastjson cloud responses into the camera middleware beans used by the panel. Each
 * parse method guards its decoding with try/catch and logs failures, returning an empty or default
 * result rather than throwing. Two paths have side effects. Media URL and timeline parsing store
 * beans in MediaCacheUtil keyed by bizId. Cloud info parsing updates the toast_last_show
 * preference, so repeating it on the same day can change the answer.
 */
package com.calverex.smart.doorlock.aov.utils

import android.annotation.SuppressLint

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.sec.storage.ThingSecurityUserSharePreferenceUtil
import com.calverex.smart.camera.middleware.cloud.bean.AIEventBean
import com.calverex.smart.camera.middleware.cloud.bean.CloudDayBean
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean
import com.calverex.smart.doorlock.aov.bean.AOVToastBean
import com.calverex.smart.doorlock.aov.bean.MediaAlbumBean
import com.calverex.smart.doorlock.aov.bean.MediaUrlBean
import com.calverex.smart.doorlock.aov.bean.TimeLineBean
import com.calverex.smart.ipc.panel.api.cloud.ICameraStorageCustomListener
import com.calverex.smart.ipc.panel.api.storage.bean.DetectEventBean
import com.calverex.smart.android.common.utils.L

import java.time.LocalDate

object BeanConvertUtil {
    // 临期时每天弹出一次Toast；否则已购买增值服务不弹出，AY设备仅在从未记录过时弹出，其余每天弹出一次
    @SuppressLint("NewApi")
    private fun shouldShowToast(bean: AOVToastBean, devId: String): Boolean {
        // The stored marker is the ISO date followed by devId, so one value records both the day
        // and the device that last showed a toast; a different device on the same day counts as
        // not yet shown.
        val currentDate = "${LocalDate.now()}$devId"
        // This is read before any branch overwrites the key, so the comparisons below see the
        // previous value.
        val lastDate = ThingSecurityUserSharePreferenceUtil.getString("toast_last_show", "")
        L.i("[Cloud]BeanConvertUtil", "currentDate: $currentDate, lastDate: $lastDate")

        return when {
            bean.nearingExpiration -> {
                ThingSecurityUserSharePreferenceUtil.set("toast_last_show", currentDate)
                // This return exits shouldShowToast directly; the marker is already written, so a
                // second call on the same day for the same device yields false.
                return lastDate != currentDate
            }

            // A purchased service that is not nearing expiry returns false without touching the
            // stored marker.
            bean.addValueOrder.also { L.i("[Cloud]BeanConvertUtil", "hasBuy: $it") } -> {
                false
            }
            bean.isAY -> {
                ThingSecurityUserSharePreferenceUtil.set("toast_last_show", currentDate)
                // Shows only when no marker was ever stored, for any device; after any earlier
                // toast this branch always yields false.
                return lastDate.isNullOrEmpty()
            }
            else -> {
                ThingSecurityUserSharePreferenceUtil.set("toast_last_show", currentDate)
                return lastDate != currentDate
            }
        }
    }

    fun parseAggregationList(
        result: JSONObject
    ): List<TimeRangeBean> {
        val rangeBeans = mutableListOf<TimeRangeBean>()
        try {
            val albumList =
                JSON.parseArray(result.getJSONArray("albumList").toString(), MediaAlbumBean::class.java)
            albumList.forEach {
                val timeRangeBean = TimeRangeBean()
                // Each album item becomes a zero-length range, with start and end both set to
                // uploadTime and one AI event built from its eventType and describe.
                timeRangeBean.aiDetectList = listOf(AIEventBean().apply {
                    aiCode = it.eventType.toString()
                    aiCodeDesc = it.describe
                })
                timeRangeBean.describe = it.describe
                timeRangeBean.startTime = it.uploadTime
                timeRangeBean.endTime = it.uploadTime
                timeRangeBean.snapshotUrl = it.fileUrl
                timeRangeBean.encryptKey = it.fileKey
                // v is 2 when the media has a file key, otherwise 1
                timeRangeBean.v = if (it.fileKey.isNullOrEmpty()) 1 else 2
                rangeBeans.add(timeRangeBean)
            }
        } catch (e: Exception) {
            L.i("[Cloud]BeanConvertUtil", "parseAggregationList error: ${e.message}")
        }
        return rangeBeans
    }

    fun parseCloudInfo(result: JSONObject, devId: String): ICameraStorageCustomListener.CloudInfo {
        val cloudInfo = ICameraStorageCustomListener.CloudInfo()
        // If parsing throws, cloudInfo is returned with its default field values and the
        // preference is left untouched.
        try {
            val bean = JSON.parseObject(result.toString(), AOVToastBean::class.java)
            cloudInfo.show = shouldShowToast(bean, devId)
            // toastTime is taken as seconds; for example, 5 becomes 5000 ms, and the L suffix
            // makes the product a Long.
            cloudInfo.durationMs = bean.toastTime * 1000L
            cloudInfo.description = bean.toastContent
            cloudInfo.url = bean.purchaseUrl
        } catch (e: Exception) {
            L.i("[Cloud]BeanConvertUtil", "parseCloudInfo error: ${e.message}")
        }
        return cloudInfo
    }

    fun parseDetectEventList(result: JSONObject): List<DetectEventBean> {
        val detectEventList = mutableListOf<DetectEventBean>()
        try {
            val eventLangMap = result.getJSONObject("eventLangMap")
            // One DetectEventBean is made per map entry: the key becomes the event code and the
            // string form of the value becomes its description.
            eventLangMap.forEach {
                val detectEvent = DetectEventBean()
                detectEvent.code = it.key
                detectEvent.codeDesc = it.value.toString()
                detectEventList.add(detectEvent)
            }
        } catch (e: Exception) {
            L.i("[Cloud]BeanConvertUtil", "parseDetectEvent error: ${e.message}")
        }
        return detectEventList
    }

    fun parseMediaUrlList(
        result: JSONArray
    ): List<MediaUrlBean> {
        val urlBeans = try {
            JSON.parseArray(result.toString(), MediaUrlBean::class.java)
        } catch (e: Exception) {
            L.i("[Cloud]BeanConvertUtil", "parseMediaUrlList error: ${e.message}")
            // On a decode failure nothing is cached and an empty list is returned.
            emptyList()
        }
        // 缓存查询后的实体类
        urlBeans.forEach {
            MediaCacheUtil.putMediaUrlBean(it.bizId, it)
        }
        return urlBeans
    }

    fun parseCloudDayList(result: JSONObject, timeZone: String): List<CloudDayBean> {
        val list = mutableListOf<CloudDayBean>()
        val supportDays = try {
            JSON.parseArray(result.getJSONArray("supportDays").toString(), String::class.java)
        } catch (e: Exception) {
            L.i("[Cloud]BeanConvertUtil", "parseSupportDays error: ${e.message}")
            emptyList()
        }
        L.i("[Cloud]BeanConvertUtil", "parseSupportDays: $supportDays")
        // Each day string becomes an unselected CloudDayBean tagged with the caller's time zone;
        // sumDuration is fixed at 1.
        supportDays.forEach { sp ->
            val bean = CloudDayBean()
            bean.status = CloudDayBean.STATUS.UN_SELECT
            bean.setTimeZoneId(timeZone)
            bean.uploadDay = sp
            bean.sumDuration = 1
            list.add(bean)
        }
        return list
    }

    fun parseTimeLineList(result: JSONObject): List<TimePieceBean> {
        val list = mutableListOf<TimePieceBean>()
        // This lookup sits outside the try, so only the array-to-bean decoding below is guarded.
        val datas = result.getJSONArray("datas")
        val timeLineData = try {
            JSON.parseArray(datas.toString(), TimeLineBean::class.java)
        } catch (e: Exception) {
            L.i("[Cloud]BeanConvertUtil", "parseTimeLineList error: ${e.message}")
            emptyList()
        }
        // The whole parsed list is stored before the per-bizId entries, so the cache holds both
        // the list and the lookup by bizId.
        MediaCacheUtil.setTimeLineData(timeLineData)
        timeLineData.forEach {
            MediaCacheUtil.putTimeLineBean(it.bizId, it)
            // Millisecond times become whole seconds by integer division, e.g. 5999 becomes 5, and
            // are then narrowed to Int.
            val bean = TimePieceBean((it.startTime.div(1000)).toInt(), (it.endTime.div(1000)).toInt())
            // videoType is 1 for AOV segments and 0 otherwise.
            bean.videoType = if (it.aov) 1 else 0
            list.add(bean)
        }
        // Sorting by start second after the pieces are built gives callers ascending order,
        // whatever order the cloud returned.
        list.sortBy { it.startTime }
        return list
    }
}
