/*
 * Maps review states to integer codes, from pending 0 to not passed 2.
 */
package com.calverex.scene.core.enumerate

enum class AuditStatus(val status: Int) {

    PENDING(0),
    PASSED(1),
    NOT_PASSED(2)
}
