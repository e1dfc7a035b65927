/*
 * Sends the app to its home route and finishes every page of one mini app, at most once per id
 * pair until clearState drops that pair's flag. A single shared instance holds the flags, keyed by
 * buildKey, so closeMiniApp and clearState must be given the same two ids.
 */
package com.zenlanex.smart.gzlminiapp.core.windowlayout

import android.os.Bundle
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

class GZLWindowLayoutManager private constructor() {
    // 每个小程序关闭的标志，第一次成功后置为true，后续不再关闭；clearState 时移除
    private val closedFlags = mutableMapOf<String, Boolean>()

    companion object {
        @Volatile
        private var instance: GZLWindowLayoutManager? = null

        // Double-checked locking: the volatile read skips the lock once set, and the second check
        // stops two threads each creating an instance.
        fun getInstance(): GZLWindowLayoutManager {
            return instance ?: synchronized(this) {
                instance ?: GZLWindowLayoutManager().also { instance = it }
            }
        }
    }

    fun clearState(miniAppId: String?, extraId: String?) {
        val key = buildKey(miniAppId, extraId)
        if (closedFlags.containsKey(key)) {
            closedFlags.remove(buildKey(miniAppId, extraId))
        }
    }

    fun closeMiniApp(miniAppId: String?, extraId: String?) {
        val key = buildKey(miniAppId, extraId)
        // A missing key counts as not closed, so a new or cleared pair runs the full close.
        val isClosed = closedFlags[key] == true
        if (isClosed) return
        GZLLog.info(
            "GZLWindowLayoutManager",
            "found miniapp in stack, then go home"
        )
        // 跳转首页并清除栈顶页面
        GZLWrapper.openRoute(
            GZLWrapper.application,
            "home",
            Bundle().apply { putBoolean("flag_clear_top", true) }
        )
        GZLLog.info(
            "GZLWindowLayoutManager",
            "miniApp ${miniAppId} - ${extraId} close"
        )
        MiniAppStackUtil.getOrCreate(miniAppId, extraId).finishAllPages()
        // Set only after the route and finishAllPages return, so a throw before this leaves the
        // pair closable again.
        closedFlags[key] = true
    }

    private fun buildKey(miniAppId: String?, extraId: String?): String {
        // Null ids become the text "null", so ("a1", null) gives "a1null".
        return "${miniAppId}${extraId}"
    }
}
