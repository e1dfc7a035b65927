/*
 * Call states, each tied to a one-byte code from 1 to 3.
 */
package com.calverex.smart.messagepush.impl

enum class PhoneType(value: Byte) {

    CALL_STATE_RINGING((1).toByte()),
    CALL_STATE_OFFHOOK((2).toByte()),
    CALL_STATE_IDLE((3).toByte());

    var value: Byte = value
}
