/*
 * Keeps board menu item lists per page path, with an ALL entry that serves any page that has no
 * list of its own.
 */
package com.zenlanex.smart.gzlminiapp.core.app

import com.zenlanex.smart.gzlminiapp.core.bean.CustomBoardItem

class GZLBaseBoardMenuManager : IGZLBoardMenuManager {
    private val boardItems by lazy { mutableMapOf<String, List<CustomBoardItem>>() }

    /**
     * A later call with the same path replaces the earlier list.
     */
    override fun setBoardItems(pagePath: String?, boardItemList: List<CustomBoardItem>) {
        // 如果pagePath为空则匹配全部
        boardItems[if (pagePath.isNullOrEmpty()) ALL else pagePath] = boardItemList
    }

    override fun getBoardItemsFor(pagePath: String): List<CustomBoardItem> {
        if (boardItems.isEmpty()) return emptyList()
        // Lookup example: with only "ALL" stored, "pages/a" gets the ALL list; once "pages/a" is
        // stored, it gets its own list.
        return if (boardItems.containsKey(pagePath)) {
            boardItems[pagePath] ?: emptyList()
        } else boardItems[ALL] ?: emptyList()
    }


    override fun clear() {
        boardItems.clear()
    }

    companion object {
        private const val ALL = "ALL"
    }

}
