package com.zenlanex.smart.gzlminiapp.core.config

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.bean.GZLFunctionConfig
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppPageConfig
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils

/** Reads a function app's config file (the one its package holds beside its scripts). */
object GZLFunctionalConfigManager {

    /** The function app's config, or null when the file is missing or is no JSON object. */
    @JvmStatic
    fun parseFunctionConfig(configPath: String?): GZLFunctionConfig? {
        if (configPath.isNullOrEmpty()) return null
        val text = GZLFileUtils.readFile(configPath)
        if (text.isNullOrEmpty()) return null
        val json = try {
            JSON.parseObject(text)
        } catch (e: Exception) {
            null
        } ?: return null
        val pages = mutableMapOf<String, MiniAppPageConfig>()
        json.getJSONObject("pages")?.forEach { (path, value) ->
            val page = JSON.parseObject(value.toString(), MiniAppPageConfig::class.java) ?: MiniAppPageConfig()
            val key = path.removePrefix("/")
            page.setPagePath(key)
            pages[key] = page
        }
        return GZLFunctionConfig(pages, json.getBooleanValue("menuHidden"))
    }
}
