package com.calverex.smart.uibizcomponents.utils

import android.content.Context
import com.calverex.smart.uibizcomponents.ComponentConfigLoader

/**
 * The template (style) number that a business component's config was loaded under, to match
 * against UiBizComponentsStyle; null when the component has no config or its style isn't a number.
 * The getters differ only in the names that their callers use.
 */
object TemplateUtils {

    @JvmStatic
    fun getTemplateNo(context: Context, componentName: String): Int? =
        ComponentConfigLoader.getStyle(componentName)?.trim()?.toIntOrNull()

    @JvmStatic
    fun getTemplateStyle(context: Context, componentName: String): Int? = getTemplateNo(context, componentName)

    @JvmStatic
    fun getTemplateStyleNo(context: Context, componentName: String): Int? = getTemplateNo(context, componentName)

    @JvmStatic
    fun getComponentStyle(context: Context, componentName: String): Int? = getTemplateNo(context, componentName)

    @JvmStatic
    fun getStyle(context: Context, componentName: String): Int? = getTemplateNo(context, componentName)
}
