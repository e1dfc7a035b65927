/*
 * Lets any object act as a Payload by reading and rewriting its fields through reflection.
 * BeanWalker goes through declared fields, arrays, maps and lists and asks a Visitor about each
 * value; a non-null answer replaces that value, and a null answer lets the walk go on into it.
 * Objects are recorded by identity hash in a map that the whole walk shares, so each is entered
 * once. visit only passes callbacks through for the root object's own fields unless recursive is
 * set, and get reads one declared field by name.
 */
package com.zenlanex.smart.gzlminiapp.core.channel

import androidx.annotation.Keep
import androidx.annotation.VisibleForTesting
import com.calverex.android.universal.apimanager.intercept.Payload
import java.lang.reflect.Field

internal class DefaultPayload(private val original: Any) : Payload<Any> {

    @Keep
    private class NoField {
        @Suppress("unused")
        private var dummy: Int = 0

        companion object {
            val placeHolder: Field = NoField::class.java.getDeclaredField("dummy")
        }
    }

    @VisibleForTesting
    object BeanWalker {
        interface Visitor {
            fun visit(parent: Any, field: Field?, value: Any?): Any?
        }

        /**
         * Types that count here are treated as leaves: walk returns at once for them, without
         * recording them or looking at their fields.
         */
        private fun isSimpleType(type: Class<*>): Boolean =
            type.isPrimitive ||
                type == String::class.java ||
                Number::class.java.isAssignableFrom(type) ||
                type == Boolean::class.javaObjectType ||
                type == Char::class.javaPrimitiveType ||
                type.isEnum

        /**
         * Elements are changed in place. Null elements are skipped, and the visitor is given the
         * array as parent with a null field.
         */
        private fun <T> visitArray(array: Array<T>, visited: MutableMap<Int, Any>, visitor: Visitor) {
            array.forEachIndexed { index, element ->
                if (element == null) return@forEachIndexed
                val replacement = visitor.visit(array, null, element)
                if (replacement != null) {
                    @Suppress("UNCHECKED_CAST")
                    array[index] = replacement as T
                } else {
                    walk(element, visited, visitor)
                }
            }
        }

        fun walk(bean: Any, visited: MutableMap<Int, Any>, visitor: Visitor) {
            if (isSimpleType(bean.javaClass)) return
            // Objects already seen (by identity) are skipped to avoid cycles.
            val key = System.identityHashCode(bean)
            if (visited.containsKey(key)) return
            // The object is recorded before its fields are visited, so a field that points back to
            // it stops at the check above.
            visited[key] = bean

            // Only fields declared by the runtime class itself are visited; inherited fields are
            // not.
            bean.javaClass.declaredFields.forEach { field ->
                field.isAccessible = true
                // A field that can't be read reaches the visitor as null and is not walked into.
                val value = try { field[bean] } catch (e: Exception) { null }
                val replacement = visitor.visit(bean, field, value)
                if (replacement != null) {
                    // If the write fails, the exception is dropped and the old value stays.
                    try { field[bean] = replacement } catch (e: Exception) { }
                } else if (value != null) {
                    when (value) {
                        is Array<*> -> @Suppress("UNCHECKED_CAST")
                        visitArray(value as Array<Any?>, visited, visitor)

                        is Map<*, *> -> {
                            var replaced = false
                            // mapValues builds a new map with the same keys. It is written back
                            // only if the visitor replaced some value; otherwise nested walks have
                            // already changed the existing values in place.
                            val temp = value.mapValues {
                                val v = it.value
                                if (v == null) null else {
                                    val newValue = visitor.visit(value, null, v)
                                    if (newValue != null) {
                                        replaced = true
                                        newValue
                                    } else {
                                        walk(v, visited, visitor)
                                        v
                                    }
                                }
                            }

                            if (replaced) {
                                try { field[bean] = temp } catch (e: Exception) { }
                            }
                        }

                        is List<*> -> {
                            var replaced = false
                            // Same scheme as the map case: a new list is written back only after
                            // at least one replacement.
                            val temp = value.map {
                                if (it == null) return@map null
                                val newValue = visitor.visit(value, null, it)
                                if (newValue != null) {
                                    replaced = true
                                    return@map newValue
                                } else {
                                    walk(it, visited, visitor)
                                    return@map it
                                }
                            }

                            if (replaced) {
                                try { field[bean] = temp } catch (e: Exception) { }
                            }
                        }

                        else -> {
                            if (!isSimpleType(value.javaClass)) {
                                walk(value, visited, visitor)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun findField(name: String): Field? = try {
        original.javaClass.getDeclaredField(name).apply {
            isAccessible = true
        }
    } catch (e: Exception) {
        null
    }

    override fun visit(recursive: Boolean, visitor: (String?, Any?) -> Any?) {
        BeanWalker.walk(original, mutableMapOf(), object : BeanWalker.Visitor {
            // Suppose recursive is false: a field of original holding a bean reaches the callback.
            // If the callback returns null, the walk goes into that bean, but its fields get null
            // here, so nothing deeper changes.
            override fun visit(parent: Any, field: Field?, value: Any?): Any? =
                if (recursive || parent === original) visitor.invoke(field?.name, value) else null
        })
    }

    override fun getValue(): Any = original

    /**
     * Returns null when no field with this name is declared or it can't be read.
     */
    override fun get(key: String): Any? {
        val field = findField(key)
        return try { field?.get(original) } catch (e: Exception) { null }
    }
}
