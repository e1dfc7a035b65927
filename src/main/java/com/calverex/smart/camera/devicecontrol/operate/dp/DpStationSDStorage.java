package com.calverex.smart.camera.devicecontrol.operate.dp;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.tuya.smart.camera.devicecontrol.bean.CameraSDInfoBean;
import com.calverex.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.calverex.smart.camera.utils.event.CameraEventSender;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

public class DpStationSDStorage extends BaseDpOperator {

    public DpStationSDStorage(CameraDeviceBean device) {
        super(device);
    }

    /**
     * Same "total|video|free" parsing as DpSDStorage, with the arguments in the order (data, ret).
     * A field count other than three reports error 11011.
     */
    private void reportStationStorageInfo(String data, int ret) {
        // expected format: total|video|free
        String[] storageArray = data.split("\\|");
        if (storageArray.length != 3) {
            notifyEvent("11011", "parse data error.", ret);
        } else {
            CameraSDInfoBean sdInfoBean = new CameraSDInfoBean();
            sdInfoBean.setTotalSpace(storageArray[0]);
            sdInfoBean.setVideoSpace(storageArray[1]);
            sdInfoBean.setFreeSpace(storageArray[2]);
            // Status comes from the cached DP for this operator's ID, cast to String.
            sdInfoBean.setStatus((String) (ThingIPCSdk.getHomeProxy().getDataInstance().getDp(getDevId(), getID())));
            CameraEventSender.sendEvent(getDevId(), getNotifyAction(), getSubAction(), sdInfoBean, ret);
        }
    }

    @Override
    public void notifyResult(int ret) {
        // A null value becomes "null", which fails the three-field check.
        reportStationStorageInfo(String.valueOf(getCurDpValue()), ret);
    }

    @Override
    protected String getSchemaCode() {
        // Schema code "storage_capacity".
        return "storage_capacity";
    }

    @Override
    protected CameraNotifyModel.ACTION getNotifyAction() {
        return CameraNotifyModel.ACTION.STATION_SD_STORAGE;
    }
}
