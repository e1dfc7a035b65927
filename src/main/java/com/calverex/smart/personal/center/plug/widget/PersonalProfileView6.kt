package com.calverex.smart.personal.center.plug.widget

import android.content.Context
import android.util.AttributeSet

/**
 * Style-6 profile header: the same header on a rounded card, with a round avatar.
 */
class PersonalProfileView6 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PersonalProfileView(context, attrs, defStyleAttr) {

    init {
        setCornerRadius(12f)
        setCircleHeadPicture()
        tvArrow.text = "\u203A"
    }
}
