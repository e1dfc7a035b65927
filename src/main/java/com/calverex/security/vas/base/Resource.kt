package com.calverex.security.vas.base

/**
 * A value-added-service request's state for the screens that observe it: its [status], the data
 * it brought, and on failure the error code ([message]) and text ([extra]).
 */
data class Resource<T>(val status: Status, val data: T?, val message: String?, val extra: String?) {

    val errorCode: String?
        get() = message

    val errorMsg: String?
        get() = extra

    /**
     * Hands the state to the screen's matching action: the error's code and text, loading, or the
     * data that a success brought.
     */
    fun handle(
        onError: (String?, String?) -> Unit = { _, _ -> },
        onLoading: () -> Unit = {},
        onSuccess: (T?) -> Unit = {}
    ) {
        when (status) {
            Status.SUCCESS -> onSuccess(data)
            Status.ERROR -> onError(errorCode, errorMsg)
            Status.LOADING -> onLoading()
        }
    }

    /** [handle] under its short name, as the screens call it. */
    fun g(
        onError: (String?, String?) -> Unit = { _, _ -> },
        onLoading: () -> Unit = {},
        onSuccess: (T?) -> Unit = {}
    ) = handle(onError, onLoading, onSuccess)

    /** [handle] with no loading action, as the settings page calls it. */
    fun handleResult(onError: (String?, String?) -> Unit = { _, _ -> }, onSuccess: (T?) -> Unit = {}) =
        handle(onError = onError, onSuccess = onSuccess)

    companion object {
        @JvmStatic
        fun <T> success(data: T?): Resource<T> = Resource(Status.SUCCESS, data, null, null)

        @JvmStatic
        fun <T> error(code: String?, msg: String?): Resource<T> = Resource(Status.ERROR, null, code, msg)

        @JvmStatic
        fun <T> failure(code: String?, msg: String?, data: T?): Resource<T> = Resource(Status.ERROR, data, code, msg)

        @JvmStatic
        fun <T> loading(): Resource<T> = Resource(Status.LOADING, null, null, null)
    }
}
