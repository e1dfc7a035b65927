package com.calverex.smart.ai.aiassistant.setting

import androidx.annotation.Keep
import com.calverex.smart.ai.aiassistant.history.datas.IItemData

/**
 * setting数据类
 */
@Keep
sealed class SettingItem(
    val mainTitle: String? = "",
    val groupType: CardGroupType = CardGroupType.OTHER_SETTINGS
) {
    // 卡片组

    /**
     * @param cardType 卡片的类型
     * @param title 卡片的标题，没有则为空
     * @param items 卡片的具体内容
     */
    data class CardGroup(
        val cardType: CardGroupType = CardGroupType.OTHER_SETTINGS,
        val title: String? = "",
        val items: List<InnerItem>,
    ) : SettingItem(title, cardType)

    // 内部项目
    data class InnerItem(
        val title: String,
        val subTitle: String? = null,
        val rightAction: String? = null,
        val showArrow: Boolean = true
    ) : SettingItem(title)

    // 历史聊天记录组
    data class HistoryChatGroup(
        val title: String? = "",
        val items: List<IItemData> = emptyList()
    ) : SettingItem(title, CardGroupType.HISTORY_CHAT)
}
