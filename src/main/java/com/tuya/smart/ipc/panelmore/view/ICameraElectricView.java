/*
 * A list view extended with a single hook to refresh electric information.
 */
package com.tuya.smart.ipc.panelmore.view;

import com.calverex.smart.camera.base.view.IBaseListView;

public interface ICameraElectricView extends IBaseListView {
    void updateElectricInfo();
}
