/*
 * Wraps a result with a Status, optional data, and an error code and message. The companion builds
 * success, error and loading values, and executeResponse calls one of three callbacks according to
 * the status.
 */
package com.tuya.smart.homearmed.data.bean

import com.calverex.security.vas.base.Status

data class Resource<T>(val status: Status, val data: T?, val code: String?, val message: String?) {

    inline fun executeResponse(
        loading: () -> Unit = {},
        fail: (errorCode: String?, message: String?) -> Unit = { errorCode, message -> },
        success: (data: T?) -> Unit
    ) {
        // Statuses are compared by name; any status other than ERROR or SUCCESS runs loading, and
        // fail does nothing by default.
        when (status.name) {
            Status.ERROR.name -> {
                fail(code, message)
            }
            Status.SUCCESS.name -> {
                success(data)
            }
            else -> { // loading
                loading()
            }
        }
    }

    companion object {
        fun <T> success(data: T): Resource<T> = Resource(Status.SUCCESS, data, null, null)
        /**
         * Unlike the other builders, error returns Resource<T?>, and data defaults to null.
         */
        fun <T> error(code: String?, message: String?, data: T? = null): Resource<T?> =
            Resource(Status.ERROR, data, code, message)

        fun <T> loading(data: T): Resource<T> = Resource(Status.LOADING, data, null, null)
    }
}
