/*
 * Presenter for the storage panel that hands out one lazily built StorageModel for its device id.
 * Building the model registers device listeners, so the first getModel call has that side effect.
 */
package com.calverex.smart.camera.panelimpl.storage;

import com.calverex.smart.ipc.panel.api.base.basemvp.BasePresenter;
import com.calverex.smart.ipc.panel.api.base.basemvp.livedata.LiveDataObserver;
import com.calverex.smart.ipc.panel.api.storage.IStorageModel;
import com.calverex.smart.ipc.panel.api.storage.IStoragePresenter;
import com.calverex.smart.ipc.panel.api.storage.IStorageView;

public class StoragePresenter extends BasePresenter<IStorageModel, IStorageView> implements IStoragePresenter {

    private StorageModel model;
    private String devId;

    public StoragePresenter(String devId) {
        this.devId = devId;
    }

    @Override
    public IStorageModel getModel() {
        // The model is built on the first call and reused afterwards. Later calls never create a
        // second set of managers.
        if (model == null) {
            model = new StorageModel(devId);
        }
        return model;
    }

    @Override
    public void onObserverChanged(String key, Object value, LiveDataObserver observer) {

    }

    @Override
    public void onCreate() {

    }
}
