package com.calverex.smart.uibizcomponents.iconfonts

import android.widget.TextView
import com.calverex.smart.uibizcomponents.iconfonts.setIconfont as showIconfont

/** [showIconfont] under the name the Java components call it by (this file's facade). */
@JvmName("setIconfont")
fun setIconfontFromJava(view: TextView?, type: String?, key: String?) = showIconfont(view, type, key)

/**
 * [showIconfont] under the name the Java cards call it by.
 */
object ThingIconfontTextViewUtils {

    @JvmStatic
    fun setIconfont(view: TextView?, type: String?, key: String?) = showIconfont(view, type, key)
}
