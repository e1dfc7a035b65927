package com.tuya.smart.advertisement.banner.listener;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Callbacks a banner gets when its lifecycle owner starts, stops or is destroyed. Each receives
 * the owner that raised the event.
 */
public interface BannerLifecycleObserver extends LifecycleObserver {

    /**
     * ON_STOP
     *
     * @param owner the owner
     */
    void onLifecycleStop(LifecycleOwner owner);

    /**
     * ON_DESTROY
     *
     * @param owner the owner
     */
    void onLifecycleDestroy(LifecycleOwner owner);

    /**
     * ON_START
     *
     * @param owner the owner
     */
    void onLifecycleStart(LifecycleOwner owner);
}
