/*
 * Callbacks for a control board that switches between monitor and playback modes, can lock its
 * page tabs, and opens a monitor activity for a device id.
 */
package com.tuya.smart.camera.view;

import com.calverex.smart.camera.base.bean.ControlFuncBean;
import com.tuya.smart.camera.widget.ControlBoardLayout;

import java.util.List;

public interface IControlBoardView {
    void updatePlayBackUIstatus();

    void updatePreviewUIstatus();

    void shift2MoniterMode();

    void shift2PlayBackMode();

    void lockedPageTab(boolean lockedPageTab);

    void gotoMonitionMonitorActivity(String devId);

    /**
     * Receives two ControlFuncBean lists and a listener of the type nested in ControlBoardLayout.
     */
    void initWidget(List<ControlFuncBean> controlDataList, List<ControlFuncBean> controlDataList1, ControlBoardLayout.OnControlBoardListener onControlBoardListener);
}
