/*
 * Lazily creates one shared manager and forwards performance calls to whichever
 * IWebPerformanceService the MicroServiceManager returns. The service is looked up again on each
 * call, so nothing is cached between calls. When the service is missing or the context is null,
 * the call returns without doing anything. recordPerformance joins its text lines into one block
 * before passing it on.
 */
package com.calverex.smart.panel.performance

import android.content.Context
import com.zenlanex.smart.gzlminiapp.open.api.IWebPerformanceService
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.api.service.MicroServiceManager

/**
 * 面板性能分析管理类，提供初始化服务、记录性能等接口
 *
 */
class ThingPanelPerformanceManager private constructor() {
    companion object {
        /**
         * System Single Instance
         */
        @Volatile
        private var instance: ThingPanelPerformanceManager? = null
            private set(value) {
                field = value
            }

        /**
         * 获取单例实例
         *
         * @return ThingPanelPerformanceManager instance
         */
        @JvmStatic
        fun getShared(): ThingPanelPerformanceManager {
            // This is double-checked locking. The volatile read skips the lock once the instance
            // exists, and the second check inside synchronized stops two threads from each
            // creating one.
            return instance ?: synchronized(this) {
                instance ?: ThingPanelPerformanceManager().also { instance = it }
            }
        }
    }

    fun initService(context: Context?) {
        (MicroServiceManager.getInstance().findServiceByInterface<MicroService>(IWebPerformanceService::class.java.name) as? IWebPerformanceService).run {
            this?.initService(
                context ?: return
            )
        }
    }

    @JvmOverloads
    fun recordPerformance(context: Context?, performanceParams: Map<String, Any>, vararg lines: String) {
        // Each line gets a trailing newline, so lines "a" and "b" become "a\nb\n"; with no lines
        // the text is empty.
        val stringBuilder = StringBuilder()
        lines.forEach {
            stringBuilder.append(it).append("\n")
        }
        (MicroServiceManager.getInstance().findServiceByInterface<MicroService>(IWebPerformanceService::class.java.name) as? IWebPerformanceService).run {
            this?.recordPerformance(
                context ?: return,
                stringBuilder.toString(),
                performanceParams
            )
        }
    }
}
