/*
 * Activates a list of SIG mesh search results in consecutive groups of at most five, one group at
 * a time. startActivator begins the chain, and a subclass runs each group in startBatchActivator.
 * The subclass reports each device through onPerSuccess or onPerFail and ends the group with
 * onGroupFinish or onGroupFail, which clear the handler and start the next group. When no groups
 * remain, or after cancellation, the listener receives onFinish.
 */
package com.tuya.sdk.sigmesh.fast;

import android.os.Handler;
import android.os.Looper;

import com.tuya.sdk.bluemesh.mesh.utils.MeshLogServiceUtil;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshActivatorListener;
import com.calverex.smart.android.blemesh.bean.SigMeshSearchDeviceBean;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SigMeshBatchActivatorBase {
    private static final String TAG = "SigBatchActivatorBase";
    /**
     * Main-thread handler shared with subclasses; every group transition and stop clears all of
     * its pending messages.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Remaining groups, consumed from the front; this list shrinks as groups are started.
     */
    private List<List<SigMeshSearchDeviceBean>> searchDeviceBeans;

    /**
     * Log fields for the current group, reset when each group starts and reused by every
     * per-device event in it.
     */
    HashMap<String, Object> logMap = new HashMap<>();

    public SigMeshBatchActivatorBase(List<SigMeshSearchDeviceBean> searchDeviceBeans) {
        // 每组最多5个设备
        this.searchDeviceBeans = splitList(searchDeviceBeans, 5);
    }

    public void startActivator(ITuyaBlueMeshActivatorListener listener) {
        // Clears any earlier cancel flag so that the same instance can be started again.
        cancelActivator.set(false);
        this.listener = listener;
        doNextGroupActivator();
    }

    private <T> List<List<T>> splitList(List<T> list, int groupSize) {
        int length = list.size();
        // 计算可以分成多少组
        int num = (length + groupSize - 1) / groupSize;
        List<List<T>> newList = new ArrayList<List<T>>(num);
        for (int i = 0; i < num; i++) {
            // 开始位置
            int fromIndex = i * groupSize;
            // 结束位置
            int toIndex = (i + 1) * groupSize < length ? (i + 1) * groupSize : length;
            newList.add(list.subList(fromIndex, toIndex));
        }
        return newList;
    }

    private void doNextGroupActivator() {
        L.d(TAG, "doNextGroupActivator() called searchDeviceBeans = " + searchDeviceBeans.size());
        // 未取消且还有剩余分组时, 激活下一组; 否则结束
        if (!cancelActivator.get() && searchDeviceBeans.size() > 0) {
            // Groups run in their original order; removing the head means this group is never
            // started twice.
            List<SigMeshSearchDeviceBean> beanList = searchDeviceBeans.remove(0);

            logMap.clear();
            logMap.put("type", "ble_config_sigmesh_quick");
            // The start time is in whole seconds and is shared by every device result logged for
            // this group.
            logMap.put("beginTime", String.valueOf(System.currentTimeMillis()/1000));

            startBatchActivator(beanList);
        } else if (listener != null) {
            listener.onFinish();
        }
    }

    /**
     * The subclass must eventually call onGroupFinish or onGroupFail, or the remaining groups
     * never start.
     */
    abstract void startBatchActivator(List<SigMeshSearchDeviceBean> beanList);

    abstract void stopBatchActivator();

    private ITuyaBlueMeshActivatorListener listener;

    /**
     * Checked before each group starts; subclasses can read it through isActivatorCancel.
     */
    private AtomicBoolean cancelActivator = new AtomicBoolean(false);

    public void stopActivator() {
        cancelActivator.set(true);
        // 停止处理mHandler的消息
        mHandler.removeCallbacksAndMessages(null);

        // Runs after the flag is set, so a group-end callback raised during the stop finds the
        // flag set and does not start another group.
        stopBatchActivator();

        if (listener != null) {
            listener.onFinish();
        }
    }

    boolean isActivatorCancel() {
        return cancelActivator.get();
    }

    protected void onGroupFail(List<SigMeshSearchDeviceBean> beanList, String code, String msg) {
        L.d(TAG, "onGroupFail() called with: beanList = [" + beanList + "], code = [" + code + "], msg = [" + msg + "]");
        // 停止处理mHandler的消息
        mHandler.removeCallbacksAndMessages(null);
        // A failed group does not abort the batch; the next group still runs unless the batch has
        // been cancelled.
        doNextGroupActivator();
    }

    protected void onGroupFinish() {
        L.e(TAG,"onGroupFinish: ");
        // 停止处理mHandler的消息
        mHandler.removeCallbacksAndMessages(null);
        doNextGroupActivator();
    }

    protected void onPerSuccess(String uuid, DeviceBean devResp) {
        L.d(TAG, "onPerSuccess() called with: mac = [" + uuid + "], bean = [" + devResp + "]");
        logMap.put("result","success");
        // Drops an error message left by an earlier failed device in the same group, so that this
        // success event does not carry it.
        logMap.remove("errorMsg");
        logMap.put("endTime", String.valueOf(System.currentTimeMillis()/1000));
        MeshLogServiceUtil.event("e6b5236772babeeddbe2f95e5b760eae", logMap);
        if (listener != null) {
            listener.onSuccess(uuid, devResp);
        }
    }

    protected void onPerFail(String uuid, String errorCode, String errorMsg) {
        L.d(TAG, "onPerFail() called with: mac = [" + uuid + "], code = [" + errorCode + "], msg = [" + errorMsg + "]");
        logMap.put("endTime", String.valueOf(System.currentTimeMillis()/1000));
        logMap.put("result","failure");
        // The error is stored as the code in brackets followed by the message, e.g. "[5]timeout"
        // for code 5.
        logMap.put("errorMsg","["+errorCode +"]"+errorMsg);
        MeshLogServiceUtil.event("e6b5236772babeeddbe2f95e5b760eae", logMap);
        if (listener != null) {
            listener.onError(uuid, errorCode, errorMsg);
        }
    }
}
