/*
 * Resource service whose lookups go through DynamicResourceHelper, but only while TyTheme reports
 * debug mode; otherwise every getter returns an empty result of 0, 0f or null. Overloads without a
 * theme parameter pass null as the theme. Both integer dimension getters derive from the single
 * float getDimension, so they share one source value.
 */
package com.tuya.smart.theme.dynamic.resource

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.Drawable
import com.tuya.android.dynamic_resource_api.AbsTuyaResourceService
import com.tuya.smart.theme.TyTheme
import unnamed.DynamicResourceHelper
import kotlin.math.ceil
import kotlin.math.floor

class TuyaResourceServiceImpl : AbsTuyaResourceService() {
    override fun getDimensionPixelSize(id: Int): Int {
        if (!TyTheme.isDebug()) return 0
        // Rounds up: 12.3 becomes 13, while 12.0 stays 12.
        return ceil(DynamicResourceHelper.getDimension(id)).toInt()
    }


    override fun getDrawable(id: Int): Drawable? {
        if (!TyTheme.isDebug()) return null
        return DynamicResourceHelper.getDrawable(id, null)
    }

    override fun getDrawableWithTheme(id: Int, theme: Resources.Theme?): Drawable? {
        if (!TyTheme.isDebug()) return null
        return DynamicResourceHelper.getDrawable(id, theme)
    }

    override fun getColor(id: Int): Int {
        if (!TyTheme.isDebug()) return 0
        return DynamicResourceHelper.getColor(id, null)
    }

    override fun getColorWithTheme(id: Int, theme: Resources.Theme?): Int {
        if (!TyTheme.isDebug()) return 0
        return DynamicResourceHelper.getColor(id, theme)
    }

    override fun getColorStateList(id: Int): ColorStateList? {
        if (!TyTheme.isDebug()) return null
        return DynamicResourceHelper.getColorStateList(id, null)
    }

    override fun getColorStateListWithTheme(id: Int, theme: Resources.Theme?): ColorStateList? {
        if (!TyTheme.isDebug()) return null
        return DynamicResourceHelper.getColorStateList(id, theme)
    }

    override fun getDimension(id: Int): Float {
        if (!TyTheme.isDebug()) return 0f
        return DynamicResourceHelper.getDimension(id)
    }

    override fun getDimensionPixelOffset(id: Int): Int {
        if (!TyTheme.isDebug()) return 0
        // Rounds down: 12.7 becomes 12, and -1.2 becomes -2, unlike the ceiling used for pixel
        // size.
        return floor(DynamicResourceHelper.getDimension(id)).toInt()
    }
}
