package com.calverex.smart.uispecs.component.dialog.style

import android.content.res.Resources

/** This many dp in whole pixels, rounded, at the screen's density. */
fun Int.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

/** The same as dpToPx, by the short name that the panel's floating agent calls. */
fun a(dp: Int): Int = dp.dpToPx()
