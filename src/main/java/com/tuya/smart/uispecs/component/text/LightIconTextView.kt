/*
 * Shows text in an icon font. Characters found in the icon font mapping are replaced by their
 * mapped values and drawn with the icon typeface. Text with no mapped characters is shown
 * unchanged.
 */
package com.tuya.smart.uispecs.component.text

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import unnamed.IconFont
import unnamed.IconFontMapping

class LightIconTextView(context: Context, attrs: AttributeSet?) :
    AppCompatTextView(context, attrs) {

    var iconFont: IconFont? = null
    /**
     * Holds the last spacing passed to setLetterSpacing, starting at the same -0.42 that setText
     * applies to icon text.
     */
    var cusLetterSpacing: Float = -0.42f

    init {
        initIconFont(context)
    }

    fun initIconFont(context: Context) {
        if (iconFont == null) {
            iconFont = IconFont(context)
        }
        typeface = iconFont?.typeface()
    }

    override fun setLetterSpacing(letterSpacing: Float) {
        super.setLetterSpacing(letterSpacing)
        cusLetterSpacing = letterSpacing
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        if (iconFont == null) {
            iconFont = IconFont(context)
        }
        // Checks for at least one mapped character. Here return@forEach only skips to the next
        // character, so the scan continues but the flag stays set.
        var valid = false
        text?.forEach {
            if (IconFontMapping.mapping().containsKey(it.toString())) {
                valid = true
                return@forEach
            }
        }
        if (!valid) {
            super.setText(text, type)
            return
        }
        // Unmapped characters are dropped, so "a" followed by one mapped character becomes just
        // that mapped value.
        val sb = StringBuffer()
        text?.forEach {
            if (IconFontMapping.mapping().containsKey(it.toString())) {
                val value = IconFontMapping.mapping()[it.toString()]
                sb.append(value.toString())
            }
        }

        typeface = iconFont?.typeface()
        setLetterSpacing(-0.42f)
        super.setText(sb.toString(), type)
    }
}
