/*
 * Group header item with view type 2, matching HistoryGroupItemViewController; items with equal
 * titles, or both null, count as the same header.
 */
package com.calverex.smart.ai.aiassistant.history.datas

data class HistoryChatGroupItemData(val title: String?) : BaseItemData() {
    override val viewType: Int = 2

    override fun isSameItem(other: IItemData?): Boolean {
        if (other !is HistoryChatGroupItemData) {
            return false
        }
        return title == other.title
    }

    companion object {
    }
}
