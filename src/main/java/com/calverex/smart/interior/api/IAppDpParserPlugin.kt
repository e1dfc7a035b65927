package com.calverex.smart.interior.api

import com.calverex.smart.dp.parser.api.IDeviceDpParser

/** The app's dp parsers, by device (or group) id. */
interface IAppDpParserPlugin {
    fun getParser(id: String): IDeviceDpParser?
}
