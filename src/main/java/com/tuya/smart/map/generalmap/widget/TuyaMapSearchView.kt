package com.tuya.smart.map.generalmap.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** The map picker's search bar: shows the chosen point's address; a tap opens the address search. */
class TuyaMapSearchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs)
