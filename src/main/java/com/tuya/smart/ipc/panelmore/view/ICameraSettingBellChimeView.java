/*
 * A list view that can open a chime selection dialog and refresh its chime list.
 */
package com.tuya.smart.ipc.panelmore.view;

import com.calverex.smart.camera.base.view.IBaseListView;

public interface ICameraSettingBellChimeView extends IBaseListView {
    void showChimeSelectDialog();

    void refreshChimeList();
}
