package com.calverex.smart.dp.parser.api

/** The DP parsers of one device or group. */
interface IDeviceDpParser {
    fun getDpParserList(): List<IDpParser<Any>>

    /** The device's switch DPs (its boolean DPs whose code names a switch), or null when it has none. */
    val switchDp: ISwitchDp?
        get() {
            val switches = getDpParserList().filterIsInstance<IBoolDp>()
                .filter { it.schema.code?.startsWith("switch") == true }
            return if (switches.isEmpty()) null else ISwitchDp { switches }
        }

    /** Short name of [getDpParserList]. */
    fun a(): List<IDpParser<Any>> = getDpParserList()
}
