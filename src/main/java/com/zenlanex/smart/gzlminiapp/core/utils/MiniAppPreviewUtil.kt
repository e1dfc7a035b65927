/*
 * Stores MiniAppInfo records as JSON in one key-value store, keyed by mini app id, an optional
 * channel id and a version, and clears cached resources for mini apps. saveMiniAppInfo and
 * getMiniAppInfo must build matching keys, so the type passed on read has to equal the version
 * that saveMiniAppInfo used. clearAll walks the stored keys to clear each app's resources before
 * it wipes the store.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMMKVManagerWrapper

object MiniAppPreviewUtil {

    /**
     * Evaluated once, when the object is first used.
     */
    private val mmkvManager: IMMKVManagerWrapper = GZLWrapper.getMmkvManager(
        GZLMiniAppUtil.getAppContext(),
        "MiniApp_addMiniApp"
    )

    /**
     * For each stored key that contains an underscore, clears the resources of every
     * ResourceDownloadType for the parsed id and type; keys without an underscore are skipped.
     */
    private fun restoreResourceTypes() {
        mmkvManager.getAllKeys()?.forEach { key ->
            if (key.contains("_")) {
                var type = -1
                var miniAppId: String? = null
                try {
                    // For a key like "abc_2" this gives id "abc" and type 2. With channel keys the
                    // type is the last part, after the channel. If toInt throws, type stays -1
                    // while the id is kept, and the clear step below still runs.
                    val split = key.split("_")
                    miniAppId = split[0]
                    type = split.last().toInt()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // An empty id or a type of 0 skips the key.
                if (!TextUtils.isEmpty(miniAppId) && type != 0) {
                    ResourceDownloadType.values().forEach {
                        miniAppId?.let { id ->
                            GZLMiniAppUtil.clearMiniAppResource(it, id, type) }
                    }
                }
            }
        }
    }

    fun cleanMiniApp(miniAppId: String?, type: Int) {
        // A null or empty id, or type 0, is ignored.
        if (!TextUtils.isEmpty(miniAppId) && type != 0) {
            GZLMiniAppUtil.clearMiniAppCache(miniAppId, type)
        }
    }

    fun clearAll() {
        // Must run before clear(), because it reads the keys that clear() removes.
        restoreResourceTypes()
        mmkvManager.clear()
        GZLLog.info("launch step", "clearAll---")
    }

    fun getMiniAppInfo(miniAppId: String?, channelId: String?, type: Int?): MiniAppInfo? {
        // Example: id "abc", channel "c1" and type 3 give "abc_c1_3"; a null or empty channel
        // gives "abc_3".
        val key = if (channelId != null && channelId.isNotEmpty()) {
            "${miniAppId}_${channelId}_${type}"
        } else {
            "${miniAppId}_${type}"
        }
        val string = mmkvManager.getString(key, "")
        // An absent key returns the empty default, so the method returns null without parsing.
        if (!TextUtils.isEmpty(string)) {
            return JSON.parseObject(
                string,
                MiniAppInfo::class.java
            )
        }
        return null
    }

    fun saveMiniAppInfo(miniAppInfo: MiniAppInfo?) {
        miniAppInfo?.let { info ->
            val version: Int = GZLMiniAppUtil.getMiniAppVersion(info)
            // Same layout as in getMiniAppInfo, with the version from getMiniAppVersion in the
            // type slot; saving again with the same id, channel and version overwrites the earlier
            // entry.
            val key = if (info.channelId != null && info.channelId!!.isNotEmpty()) {
                info.miniProgramId + "_" + info.channelId + "_" + version
            } else {
                info.miniProgramId + "_" + version
            }
            val value: String = JSON.toJSONString(info)
            mmkvManager.set(key, value)
        }
    }
}
