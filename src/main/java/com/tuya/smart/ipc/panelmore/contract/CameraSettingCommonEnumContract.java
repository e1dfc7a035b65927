package com.tuya.smart.ipc.panelmore.contract;

import com.calverex.smart.camera.base.view.IBaseListView;

/**
 * Contract of the common enum page: a list of one enum data point's values, one to pick.
 */
public class CameraSettingCommonEnumContract {

    public interface ICameraSettingCommonEnumView extends IBaseListView {
    }
}
