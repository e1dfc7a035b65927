/*
 * Wraps the value an API call returns so it can be handed back either as JSON text or as a V8
 * value. ofString keeps a ready string, while of wraps a non-V8 object that fastjson serializes.
 * The string is computed once and cached, and the OrNull methods turn any failure into null.
 */
package com.zenlanex.smart.gzlminiapp.core.channel

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.utils.V8ObjectConverter
import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Value

sealed class ApiResultSpec {
    private val stringResult: Result<String> by lazy {
        computeResult()
    }

    fun getStringOrNull(): String? {
        return try {
            getStringOrThrow()
        } catch (e: Exception) {
            null
        }
    }

    @Throws(Exception::class)
    fun getStringOrThrow(): String = stringResult.getOrThrow()

    /**
     * Also returns null for a string result, whose convertV8 throws instead of returning a
     * failure.
     */
    fun convertOrNull(v8: V8): Any? {
        return try {
            convert(v8)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Unlike the string, the V8 conversion is not cached and runs anew on each call.
     */
    @Throws(Exception::class)
    fun convert(v8: V8): Any? {
        return convertV8(v8).getOrThrow()
    }

    abstract fun computeResult(): Result<String>

    abstract fun convertV8(v8: V8): Result<Any?>

    companion object {
        @JvmStatic
        fun of(result: Any): ApiResultSpec {
            // V8 values are refused with an IllegalArgumentException before any wrapping.
            if (result is V8Value) {
                throw IllegalArgumentException("V8Value type is not supported for ObjectResultSpec")
            }
            return ObjectResultSpec(result)
        }

        @JvmStatic
        fun ofString(result: String): ApiResultSpec = StringResultSpec(result)
    }

    private class StringResultSpec(
        private val text: String,
    ) : ApiResultSpec() {
        override fun computeResult(): Result<String> = Result.success(text)

        override fun convertV8(v8: V8): Result<Any?> {
            throw UnsupportedOperationException()
        }
    }

    private class ObjectResultSpec(
        private val value: Any,
    ) : ApiResultSpec() {
        override fun computeResult(): Result<String> {
            return Result.success(JSON.toJSONString(value))
        }

        override fun convertV8(v8: V8): Result<Any?> {
            return try {
                Result.success(V8ObjectConverter.convertToV8(v8, value))
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }
}
