/*
 * Three-state outcome type: Success wraps data, Error wraps an optional throwable, and Loading is
 * one shared object; since the interface is sealed, a when over the three needs no else branch.
 */
package com.calverex.smart.light.scene.api.result

sealed interface Result<out T> {

    /**
     * Empty companion so extension functions can be declared on Result itself.
     */
    companion object

    class Success<out T>(val data: T) : Result<T> {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Success<*>) return false

            if (data != other.data) return false

            return true
        }

        override fun hashCode(): Int {
            return data?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "Success(data=$data)"
        }
    }

    /**
     * Typed Result<Nothing>, so through covariance an Error fits any Result<T>.
     */
    class Error(val exception: Throwable? = null) : Result<Nothing> {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Error) return false

            if (exception != other.exception) return false

            return true
        }

        override fun hashCode(): Int {
            return exception?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "Error(exception=$exception)"
        }
    }

    object Loading : Result<Nothing>
}
