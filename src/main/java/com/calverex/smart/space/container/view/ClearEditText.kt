/*
 * An EditText that shows a right-side placeholder icon while unfocused, and while focused shows a
 * clear icon only when there is text; tapping that icon empties the field. Its text watcher and
 * its focus listener both route through refreshDrawables, and each text change is then forwarded
 * to the entries in textWatchers. On a focus change with an empty field, defaultText is written
 * back.
 */
package com.calverex.smart.space.container.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.calverex.smart.theme.R

class ClearEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    var defaultText: String? = null
        set(value) {
            if (field != value) {
                field = value
            }
        }
    private var focused = false
    private val tintColor = ContextCompat.getColor(context, R.color.iconTint)
    private val textWatchers = ArrayList<TextWatcher>()
    /**
     * Both icons are wrapped and tinted with the same iconTint color. The touch listener's
     * clear-icon check compares against this exact clearIcon instance.
     */
    private val placeholderIcon: Drawable? = ContextCompat.getDrawable(context, com.calverex.smart.space.container.R.drawable.addIcon)?.let { drawable ->
        DrawableCompat.wrap(drawable).apply {
            DrawableCompat.setTint(this, tintColor)
        }
    }
    private val clearIcon: Drawable? = ContextCompat.getDrawable(context, com.calverex.smart.space.container.R.drawable.arrowIcon)?.let { drawable ->
        DrawableCompat.wrap(drawable).apply {
            DrawableCompat.setTint(this, tintColor)
        }
    }

    init {
        setCompoundDrawablesWithIntrinsicBounds(null, null, placeholderIcon, null)

        super.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Runs on every edit, including the setText calls from the focus and touch listeners,
            // so the icon keeps track of whether the text is empty.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                refreshDrawables()
                notifyTextWatchers(s, start, before, count)
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        setOnFocusChangeListener { v, hasFocus ->
            focused = hasFocus
            refreshDrawables()
            // Runs on gaining as well as on losing focus. The setText here fires onTextChanged,
            // which refreshes the icons again.
            if (text.isNullOrEmpty()) {
                setText(defaultText)
            }
        }

        setOnTouchListener { v, event ->
            val drawableRight = compoundDrawables[2]

            if (event.action == MotionEvent.ACTION_UP && drawableRight != null && drawableRight == clearIcon) {
                // Gives the left edge of the right compound drawable. For example, width 400,
                // paddingRight 16 and a 48 px icon give 336, so an ACTION_UP at x 336 or more
                // counts as a tap on the icon.
                val rightDrawableLeft = width - paddingRight - drawableRight.bounds.width()
                if (event.x >= rightDrawableLeft) {
                    setText("")
                    return@setOnTouchListener true
                }
            }
            // Returning false lets the EditText handle the touch normally.
            false
        }
    }

    private fun refreshDrawables() {
        if (focused) {
            showClearIconIfNeeded()
        } else {
            setCompoundDrawablesWithIntrinsicBounds(null, null, placeholderIcon, null)
        }
    }

    private fun showClearIconIfNeeded() {
        val showDrawable = if (!text.isNullOrEmpty()) clearIcon else null
        setCompoundDrawablesWithIntrinsicBounds(null, null, showDrawable, null)
    }

    private fun notifyTextWatchers(s: CharSequence?, start: Int, before: Int, count: Int) {
        textWatchers.forEach { it.onTextChanged(s, start, before, count) }
    }
}
