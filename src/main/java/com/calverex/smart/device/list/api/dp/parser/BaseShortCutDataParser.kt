package com.calverex.smart.device.list.api.dp.parser

import com.calverex.smart.dp.parser.api.IDpParser

abstract class BaseShortCutDataParser<D, T: IDpParser<D>> {

    /**
     * Both fields are lateinit; calling either getter before they are set throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dpParser: T
    private lateinit var dpCode: String

    fun getDpParser(): T {
        return dpParser
    }


    fun getDpCode(): String {
        return dpCode
    }

}
