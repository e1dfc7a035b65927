/*
 * Open lifecycle observer whose overrides all have empty bodies, so a subclass overrides only the
 * callbacks it needs and the rest do nothing.
 */
package com.tuya.smart.homepage.simple

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

open class SimpleLifecycleWrapper : DefaultLifecycleObserver {

    override fun B(owner: LifecycleOwner) {
    }

    override fun C(owner: LifecycleOwner) {
    }


    override fun b(owner: LifecycleOwner) {
    }

    override fun e(owner: LifecycleOwner) {
    }

    override fun f(owner: LifecycleOwner) {
    }

    override fun g(owner: LifecycleOwner) {
    }
}
