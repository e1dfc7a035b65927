/*
 * Lifecycle observer that forwards each of the six DefaultLifecycleObserver callbacks, with the
 * same owner, to a matching top-level function from the unnamed package. Subclasses observe a
 * Lifecycle through these forwarders.
 */
package com.calverex.smart.space.api.lifewrapper

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import unnamed.onCreate2
import unnamed.onDestroy2
import unnamed.onPause2
import unnamed.onResume2
import unnamed.onStart2
import unnamed.onStop2

abstract class LifecycleWrapper : DefaultLifecycleObserver {

    /**
     * A subclass overriding any of these without calling super skips the forwarded function for
     * that event.
     */
    override fun onCreate(owner: LifecycleOwner) {
        onCreate2(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {

        onDestroy2(owner)
    }

    override fun onPause(owner: LifecycleOwner) {

        onPause2(owner)
    }

    override fun onResume(owner: LifecycleOwner) {

        onResume2(owner)
    }

    override fun onStart(owner: LifecycleOwner) {

        onStart2(owner)
    }

    override fun onStop(owner: LifecycleOwner) {

        onStop2(owner)
    }

}
