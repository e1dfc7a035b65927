/*
 * Compound button that inflates config_smart_button and takes its label from the itemText
 * attribute. setOpen switches between two styles. Open shows the icon, left-aligns the text, uses
 * the open color and stops taking clicks. Closed hides the icon, centers the text and becomes
 * clickable again.
 */
package com.tuya.smart.deviceconfig.searchv2.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import unnamed.R
import unnamed.setColor

@SuppressLint("RtlHardcoded")
class SmartButton : RelativeLayout {
    constructor(context: Context?) : this(context, null, 0)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        View.inflate(context, R.layout.config_smart_button, this)

        // A null context skips attribute reading and leaves the layout's default text, and the
        // TypedArray is recycled right after use.
        context?.obtainStyledAttributes(attrs, R.styleable.SmartButton)?.let {
            findViewById<TextView>(R.id.tv).text = it.getString(R.styleable.SmartButton_itemText)
            it.recycle()
        }
    }

    fun setOpen(isOpen: Boolean) {
        if (isOpen) {
            setOpenStyle()
        } else {
            setCloseStyle()
        }
    }

    fun setOpenStyle() {
        findViewById<ImageView>(R.id.iv).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv).gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
        findViewById<TextView>(R.id.tv)
            .setColor(R.color.config_smart_button_open_color)
        // Touches no longer trigger the click listener until setCloseStyle restores clickability.
        isClickable = false
    }

    fun setCloseStyle() {
        findViewById<ImageView>(R.id.iv).visibility = View.GONE
        findViewById<TextView>(R.id.tv).gravity = Gravity.CENTER
        findViewById<TextView>(R.id.tv)
            .setColor(R.color.config_smart_button_close_color)
        isClickable = true
    }
}
