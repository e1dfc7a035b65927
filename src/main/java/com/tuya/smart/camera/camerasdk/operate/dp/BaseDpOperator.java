/*
 * Base for one device data point. The constructor looks up the subclass's dp id in the device's
 * schema map and current dps map, and marks the point unsupported when either entry is missing.
 * Otherwise it builds a typed DpOperateBean that caches the current value and formats outgoing
 * dps. Value, range and dps calls are forwarded to that bean, and success or failure replies
 * become camera events tagged with the subclass's action and, by default, SET_STATUS.
 */
package com.tuya.smart.camera.camerasdk.operate.dp;

import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.camera.camerasdk.operate.dp.bean.BoolDpOperateBean;
import com.tuya.smart.camera.camerasdk.operate.dp.bean.DpOperateBean;
import com.tuya.smart.camera.camerasdk.operate.dp.bean.EnumDpOperateBean;
import com.tuya.smart.camera.camerasdk.operate.dp.bean.RawDpOperateBean;
import com.tuya.smart.camera.camerasdk.operate.dp.bean.StringDpOperateBean;
import com.tuya.smart.camera.camerasdk.operate.dp.bean.ValueDpOperateBean;
import com.tuya.smart.camera.camerasdk.util.CameraEventSender;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.Map;

public abstract class BaseDpOperator implements IDpOperator {

    /**
     * Holds no bean while the point is unsupported, so callers check isSupport before the value,
     * range or dps methods, which all dereference it.
     */
    protected DpOperateBean dpOperateBean;
    private String mDevId;
    private boolean mIsSupport = true;

    public BaseDpOperator(DeviceBean deviceBean) {
        // With no device, the point is unsupported and getDevId returns null.
        if (deviceBean == null) {
            mIsSupport = false;
            return;
        }

        mDevId = deviceBean.getDevId();
        Map<String, SchemaBean> schemaBeanMap = deviceBean.getSchemaMap();
        Map<String, Object> dps = deviceBean.getDps();

        String devId = deviceBean.getDevId();
        // getDpId is a subclass override called during super construction; it works here because
        // subclasses return a static constant rather than a field set in their own constructor.
        SchemaBean curSchema = schemaBeanMap.get( getDpId());
        Object dpValue = dps.get(getDpId());

        // the doorbell picture dp is supported even without a current value
        if (this instanceof DpDoorBellPicture) {
            if (curSchema == null) {
                mIsSupport = false;
                return;
            }
        } else {
            // Every other point needs both a schema entry and a current value; for example, a dps
            // map without "138" makes the bulb switch unsupported.
            if (curSchema == null || dpValue == null) {
                mIsSupport = false;
                return;
            }
        }

        mDevId = devId;

        init(devId, curSchema, dpValue);
    }

    @Override
    public String getDevId() {
        return mDevId;
    }

    @Override
    public String getID() {
        return getDpId();
    }

    protected abstract String getDpId();

    public boolean isSupport() {
        return mIsSupport;
    }

    public Object getCurValue() {
        return dpOperateBean.getCurDpValue();
    }

    public void updateCurValue(Object curValue) {
        dpOperateBean.setCurDpValue(curValue);
    }

    public int getMin() {
        return dpOperateBean.getMin();
    }

    public int getMax() {
        return dpOperateBean.getMax();
    }

    public String generateDps(Object value) {
        return dpOperateBean.getDps(value);
    }

    protected abstract CameraNotifyModel.ACTION getNotifyAction();

    /**
     * Subclasses may override this; by default every event reports SET_STATUS.
     */
    protected CameraNotifyModel.SUB_ACTION getNotifySubAction() {
        return CameraNotifyModel.SUB_ACTION.SET_STATUS;
    }

    @Override
    public void notifySuccess() {
        // Sends the value cached in the bean, so updateCurValue has to run before this if the
        // event should carry the new value.
        CameraEventSender.sendSuccessEvent(getDevId(), getNotifyAction(), getNotifySubAction(), getCurValue());
    }

    @Override
    public void notifyFail(String errorCode, String errorMsg) {
        CameraEventSender.sendFailEvent(getDevId(), getNotifyAction(), getNotifySubAction(), errorCode, errorMsg);
    }

    /**
     * A schema whose getType is "raw" wins first; otherwise getSchemaType picks bool, string, enum
     * or value. Any other schema type builds no bean while isSupport still returns true.
     */
    private void init(String devId, SchemaBean curSchema, Object dpValue) {
        String dpId = String.valueOf( getDpId());

        if (curSchema != null && "raw".equals(curSchema.getType())) {
            dpOperateBean=new RawDpOperateBean(devId,dpId,dpValue,curSchema);
        } else if(curSchema!=null){
            switch (curSchema.getSchemaType()) {
                case "bool":
                    dpOperateBean=new BoolDpOperateBean(devId,dpId,dpValue,curSchema);
                    break;
                case "string":
                    dpOperateBean=new StringDpOperateBean(devId,dpId,dpValue,curSchema);
                    break;
                case "enum":
                    dpOperateBean=new EnumDpOperateBean(devId,dpId,dpValue,curSchema);
                    break;
                case "value":
                    dpOperateBean=new ValueDpOperateBean(devId,dpId,dpValue,curSchema);
                    break;
            }
        }
    }
}
