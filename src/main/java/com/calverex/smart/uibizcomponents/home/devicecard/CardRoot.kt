package com.calverex.smart.uibizcomponents.home.devicecard

import android.view.View
import com.calverex.smart.uibizcomponents.external.ComponentBaseRoot

/**
 * Readies a card's component place before its holder binds it: a place that has no
 * implementation yet gets its native one, and shows it when the implementation is a view.
 */
fun <T> ComponentBaseRoot<T>.initCardRoot() {
    if (delegate != null) return
    val impl = makeNativeImplCreator(context, null, 0) ?: return
    delegate = impl
    (impl as? View)?.let { setDelegateView(it) }
}
