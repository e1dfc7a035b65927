/*
 * Six extensions on a nullable lifecycle observer, one for each event from create to destroy;
 * every body is empty, so calling any of them has no effect.
 */
package unnamed

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

fun DefaultLifecycleObserver?.onCreate2(owner: LifecycleOwner) {

}

fun DefaultLifecycleObserver?.onStart2(owner: LifecycleOwner) {

}

fun DefaultLifecycleObserver?.onResume2(owner: LifecycleOwner) {

}

fun DefaultLifecycleObserver?.onPause2(owner: LifecycleOwner) {

}

fun DefaultLifecycleObserver?.onStop2(owner: LifecycleOwner) {

}

fun DefaultLifecycleObserver?.onDestroy2(owner: LifecycleOwner) {

}
