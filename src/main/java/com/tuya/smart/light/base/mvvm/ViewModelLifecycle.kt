package com.tuya.smart.light.base.mvvm

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

import unnamed.LifecycleProvider
import unnamed.OnLifecycle

/**
 * Ties each hook to a lifecycle event through OnLifecycle; ON_ANY fires for every event in
 * addition to the specific hook.
 */
public interface ViewModelLifecycle : LifecycleObserver {

    @OnLifecycle(LifecycleProvider.Event.ON_ANY)
    fun onAny(owner: LifecycleOwner, event: LifecycleProvider.Event)

    @OnLifecycle(LifecycleProvider.Event.ON_RESUME)
    fun onResume()

    @OnLifecycle(LifecycleProvider.Event.ON_CREATE)
    fun onCreate()

    @OnLifecycle(LifecycleProvider.Event.ON_PAUSE)
    fun onPause()

    @OnLifecycle(LifecycleProvider.Event.ON_START)
    fun onStart()

    @OnLifecycle(LifecycleProvider.Event.ON_STOP)
    fun onStop()

    @OnLifecycle(LifecycleProvider.Event.ON_DESTROY)
    fun onDestroy()

}
