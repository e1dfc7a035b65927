/*
 * Reads Android feature rollout flags from the miniApp:AndroidGrayStrategy group. Most flags first
 * ask GZLDebugUtil for a debug override and fall back to the percentage rollout in isGrayEnabled
 * only when that returns null. isUseNewStoreDir and isPreDownloadGray are instead forced true in
 * debuggable builds. Only isUseNewStoreDir is memoised; the other getters recompute and log on
 * every read.
 */
package com.zenlanex.smart.gzlminiapp.core.tangram

import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

object GZLMiniAppGrayRule : GZLBaseRule("miniApp:AndroidGrayStrategy"), Loggable by Tag("GZLMiniAppGrayRule") {
    // 是否在Debug环境
    private val isDebugBuild: Boolean = GZLWrapper.isDebuggable()

    // 是否使用新存储目录
    val isUseNewStoreDir: Boolean by lazy {
        // Because it is lazy, the first read fixes the result for this object's lifetime, so a
        // later config change does not move the storage directory mid-run.
        val result = isDebugBuild || isGrayEnabled("newStorageGray")
        debug { "useNewStoreDir=${result}" }
        result
    }

    //是否在启动时初始化JS Framework
    val isJsFrameworkEagerInit: Boolean
        get() {
            var result = GZLDebugUtil.getDebugJsFrameworkEagerInit()
            if (result == null) {
                // This flag is a plain switch, not a percentage: only the value 1 enables it.
                result = getIntValue("jsFrameworkEagerInit", 0) == 1
            }
            debug { "isJsFrameworkEagerInit=${result}" }
            return result
        }

    // 是否开启小程序预加载灰度
    val isPreDownloadGray: Boolean
        get() {
            val result = isDebugBuild || isGrayEnabled("preDownloadGray")
            debug { "preDownloadGray=${result}" }
            return result
        }

    // 是否并行注入View
    val isViewInjectParallel: Boolean
        get() {
            var result = GZLDebugUtil.getDebugViewInjectParallel()
            if (result == null) {
                result = isGrayEnabled("viewInjectParallelGray")
            }
            debug { "isViewInjectParallel=${result}" }
            return result
        }

    // 是否使用数据通道Div刷新新灰度
    var grayOverride: Boolean? = null
    val isGrayOverrideOrDefault: Boolean
        get() = grayOverride ?: isUseRawDataChannel

    // 是否使用新的API Manager
    val isUseApiManagerV2: Boolean
        get() {
            var result = GZLDebugUtil.getDebugUseApiManagerV2()
            if (result == null) {
                result = isGrayEnabled("useApiManagerV2Gray")
            }
            debug { "useApiManagerV2=${result}" }
            return result
        }

    // 是否使用新的Launcher
    val isUseNewLauncher: Boolean
        get() {
            var result = GZLDebugUtil.getDebugUseNewLauncher()
            if (result == null) {
                result = isGrayEnabled("newLauncherGray")
            }
            debug { "useNewLauncher=${result}" }
            return result
        }

    // 是否使用服务端裸数据刷新div
    val isUseRawDataChannel: Boolean
        get() {
            var result = GZLDebugUtil.getDebugUseRawDataChannel()
            if (result == null) {
                result = isGrayEnabled("useRawDataChannelGray")
            }
            debug { "useRawDataChannel=${result}" }
            return result
        }
}
