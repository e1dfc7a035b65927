/*
 * Holds an advertising config and a start position (default 1) for a screen, and logs each
 * assignment through AdLogUtils. onDestroy asks the PidAdvertiseCache singleton to clear its
 * listeners, and ViewModel itself never calls it.
 */
package com.calverex.smart.advertisement.pid.viewmodel

import androidx.lifecycle.ViewModel
import com.calverex.smart.advertisement.api.pid.bean.PidAdvertiseConfig
import com.calverex.smart.advertisement.pid.cache.PidAdvertiseCache
import com.calverex.smart.advertisement.util.AdLogUtils

/**
 * 广告 ViewModel - 持有广告配置与开始位置
 */
class PidAdvertiseViewModel : ViewModel() {

    /**
     * 广告配置
     */
    var config: PidAdvertiseConfig? = null
        set(value) {
            field = value
            AdLogUtils.log("PidAdvertiseViewModel", "config set")
        }

    /**
     * 开始位置
     */
    var startPosition: Int = 1
        set(value) {
            field = value
            AdLogUtils.log("PidAdvertiseViewModel", "startPosition set to $value")
        }

    /**
     * The cache is resolved only on first access, so the singleton is fetched when onDestroy first
     * runs rather than at construction.
     */
    private val pidAdvertiseCache by lazy {
        PidAdvertiseCache.getInstance()
    }

    /**
     * 销毁时清理广告缓存中的监听
     */
    fun onDestroy() {
        AdLogUtils.log("PidAdvertiseViewModel", "onDestroy")
        pidAdvertiseCache.clearListeners()
    }
}
