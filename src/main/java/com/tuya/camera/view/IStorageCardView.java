/*
 * Storage card list that can show and dismiss a no-card dialog and show a timeout dialog.
 */
package com.tuya.camera.view;

import com.tuya.smart.camera.view.IBaseListView;

public interface IStorageCardView extends IBaseListView {
    void showSDCardNoneDialog();

    void dismissSDCardNoneDialog();

    void showTimeOutDialog();
}
