/*
 * Turns API call parameters into an instance of the Java class named by their className field,
 * built from their data field; the parameters arrive as either a JSON string or a V8 JavaScript
 * object. fromAny picks the variant by input type. Each variant resolves at most once and caches
 * the outcome as a Result, so getParams returns the same object, or rethrows the same exception,
 * on every call. The V8 path walks the object tree into plain maps and lists, lets fastjson bind
 * them to the class, and then closes the V8 handles it touched.
 */
package com.zenlanex.smart.gzlminiapp.core.channel

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.eclipsesource.v8.V8Array
import com.eclipsesource.v8.V8Object
import kotlin.math.floor

sealed class ApiParamSpec {
    /**
     * Caches a failure as well as a success, so a failed resolution is never retried.
     */
    private val resolvedParams: Result<Any?> by lazy {
        resolveParams()
    }

    @Throws(Exception::class)
    fun getParams(): Any? = resolvedParams.getOrThrow()

    protected abstract fun resolveParams(): Result<Any?>

    companion object {
        @JvmStatic
        @Throws(Exception::class)
        fun fromAny(obj: Any?): ApiParamSpec? {
            // A null input gives no spec rather than an error, and any type other than String or
            // V8Object is rejected at once.
            return when (obj) {
                null -> null
                is String -> fromJson(obj)
                is V8Object -> fromV8(obj)
                else -> throw IllegalArgumentException("Unsupported param type: ${obj.javaClass.name}")
            }
        }

        @JvmStatic
        fun fromJson(json: String): ApiParamSpec =
            JsonParamSpec(json)

        // Resolves eagerly so that the V8 values are read while they are still valid.
        @JvmStatic
        @Throws(Exception::class)
        fun fromV8(v8Obj: V8Object): ApiParamSpec =
            V8ObjectParamSpec(v8Obj).also { it.getParams() }
    }

    private class V8ObjectParamSpec(
        private val v8Obj: V8Object,
    ) : ApiParamSpec() {
        /**
         * A missing data object yields a successful null result, while an unknown className fails
         * through Class.forName. The finally block releases the handles recorded in cached, and
         * data itself, whether or not conversion succeeded.
         */
        override fun resolveParams(): Result<Any?> {
            val cached = mutableListOf<V8Object>()
            var data: V8Object? = null
            return try {
                val className = v8Obj.getString("className")
                data = v8Obj.getObject("data")
                val clazz = Class.forName(className)
                var result: Any? = null
                if (data != null) {
                    val map = readObject(data, cached)
                    // The map is wrapped as a fastjson JSONObject and bound to the target class by
                    // field name.
                    result = JSONObject(map).toJavaObject(clazz)
                }
                Result.success(result)
            } catch (e: Exception) {
                Result.failure(e)
            } finally {
                cached.forEach { it.close() }
                data?.close()
            }
        }

        /**
         * Keys for which readValue returns null are left out of the map entirely, and the linked
         * map keeps the V8 key order.
         */
        private fun readObject(obj: V8Object, cached: MutableList<V8Object>): Map<String, Any?> {
            val map = linkedMapOf<String, Any?>()
            obj.keys.forEach { key ->
                val value = readValue(obj, key, cached)
                if (value != null) {
                    map[key] = value
                }
            }
            return map
        }

        // Type codes: 1 integer, 2 double, 3 boolean, 4 string, 5 array, 6 object.
        private fun readValue(obj: V8Object, key: String, cached: MutableList<V8Object>): Any? {
            return when (obj.getType(key)) {
                1 -> obj.getInteger(key).also { cached.add(obj) }
                2 -> toNumber(obj.getDouble(key)).also { cached.add(obj) }
                3 -> obj.getBoolean(key).also { cached.add(obj) }
                4 -> obj.getString(key).also { cached.add(obj) }
                // Nested arrays and objects are closed by use as soon as they are read, and the
                // parent is recorded in cached for the later release.
                5 -> obj.getArray(key).use { readArray(it, cached) }.also { cached.add(obj) }
                6 -> obj.getObject(key).use { readObject(it, cached) }.also { cached.add(obj) }
                else -> null
            }
        }

        private fun readArray(array: V8Array, cached: MutableList<V8Object>): List<Any?> {
            val list = mutableListOf<Any?>()
            val length = array.length()
            for (i in 0 until length) {
                when (array.getType(i)) {
                    1 -> list.add(array.getInteger(i))
                    2 -> list.add(toNumber(array.getDouble(i)))
                    3 -> list.add(array.getBoolean(i))
                    4 -> list.add(array.getString(i))
                    5 -> list.add(
                        array.getArray(i).use { readArray(it, cached) }
                    )
                    6 -> list.add(
                        array.getObject(i).use { readObject(it, cached) }
                    )
                    // These two codes keep a null slot so that later elements stay at their
                    // original index, unlike the skipped types below.
                    0 -> list.add(null)
                    99 -> list.add(null)
                    // Other element types are skipped.
                    else -> {}
                }
            }
            cached.add(array)
            return list
        }

        /**
         * Whole doubles become Long, so 3.0 yields 3L while 2.5 stays 2.5. NaN and infinities are
         * returned as doubles.
         */
        private fun toNumber(value: Double): Number {
            return if (value.isInfinite() || value.isNaN()) {
                value
            } else if (value == floor(value)) {
                value.toLong()
            } else {
                value
            }
        }
    }

    private class JsonParamSpec(
        private val json: String,
    ) : ApiParamSpec() {
        /**
         * A top-level value that is not a JSON object fails the cast, and an unknown className
         * throws from Class.forName; the catch returns both as failures.
         */
        override fun resolveParams(): Result<Any?> {
            return try {
                val jsonObject = JSON.parse(json) as JSONObject
                val className = jsonObject.getString("className")
                if (TextUtils.isEmpty(className)) {
                    return Result.failure(IllegalArgumentException("className is empty"))
                }
                val data = jsonObject.getJSONObject("data") ?: return Result.failure(
                    IllegalArgumentException("data is null")
                )
                val aClass = Class.forName(className)
                val dataJson = data.toString()
                if (dataJson.isEmpty()) {
                    Result.failure(IllegalArgumentException("data is empty"))
                } else {
                    Result.success(JSON.parseObject(dataJson, aClass))
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }
}
