/*
 * Observer with a single onDataLoaded callback, extending the empty base observer.
 */
package com.tuya.smart.list.ui.listener;

public interface OnSceneDataLoadedObserver extends OnSceneBaseObserver{
    void onDataLoaded();
}
