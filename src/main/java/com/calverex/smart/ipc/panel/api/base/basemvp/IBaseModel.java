package com.calverex.smart.ipc.panel.api.base.basemvp;

import androidx.lifecycle.Lifecycle;

/**
 * Model side of a camera screen: bound to the screen's lifecycle and following its resume, pause
 * and destroy.
 */
public interface IBaseModel {

    void attach(Lifecycle lifecycle);

    void detach();

    void onResume();

    void onPause();

    void onDestroy();
}
