/*
 * Holds one data-point operator per handled feature for a single device and routes requests to
 * them by dp id. The constructor builds every operator from the same DeviceBean, so each reads its
 * own schema and value at creation, and later values arrive through updateDps or updateValueCache.
 * Every query, generate, update and notify call resolves its operator with a linear scan of the
 * list; a miss is ignored or yields null or false, except in getRangeListByID, which throws.
 */
package com.tuya.cameralib.sdk.operate.dp;

import com.tuya.cameralib.sdk.operate.CamOperatorManager;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DpCamOperatorManager extends CamOperatorManager {

    private static final String TAG = "DpCamOperatorManager";
    /**
     * findOperatorByID returns the first entry whose id matches, so an operator added later with a
     * duplicate id would never be reached.
     */
    private List<IDpOperator> mDpOperatorList = new ArrayList<>();

    public DpCamOperatorManager(DeviceBean deviceBean) {
        mDpOperatorList.add(new DpWirelessAwake(deviceBean));
        mDpOperatorList.add(new DpSleep(deviceBean));
        mDpOperatorList.add(new DpBulbSwitch(deviceBean));
        mDpOperatorList.add(new DpCalibration(deviceBean));
        mDpOperatorList.add(new DpMirror(deviceBean));
        mDpOperatorList.add(new DpMotionMonitorOpenAllTime(deviceBean));
        mDpOperatorList.add(new DpMotionMonitorOpenTimePiece(deviceBean));
        mDpOperatorList.add(new DpMotionMonitorRecordSwitch(deviceBean));
        mDpOperatorList.add(new DpMotionMonitorSensitivity(deviceBean));
        mDpOperatorList.add(new DpMotionMonitorSwitch(deviceBean));
        mDpOperatorList.add(new DpMotionMonitorSeparation(deviceBean));
        mDpOperatorList.add(new DpNightMode(deviceBean));
        mDpOperatorList.add(new DpPTZ(deviceBean));
        mDpOperatorList.add(new DpPTZStop(deviceBean));
        mDpOperatorList.add(new DpSDFormat(deviceBean));
        mDpOperatorList.add(new DpSDFormatStatus(deviceBean));
        mDpOperatorList.add(new DpSDUmount(deviceBean));
        mDpOperatorList.add(new DpSDStorage(deviceBean));
        mDpOperatorList.add(new DpSoundCheck(deviceBean));
        mDpOperatorList.add(new DpSoundSensitivity(deviceBean));
        mDpOperatorList.add(new DpStatusLight(deviceBean));
        mDpOperatorList.add(new DpWaterMark(deviceBean));
        mDpOperatorList.add(new DpWDR(deviceBean));
        mDpOperatorList.add(new TransferWifiSignal(deviceBean));
        mDpOperatorList.add(new DpTemperature(deviceBean));
        mDpOperatorList.add(new DpHumidity(deviceBean));
        mDpOperatorList.add(new DpWifiSignal(deviceBean));
        mDpOperatorList.add(new DpCloudStorage(deviceBean));
        mDpOperatorList.add(new DpSDStatus(deviceBean));
        mDpOperatorList.add(new DpElectric(deviceBean));
        mDpOperatorList.add(new DpElectricMode(deviceBean));
        mDpOperatorList.add(new DpElectricLowPowerTip(deviceBean));
        mDpOperatorList.add(new DpRecordModel(deviceBean));
        mDpOperatorList.add(new DpSDCardRecordSwitch(deviceBean));
        mDpOperatorList.add(new DpDuplex(deviceBean));
    }

    @Override
    protected IDpOperator findOperatorByID(String opId) {
        IDpOperator desOperator = null;
        for (IDpOperator operator : mDpOperatorList) {
            if (operator.getID().equals(opId)) {
                desOperator = operator;
                break;
            }
        }
        return desOperator;
    }

    /**
     * A null map is ignored and keys with no matching operator are skipped, so a dps report may
     * carry ids this manager does not handle.
     */
    public void updateDps(Map<String, Object> dpsMap) {
        if (dpsMap != null) {
            for (Map.Entry<String, Object> entry : dpsMap.entrySet()) {
                IDpOperator dpOperator = findOperatorByID(entry.getKey());
                if (dpOperator != null)
                    dpOperator.updateCurValue(entry.getValue());
            }
        }
    }

    public void updateValueCache(String opId, Object value) {
        IDpOperator operator = findOperatorByID(opId);
        if (operator != null)
            operator.updateCurValue(value);
    }

    public boolean querySupportByID(String opId) {
        IDpOperator dpOperator = findOperatorByID(opId);
        // An unknown id counts as unsupported.
        return dpOperator != null ? dpOperator.isSupport() : false;
    }

    public String generateDps(String opId, Object value) {
        IDpOperator dpOperator = findOperatorByID(opId);
        // Returns null for an unknown id; otherwise the operator's bean turns the value into a dps
        // string.
        return dpOperator != null ? dpOperator.generateDps(value) : null;
    }

    public Object queryCurValueByID(String opId) {
        IDpOperator dpOperator = findOperatorByID(opId);
        return dpOperator != null ? dpOperator.getCurValue() : null;
    }

    public ArrayList<Object> getRangeListByID(String opId) {
        IDpOperator dpOperator = findOperatorByID(opId);
        // A null lookup result also fails instanceof, so an unknown id throws the same
        // RuntimeException as a non-enum operator.
        if (!(dpOperator instanceof EnumDpOperator)) {
            throw new RuntimeException(new Throwable("wrong dp type."));
        }
        return ((EnumDpOperator)dpOperator).getRangeList();
    }
}
