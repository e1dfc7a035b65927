package com.tuya.cameralib.sdk.operate.dp;

import com.tuya.cameralib.sdk.bean.CameraSDInfoBean;
import com.tuya.cameralib.sdk.event.model.CameraNotifyModel;
import com.tuya.cameralib.sdk.util.CameraEventSender;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * Data point 109, reported as SDCARD / REQUEST_STORAGE; the raw value is parsed into a
 * CameraSDInfoBean before it is sent on.
 */
public class DpSDStorage extends BaseDpOperator {
    public static final String ID = "109";

    public DpSDStorage(DeviceBean deviceBean) {
        super(deviceBean);
    }

    @Override
    public String getDpId() {
        return ID;
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.SDCARD;
    }

    @Override
    protected CameraNotifyModel.SUB_ACTION getNotifySubAction() {
        return CameraNotifyModel.SUB_ACTION.REQUEST_STORAGE;
    }

    /**
     * Replaces the default success notice: the value is parsed first and sent as a
     * CameraSDInfoBean.
     */
    @Override
    public void notifySuccess() {
        parseSdcardStorage(String.valueOf(getCurValue()));
    }

    // Expected format: total|video|free
    private void parseSdcardStorage(String data) {
        // The pipe has to be escaped because split takes a regex. "100|40|60" gives total 100,
        // video 40, free 60.
        String[] param = data.split("\\|");
        // Any other field count, including a value without pipes, is reported as failure "11011"
        // and nothing is sent on success.
        if (param.length != 3) {
            notifyFail("11011", "parse data error.");
            return;
        }
        CameraSDInfoBean infoBean = new CameraSDInfoBean();
        infoBean.setTotalSpace(param[0]);
        infoBean.setVideoSpace(param[1]);
        infoBean.setFreeSpace(param[2]);
        // Status is read from the device cache using the status point 110. Its value is a
        // number, so it is turned into text rather than cast; a missing value maps to ERROR.
        infoBean.setStatus(String.valueOf(ThingHomeSdk.getDataInstance().getDeviceBean(getDevId()).getDps().get(DpSDStatus.ID)));
        CameraEventSender.sendSuccessEvent(getDevId(), getNotifyAction(), getNotifySubAction(), infoBean);
    }
}
