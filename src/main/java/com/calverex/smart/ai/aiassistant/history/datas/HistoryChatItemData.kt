/*
 * Chat row item with view type 1, holding a group title, a mutable title and a chat id.
 */
package com.calverex.smart.ai.aiassistant.history.datas

data class HistoryChatItemData(val groupTitle: String?, var title: String?, val chatId: Long?) :
    BaseItemData() {
    override val viewType: Int = 1

    override fun isSameItem(other: IItemData?): Boolean {
        if (other !is HistoryChatItemData) {
            return false
        }
        // Identity rests on chatId alone, so a renamed chat stays the same row; two items with a
        // null chatId also match.
        return chatId == other.chatId
    }

    // Hashes chatId first, then title, then groupTitle.
    override fun hashCode(): Int {
        var result = chatId?.hashCode() ?: 0
        result = result * 31 + (title?.hashCode() ?: 0)
        result = result * 31 + (groupTitle?.hashCode() ?: 0)
        return result
    }

    companion object {
    }
}
