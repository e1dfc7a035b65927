/*
 * Operations a camera message list screen calls on its presenter: choosing a day or
 * classification, loading and paging that day's messages, month calendar tags, selecting and
 * deleting messages, and capability checks. CameraMessageCenterPresenter implements it and sends
 * results to the view through its handler.
 */
package com.calverex.smart.ipc.messagecenter.presenter;

import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.tuya.smart.ipc.messagecenter.bean.CameraMessageClassifyBean;
import com.calverex.smart.ipc.messagecenter.model.ICameraMessageCenterModel;

import java.util.List;
import java.util.Map;

public interface ICameraMessageCenterPresenter {

    void selectToday();

    /**
     * CameraMessageCenterPresenter parses dateString as yyyyMMdd in the device time zone and
     * ignores strings that do not parse.
     */
    void selectDate(String dateString, boolean showLoading);

    void refreshMessages(boolean showLoading);

    List<CameraMessageBean> getMessageList();

    Map<String, List<String>> getMonthDaysMap();

    void queryMonthDays(int year, int month);

    ICameraMessageCenterModel.SelectModeEnum getSelectMode();

    void selectClassify(CameraMessageClassifyBean classifyBean);

    void openMessage(CameraMessageBean cameraMessageBean);

    void setSelectMode(ICameraMessageCenterModel.SelectModeEnum selectMode);

    int getSelectedCount();

    void toggleMessageSelection(CameraMessageBean cameraMessageBean);

    void deleteSelectedMessages();

    /**
     * CameraMessageCenterPresenter ignores this call while a previous page is still loading or
     * before a day is chosen.
     */
    void loadMoreMessages();

    boolean isFloatOsdSupported();

    void reloadAiTags(String deviceId);

    boolean checkCameraInit();

    void setMsgCodes(String[] msgCodes);

    int[] getDpIds();

    boolean isShieldViewPathSupported();

    void onDestroy();
}
