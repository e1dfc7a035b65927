package com.zenlanex.smart.gzlminiapp.core.debug

import android.content.Context
import android.os.Bundle
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.ide.DToolsData
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The mini-app container's debug state: which mini apps run as debug (IDE or experience)
 * builds, the developer tools' settings (saved as JSON; each override is null when unset), the
 * debug scripts to inject, and the last launch reported for the basic-info dialog.
 */
object GZLDebugUtil {

    @JvmField
    val instance: GZLDebugUtil = this

    private const val PREFS = "gzl_debug_tools"
    private const val KEY_DTOOLS = "dtools_data"

    private val debugIds = ConcurrentHashMap<String, Boolean>()
    /** Scripts to inject while debugging; the app registers none. */
    private val debugJsInfoList = CopyOnWriteArrayList<DebugJsInfo>()

    @Volatile
    private var lastReport: String = ""

    /** A script that the service environment injects while debugging. */
    class DebugJsInfo(@JvmField val name: String?, @JvmField val script: String?)

    @JvmStatic
    fun setDebugMode(miniAppId: String?, debug: Boolean) {
        if (miniAppId.isNullOrEmpty()) return
        if (debug) debugIds[miniAppId] = true else debugIds.remove(miniAppId)
    }

    @JvmStatic
    fun setDebugEnabled(miniAppId: String?, enabled: Boolean) = setDebugMode(miniAppId, enabled)

    @JvmStatic
    fun updateDebugState(miniAppId: String?, debug: Boolean) = setDebugMode(miniAppId, debug)

    @JvmStatic
    fun isDebugMode(miniAppId: String?): Boolean = miniAppId != null && debugIds[miniAppId] == true

    @JvmStatic
    fun isDebugEnabled(miniAppId: String?): Boolean = isDebugMode(miniAppId)

    @JvmStatic
    fun isDebugMiniApp(miniAppId: String?): Boolean = isDebugMode(miniAppId)

    @JvmStatic
    fun isIdeDebug(miniAppId: String?): Boolean = isDebugMode(miniAppId)

    /** Null when the id was never marked. */
    @JvmStatic
    fun isDebug(miniAppId: String?): Boolean? = miniAppId?.let { debugIds[it] }

    @JvmStatic
    fun isExperienceVersion(miniAppId: String?): Boolean? = isDebug(miniAppId)

    @JvmStatic
    fun isPreRelease(miniAppId: String?): Boolean? = isDebug(miniAppId)

    /** Whether the developer tools ask to open this mini app in its pre-release version. */
    @JvmStatic
    fun isPreChange(uniqueCode: String?): Boolean? {
        if (uniqueCode == null) return null
        val entry = getDToolsData()?.preChangeListData?.firstOrNull { it.miniAppId == uniqueCode }
        return entry?.goPre
    }

    @JvmStatic
    fun saveDToolsData(json: String?) {
        val prefs = GZLMiniAppUtil.getApplication()?.getSharedPreferences(PREFS, Context.MODE_PRIVATE) ?: return
        if (json == null) {
            prefs.edit().remove(KEY_DTOOLS).apply()
        } else {
            prefs.edit().putString(KEY_DTOOLS, json).apply()
        }
    }

    @JvmStatic
    fun getDToolsData(): DToolsData? {
        val prefs = GZLMiniAppUtil.getApplication()?.getSharedPreferences(PREFS, Context.MODE_PRIVATE) ?: return null
        val json = prefs.getString(KEY_DTOOLS, null) ?: return null
        return try {
            JSON.parseObject(json, DToolsData::class.java)
        } catch (e: Exception) {
            null
        }
    }

    /** The memory-cache override of the developer tools. */
    @JvmStatic
    fun getDebugSwitch(): Boolean? = getDToolsData()?.memCache

    @JvmStatic
    fun getDebugJsFrameworkEagerInit(): Boolean? = getDToolsData()?.jssdkEagerInit

    @JvmStatic
    fun getDebugViewInjectParallel(): Boolean? = getDToolsData()?.viewInjectParallel

    @JvmStatic
    fun getDebugUseApiManagerV2(): Boolean? = getDToolsData()?.useApiManagerV2

    @JvmStatic
    fun getDebugUseNewLauncher(): Boolean? = getDToolsData()?.useNewLauncher

    @JvmStatic
    fun getDebugUseRawDataChannel(): Boolean? = getDToolsData()?.useRawDataChannel

    @JvmStatic
    fun getDebugJsSdkUrl(): String? = getDToolsData()?.jssdkUrl

    @JvmStatic
    fun getDebugJsSdkVersion(): String? = getDToolsData()?.jssdkVersion

    @JvmStatic
    fun getDebugFrameworkUrl(): String? = getDebugJsSdkUrl()

    @JvmStatic
    fun getDebugFrameworkVersion(): String? = getDebugJsSdkVersion()

    @JvmStatic
    fun hasDebugJs(): Boolean = debugJsInfoList.isNotEmpty()

    @JvmStatic
    fun getDebugJsInfoList(): List<DebugJsInfo> = ArrayList(debugJsInfoList)

    /** Records the launch of a debug mini app, shown by [getDebugInfo]. */
    @JvmStatic
    fun report(id: String?, name: String?, bundle: Bundle?) {
        if (!isDebugMode(id)) return
        lastReport = "Debug: $name ($id)\n"
    }

    @JvmStatic
    fun getDebugInfo(): String = lastReport
}
