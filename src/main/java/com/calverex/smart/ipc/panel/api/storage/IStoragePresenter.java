package com.calverex.smart.ipc.panel.api.storage;

import com.calverex.smart.ipc.panel.api.base.basemvp.IBasePresenter;

/**
 * Storage panel presenter: owns the IStorageModel the screen asks through getModel.
 */
public interface IStoragePresenter extends IBasePresenter<IStorageModel, IStorageView> {
}
