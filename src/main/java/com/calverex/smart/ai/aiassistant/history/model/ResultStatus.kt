/*
 * Models an operation's outcome as a success with an optional message, a failure with a code and
 * message, or one shared Loading object.
 */
package com.calverex.smart.ai.aiassistant.history.model

sealed class ResultStatus {
    data class Success(val msg: String? = "") : ResultStatus() {
        val message: String? get() = msg
    }
    data class Failure(private val errorCode: String? = "", private val errorMsg: String? = "") :
        ResultStatus() {
        fun getErrorMsg() = errorMsg

        val message: String? get() = errorMsg
    }

    object Loading : ResultStatus()
}
