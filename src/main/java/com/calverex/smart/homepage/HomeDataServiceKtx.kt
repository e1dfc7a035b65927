package com.calverex.smart.homepage

import android.app.Activity
import com.calverex.smart.api.MicroContext
import com.calverex.smart.utils.ActivityStackUtil

/** The screen on top of the app's stack, which the home data's dialogs and checks run on. */
internal fun requireCurrentActivity(): Activity? = ActivityStackUtil.getCurrentActivity()

internal fun resourceString(id: Int): String = MicroContext.getApplication().getString(id)
