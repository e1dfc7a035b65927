/*
 * Exception holding an optional error code and message, the message also passed to Exception;
 * equals and hashCode use only these two fields, so separate instances with the same pair compare
 * equal.
 */
package com.calverex.smart.light.scene.api.exception

class ErrorException(
    val errorCode: String?,
    val errorMsg: String?
) : Exception(errorMsg) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorException) return false

        if (errorCode != other.errorCode) return false
        if (errorMsg != other.errorMsg) return false

        return true
    }

    override fun hashCode(): Int {
        var result = errorCode?.hashCode() ?: 0
        result = 31 * result + (errorMsg?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ErrorException(errorCode=$errorCode, errorMsg=$errorMsg)"
    }


}
