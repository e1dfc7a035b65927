/*
 * Callback for taps on a chat row, passing that row's HistoryChatItemData.
 */
package com.calverex.smart.ai.aiassistant.history.controller.items

import com.calverex.smart.ai.aiassistant.history.datas.HistoryChatItemData

fun interface OnChatItemClickListener {
    fun onChatItemClick(itemData: HistoryChatItemData)
}
