package com.calverex.smart.camera.panelimpl.extend

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/** The activity that this context is, or wraps; null for an application or service context. */
fun Context.getActivity(): Activity? {
    var context: Context? = this
    while (context is ContextWrapper) {
        if (context is Activity) {
            return context
        }
        context = context.baseContext
    }
    return null
}
