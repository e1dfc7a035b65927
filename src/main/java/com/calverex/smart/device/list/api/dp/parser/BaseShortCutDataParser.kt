package com.calverex.smart.device.list.api.dp.parser

import com.calverex.smart.dp.parser.api.IDpParser

/**
 * Holds a data point's parser and code, both given by the subclass when it is made.
 */
abstract class BaseShortCutDataParser<D, T: IDpParser<D>>(
    private val dpParser: T,
    private val dpCode: String
) {

    fun getDpParser(): T {
        return dpParser
    }


    fun getDpCode(): String {
        return dpCode
    }

}
