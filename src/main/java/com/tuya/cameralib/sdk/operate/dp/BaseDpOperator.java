/*
 * Base for operators that each bind to one device data point, keyed by the id a subclass returns
 * from getDpId. The constructor reads the device's schema and current dps for that id, marks the
 * operator unsupported if either is missing, and otherwise wraps them in a typed bean chosen by
 * schema type. Value reads, dps generation and cache updates all go to that bean, and the notify
 * methods send camera events carrying the subclass's action and sub-action.
 */
package com.tuya.cameralib.sdk.operate.dp;

import com.tuya.cameralib.sdk.event.model.CameraNotifyModel;
import com.tuya.cameralib.sdk.operate.dp.bean.BoolDpOperateBean;
import com.tuya.smart.camera.camerasdk.operate.dp.bean.DpOperateBean;
import com.tuya.cameralib.sdk.operate.dp.bean.EnumDpOperateBean;
import com.tuya.cameralib.sdk.operate.dp.bean.StringDpOperateBean;
import com.tuya.cameralib.sdk.operate.dp.bean.ValueDpOperateBean;
import com.tuya.cameralib.sdk.util.CameraEventSender;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.Map;

public abstract class BaseDpOperator implements IDpOperator {
    protected DpOperateBean dpOperateBean;
    private String mDevId;
    /**
     * Starts true; cleared only by the constructor when the schema or the current value for the dp
     * id is absent.
     */
    private boolean mIsSupport = true;

    public BaseDpOperator(DeviceBean deviceBean) {
        mDevId = deviceBean.getDevId();
        Map<String, SchemaBean> schemaBeanMap = deviceBean.getSchemaMap();
        Map<String, Object> dps = deviceBean.getDps();
        String devId = deviceBean.getDevId();
        // getDpId runs from the super constructor, before subclass instance fields are
        // initialised, so subclasses must return the id without depending on those fields.
        SchemaBean curSchema = schemaBeanMap.get(getDpId());
        Object dpValue = dps.get(getDpId());
        if (curSchema == null || dpValue == null) {
            mIsSupport = false;
        } else {
            mDevId = devId;
            init(devId, curSchema, dpValue);
        }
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

    @Override
    public boolean isSupport() {
        return mIsSupport;
    }

    @Override
    public Object getCurValue() {
        return dpOperateBean.getCurDpValue();
    }

    @Override
    public String generateDps(Object value) {
        return dpOperateBean.getDps(value);
    }

    @Override
    public void updateCurValue(Object curValue) {
        dpOperateBean.setCurDpValue(curValue);
    }

    @Override
    public void notifySuccess() {
        // The event reports whatever value the bean currently caches.
        CameraEventSender.sendSuccessEvent(getDevId(), getNotifyAction(), getNotifySubAction(), getCurValue());
    }

    @Override
    public void notifyFail(String errCode, String errMsg) {
        CameraEventSender.sendFailEvent(getDevId(), getNotifyAction(), getNotifySubAction(), errCode,
                errMsg);
    }

    private void init(String devId, SchemaBean curSchema, Object dpValue) {
        String dpId = String.valueOf(getDpId());
        // Only bool, enum, value and string schema types get a bean; any other type leaves
        // dpOperateBean unassigned.
        switch (curSchema.getSchemaType()) {
            case "bool":
                dpOperateBean = new BoolDpOperateBean(devId, dpId, dpValue, curSchema);
                break;
            case "enum":
                dpOperateBean = new EnumDpOperateBean(devId, dpId, dpValue, curSchema);
                break;
            case "value":
                dpOperateBean = new ValueDpOperateBean(devId, dpId, dpValue, curSchema);
                break;
            case "string":
                dpOperateBean = new StringDpOperateBean(devId, dpId, dpValue, curSchema);
                break;
        }
    }

    protected abstract CameraNotifyModel.ACTION getNotifyAction();

    /**
     * Defaults to SET_STATUS; subclasses override it to report a different sub-action.
     */
    protected CameraNotifyModel.SUB_ACTION getNotifySubAction(){

        return CameraNotifyModel.SUB_ACTION.SET_STATUS;
    }
}
