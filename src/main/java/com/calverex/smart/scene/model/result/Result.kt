package com.calverex.smart.scene.model.result

/**
 * What a scene use case or repository hands back: the data, the failure, or that it is still
 * loading.
 */
sealed class Result<out R> {

    data class Success<out T>(val data: T) : Result<T>()

    data class Error(val exception: Exception) : Result<Nothing>()

    object Loading : Result<Nothing>()

    companion object {
        /** A Success of [data]; a null answer stays a Success whose data is null (not [succeeded]). */
        @Suppress("UNCHECKED_CAST")
        fun <T> success(data: T?): Result<T> = Success(data) as Result<T>

        fun error(exception: Exception): Result<Nothing> = Error(exception)
    }

    override fun toString(): String {
        return when (this) {
            is Success<*> -> "Success[data=$data]"
            is Error -> "Error[exception=$exception]"
            Loading -> "Loading"
        }
    }
}

/** True when this is a Success whose data is not null. */
val Result<*>.succeeded
    @JvmName("succeededOf")
    get() = this is Result.Success && data != null

fun Result<*>.getSucceeded(): Boolean = succeeded

/** The data of a Success, else [fallback]. */
fun <T> Result<T>.successOr(fallback: T): T {
    return (this as? Result.Success<T>)?.data ?: fallback
}

/** The data of a Success, else null. */
val <T> Result<T>.data: T?
    @JvmName("dataOf")
    get() = (this as? Result.Success)?.data

fun <T> Result<T>.getData(): T? = data
