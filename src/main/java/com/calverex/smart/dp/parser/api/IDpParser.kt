package com.calverex.smart.dp.parser.api

import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.sdk.bean.ProductStandardConfig.FunctionSchemaBean

/**
 * The parser of one data point (DP) of a device: its id, current value, type and schema, its texts,
 * and the dps JSON that sets a value.
 */
interface IDpParser<T> {
    val dpId: String
    val value: T
    val type: String
    val schema: SchemaBean
    val iconFont: String?

    /** Text of the current value. */
    val displayStatus: String

    /** The dps JSON that sets this DP to [t]. */
    fun a(t: T): String

    /** Quick-operation text of the current value. */
    fun getQuickOpText(): String

    /** The show type. */
    fun getDpShowType(): String

    fun getFunctionSchema(): FunctionSchemaBean?

    /** Text of any value of this DP. */
    fun getDisplayText(dpValue: Any): String

    /** The DP's name. */
    fun getDpName(): String

    /** The dps JSON that sets this DP to [value] (the named form of [a]). */
    fun getDps(value: T): String = a(value)
}
