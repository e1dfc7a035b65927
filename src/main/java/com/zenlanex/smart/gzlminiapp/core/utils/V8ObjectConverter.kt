/*
 * Turns any result into nested primitives, Lists and Maps through normalize, then passes that
 * structure to V8ObjectUtils.getV8Result. normalize recurses through collections, map values and
 * public fields, and converts values at every depth.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.utils.V8ObjectUtils
import java.lang.reflect.Modifier
import java.math.BigDecimal

/**
 *  将结果转换为基础类型、List 和 Map 组成的结构后交给 V8 引擎
 */
object V8ObjectConverter {

    /**
     * 转换为V8Object
     * @param v8 v8引擎
     * @param result 结果
     * @return v8Result
     */
    @JvmStatic
    fun convertToV8(v8: V8, result: Any): Any {
        val normalized = result.normalize()
        return V8ObjectUtils.getV8Result(v8, normalized)
    }

    private fun Any.isEnumValue(): Boolean {
        return javaClass.isEnum
    }

    private fun Any.isPrimitiveValue(): Boolean =
        this is String ||
        this is Boolean ||
        this is Char ||
        this is Number && this !is BigDecimal

    fun Any.normalize(): Any =
        when {
            // This check comes before isPrimitiveValue, which excludes BigDecimal. The value
            // becomes a Double, so digits beyond double precision are lost.
            this is BigDecimal -> this.toDouble()
            this.isPrimitiveValue() -> this
            this.isEnumValue() -> this
            // Any Collection, Sets included, becomes a List, and null elements stay null.
            this is Collection<*> -> this.map { it?.normalize() }
            // Map keys are kept as they are; only the values are normalized.
            this is Map<*, *> -> this.entries.associate { it.key to it.value?.normalize() }
            else -> {
                // 其他对象按公开字段转换为 Map
                this.javaClass.declaredFields.filter { field ->
                    Modifier.isPublic(field.modifiers)
                }.associate { field ->
                    field.name to field.get(this)?.normalize()
                }
            }
        }
}
