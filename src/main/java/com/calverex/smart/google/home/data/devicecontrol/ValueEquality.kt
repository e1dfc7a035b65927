/*
 * Equality predicate using structural ==, so two nulls compare equal.
 */
package com.calverex.smart.google.home.data.devicecontrol

internal object ValueEquality : (Any?, Any?) -> Boolean {
    override fun invoke(a: Any?, b: Any?): Boolean = a == b
}
