/*
 * Answers device requests for wall-clock and daylight-saving data by building one command and
 * sending it over the mesh that the meshId names. Both public methods share one path: they fetch
 * or lazily create the cached SigMeshDevice for the mesh, build a single-element command list, and
 * look up the mesh bean for its app key. If the bean is missing they stop before sending. The DST
 * path first works out the next relevant DST window of the default time zone in epoch seconds,
 * plus the DST offset in minutes.
 */
package com.tuya.sdk.sigmesh.manager;

import com.tuya.sdk.bluetooth.DstTimeSyncCommand;
import com.tuya.sdk.bluetooth.DstTransitionCalculator;
import com.tuya.sdk.bluetooth.DpCommand;
import com.tuya.sdk.bluetooth.SigMeshDevice;
import com.tuya.sdk.bluetooth.SigMeshManager;
import com.tuya.sdk.bluetooth.TimeSyncCommand;
import com.tuya.sdk.sigmesh.bean.TuyaSigMeshBean;
import com.tuya.sdk.sigmesh.provisioner.VendorDSTRequestStatus;
import com.tuya.sdk.sigmesh.provisioner.VendorTimeRequestStatus;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public enum TuyaSigMeshTimeManager {
    INSTANCE;
    public static final String TAG = "TuyaSigMeshTimeManager";

    /**
     * One SigMeshDevice per meshId, created on first use by either sync method and reused
     * afterwards; entries are never removed here.
     */
    public Map<String, SigMeshDevice> sigDeviceMap = new HashMap<>();

    public void syncDSTTimeToSigMeshDevice(String meshId, String deviceId, VendorDSTRequestStatus requestStatus){
        SigMeshDevice sigMeshDevice;
        if(!sigDeviceMap.containsKey(meshId)) {
            sigMeshDevice = new SigMeshDevice(meshId);
            sigDeviceMap.put(meshId, sigMeshDevice);
        }else{
            sigMeshDevice = sigDeviceMap.get(meshId);
        }

        List<DpCommand> dpCommands = new ArrayList<>();
        int startTime = 0;
        int endTime = 0;
        Calendar calendar = Calendar.getInstance();
        TimeZone timeZone = calendar.getTimeZone();
        int currentYear = calendar.get(Calendar.YEAR);
        TimeZone defaultTimeZone = TimeZone.getDefault();
        // Transitions for last, current and next year are all computed up front so that either
        // hemisphere case below can borrow a neighbouring year's boundary.
        DstTransitionCalculator.DstTransition currentYearTransition = DstTransitionCalculator.calculateTransition(currentYear, defaultTimeZone);
        DstTransitionCalculator.DstTransition nextYearTransition = DstTransitionCalculator.calculateTransition(currentYear + 1, defaultTimeZone);
        DstTransitionCalculator.DstTransition lastYearTransition = DstTransitionCalculator.calculateTransition(currentYear - 1, defaultTimeZone);
        // A zone with no DST this year leaves startTime and endTime at 0, and the command is still
        // sent.
        if (currentYearTransition.startTime != null && currentYearTransition.endTime != null) {
            long currentTime = calendar.getTimeInMillis();

            // DST starts and ends inside one calendar year. Once this year's window has ended,
            // next year's window is sent; before that, even ahead of the start, the current year's
            // window is sent.
            if (currentYearTransition.endTime > currentYearTransition.startTime) {
                if (currentTime >= currentYearTransition.endTime) {
                    //起始时间：下一年度开始时间
                    startTime = nextYearTransition.startTime == null ? 0 : (int) (nextYearTransition.startTime / 1000);
                    //结束时间：下一年度结束时间
                    endTime = nextYearTransition.endTime == null ? 0 : (int) (nextYearTransition.endTime / 1000);
                } else {
                    // 起始时间：当前年度开始时间
                    startTime = (int) (currentYearTransition.startTime / 1000);
                    // 结束时间：当前年度结束时间
                    endTime = (int) (currentYearTransition.endTime / 1000);
                }
            } else {
                // Here the window wraps the year end, because this year's end comes before this
                // year's start. After the end, the period runs from this year's start to next
                // year's end. Before the end, DST began last year, so it runs from last year's
                // start to this year's end.
                if (currentTime >= currentYearTransition.endTime) {
                    // 开始时间为：当前夏令时开始时间
                    startTime = (int) (currentYearTransition.startTime / 1000);
                    // 结束时间为：下一个夏令时结束时间
                    endTime = nextYearTransition.endTime == null ? 0 : (int) (nextYearTransition.endTime / 1000);
                } else {
                    // 开始时间为：上一个夏令时开始时间
                    startTime = lastYearTransition.startTime == null ? 0 : (int) (lastYearTransition.startTime / 1000);
                    // 结束时间为：当前夏令时结束时间
                    endTime = (int) (currentYearTransition.endTime / 1000);
                }
            }
        }
        // 夏令时设置的偏移量
        int dstSettingValue = timeZone.getDSTSavings() / 1000 / 60;

        // The request payload is echoed back with the window in epoch seconds and the offset in
        // minutes: getDSTSavings of 3600000 ms gives 60, and a zone without DST gives 0.
        dpCommands.add(new DstTimeSyncCommand(requestStatus.getData(),startTime, endTime, dstSettingValue));

        TuyaSigMeshBean meshBean = SigMeshManager.getInstance().getMeshBean(meshId);
        // The device was already cached above, so a missing mesh bean only skips the send; the
        // failure is logged, not reported to the caller.
        if(meshBean == null){
            L.e(TAG, "syncDSTTimeToSigMeshDevice getDevStatus error mesh is null, meshId " + meshId);
            return;
        }
        if(sigMeshDevice == null){
            return;
        }
        // Sent to address "FFFF" with the mesh app key; errors are logged.
        sigMeshDevice.sendCommandList(dpCommands, meshBean, meshBean.getAppkey(), "FFFF", false, new IResultCallback() {
            // Send errors are only logged: there is no retry, and the caller is not told.
            @Override
            public void onError(String code, String error) {
                String message = "syncDSTTimeToSigMeshDevice onError " + code + "  " + error;
                L.e(TAG, message);
            }
            @Override
            public void onSuccess() {

            }
        });
    }

    /**
     * Same send path as the DST sync, but the command carries the request payload with the
     * latitude and longitude held by the base SDK.
     */
    public void syncTimeToSigMeshDevice(String meshId, String deviceId, VendorTimeRequestStatus requestStatus){
        SigMeshDevice sigMeshDevice;
        if(!sigDeviceMap.containsKey(meshId)) {
            sigMeshDevice = new SigMeshDevice(meshId);
            sigDeviceMap.put(meshId, sigMeshDevice);
        }else{
            sigMeshDevice = sigDeviceMap.get(meshId);
        }
        List<DpCommand> dpCommands = new ArrayList<>();
        dpCommands.add(new TimeSyncCommand(requestStatus.getData(), ThingBaseSdk.getLatitude(), ThingBaseSdk.getLongitude()));

        TuyaSigMeshBean meshBean = SigMeshManager.getInstance().getMeshBean(meshId);
        // As in the DST path, the device stays cached even though nothing is sent.
        if(meshBean == null){
            L.e(TAG, "getDevStatus error mesh is null, meshId " + meshId);
            return;
        }
        if(sigMeshDevice == null){
            return;
        }
        sigMeshDevice.sendCommandList(dpCommands, meshBean, meshBean.getAppkey(), "FFFF", false, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                String message = "syncTimeToSigMeshDevice onError " + code + "  " + error;
                L.e(TAG, message);
            }
            @Override
            public void onSuccess() {

            }
        });
    }
}
