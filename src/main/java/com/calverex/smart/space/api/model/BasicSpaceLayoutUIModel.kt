/*
 * Default layout model carrying optional card data, an index and typed extra data. It reports a
 * fixed layout type and never treats two models as the same item or the same content.
 */
package com.calverex.smart.space.api.model

import com.calverex.smart.space.api.bean.CardData
import com.calverex.smart.space.api.bean.ExtData

open class BasicSpaceLayoutUIModel<D: ExtData>(var cardData: CardData? = null,var index: Int = 0): ISpaceLayoutUIModel<D> {


    open var extData : D? = null


    override fun getLayoutType(): Int {
        return 4352
    }

    override fun isSameItem(item: ISpaceLayoutUIModel<*>): Boolean {
        return false
    }

    override fun isSameContent(item: ISpaceLayoutUIModel<*>): Boolean {
        return false
    }
}
