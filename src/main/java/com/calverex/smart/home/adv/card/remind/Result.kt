/*
 * Holds an outcome: either the returned data, or a failure with an optional message and code.
 */
package com.calverex.smart.home.adv.card.remind

sealed class Result<out T> {
    data class Success<T>(val data:T): Result<T>()
    data class Failure(val errorMsg:String?, val errorCode:String?): Result<Nothing>()
}
