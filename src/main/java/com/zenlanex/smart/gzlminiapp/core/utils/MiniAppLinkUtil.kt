/*
 * Reports the duration of mini app loading steps. Each StopStep maps to a fixed event id in
 * trackMap, and the report methods forward that id and any params to TrackUtil.trackMiniApp. A
 * single instance is created in the companion with a double-checked lock and exposed as
 * defaultInstance. A null miniApp makes a report do nothing.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.track.TrackUtil

/**
 * 小程序埋点工具
 */
class MiniAppLinkUtil {

    companion object {
        /**
         * Set at most once, inside the synchronized block of getOrCreateInstance.
         */
        private var instance: MiniAppLinkUtil? = null
        /**
         * Initialized along with the companion, so defaultInstance and later getOrCreateInstance
         * calls return the same object.
         */
        private val sharedInstance: MiniAppLinkUtil = getOrCreateInstance()!!

        @JvmStatic
        val defaultInstance: MiniAppLinkUtil
            get() = sharedInstance

        /**
         * 单例模式
         * @return MiniAppLinkUtil
         */
        fun getOrCreateInstance(): MiniAppLinkUtil? {
            if (instance == null) {
                // 添加同步锁，保证单例的唯一性
                synchronized(MiniAppStackUtil::class.java) {
                    if (instance == null) {
                        instance = MiniAppLinkUtil()
                    }
                }
            }
            return instance
        }
    }

    // trackId Map
    private val trackMap: HashMap<StopStep, String> = object : HashMap<StopStep, String>() {
        // An anonymous HashMap subclass fills its entries in init, with one entry for each of the
        // eight StopStep values.
        init {
            // 下载基础JS库耗时
            put(StopStep.BASE_JS_LIB, "c563ce9fda5df1608647e5d9ead86c91")
            // 语言包下载耗时
            put(StopStep.LANGUAGE, "e3bdcdbf4ae6480a33a8f0cd731024da")
            // 小程序包下载耗时
            put(StopStep.MINIAPP_PACKAGE, "ed145111504daaba7e83a6548c634afb")
            // 基础JS库签名耗时
            put(StopStep.SIGN_BASE_JS_LIB, "9032c2e4c39a13738682b7b0a7b0148d")
            // 小程序包签名耗时
            put(StopStep.SIGN_MINIAPP_PACKAGE, "0710a2389bb83f8d7704bbdb907bb6b1")
            // 基础JS库解压耗时
            put(StopStep.UN_ZIP_BASE_JS_LIB, "f39abe7001384067b64bb30db4ba1451")
            // 小程序包解压耗时
            put(StopStep.UN_ZIP_MINIAPP_PACKAGE, "399a1fb19be357ca90c123c453df56f6")
            // Event id for the white-screen step while the JS loads.
            put(StopStep.LOAD_JS_WHITE_SCREEN, "7bc0858fc881dbcae3124952d717e56e")
        }
    }

    /**
     * Stop Step
     * 枚举值记有步骤名字
     */
    enum class StopStep {
        // 下载小程序JS基础环境
        BASE_JS_LIB,

        // 下载语言包
        LANGUAGE,

        // 下载小程序包
        MINIAPP_PACKAGE,

        // 小程序JS基础环境签名耗时
        SIGN_BASE_JS_LIB,

        // 小程序加签名耗时
        SIGN_MINIAPP_PACKAGE,

        // 小程序基础环境解压耗时
        UN_ZIP_BASE_JS_LIB,

        // 小程序解压耗时
        UN_ZIP_MINIAPP_PACKAGE,
        
        LOAD_JS_WHITE_SCREEN
    }

    /**
     * 埋点方法
     * @param miniApp
     * @param step
     */
    private fun trackStep(miniApp: MiniApp, step: StopStep, trackParams: Map<String, String?>?) {
        // A step without an entry yields null, which is passed on to TrackUtil unchanged.
        val trackId = trackMap[step]
        TrackUtil.trackMiniApp(miniApp, trackId, trackParams)
    }

    /**
     * 上报暂停步骤
     */
    fun reportStep(miniApp: MiniApp?, step: StopStep) {
        // Same report with no extra params.
        reportStepWithParams(miniApp, step, null)
    }

    /**
     * 上报暂停步骤
     */
    fun reportStepWithParams(
        miniApp: MiniApp?,
        step: StopStep,
        trackParams: MutableMap<String, String?>?
    ) {
        // With a null miniApp no event is sent and no error is raised.
        if (miniApp != null) {
            trackStep(miniApp, step, trackParams)
        }
    }
}
