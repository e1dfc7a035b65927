/*
 * Tracks whether Matter nodes are reachable by asking the controller for a connected-device
 * pointer and storing the result in a per-node DeviceOnlineState. addMatterDevice and
 * addDeviceList queue work on one executor thread. addDevice registers a node, starts a check
 * unless one is pending, and arms a main-looper message. Each message re-queues a snapshot of all
 * nodes every 10 seconds until the map is empty. isOnline returns the last completed result, and
 * removeDevice drops a node from later rounds.
 */
package com.calverex.sdk.matter.presenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import chip.devicecontroller.ChipDeviceController;
import chip.devicecontroller.GetConnectedDeviceCallbackJni;

import com.calverex.sdk.matterlib.MatterControllerHolder;
import com.calverex.smart.android.common.task.ThingExecutor;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

public enum ThingMatterOnlineManager {
    INSTANCE;

    /**
     * True while a 10-second message is scheduled; it keeps addDevice from arming a second chain.
     */
    public volatile boolean running = false;

    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            running = true;
            checkAllDeviceOnline();
        }
    };

    /**
     * A concurrent map touched from the main-thread handler and the executor thread.
     */
    public final Map<Long, DeviceOnlineState> matterDeviceIds = new ConcurrentHashMap<>();

    private final ChipDeviceController mController = MatterControllerHolder.getInstance().getDeviceController();

    private final ExecutorService singleThreadExecutor = ThingExecutor.getInstance().getSingleThreadExecutor();

    private synchronized void checkAllDeviceOnline() {
        if (!matterDeviceIds.isEmpty()) {
            // Passes a snapshot of the key set; the executor iterates it later.
            addDeviceList(new HashSet<>(matterDeviceIds.keySet()));
            // Re-arms the next round 10 seconds later, which keeps the loop alive while nodes
            // remain.
            handler.sendEmptyMessageDelayed(1, 10000);
        } else {
            running = false;
            // With no nodes left, the pending message is cancelled and the next addDevice restarts
            // the cycle.
            handler.removeMessages(1);
        }
    }

    public void addDevice(Long nodeId) {
        DeviceOnlineState existingState = matterDeviceIds.get(nodeId);
        // A new node gets a fresh state and an immediate check; a known node is rechecked only
        // after its previous check has called back, so it never has two requests outstanding.
        if (existingState == null) {
            DeviceOnlineState state = new DeviceOnlineState();
            matterDeviceIds.put(nodeId, state);
            checkOnline(nodeId, state);
        } else if (!existingState.checking) {
            checkOnline(nodeId, existingState);
        }

        synchronized (this) {
            if (!running) {
                running = true;
                handler.sendEmptyMessageDelayed(1, 10000);
            }
        }
    }

    public void addDeviceList(Set<Long> devices) {
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                for (Long id : devices) {
                    addDevice(id);
                    // Adds a 10 ms pause between nodes, spacing out the controller requests on the
                    // executor thread.
                    SystemClock.sleep(10);
                }
            }
        });
    }

    public void addMatterDevice(long deviceId) {
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                addDevice(deviceId);
                SystemClock.sleep(10);
            }
        });
    }

    public boolean isOnline(Long id) {
        DeviceOnlineState deviceOnlineState = matterDeviceIds.get(id);
        if (deviceOnlineState == null) {
            return false;
        }
        return deviceOnlineState.online;
    }

    private void checkOnline(long nodeId, DeviceOnlineState state) {
        // Set before the request and cleared by either callback; while it is true, addDevice skips
        // this node.
        state.checking = true;
        mController.getConnectedDevicePointer(nodeId, new GetConnectedDeviceCallbackJni.GetConnectedDeviceCallback() {
            @Override
            public void onDeviceConnected(long nodeId) {
                // Both callbacks write to the captured state object, so a node removed during a
                // check updates a detached state, not the map.
                state.online = true;
                state.checking = false;
            }

            @Override
            public void onConnectionFailure(long nodeId, Exception error) {
                state.online = false;
                state.checking = false;
            }
        });
    }


    public void removeDevice(Long nodeId) {
        // The node's state is discarded, so isOnline returns false until it is added again.
        matterDeviceIds.remove(nodeId);
    }

    public static class DeviceOnlineState {
        public volatile boolean checking;
        public volatile boolean online;
    }
}
