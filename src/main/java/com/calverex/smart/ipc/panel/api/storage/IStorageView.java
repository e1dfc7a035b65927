package com.calverex.smart.ipc.panel.api.storage;

import com.calverex.smart.ipc.panel.api.base.basemvp.IBaseView;

/**
 * View side of the storage panel (the cloud / SD card storage screen).
 */
public interface IStorageView extends IBaseView {

    /** The panel's loading dialog goes away. */
    void dismissLoadingDialog();

    /** The panel puts up its waiting dialog. */
    void showConfirmDialog();
}
