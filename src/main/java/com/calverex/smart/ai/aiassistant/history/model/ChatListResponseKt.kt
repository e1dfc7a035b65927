@file:JvmName("ChatListResponseKt")

package com.calverex.smart.ai.aiassistant.history.model

import com.calverex.smart.ai.aiassistant.history.datas.HistoryChatItemData

/**
 * Converts a [ChatInfo] model into a [HistoryChatItemData] for UI presentation.
 *
 * @param groupTitle The title of the parent group this chat belongs to.
 * @return A [HistoryChatItemData] instance, suitable for list adapters or UI components.
 */
fun ChatInfo.toHistoryChatItemData(groupTitle: String): HistoryChatItemData {
    // Arguments are positional: group title, chat title, then chat id, and nulls pass through
    // unchanged.
    return HistoryChatItemData(
        groupTitle,
        this.title,
        this.chatId
    )
}
