package com.tuya.smart.map.generalmap.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** The bubble above the map picker's marker, with the address of the point under it. */
class TuyaMapMarkerInfoWindow @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    fun setInfo(info: String) {
        text = info
    }

    fun show() {
        visibility = VISIBLE
    }

    fun hide() {
        visibility = GONE
    }
}
