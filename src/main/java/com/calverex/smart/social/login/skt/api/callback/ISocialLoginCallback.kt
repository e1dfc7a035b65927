package com.calverex.smart.social.login.skt.api.callback

import com.calverex.smart.social.login.skt.api.exception.ThingSocialLoginException

/** The outcome of a social sign-in or bind. */
interface ISocialLoginCallback<T> {
    fun onFailure(e: ThingSocialLoginException)

    fun onSuccess(result: T?)
}
