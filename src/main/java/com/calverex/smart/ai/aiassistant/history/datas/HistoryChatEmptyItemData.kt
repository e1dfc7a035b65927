/*
 * Empty-state row item with view type 6; two such items count as the same row when their titles
 * are equal, including when both are null.
 */
package com.calverex.smart.ai.aiassistant.history.datas

data class HistoryChatEmptyItemData(val title: String? = null) : BaseItemData() {
    override val viewType: Int = 6

    override fun isSameItem(other: IItemData?): Boolean {
        if (other !is HistoryChatEmptyItemData) {
            return false
        }
        return title == other.title
    }

    companion object {
    }
}
