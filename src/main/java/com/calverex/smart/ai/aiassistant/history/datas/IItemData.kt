/*
 * History list item contract: a view type plus an isSameItem identity check.
 */
package com.calverex.smart.ai.aiassistant.history.datas

interface IItemData {
    val viewType: Int
    fun isSameItem(other: IItemData?): Boolean

    companion object {
    }
}
