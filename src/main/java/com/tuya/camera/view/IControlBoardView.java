/*
 * Control board contract that switches the board between preview and playback modes and can open a
 * monitor screen.
 */
package com.tuya.camera.view;

import com.calverex.smart.camera.base.bean.ControlFuncBean;
import com.tuya.camera.widget.ControlBoardLayout;

import java.util.List;

public interface IControlBoardView {
    /**
     * Takes separate function lists for preview and playback, plus a listener for control board
     * events.
     */
    void initWidget(List<ControlFuncBean> previewFuncBeanList, List<ControlFuncBean> playbackFuncBeanList, ControlBoardLayout.OnControlBoardListener onControlBoardListener);

    void updatePreviewUIstatus();

    void updatePlayBackUIstatus();

    /**
     * Receives the key of the function that was clicked.
     */
    void gotoMonitionMonitorActivity(String clickedFuncKey);

    void shift2MoniterMode();

    void shift2PlayBackMode();
}
