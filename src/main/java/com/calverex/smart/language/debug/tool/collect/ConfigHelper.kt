/*
 * Keeps a list of code strings and answers whether a text contains any of them. The list starts
 * with four built-in entries. On first use of the object, the init block reads the "h5Jumping"
 * value under "languageDebug:whiteList" from TangramApiService, parses it as ConfigData JSON and
 * appends the entries that are not already in the list. After that, containsIgnoreCode only reads
 * the list.
 */
package com.calverex.smart.language.debug.tool.collect

import androidx.annotation.Keep
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.annotation.JSONCreator
import com.alibaba.fastjson.annotation.JSONField
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.thingtangramapi.TangramApiService

internal object ConfigHelper {
    // 运行时缓存的跳转代码列表
    private var h5IgnoreList = mutableListOf(
        "ty_activator_auto_search_text",
        "config_wifi_set_router_help",
        "ty_activator_more_question",
        "ty_activator_pairing_more_device"
    )

    // 配置是否已加载
    @Volatile private var configLoaded = false
    // 配置数据结构（内部类）
    @Keep
    data class ConfigData @JSONCreator constructor(
        @param:JSONField(name = "ignoreList")
        var ignoreList: List<String>
    )

    /**
     * Object initialisation runs once, on first access, so the remote entries are merged before
     * the first containsIgnoreCode call returns.
     */
    init {
        loadIgnoreConfig()
    }
    /**
     * 加载远端白名单配置，并合并到跳转代码列表
     */
    private fun loadIgnoreConfig() {

        // 最终加载结果
        val configList = (MicroContext.getService(TangramApiService::class.java.name) as TangramApiService?)
            ?.path("languageDebug:whiteList")
            ?.valueString("h5Jumping", null)
            ?.let {
                // Malformed JSON is logged and yields null, which leaves only the built-in list. A
                // missing service or value ends the chain earlier with null.
                try {
                    configLoaded = true
                    JSON.parseObject(it, ConfigData::class.java)
                } catch (e: Exception) {
                    L.e("ConfigHelper", "getConfigList error = $e")
                    null
                }
            }?.ignoreList?.filter { it !in h5IgnoreList }?.toMutableList()

        // 合并去重
        configList?.let {
            if (it.isNotEmpty()) {
                // Entries that repeat inside the remote list itself are still added more than
                // once.
                h5IgnoreList.addAll(it)
            }
        }

        L.i("LangDebugTool", " H5_JUMPING_CODE_LIST : $h5IgnoreList")
    }

    /**
     * 检查文本是否包含跳转代码
     * @param content 待检测的文本内容
     * @return 是否存在匹配的跳转代码
     */
    fun containsIgnoreCode(content: String): Boolean {
        // Matching is by substring, so "x_ty_activator_more_question_2" matches.
        return h5IgnoreList.any { code ->
            content.contains(code)
        }
    }


}
