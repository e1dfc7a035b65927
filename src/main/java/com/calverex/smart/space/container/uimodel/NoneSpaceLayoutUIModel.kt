/*
 * Layout model for the empty state, with layout type 4352 and no ability data.
 */
package com.calverex.smart.space.container.uimodel

import com.calverex.smart.space.api.bean.ExtData
import com.calverex.smart.space.api.model.BasicSpaceLayoutUIModel
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel

/**
 *@Description 空态
 */
class NoneSpaceLayoutUIModel: BasicSpaceLayoutUIModel<ExtData>() {

    override fun getLayoutType(): Int = 4352

    /**
     * Every pair of NoneSpaceLayoutUIModel instances counts as the same item.
     */
    override fun isSameItem(item: ISpaceLayoutUIModel<*>): Boolean {
        return item is NoneSpaceLayoutUIModel
    }

    override fun isSameContent(item: ISpaceLayoutUIModel<*>): Boolean {
        // Content always compares equal, whatever item is passed.
        return true
    }
}
