/*
 * Tests bit flags 2 and 4 of an integer business type; single-room mode skips the check.
 */
package com.calverex.smart.scene.business.constant

fun hasBizFlag2(bizType: Int): Boolean = (bizType and 2) == 2

fun hasBizFlag4(bizType: Int): Boolean = (bizType and 4) == 4

fun isSupportedBizType(bizType: Int? = null, isSingleRoom: Boolean = false): Boolean {
    if (isSingleRoom) {
        return true
    }
    // A null bizType gives false; for example, 6 and 12 pass and 1 fails.
    return bizType?.let {
        hasBizFlag2(it) || hasBizFlag4(it)
    } ?: false
}
