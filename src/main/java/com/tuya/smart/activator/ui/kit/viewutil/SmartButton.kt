/*
 * Inflates a button layout into this RelativeLayout and sets its text view from the itemText
 * attribute given in XML. Child views are looked up once and then reused from an id-to-view map.
 */
package com.tuya.smart.activator.ui.kit.viewutil

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.calverex.smart.activator.ui.kit.R

@SuppressLint("RtlHardcoded")
class SmartButton : RelativeLayout {

    private var viewCache: HashMap<Int, View?>? = null

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.config_smart_button, this)
        // The typed array is recycled after the text is read; a missing itemText sets the text to
        // null, which shows as empty.
        context?.obtainStyledAttributes(attrs, R.styleable.SmartButton)?.let {
            (findCachedView(R.id.tv) as TextView).text = it.getString(R.styleable.SmartButton_itemText)
            it.recycle()
        }
    }

    fun findCachedView(resId: Int): View? {
        val viewCache = viewCache ?: HashMap<Int, View?>().apply { viewCache = this }
        return viewCache[resId] ?: findViewById<View>(resId).apply { viewCache[resId] = this }
    }
}
