package com.calverex.smart.device.list.api.data

import com.calverex.smart.dp.parser.api.IDpParser

/**
 * Turns the data points of the device cards into the text that they show.
 */
interface IDpTranslatorManager {
    fun translateDpValue(devId: String, time: Long, dpParser: IDpParser<Any>, value: String): String?
}
