/*
 * Holds one operator per known data point of a device and answers questions by dp id. The
 * constructor builds every operator from the same DeviceBean. Lookups scan the list in order and
 * take the first operator whose id matches. updateDps pushes incoming dp values into the caches of
 * supported operators, and the query methods read back value, range and dps text. Success and
 * failure replies go through the inherited notify methods, which also find the operator by id.
 */
package com.tuya.smart.camera.camerasdk.operate.dp;

import com.tuya.smart.camera.camerasdk.operate.CamOperatorManager;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DpCamOperatorManager extends CamOperatorManager {

    private static final String TAG = "DpCamOperatorManager";

    /**
     * Filled once in the constructor and not changed after; unsupported operators stay in it, so a
     * lookup can return an operator whose isSupport is false.
     */
    private List<IDpOperator> mDpOperatorList = new ArrayList<>();

    /**
     * An operator built on BaseDpOperator marks itself unsupported here when the device lacks its
     * schema or value, instead of being left out of the list.
     */
    public DpCamOperatorManager(DeviceBean deviceBean) {
        mDpOperatorList.add(new DpDoorBellPicture(deviceBean));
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
        mDpOperatorList.add(new DpElectricLock(deviceBean));
        mDpOperatorList.add(new DpPIR(deviceBean));
        mDpOperatorList.add(new DpDoorBellRingExistStatus(deviceBean));
        mDpOperatorList.add(new DpDoorBellRingSounds(deviceBean));
        mDpOperatorList.add(new DpDoorBellRingVolume(deviceBean));
        mDpOperatorList.add(new DpTocoDeviceVolume(deviceBean));
        mDpOperatorList.add(new DpMotionTrackingSwitch(deviceBean));
        mDpOperatorList.add(new DpRestartDevice(deviceBean));
    }

    /**
     * Keys are dp ids; keys with no matching operator are ignored. For example, {"138": true,
     * "xyz": 1} updates only the bulb switch cache, and only if that switch is supported.
     */
    public void updateDps(Map<String, Object> dpsMap) {
        // A null map is a no-op.
        if (dpsMap == null) return;

        Set<Map.Entry<String, Object>> set = dpsMap.entrySet();
        Iterator<Map.Entry<String, Object>> iterator = set.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();

            IDpOperator dpOperator = findOperatorByID(entry.getKey());
            if (dpOperator != null && dpOperator.isSupport()) {
                // Unsupported operators have no bean and would throw here, so they are skipped.
                dpOperator.updateCurValue(entry.getValue());
            }
        }
    }

    /**
     * Unlike updateDps, this skips the isSupport check, so the id must belong to a supported
     * operator.
     */
    public void updateValueCache(String id, Object object) {
        IDpOperator iDpOperator  = findOperatorByID(id);
        if (iDpOperator != null) {
            iDpOperator.updateCurValue(object);
        }
    }

    /**
     * Returns false both for an unknown id and for a known but unsupported one.
     */
    public boolean querySupportByID(String id) {
        IDpOperator dpOperator = findOperatorByID(id);
        return dpOperator != null ? dpOperator.isSupport() : false;
    }

    /**
     * Returns null for an unknown id; otherwise it returns the operator's own formatting of value
     * into dps text.
     */
    public String generateDps(String id, Object value) {
        IDpOperator dpOperator = findOperatorByID(id);
        return dpOperator != null ? dpOperator.generateDps(value) : null;
    }

    public Object queryCurValueByID(String id) {
        IDpOperator dpOperator = findOperatorByID(id);
        return dpOperator != null ? dpOperator.getCurValue() : null;
    }

    /**
     * The int minimum is boxed to Integer, so an unknown id can return null; queryMaxValueByID
     * works the same way.
     */
    public Object queryMinValueByID(String id) {
        IDpOperator dpOperator = findOperatorByID(id);
        return dpOperator != null ? dpOperator.getMin() : null;
    }

    public Object queryMaxValueByID(String id) {
        IDpOperator dpOperator = findOperatorByID(id);
        return dpOperator != null ? dpOperator.getMax() : null;
    }

    /**
     * Only enum operators have a range list; any other operator, or an unknown id (instanceof is
     * false for null), throws RuntimeException.
     */
    public ArrayList<Object> getRangeListByID(String id) {
        IDpOperator dpOperator = findOperatorByID(id);
        if (!(dpOperator instanceof EnumDpOperator)) {
            throw new RuntimeException(new Throwable("wrong dp type."));
        }

        return ((EnumDpOperator) dpOperator).getRangeList();
    }

    /**
     * Linear scan where the first match wins; returns null when nothing matches, and a null id
     * matches nothing because equals(null) is false.
     */
    public IDpOperator findOperatorByID(String id) {
        IDpOperator desOperator = null;
        for (IDpOperator operator : mDpOperatorList) {
            if (operator.getID().equals(id)) {
                desOperator = operator;
                break;
            }
        }
        return desOperator;
    }
}
