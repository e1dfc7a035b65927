package com.calverex.smart

import android.os.Handler
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.android.network.Business

/**
 * A [Business] tied to a lifecycle: its requests are cancelled ([onDestroy]) when the owner is
 * destroyed. With no owner it lives until [onDestroy] is called; with no handler it answers on the
 * main thread, as [Business] does.
 */
open class LifecycleAwareBusiness : Business {

    constructor(lifecycleOwner: LifecycleOwner?, handler: Handler?) : super(handler ?: Handler(android.os.Looper.getMainLooper())) {
        lifecycleOwner?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) onDestroy()
        })
    }
}
