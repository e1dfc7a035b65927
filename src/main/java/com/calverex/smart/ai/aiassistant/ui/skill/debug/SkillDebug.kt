/*
 * Gives debug builds a list of skill entries read from a bundled JSON asset. Other builds get an
 * empty list.
 */
package com.calverex.smart.ai.aiassistant.ui.skill.debug

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.utilscore.config.ThingAppConfig

object SkillDebug {

    /**
     * Computed once, on first access. The installed app must carry the debuggable flag and
     * ThingAppConfig must also report debug.
     */
    private val debuggableLazy = lazy {
        ((MicroContext.getApplication().applicationInfo.flags and android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0) && ThingAppConfig.isDebug()
    }

    val isDebuggable: Boolean
        get() = debuggableLazy.value

    fun loadSkillDebugList(): List<JSONObject> {
        if (!isDebuggable) return emptyList()
        // A missing asset, malformed JSON, or an array element that is not an object all land in
        // the catch, which logs and returns an empty list.
        return try {
            val context = MicroContext.getApplication()
            val json = context.assets.open("skill_debug.json").bufferedReader().use { it.readText() }
            JSON.parseArray(json).map { it as JSONObject }
        } catch (e: Exception) {
            L.e("SkillDebug", "getSkillList error: ${e.message}")
            emptyList()
        }
    }
}
