/*
 * Reads the key of the SubComponent annotation on a named field, but only when the field is
 * declared on the object's own class (getDeclaredField skips superclasses) and has a View type. A
 * missing field, a non-View type, an absent annotation or any thrown error gives null.
 */
package com.calverex.smart.uibizcomponents.external

import android.view.View

import com.calverex.smart.uibizcomponents.api.IUiBizBase
import com.calverex.smart.uibizcomponents.basecontainer.annotation.SubComponent

object ReflectUtils {
    fun getSubComponentKey(
        uiBizBase: IUiBizBase,
        fieldName: String
    ): String? {
        return try {
            val baseViewClz: Class<*> = View::class.java
            val field = uiBizBase.javaClass.getDeclaredField(fieldName)
            if (!baseViewClz.isAssignableFrom(field.type)) {
                return null
            }
            if (!field.isAnnotationPresent(SubComponent::class.java)) {
                return null
            }
            val subComponent = field.getAnnotation(SubComponent::class.java) ?: return null
            subComponent.key
        } catch (e: Throwable) {
            null
        }
    }
}
