/*
 * Serializable contract for layout models: each reports a layout type and says whether another
 * model is the same item and has the same content.
 */
package com.calverex.smart.space.api.model

import com.calverex.smart.space.api.bean.ExtData
import java.io.Serializable

interface ISpaceLayoutUIModel<D: ExtData> : Serializable {

    companion object

    fun getLayoutType(): Int

    fun isSameItem(item: ISpaceLayoutUIModel<*>) : Boolean

    fun isSameContent(item: ISpaceLayoutUIModel<*>) : Boolean

}
