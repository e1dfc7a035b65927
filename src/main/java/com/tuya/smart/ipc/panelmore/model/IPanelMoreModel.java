package com.tuya.smart.ipc.panelmore.model;

/**
 * Lifecycle hooks that hosting screens forward to each panel model.
 */
public interface IPanelMoreModel {

    void onResume();

    void onPause();

    void onDestroy();

}
