package com.calverex.smart.camera.devicecontrol.operate.dp;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.tuya.smart.camera.devicecontrol.bean.CameraSDInfoBean;
import com.calverex.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.calverex.smart.camera.utils.event.CameraEventSender;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

import java.util.Map;

public class DpStationSDStorage extends BaseDpOperator {

    /** The id of the station's storage status DP ("storage_status"), whose value is the card state. */
    private String statusId;

    public DpStationSDStorage(CameraDeviceBean device) {
        super(device);
        Map<String, SchemaBean> schemaMap = device == null ? null : device.getSchemaMap();
        SchemaBean statusSchema = schemaMap == null ? null : schemaMap.get("storage_status");
        statusId = statusSchema == null ? null : statusSchema.id;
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
            // Status is read from the cached storage status DP. Its value is a number, so it is
            // turned into text rather than cast; a missing value maps to ERROR.
            sdInfoBean.setStatus(String.valueOf(statusId == null ? null : ThingIPCSdk.getHomeProxy().getDataInstance().getDp(getDevId(), statusId)));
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
