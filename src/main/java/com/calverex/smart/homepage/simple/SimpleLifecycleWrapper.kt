package com.calverex.smart.homepage.simple

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Supplies empty implementations of every DefaultLifecycleObserver callback, so subclasses
 * override only the events they need. Because these bodies do nothing, a subclass that skips super
 * here loses nothing.
 */
open class SimpleLifecycleWrapper : DefaultLifecycleObserver{

    override fun onStop(owner: LifecycleOwner) {

    }

    override fun onStart(owner: LifecycleOwner) {

    }

    override fun onResume(owner: LifecycleOwner) {

    }

    override fun onPause(owner: LifecycleOwner) {

    }

    override fun onDestroy(owner: LifecycleOwner) {

    }

    override fun onCreate(owner: LifecycleOwner) {
    }
}
