package com.calverex.smart.family.base.bean

/** A request's outcome as the family flows hand it on: its data, or the cloud's error. */
sealed class ThingResult<out T> {
    class Success<out T>(val data: T?) : ThingResult<T>()

    class Failure(val errorCode: String?, val errorMsg: String?) : ThingResult<Nothing>()
}

fun ThingResult<*>.isSuccess(): Boolean = this is ThingResult.Success
