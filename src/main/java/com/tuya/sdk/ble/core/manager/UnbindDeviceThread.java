/*
 * A worker thread that takes scanned BLE devices off a bounded queue one at a time and resets each
 * in turn. addDevice stores a key for the device and then queues it. run takes the next device,
 * pulls that key out of the map, and calls the attached manager's resetDevice. While that reset
 * runs, the getters expose the current device's address, type and UUID, plus its key. run uses
 * manager after every take, so attachManager has to be called before any device is queued.
 */
package com.tuya.sdk.ble.core.manager;

import android.support.annotation.RequiresApi;

import com.tuya.sdk.ble.core.bean.BLEScanDevBean;
import com.calverex.smart.android.common.utils.L;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

@RequiresApi
public class UnbindDeviceThread extends Thread {

    private static final String TAG = "tyble_UnbindThread";
    private ResetDeviceManager manager;
    /**
     * Holds at most 10 devices; ArrayBlockingQueue.add throws IllegalStateException when the queue
     * is full instead of waiting.
     */
    private BlockingQueue<BLEScanDevBean> queue = new ArrayBlockingQueue<BLEScanDevBean>(10);
    private BLEScanDevBean currentBean = null;
    private volatile String key = null;
    /**
     * Entries are matched by reference, not equals, so two equal but distinct bean objects each
     * keep their own key. The map is synchronized because addDevice and run use it from different
     * threads.
     */
    private final Map<BLEScanDevBean, String> keys =
            Collections.synchronizedMap(new IdentityHashMap<BLEScanDevBean, String>());

    public void attachManager(ResetDeviceManager manager) {
        this.manager = manager;
    }

    public String getCurrentAddress() {
        return currentBean == null ? "" : currentBean.address;
    }

    public int getDeviceType() {
        return currentBean == null ? 0 : currentBean.deviceType;
    }

    public String getCurrentUUID() {
        return currentBean == null ? "" : currentBean.devUuId;
    }

    public String getKey() {
        return key;
    }

    @Override
    public void run() {
        while (true) {
            try {
                L.d(TAG, "run() called");
                currentBean = queue.take();
                // The key is removed as it is read. If the same bean instance was queued twice,
                // the second put replaced the first key, so the first take gets that key and the
                // second take gets null.
                key = keys.remove(currentBean);
                L.d(TAG, "remind size  = " + queue.size());
                L.d(TAG, "run() called2 bean = " + currentBean);
                // Runs on this thread, so the next device is not taken until the reset returns;
                // currentBean and key keep their values for the whole reset.
                manager.resetDevice();
                L.d(TAG, "run() called3 reset task OVER");
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }


    public void addDevice(BLEScanDevBean bean, String key) {

        // Each queued device keeps its own key until it is taken for reset.
        keys.put(bean, key);
        queue.add(bean);
        L.d(TAG, "addDevice() called with: queue size  = [" + queue.size() + "]");
    }
}
