package com.calverex.smart.ai.aiassistant.ui.skill.card.commoncard.card

import androidx.recyclerview.widget.RecyclerView

/**
 * 版本升级卡片工厂
 * 使用 [UpgradeItemAdapter] 渲染简单的版本升级提示
 */
object UpgradeCard {

    /**
     * 创建版本升级卡片的 RecyclerView.Adapter
     */
    @JvmStatic
    fun createAdapter(): RecyclerView.Adapter<*> = UpgradeItemAdapter()
}
