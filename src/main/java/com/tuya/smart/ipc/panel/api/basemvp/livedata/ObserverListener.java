/*
 * A change callback that gets a type key, the new value and the lifecycle owner.
 */
package com.tuya.smart.ipc.panel.api.basemvp.livedata;

import androidx.lifecycle.LifecycleOwner;

public interface ObserverListener<T> {
    public void onChanged(String type, T t, LifecycleOwner lifecycleOwner);
}
