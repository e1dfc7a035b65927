package com.calverex.smart.ai.assistant.api

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.ai.assistant.data.CheckBizSource
import com.calverex.smart.ai.assistant.data.GuideType
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.home.adv.api.ui.HomeCardData

abstract class AIAssistantEnableService: MicroService() {

    /**
     * Kept so existing callers still compile; new callers pass a source through
     * notifyRefreshActionWithSource.
     */
    @Deprecated("use notifyRefreshAction(guideType: String? = null, bizSource: Int? = null) instead")
    abstract fun notifyRefreshAction(@GuideType guideType: String? = null)

    /**
     * 激活/刷新 助手，带来源参数
     *
     * @param guideType 激活/刷新助手的类型
     * @param bizSource 激活助手的来源
     */
    abstract fun notifyRefreshActionWithSource(@GuideType guideType: String?, @CheckBizSource bizSource: Int?)

    /**
     * 通知AI助手，来源于某个入口点
     *
     * @param source 来源于某个入口点
     */
    abstract fun notifyEnableSource(source:Int)

    /**
     * 判断AI助手开关
     */
    abstract fun isAssistantEnabled(): Boolean


    /**
     * 判断AI helper是否可用
     */
    abstract fun isAssistantAvailable(): Boolean


    /**
     * 绑定生命周期
     */
    abstract fun bindLifecycle(owner: LifecycleOwner)

    /**
     * 启动ai assistant
     */
    abstract fun startAssistant(context: Context)
    /**
     * Every value in params must be non-null, because the map type is Map<String, Any>.
     */
    abstract fun trackBusinessEvent(eventId: String, businessEventType: String, params: Map<String, Any>)
    /** Refreshes the assistant after the home's cards changed (no guide, no source). */
    open fun refreshAssistant() {
        notifyRefreshActionWithSource(null, null)
    }

    @Deprecated("Deprecated local card")
    abstract fun updateLocalCards(cards: ArrayList<HomeCardData>)
}
