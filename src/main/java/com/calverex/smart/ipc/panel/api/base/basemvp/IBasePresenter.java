package com.calverex.smart.ipc.panel.api.base.basemvp;

import com.calverex.smart.ipc.panel.api.base.basemvp.livedata.LiveDataObserver;

/**
 * A camera screen's presenter: it holds the screen's model, hears the model's live-data channels
 * and is destroyed with the screen.
 */
public interface IBasePresenter<M, V> {

    M getModel();

    void onObserverChanged(String key, Object value, LiveDataObserver observer);

    void onDestroy();
}
