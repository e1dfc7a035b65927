/*
 * Turns numeric values into display text by delegating to the translation rule passed in at
 * construction, logging each input and its result under the DpTranslator tag.
 */
package com.calverex.smart.device.list.api.dp.parser

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.commonbiz.bean.INumDpParseBean

internal class TranslatableNumParser(
    rule: IDpTranslateRule,
    uiId: String,
    data: INumDpParseBean
) : NumParser(uiId, data), MessageTranslator {

    private val translateRule: IDpTranslateRule

    private fun log(message: String) {
        L.i("DpTranslator", message)
    }

    override fun translate(value: Int): String {
        // The rule receives the parser's id and its data as INumDpParseBean, along with the value.
        val str = translateRule.translate(
            id,
            mData as INumDpParseBean,
            value
        )
        log("translate: index:$value -> formatted:$str")

        return str
    }

    init {
        translateRule = rule
    }
}
