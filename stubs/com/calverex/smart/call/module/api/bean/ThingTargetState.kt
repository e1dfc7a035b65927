// Stand-in for the call module's state of the called side (the maker's call SDK, which the first
// commit lacks): the states the screen camera's code tells apart.
package com.calverex.smart.call.module.api.bean

enum class ThingTargetState {
    UNKNOWN, ANSWER, HANG_UP, STOP, ERROR, CANCEL, BUSY, ALREADY_ANSWERED, ALREADY_REJECTED, OTHER_ANSWERED
}
