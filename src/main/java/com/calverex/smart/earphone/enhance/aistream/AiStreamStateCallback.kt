/*
 * Reports stream state as a state and code pair, keeping updates apart from failures.
 */
package com.calverex.smart.earphone.enhance.aistream

interface AiStreamStateCallback {
    fun onStateUpdate(state: Int, code: Int)

    fun onStateFailure(state: Int, code: Int)
}
