/*
 * Holds a separate system store and custom store of board items, and fills either one from a
 * GZLBoardItem list through setBoardMenus.
 */
package com.zenlanex.smart.gzlminiapp.core.app

import com.zenlanex.smart.gzlminiapp.core.api.bean.GZLBoardItem
import com.zenlanex.smart.gzlminiapp.core.bean.CustomBoardItem
import kotlin.jvm.JvmStatic

class GZLBoardMenuManager private constructor() {
    val systemBoardManager: IGZLBoardMenuManager by lazy { GZLBaseBoardMenuManager() }

    val customBoardManager: IGZLBoardMenuManager by lazy { GZLBaseBoardMenuManager() }

    fun setBoardMenus(
        manager: IGZLBoardMenuManager,
        pagePath: String?,
        onlyCurrent: Boolean,
        menus: List<GZLBoardItem>
    ) {
        // Clearing first means every call replaces all stored lists, and an empty menus list
        // leaves the manager empty.
        manager.clear()
        if (menus.isEmpty()) {
            return
        }
        // Each GZLBoardItem is copied field by field into a new CustomBoardItem, keeping the input
        // order.
        val customBoardItemList = ArrayList<CustomBoardItem>(menus.size)
        menus.forEach {
            CustomBoardItem().let { customBoardItem ->
                customBoardItem.key = it.name
                customBoardItem.iconPath = it.label
                customBoardItem.text = it.url
                customBoardItem.isShow = it.isSelected
                customBoardItemList.add(customBoardItem)
            }
        }
        // When onlyCurrent is false the null path stores the items under ALL, so every page gets
        // them.
        val page = if (onlyCurrent) pagePath else null
        manager.setBoardItems(page, customBoardItemList)
    }

    companion object {
        @JvmStatic
        fun newInstance(): GZLBoardMenuManager {
            return GZLBoardMenuManager()
        }

    }
}
