/*
 * Either loading, success, or an error with a message.
 */
package com.calverex.smart.scene.auto.app.viewmodel

internal sealed class Status {
    object Loading : Status()
    object Success : Status()
    data class Error(val errorMsg: String) : Status()
}
