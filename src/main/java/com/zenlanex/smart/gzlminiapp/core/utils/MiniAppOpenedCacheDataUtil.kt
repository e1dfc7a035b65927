/*
 * Records recently opened mini apps per user in an MMKV store, newest first, and keeps per-app
 * theme values in the same store. recordMiniAppOpened turns a MiniApp into a MiniAppOpenInfo, and
 * saveOpenedInfo rewrites the user's JSON list with it. getOpenedCacheData reads that list back,
 * and clearOpenedCache blanks it. The list key comes from GZLMiniAppUtil.getUserMark, and each
 * list operation stops early or returns an empty list when that mark is empty.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import android.os.Bundle
import android.text.TextUtils

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.open.bean.MiniAppOpenInfo
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMMKVManagerWrapper
import com.calverex.smart.api.router.UrlRouter

/**
 * 最近打开的小程序
 */
class MiniAppOpenedCacheDataUtil {

    companion object Companion {
        private var instance: MiniAppOpenedCacheDataUtil? = null

        /**
         * Built eagerly when the companion initializes, so the store is opened on first use of the
         * companion.
         */
        val defaultInstance = getOrCreateInstance()!!

        fun getOrCreateInstance(): MiniAppOpenedCacheDataUtil? {
            if (this.instance == null){
                synchronized(MiniAppOpenedCacheDataUtil::class.java){
                    if (instance == null)instance = MiniAppOpenedCacheDataUtil()
                }
            }
            return instance
        }
    }

    private val cacheFileName: String = "mini_opened_cache_data_mmkv"
    private var mmkvManager: IMMKVManagerWrapper? = null


    init {
        val app = GZLMiniAppUtil.getApplication()
        // A null wrapper turns every store call below into a no-op through safe calls, and reads
        // then fall back to null or their defaults.
        mmkvManager = GZLWrapper.getMmkvManager(app, cacheFileName)
    }

    private fun bundleToJson(bundle: Bundle): String {
        val json = JSONObject()
        val keys: Set<String?> = bundle.keySet()
        for (key in keys) {
            val value = bundle[key]
            // A value that fails is printed and skipped, so the remaining keys still serialize.
            try {
                json.put(key, value)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return json.toString()
    }

    private fun saveOpenedInfo(openedInfo: MiniAppOpenInfo) {
        val openCacheKey = GZLMiniAppUtil.getUserMark()
        if (TextUtils.isEmpty(openCacheKey)) {
            return
        }
        try {
            var string: String? = mmkvManager?.getString(openCacheKey)
            // A missing or empty entry, including one blanked by clearOpenedCache, starts a new
            // one-item list.
            if (string.isNullOrEmpty()) {
                val dataValue: MutableList<MiniAppOpenInfo> = mutableListOf()
                dataValue.add(openedInfo)
                mmkvManager?.set(openCacheKey, JSON.toJSONString(dataValue))
                return
            }
            val openedInfos: ArrayList<MiniAppOpenInfo> =
                JSON.parseObject(string, object : TypeReference<ArrayList<MiniAppOpenInfo>>() {}) ?: return

            // Drops the earlier entry with the same id so each app appears once; the break is
            // required because continuing the for loop after remove would throw
            // ConcurrentModificationException.
            for (openInfo in openedInfos) {
                if (openInfo.miniprogramId.equals(openedInfo.miniprogramId)) {
                    openedInfos.remove(openInfo)
                    break
                }
            }
            // Index 0 keeps the newest entry first: reopening B in [A, B, C] gives [B, A, C].
            openedInfos.add(0, openedInfo)
            string = JSON.toJSONString(openedInfos)
            mmkvManager?.set(openCacheKey, string)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun clearOpenedCache() {
        val openCacheKey = GZLMiniAppUtil.getUserMark()
        if (TextUtils.isEmpty(openCacheKey)) {
            return
        }
        // An empty string, which readers treat as no history, is written instead of removing the
        // key.
        mmkvManager?.set(openCacheKey, "")
        GZLWrapper.clearCache()
    }

    fun getOpenedCacheData(): ArrayList<MiniAppOpenInfo> {
        var openedList: ArrayList<MiniAppOpenInfo>? = ArrayList()
        val openCacheKey = GZLMiniAppUtil.getUserMark()
        if (TextUtils.isEmpty(openCacheKey)) {
            return openedList as ArrayList<MiniAppOpenInfo>
        }
        val string: String? = mmkvManager?.getString(openCacheKey)
        GZLLog.debug("MiniAppOpenedCacheDataUtil", "getMiniAppOpenedCacheData string = $string")
        try {
            // Empty stored text keeps the fresh empty list, and malformed JSON returns a new empty
            // list instead of throwing.
            if (!string.isNullOrEmpty()) {
                openedList = JSON.parseObject(string, object : TypeReference<ArrayList<MiniAppOpenInfo>>() {})
            }
        } catch (e: Exception) {
            return ArrayList()
        }
        return openedList as ArrayList<MiniAppOpenInfo>
    }

    fun getThemeType(miniAppId: String?): Int {
        // The key is the id plus _theme, so a null id reads "null_theme"; 3 is returned when the
        // value is unset or the store is missing.
        return mmkvManager?.getInt("${miniAppId}_theme", 3) ?: 3
    }

    fun removeThemeType(miniAppId: String) {
        mmkvManager?.remove("${miniAppId}_theme")
    }

    fun recordMiniAppOpened(miniApp: MiniApp?) {
        if (miniApp == null) {
            return
        }

        val openInfo = MiniAppOpenInfo()
        openInfo.miniprogramName = miniApp.miniAppInfo?.miniProgramName
        openInfo.miniprogramId = miniApp.miniAppInfo?.miniProgramId
        openInfo.timestamp = System.currentTimeMillis()
        openInfo.miniprogramType = miniApp.appType
        openInfo.miniprogramVersion = miniApp.miniAppInfo?.versionCode

        openInfo.entryCode = miniApp.uniqueCode
        val str = miniApp.extras?.getString("url")
        openInfo.url = if (str.isNullOrEmpty()) {
            "${UrlRouter.f()}://${miniApp.extras?.getString("routeName")}?url=godzilla://${openInfo.miniprogramId}"
        } else {
            "${UrlRouter.f()}://${miniApp.extras?.getString("routeName")}?url=$str"
        }
        // Null extras serialize as an empty JSON object.
        openInfo.params = hashMapOf<String, Any>(
            "extraBundle" to bundleToJson(miniApp.extras ?: Bundle())
        )
        saveOpenedInfo(openInfo)
    }

    fun setThemeType(miniAppId: String?, themeType: Int) {
        // Uses the same key scheme as getThemeType, so values written here are the ones it reads.
        mmkvManager?.putInt("${miniAppId}_theme", themeType)
    }
}
