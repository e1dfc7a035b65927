/*
 * Builds a map from glyph names to their unicode strings for the ability icon picker.
 */
package com.calverex.smart.space.container.ability.edit

import android.content.Context
import com.calverex.smart.space.container.ext.hexToString
import com.calverex.smart.space.container.iconfont.IconFontManager

/**
 * ability edit repository
 *
 **/
class AbilityEditRepository {

    /**
     * If loadGlyphs or its glyph list is null, the result is an empty map. When two glyphs share a
     * name, the later unicode wins.
     */
    fun getIconMap(context: Context): Map<String, String> =
        IconFontManager.loadGlyphs(context)?.glyphs?.associate { it.name to it.unicode.hexToString() }
            ?: emptyMap()

    companion object {

        @Volatile
        private var instance: AbilityEditRepository? = null

        // Double-checked locking: the volatile read skips the lock once an instance exists, and
        // the second check inside the lock stops two threads from each creating one.
        fun getInstance() = instance ?: synchronized(this) {
            instance ?: AbilityEditRepository().also { instance = it }
        }
    }
}
