package com.calverex.smart.device.list.api.dp.parser

import com.calverex.smart.dp.extended.MessageTranslator
import com.calverex.smart.dp.parser.api.INumDp

class NumParser(dpParser: INumDp, dpCode: String) : BaseShortCutDataParser<Int, INumDp>(dpParser, dpCode), MessageTranslator {

    private var translateRule: IDpTranslateRule? = null

    /**
     * Returns null when no translate rule is set; otherwise the rule gets this parser's dp code
     * and parser.
     */
    override fun translate(value: Int): String? {
        return translateRule?.translate(getDpCode(), getDpParser(), value)
    }

    fun setTranslateRule(translateRule: IDpTranslateRule?) {
        this.translateRule = translateRule
    }
}
