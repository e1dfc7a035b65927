/*
 * More row item with view type 3 and an optional title; items with equal titles, or both null,
 * count as the same row.
 */
package com.calverex.smart.ai.aiassistant.history.datas

data class HistoryChatMoreItemData(val title: String? = null) : BaseItemData() {
    override val viewType: Int = 3

    override fun isSameItem(other: IItemData?): Boolean {
        if (other !is HistoryChatMoreItemData) {
            return false
        }
        return title == other.title
    }

    companion object {
    }
}
