package com.calverex.smart.activator.ui.kit.extension

import android.content.Context

/**
 * The string of this resource id in the given context (missing in the first commit; written from its
 * caller, the activator kit's GlobalKt.getStringById).
 */
fun Int.getResString(context: Context): String = context.getString(this)
