/*
 * Pulls the nested "data" object out of an MQTT message, re-parses it with fastjson and flattens
 * its top-level eventType and bizType together with fields of the inner eventData object into one
 * immutable record. Missing strings become empty strings and a missing eventStatus stays null. Any
 * exception during extraction is logged and turned into a null result, so callers need only a null
 * check.
 */
package com.calverex.smart.earphone.enhance.utils

import androidx.annotation.Keep
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.mqtt.MqttMessageBean

/**
 * 云端同步事件解析工具类
 * 用于解析 MQTT 消息中的云端同步事件
 */
object CloudSyncEventParser {

    /**
     * 解析后的云端同步事件
     */
    @Keep
    data class CloudSyncEventData(
        val eventType: String,
        val bizType: String,
        val operateType: String,
        val syncType: String,
        val modifyTime: String,
        val recordId: String,
        val eventStatus: Int?,
        val homeId: String,
        val key: String
    )

    /**
     * 解析云端同步事件消息
     * @param messageBean MQTT 收到的消息
     * @return 解析后的事件数据， 解析失败时返回 null
     */
    fun parse(messageBean: MqttMessageBean): CloudSyncEventData? {
        return try {
            val data = messageBean.data
            // If "data" is absent, getJSONObject returns null and the toJSONString call throws,
            // which the catch below turns into null.
            val dataJsonString = data.getJSONObject("data").toJSONString()
            val jsonObject = JSON.parseObject(dataJsonString)

            val eventType = jsonObject.getString("eventType") ?: ""
            val bizType = jsonObject.getString("bizType") ?: ""

            // eventData may be absent; every read below uses safe calls, so that case gives empty
            // strings and a null status instead of failing.
            val eventData = jsonObject.getJSONObject("eventData")
            Logger.i("CloudSyncEventParser", "parseCloudSyncEvent: eventType=$eventType, bizType=$bizType, eventData=$eventData")

            // getInteger returns null for a missing key, which is why eventStatus is the only
            // nullable field.
            val eventStatus = eventData?.getInteger("eventStatus")
            val homeId = eventData?.getString("homeId") ?: ""
            val key = eventData?.getString("key") ?: ""
            val operateType = eventData?.getString("operateType") ?: ""
            val syncType = eventData?.getString("syncType") ?: ""
            val recordId = eventData?.getLong("modifyTime")?.toString() ?: ""

            CloudSyncEventData(
                eventType = eventType,
                bizType = bizType,
                operateType = operateType,
                syncType = syncType,
                modifyTime = recordId,
                recordId = key,
                eventStatus = eventStatus,
                homeId = homeId,
                key = eventData?.getString("key") ?: ""
            )
        } catch (e: Throwable) {
            // Throwable is caught, so errors as well as exceptions end in a logged null.
            Logger.e("CloudSyncEventParser", "parse MQTT message failed: ${e.message}")
            null
        }
    }
}
