package com.calverex.smart.ipc.panel.api.base.basemvp.livedata;

import androidx.lifecycle.Observer;

import com.calverex.smart.ipc.panel.api.base.basemvp.IBasePresenter;

/**
 * Observes one named live-data channel of a model and hands each value to its presenter's
 * onObserverChanged under the channel's key.
 */
public class LiveDataObserver implements Observer<Object> {

    private final String key;
    private final IBasePresenter<?, ?> presenter;

    public LiveDataObserver(String key, IBasePresenter<?, ?> presenter) {
        this.key = key;
        this.presenter = presenter;
    }

    @Override
    public void onChanged(Object value) {
        if (presenter != null) {
            presenter.onObserverChanged(key, value, this);
        }
    }
}
