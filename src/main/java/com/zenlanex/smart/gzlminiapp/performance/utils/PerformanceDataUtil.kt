/*
 * Stores one performance-debug switch for the mini app in its own MMKV file, behind a single
 * process-wide instance. The companion builds that instance eagerly, using double-checked locking.
 * The constructor opens the MMKV file with the application from MicroContext, so that application
 * must already exist when the companion is first touched.
 */
package com.zenlanex.smart.gzlminiapp.performance.utils

import com.zenlanex.smart.gzlminiapp.smart.adapter.MMKVManagerWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMMKVManagerWrapper
import com.calverex.smart.api.MicroContext

/**
 * 性能数据工具类
 * 用于管理小程序性能相关的配置数据
 */
class PerformanceDataUtil {
    companion object {
        private const val mmkvFileName = "performance_data_mmkv"
        private var instance: PerformanceDataUtil? = null
        /**
         * This is declared after instance so that instance already holds null when
         * getOrCreateInstance runs; otherwise instance's initializer would later reset it, and a
         * second object could be built.
         */
        private val sharedInstance: PerformanceDataUtil = getOrCreateInstance()!!

        fun getSharedInstance(): PerformanceDataUtil = sharedInstance

        fun getOrCreateInstance(): PerformanceDataUtil? {
            if (instance == null) {
                synchronized(PerformanceDataUtil::class.java) {
                    if (instance == null) {
                        instance = PerformanceDataUtil()
                    }
                }
            }
            return instance
        }
    }

    private var mmkvManager: IMMKVManagerWrapper? = null

    init {
        val application = MicroContext.getApplication()
        mmkvManager = MMKVManagerWrapper(application, mmkvFileName)
    }

    fun isDebugOn(): Boolean {
        val debugOn = mmkvManager?.getBoolean("mini_app_performance_debug_on_") ?: false
        return debugOn
    }

    fun setDebugOn(debugOn: Boolean) {
        mmkvManager?.putBoolean("mini_app_performance_debug_on_", debugOn)
    }
}
