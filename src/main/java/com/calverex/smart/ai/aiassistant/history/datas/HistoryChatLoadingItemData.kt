/*
 * Loading row item with view type 4, holding a LoadingState that defaults to IDLE.
 */
package com.calverex.smart.ai.aiassistant.history.datas

data class HistoryChatLoadingItemData(val loadingState: LoadingState = LoadingState.IDLE) :
    BaseItemData() {
    override val viewType: Int = 4

    override fun isSameItem(other: IItemData?): Boolean {
        if (other !is HistoryChatLoadingItemData) {
            return false
        }
        // Only items in the same state count as the same item.
        return loadingState == other.loadingState
    }

    companion object {
    }
}
