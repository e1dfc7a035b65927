package com.tuya.security.vas.maintenance.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/**
 * Rows of a key beside its value: each [addKeyValue] adds one row, the key on the left taking
 * a third of the width and the value the rest.
 */
class KVLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    fun addKeyValue(key: View, value: View) {
        addView(LinearLayout(context).apply {
            orientation = HORIZONTAL
            addView(key, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            addView(value, LayoutParams(0, LayoutParams.WRAP_CONTENT, 2f))
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }
}
