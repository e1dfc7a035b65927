/*
 * Declares the number DP interface: integer value, its range, scale, step and unit.
 */
package com.calverex.smart.dp.parser.api

/** A number DP. */
interface INumDp : IDpParser<Int> {
    val max: Int
    val min: Int
    val scale: Int
    val step: Int
    val unit: String
}
