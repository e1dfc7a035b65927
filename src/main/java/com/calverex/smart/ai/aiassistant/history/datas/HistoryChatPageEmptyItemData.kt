/*
 * Page-level empty row item with view type 5 and an optional title; equal titles, including both
 * null, make two items the same row.
 */
package com.calverex.smart.ai.aiassistant.history.datas

data class HistoryChatPageEmptyItemData(val title: String? = null) : BaseItemData() {
    override val viewType: Int = 5

    override fun isSameItem(other: IItemData?): Boolean {
        if (other !is HistoryChatPageEmptyItemData) {
            return false
        }
        return title == other.title
    }

    companion object {
    }
}
