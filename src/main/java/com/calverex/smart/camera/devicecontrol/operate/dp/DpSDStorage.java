package com.calverex.smart.camera.devicecontrol.operate.dp;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.tuya.smart.camera.devicecontrol.bean.CameraSDInfoBean;
import com.calverex.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.calverex.smart.camera.utils.event.CameraEventSender;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

/**
 * @ClassName DpSDStorage
 * @Description sd card total & free space
 */
public class DpSDStorage extends BaseDpOperator {

    public DpSDStorage(CameraDeviceBean device) {
        super(device);
    }

    /**
     * Splits the raw DP string on '|' into total, video and free space; for "1000|200|800" the
     * three fields are stored as strings unparsed. Any other field count is reported as error
     * 11011.
     */
    private void reportStorageInfo(int ret, String data) {
        // expected format: total|video|free
        String[] storageArray = data.split("\\|");
        if (storageArray.length != 3) {
            notifyEvent("11011", "parse data error.", ret);
        } else {
            CameraSDInfoBean sdInfoBean = new CameraSDInfoBean();
            sdInfoBean.setTotalSpace(storageArray[0]);
            sdInfoBean.setVideoSpace(storageArray[1]);
            sdInfoBean.setFreeSpace(storageArray[2]);
            // Status is read from the cached SD card status DP 110. Its value is a number, so it is
            // turned into text rather than cast; a missing value maps to ERROR.
            sdInfoBean.setStatus(String.valueOf(ThingIPCSdk.getHomeProxy().getDataInstance().getDp(getDevId(), "110")));
            CameraEventSender.sendEvent(getDevId(), getNotifyAction(), getSubAction(), sdInfoBean, ret);
        }
    }

    @Override
    public void notifyResult(int ret) {
        // String.valueOf turns a null value into "null", which splits to one field and so takes
        // the error path.
        reportStorageInfo(ret, String.valueOf(getCurDpValue()));
    }

    @Override
    protected String getSchemaCode() {
        // Schema code spelled "sd_storge" as it stands; lookups match this exact string.
        return "sd_storge";
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.SDCARD;
    }

    @Override
    protected CameraNotifyModel.SUB_ACTION getSubAction() {
        return CameraNotifyModel.SUB_ACTION.REQUEST_STORAGE;
    }
}
