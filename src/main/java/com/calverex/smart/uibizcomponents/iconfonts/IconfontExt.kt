package com.calverex.smart.uibizcomponents.iconfonts

import android.widget.TextView

/** [setIconfont] on this view: [text] is the icon's key. */
fun TextView.setIconfont(type: String?, text: String?) = setIconfont(this, type, text)

/** [setIconfont] under the name the room cards call. */
fun TextView.setIconFont(type: String?, text: String?) = setIconfont(this, type, text)

fun TextView.setIconfontText(type: String?, text: String?) = setIconfont(this, type, text)

/** [setIconfont] under the name the home's large device card calls. */
fun TextView.applyIconfont(type: String?, text: String?) = setIconfont(this, type, text)
