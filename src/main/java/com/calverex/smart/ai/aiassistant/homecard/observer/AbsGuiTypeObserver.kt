/*
 * Base class for observers that ask AIAssistantEnableService to refresh actions for their
 * guideType once the observer is started and armed with the same bizSource it was built with. A
 * caller arms it through setOperateGuideBizSource. Later a subclass listener calls
 * checkNotifyRefreshAction, which clears the armed value before notifying, so one arming gives at
 * most one notification. start and stop only toggle isStarted, and subclasses supply register and
 * unregister.
 */
package com.calverex.smart.ai.aiassistant.homecard.observer

import com.calverex.smart.ai.assistant.api.AIAssistantEnableService
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.common.ktx.serviceOf
import kotlinx.coroutines.CoroutineScope

/**
 * @Description 用于监听指令操作后状态变化对应刷新引导的模块
 */
abstract class AbsGuiTypeObserver(
    val guideType: String,
    val scope: CoroutineScope,
    private val bizSource: Int?
) {
    /**
     * 是否已经启动
     */
    var isStarted: Boolean = false
        private set

    /**
     * 操作指令刷新的引导 bizSource 与 [bizSource] 相等才刷新
     */
    private var operateGuideBizSource: Int? = null

    fun checkNotifyRefreshAction() {
        // Example: an observer built with bizSource 3, started and armed with 3, notifies and
        // resets to null, so a second call only logs a warning. With a null bizSource the check
        // passes unarmed, since null equals null.
        if (isStarted && operateGuideBizSource == bizSource) {
            resetOperateGuideBizSource()
            serviceOf<AIAssistantEnableService>()?.notifyRefreshActionWithSource(guideType, bizSource)
        } else {
            L.w(
                "AI_LOG_REFRESH_AbsGuiTypeObserver",
                "checkNotifyRefreshAction: guideType=$guideType, bizSource=$bizSource, operateGuideBizSource=$operateGuideBizSource, start=$isStarted"
            )
        }
    }

    fun setOperateGuideBizSource(opBizSource: Int?) {
        operateGuideBizSource = opBizSource
        L.i(
            "AI_LOG_REFRESH_AbsGuiTypeObserver",
            "onOperateGuideBizSource: guideType=$guideType, bizSource=$bizSource, operateGuideBizSource=$operateGuideBizSource"
        )
    }

    fun resetOperateGuideBizSource() {
        operateGuideBizSource = null
        L.i(
            "AI_LOG_REFRESH_AbsGuiTypeObserver",
            "resetOperateGuideBizSource: guideType=$guideType, bizSource=$bizSource, operateGuideBizSource=$operateGuideBizSource"
        )
    }

    /**
     * Subclasses overriding start or stop must call super, or isStarted will no longer gate
     * checkNotifyRefreshAction.
     */
    open fun start() {
        isStarted = true
        L.i("AI_LOG_REFRESH_AbsGuiTypeObserver", "start: guideType=$guideType, start=$isStarted")
    }

    open fun stop() {
        isStarted = false
        L.w("AI_LOG_REFRESH_AbsGuiTypeObserver", "stop: guideType=$guideType, start=$isStarted")
    }

    /**
     * 取消注册监听
     */
    abstract fun unregister()

    /**
     * 注册监听
     */
    abstract fun register()

    companion object
}
