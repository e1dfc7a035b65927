/*
 * Holds one process-wide switching flag in an AtomicBoolean, so any thread can set or read it.
 * Each read is logged.
 */
package com.calverex.smart.personal.change.service.area.model

import com.calverex.smart.android.common.utils.L
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 切换状态管理工具类
 *
 */
object SwitchStatusManager {
    // 原子性布尔值，保证多线程环境下的安全访问
    private var switchingFlag = AtomicBoolean(false)

    fun isSwitching(): Boolean {
        val switching = switchingFlag.get()
        L.i("SwitchStatusManager" ,"isSwitchingStatus:$switching")
        return switching
    }

    /**
     * A plain overwrite with no compare, so the last writer wins.
     */
    fun setSwitching(status: Boolean) {
        switchingFlag.set(status)
    }
}
