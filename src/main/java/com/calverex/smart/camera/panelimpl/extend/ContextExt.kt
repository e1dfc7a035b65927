package com.calverex.smart.camera.panelimpl.extend

import android.app.Activity
import android.content.Context
import com.calverex.smart.common.ktx.resolveActivity

/** The activity that this context is, or wraps; null for an application or service context. */
fun Context.getActivity(): Activity? = resolveActivity()
