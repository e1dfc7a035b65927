/*
 * An agreement row with a checkbox and a link-capable text that hides itself when it has no text.
 * The checked setter draws the checkbox background from the login style, the dark theme flag and
 * the state, while the getter reports true whenever the row is not visible. Clicks on the checkbox
 * or its row update checked and then notify onCheckedChangeListener.
 */
package com.calverex.smart.login.ui.widget

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import com.calverex.smart.login.R
import com.calverex.smart.login.base.utils.isDarkTheme
import com.calverex.smart.login.ui.enums.LoginStyle
import com.calverex.smart.login.ui.enums.LoginStyleType

class AgreementView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Read once at construction, so a later theme change does not alter the checkbox drawables.
     */
    private val isDarkMode: Boolean = context.isDarkTheme()


    private val checkBox: CheckBox?
    private val linkTextView : TextView?

    var text: CharSequence? = null
        set(value) {
            field = value
            // Null or empty text hides the whole row and leaves the previous link text in place.
            visibility = if (value.isNullOrEmpty()) GONE
            else VISIBLE
            if (! value.isNullOrEmpty()) {
                // Copying into a SpannableStringBuilder keeps any spans in the value, so the
                // clickable links work with the movement method set in init.
                linkTextView?.text = SpannableStringBuilder().apply {
                    append(value)
                }
            }
        }

    var checked: Boolean = false
        set(value) {
            field = value
            // LOGIN3 uses its own drawable set; a checked box ignores the dark flag, while an
            // unchecked one picks its dark or light variant.
            val resId = when(LoginStyle.getStyleType()) {
                LoginStyleType.LOGIN3 -> if (value) {
                    R.drawable.l
                } else if (isDarkMode) {
                    R.drawable.n
                } else {
                    R.drawable.p
                }
                else -> if (value) {
                    R.drawable.k
                } else if (isDarkMode) {
                    R.drawable.m
                } else {
                    R.drawable.o
                }
            }
            checkBox?.setBackgroundResource(resId)
        }
        get() {
            // A hidden row counts as accepted, so after text = null in init this returns true even
            // though false was just assigned.
            return if (visibility == VISIBLE) {
                field
            } else {
                true
            }
        }
    var onCheckedChangeListener: ((Boolean) -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.Y, this)
        checkBox = findViewById(R.id.o)
        // The internal field is updated before the outside listener runs, so the listener sees the
        // new checked value.
        checkBox?.setOnCheckedChangeListener { _, isChecked ->
            checked = isChecked
            onCheckedChangeListener?.invoke(isChecked)
        }
        findViewById<View>(R.id.P)?.setOnClickListener {
            // Tapping the row flips the checkbox, which then goes through the checked-change
            // listener above.
            checkBox!!.isChecked = ! checkBox.isChecked
        }
        linkTextView = findViewById(R.id.m0)
        linkTextView?.movementMethod = LinkMovementMethod.getInstance()
        // Starts hidden with the unchecked drawable until a caller sets the text.
        text = null
        checked = false
    }

}
