/*
 * Page-level loading row item with view type 7, holding only a loading flag that defaults to
 * false.
 */
package com.calverex.smart.ai.aiassistant.history.datas

data class HistoryChatPageLoadingItemData(val isLoading: Boolean = false) : BaseItemData() {
    override val viewType: Int = 7

    override fun isSameItem(other: IItemData?): Boolean {
        if (other !is HistoryChatPageLoadingItemData) {
            return false
        }
        // Identity follows the flag alone.
        return isLoading == other.isLoading
    }

    companion object {
    }
}
