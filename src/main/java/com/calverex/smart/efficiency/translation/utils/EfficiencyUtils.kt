package com.calverex.smart.efficiency.translation.utils

import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.home.sdk.ThingHomeSdk
import java.lang.reflect.Field

/**
 * The translation records' helpers: who owns the records (the signed-in user, and the current home
 * that the record manager is made for) and the copy of a stored row into the bean a caller gets.
 */
class EfficiencyUtils {

    companion object {
        val utils: EfficiencyUtils by lazy { EfficiencyUtils() }
    }

    fun getUid(): String? = ThingHomeSdk.getUserInstance().user?.uid

    fun getOwnerId(): String {
        val relationService = MicroContext.getService(AbsRelationService::class.java.name) as AbsRelationService?
        return relationService?.getCurrentHomeId().toString()
    }

    /**
     * Copies each field of [source] into the field of [target] of the same name; a number goes into
     * a boolean as not zero, and into another number type by its value.
     */
    fun convert(source: Any, target: Any) {
        var type: Class<*>? = target.javaClass
        while (type != null && type != Any::class.java) {
            for (field in type.declaredFields) {
                val from = findField(source.javaClass, field.name) ?: continue
                from.isAccessible = true
                field.isAccessible = true
                val value = from.get(source) ?: continue
                val kind = field.type
                when {
                    kind.isInstance(value) -> field.set(target, value)
                    value is Number && (kind == Boolean::class.javaPrimitiveType || kind == Boolean::class.javaObjectType) ->
                        field.set(target, value.toLong() != 0L)
                    value is Number && (kind == Long::class.javaPrimitiveType || kind == Long::class.javaObjectType) ->
                        field.set(target, value.toLong())
                    value is Number && (kind == Int::class.javaPrimitiveType || kind == Int::class.javaObjectType) ->
                        field.set(target, value.toInt())
                    kind.isPrimitive && kind.kotlin.javaObjectType.isInstance(value) -> field.set(target, value)
                }
            }
            type = type.superclass
        }
    }

    private fun findField(type: Class<*>, name: String): Field? {
        var current: Class<*>? = type
        while (current != null && current != Any::class.java) {
            current.declaredFields.firstOrNull { it.name == name }?.let { return it }
            current = current.superclass
        }
        return null
    }
}
