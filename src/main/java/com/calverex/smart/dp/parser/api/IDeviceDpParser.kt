package com.calverex.smart.dp.parser.api

/** The DP parsers of one device or group. */
interface IDeviceDpParser {
    fun getDpParserList(): List<IDpParser<Any>>

    /** Short name of [getDpParserList]. */
    fun a(): List<IDpParser<Any>> = getDpParserList()
}
