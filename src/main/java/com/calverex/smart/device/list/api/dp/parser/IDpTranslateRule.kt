/*
 * Turns a numeric data point's integer value for an entity id into text, with or without its unit,
 * or returns the unit alone, and takes an IDpTranslator through setTranslator.
 */
package com.calverex.smart.device.list.api.dp.parser

import com.calverex.smart.device.list.api.data.IDpTranslator
import com.calverex.smart.dp.parser.api.INumDp

interface IDpTranslateRule {

    fun setTranslator(translator: IDpTranslator)

    fun translate(entityId: String, dp: INumDp, value: Int): String

    /**
     * 返回没有带单位的值
     */
    fun translateNoUnit(entityId: String, dp: INumDp, value: Int): String

    fun getUnit(entityId: String, dp: INumDp): String

}
