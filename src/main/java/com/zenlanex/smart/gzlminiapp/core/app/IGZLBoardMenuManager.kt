package com.zenlanex.smart.gzlminiapp.core.app

import com.zenlanex.smart.gzlminiapp.core.bean.CustomBoardItem

/**
 * Holds the board (the "more" panel) menu items of a mini app's pages.
 */
interface IGZLBoardMenuManager {
    fun setBoardItems(pagePath: String?, boardItemList: List<CustomBoardItem>)

    fun getBoardItemsFor(pagePath: String): List<CustomBoardItem>

    fun clear()
}
