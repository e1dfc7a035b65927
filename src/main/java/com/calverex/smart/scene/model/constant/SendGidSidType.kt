/*
 * Enum of add (0) and delete (1) operations with integer codes.
 */
package com.calverex.smart.scene.model.constant

enum class SendGidSidType(val type: Int) {
    ACTION_TYPE_ADD(0),

    ACTION_TYPE_DELETE(1)
}
