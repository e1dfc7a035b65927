/*
 * Keeps a list of blocked event IDs in memory, seeded with defaults. refresh reads a JSON block
 * list from the TangramApiService config path "eventLimit:config", key "filter_list", and appends
 * new IDs to that list. isBlockedEvent checks membership against it.
 */
package com.cyrifen.trackcontrol

import androidx.annotation.Keep
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.annotation.JSONCreator
import com.alibaba.fastjson.annotation.JSONField
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.tangram.api.ConfigValueGetter
import com.calverex.smart.api.MicroContext
import com.calverex.smart.thingtangramapi.TangramApiService

object ConfigHelper {

    // 默认屏蔽的事件ID，远端配置的会追加进来
    private var blockedEvents = mutableListOf(
        "c0430632c2629824f8f6f5ed7db11287",
        "thing_kla9h2pmefa86na52c7kyvr8r8o2oe58",
        "301a414324c7170052c396188fdccd6d"
    )

    private fun loadBlockList() {
        // If the service or the config getter is missing, jsonStr ends up null and no IDs are
        // added.
        val service = MicroContext.getService(TangramApiService::class.java.name) as TangramApiService?
        val getter: ConfigValueGetter? = service?.path("eventLimit:config")
        val jsonStr = getter?.valueString("filter_list", null)
        // Malformed JSON is logged and treated like a missing config rather than thrown.
        val config: ConfigData? = try {
            if (jsonStr != null)
                JSON.parseObject(jsonStr, ConfigData::class.java)
            else
                null
        } catch (e: Exception) {
            L.e("ConfigHelper", "getConfigList error = $e")
            null
        }
        "getConfigList configList = ${config?.blockList}"
        // IDs already present are filtered out; for example, with A blocked and a config of [A,
        // B], only B is appended.
        val configList = config?.blockList?.filterNot { blockedEvents.contains(it) }?.toMutableList()
        if (!configList.isNullOrEmpty()) {
            blockedEvents.addAll(configList)
        }
        L.i("eventConfig", " block events : $blockedEvents")
    }

    /**
     * A null eventId returns false, because the list holds only non-null strings.
     */
    fun isBlockedEvent(eventId: String?): Boolean {
        return eventId in blockedEvents
    }

    /**
     * Each refresh only adds IDs, so no ID is ever removed for the life of the process.
     */
    fun refresh() {
        loadBlockList()
    }

    @Keep
    data class ConfigData  @JSONCreator constructor(
        /**
         * 屏蔽事件ID的列表
         */
        @JSONField(name = "blockList")
        var blockList: List<String>
    )
}
