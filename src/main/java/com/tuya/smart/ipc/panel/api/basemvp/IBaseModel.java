/*
 * The lifecycle contract for a model: it takes a Lifecycle, clears its cache, and follows resume,
 * pause and destroy.
 */
package com.tuya.smart.ipc.panel.api.basemvp;

import androidx.lifecycle.Lifecycle;

public interface IBaseModel {

    public abstract void setPresenter(Lifecycle lifecycle);

    public abstract void clearCache();

    void onDestroy();

    /**
     * Model 回复
     */
    void onResume();

    /**
     * model 暂停
     */
    void onPause();
}
