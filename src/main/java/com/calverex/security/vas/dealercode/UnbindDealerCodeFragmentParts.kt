package com.calverex.security.vas.dealercode

import androidx.fragment.app.Fragment
import com.calverex.stencil.base.activity.InternalActivity

/** Closes the screen that holds the fragment (with the app's close animation on one of its screens). */
internal fun Fragment.finishActivity() {
    val host = activity
    if (host is InternalActivity) {
        host.finishActivity()
    } else {
        host?.finish()
    }
}
