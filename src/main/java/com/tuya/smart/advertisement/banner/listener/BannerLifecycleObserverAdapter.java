/*
 * Forwards annotated lifecycle events to a BannerLifecycleObserver. ON_START, ON_STOP and
 * ON_DESTROY each call the matching observer method with the stored owner. Both public fields must
 * be set before the adapter receives events.
 */
package com.tuya.smart.advertisement.banner.listener;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

public class BannerLifecycleObserverAdapter implements LifecycleObserver {

    public LifecycleOwner owner;
    public BannerLifecycleObserver observer;

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        observer.onLifecycleDestroy(owner);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        observer.onLifecycleStart(owner);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        observer.onLifecycleStop(owner);
    }
}
