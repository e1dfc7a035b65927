/*
 * Wraps one camera data point, found by its schema code, behind the IDpOperator interface. The
 * constructor looks up the subclass's code in the device's schema map, reads the current value
 * from the device's dps map under the schema id, and builds a typed operate bean. Each accessor
 * then delegates to that bean, or returns a fallback when no bean was built. Results and errors
 * are sent through CameraEventSender, tagged with the subclass's notify action and the sub action.
 */
package com.calverex.smart.camera.devicecontrol.operate.dp;

import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.camera.devicecontrol.operate.IDpOperator;
import com.calverex.smart.camera.devicecontrol.operate.dp.bean.BoolDpOperateBean;
import com.calverex.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.calverex.smart.camera.devicecontrol.operate.dp.bean.DpOperateBean;
import com.calverex.smart.camera.devicecontrol.operate.dp.bean.EnumDpOperateBean;
import com.calverex.smart.camera.devicecontrol.operate.dp.bean.RawDpOperateBean;
import com.calverex.smart.camera.devicecontrol.operate.dp.bean.StringDpOperateBean;
import com.calverex.smart.camera.devicecontrol.operate.dp.bean.ValueDpOperateBean;
import com.calverex.smart.camera.utils.event.CameraEventSender;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

import java.util.Map;

/**
 * 相机dp 操作器基类
 */
public abstract class BaseDpOperator implements IDpOperator {

    /**
     * Typed holder for the dp id, code, value and limits; it stays null whenever the constructor
     * returns early or the schema type is not recognised.
     */
    protected DpOperateBean operateBean;

    private String devId;

    /**
     * Becomes true only once initOperateBean has built a bean.
     */
    private boolean isSupport = false;

    /**
     * getSchemaCode runs here, before any subclass constructor body, so an override must not read
     * subclass fields; every operator in this package returns a literal.
     */
    public BaseDpOperator(CameraDeviceBean bean) {
        if (null == bean) {
            isSupport = false;
            return;
        }
        this.devId = bean.getDevId();
        String code = getSchemaCode();
        Map<String, SchemaBean> schemaMap = bean.getSchemaMap();
        if (null == schemaMap) {
            isSupport = false;
            return;
        }


        SchemaBean schemaBean = schemaMap.get(code);
        if (null == schemaBean) {
            isSupport = false;
            return;
        }
        Object specialValue = null;
        // The doorbell picture operator skips the code-equality check and accepts a missing dps
        // map or a null value, so its bean may start with a null value.
        if (this instanceof DpDoorBellPicture) {//门铃图片 dp 值允许为空
            Map<String, Object> dps = bean.getDeviceBean().getDps();
            if (dps != null) {
                specialValue = dps.get(schemaBean.id);
            }
        } else {
            // All other operators need the schema entry's own code to match the lookup key and a
            // non-null current value; otherwise they stay unsupported.
            if (!schemaBean.code.equals(code)) {
                isSupport = false;
                return;
            }
            Map<String, Object> dps = bean.getDeviceBean().getDps();
            if (null == dps) {
                isSupport = false;
                return;
            }
            Object dpValue = dps.get(schemaBean.id);
            if (null == dpValue) {
                isSupport = false;
                return;
            }
            specialValue = dpValue;
        }


        // isSupport is set only inside this call.
        initOperateBean(devId, schemaBean, code, specialValue);

    }

    /**
     * A "raw" type is chosen before the schema type is checked; for example, type "raw" with
     * schema type "value" yields a RawDpOperateBean, not a ValueDpOperateBean.
     */
    private void initOperateBean(String devId, SchemaBean schemaBean, String code, Object dpValue) {
        String id = schemaBean.id;

        if ("raw".equals(schemaBean.getType())) {
            operateBean = new RawDpOperateBean(devId, id, code, dpValue, schemaBean);
            isSupport = true;
            return;
        }

        switch (schemaBean.getSchemaType()) {
            case "value":
                operateBean = new ValueDpOperateBean(devId, id, code, dpValue, schemaBean);
                break;
            case "string":
                operateBean = new StringDpOperateBean(devId, id, code, dpValue, schemaBean);
                break;
            case "enum":
                operateBean = new EnumDpOperateBean(devId, id, code, dpValue, schemaBean);
                break;
            case "bool":
                operateBean = new BoolDpOperateBean(devId, id, code, dpValue, schemaBean);
                break;
            // An unknown schema type leaves operateBean null and isSupport false, so the getters
            // below return "", null or -1.
            default:

                return;
        }


        isSupport = true;
    }

    @Override
    public String getDps(Object type) {
        // Returns an empty string when no bean exists; otherwise the bean builds the dps string
        // from the given value.
        if (null == operateBean) {
            return "";
        }

        return operateBean.getDps(type);
    }

    @Override
    public boolean isSupport() {
        return isSupport;
    }

    /**
     * 获取操作器对应的SCHEMA CODE
     */
    protected abstract String getSchemaCode();

    @Override
    public Object getCurDpValue() {
        if (null == operateBean) {
            return null;
        }

        return operateBean.getCurDpValue();
    }

    @Override
    public void setCurDpValue(Object obj) {
        if (null == operateBean) {
            return;
        }

        operateBean.setCurDpValue(obj);
    }

    @Override
    public String getDevId() {
        return devId;
    }


    /**
     * 获取dp ID
     *
     * @return 如果不存在返回null
     */
    @Override
    public String getID() {
        if (null != operateBean) {
            return operateBean.getDpId();
        }

        return null;
    }

    @Override
    public String getName() {
        return getSchemaCode();
    }

    @Override
    public int getMax() {
        // -1 here and in getMin and getStep means no bean was built, not a real limit.
        if (null == operateBean) {
            return -1;
        }

        return operateBean.getMax();
    }

    @Override
    public int getMin() {
        if (null == operateBean) {
            return -1;
        }

        return operateBean.getMin();
    }

    @Override
    public int getStep() {
        if (null == operateBean) {
            return -1;
        }

        return operateBean.getStep();
    }

    @Override
    public String getUnit() {
        if (null == operateBean) {
            return "";
        }

        return operateBean.getUnit();
    }


    protected abstract CameraNotifyModel.ACTION getNotifyAction();

    /**
     * Subclasses may override this to report a sub action other than SET_STATUS.
     */
    protected CameraNotifyModel.SUB_ACTION getSubAction() {
        return CameraNotifyModel.SUB_ACTION.SET_STATUS;
    }


    @Override
    public void notifyResult(int result) {
        // Sends whatever getCurDpValue returns, so a new value appears in the event only if
        // setCurDpValue was called first.
        CameraEventSender.sendEvent(getDevId(), getNotifyAction(), getSubAction(), getCurDpValue(), result);

    }


    @Override
    public void notifyEvent(String action, String key, int code) {
        // Error events carry the caller's action, key and code in place of the current value.
        CameraEventSender.sendErrorEvent(getDevId(), getNotifyAction(), getSubAction(), action, key, code);
    }

}
