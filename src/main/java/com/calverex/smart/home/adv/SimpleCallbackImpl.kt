/*
 * Default SimpleCallback where failure shows a short toast and success does nothing, so subclasses
 * override only what they need.
 */
package com.calverex.smart.home.adv

import com.calverex.smart.api.MicroContext
import com.calverex.smart.uispecs.component.toast.ThingToast

open class SimpleCallbackImpl<T> : SimpleCallback<T> {

    override fun onFailure(code: String?, msg: String?) {
        // A null or empty msg shows no toast.
        msg?.let {
            if (it.isNotEmpty())
                ThingToast.showShortToast(MicroContext.getApplication(), msg)
        }
    }

    override fun onSuccess(data: T) {
    }
}
