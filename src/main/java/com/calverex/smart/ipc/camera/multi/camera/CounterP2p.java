/*
 * Tracks P2P connection and preview progress for each device as numbered generations. register
 * replaces the device's counter in a static map with a new one whose baseIndex is one higher. Most
 * queries compare this counter with the one currently registered for its device id, so an older,
 * superseded counter reads as inactive and terminated. Flag setters and queries lock on each
 * instance's own lock, and unregister removes an entry only if it is still this counter.
 */
package com.calverex.smart.ipc.camera.multi.camera;

import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * p2p counter
 */
public class CounterP2p {

    /**
     * This is a synchronized map; register also locks on the class.
     */
    private static Map<String,CounterP2p> instances = Collections.synchronizedMap(new HashMap<>());
    private final String devId;
    private final Object lock = new Object();
    // counter
    private volatile int baseIndex;
    private volatile boolean connected;
    private volatile boolean disconnected;
    private volatile boolean previewStarted;
    private volatile boolean previewStopped;
    private volatile boolean over;
    private DeviceBean deviceBean;
    public CounterP2p(DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
        this.devId = deviceBean.getDevId();
    }
    public static CounterP2p register(DeviceBean deviceBean) {
        String devId = deviceBean.getDevId();
        // The class lock makes reading the old index and storing the new counter a single step
        // between concurrent register calls.
        synchronized (CounterP2p.class) {
            CounterP2p caches = findByDevId(devId);
            // Example: with no counter registered, the new one gets baseIndex 2; registering again
            // gives 3, then 4.
            int incr = caches == null ? 1 : caches.getBaseIndex();
            CounterP2p nextCounter = new CounterP2p(deviceBean);
            nextCounter.baseIndex = (incr + 1);
            instances.put(devId ,nextCounter);
            return nextCounter;
        }
    }

    public static CounterP2p findByDevId(String devId) {
        return instances.get(devId);
    }

    /**
     * True while this is still the current counter and it has not connected, been disconnected or
     * been marked over.
     */
    public boolean isActive() {
        synchronized (this.lock) {
            CounterP2p counter = CounterP2p.findByDevId(this.devId);
            return counter != null
                    && counter.getBaseIndex() == this.baseIndex
                    && !this.connected
                    && !this.disconnected
                    && !this.over;
        }
    }

    /**
     * Does not compare baseIndex: this counter must be connected and not disconnected, while the
     * registered one is either over or not connected.
     */
    public boolean isConnectReady() {
        synchronized (this.lock) {
            CounterP2p counter = CounterP2p.findByDevId(this.devId);
            return counter != null
                    && this.connected
                    && !this.disconnected
                    && (counter.over || !counter.connected);
        }
    }
    public boolean isTerminated() {
        synchronized (this.lock) {
            CounterP2p counter = CounterP2p.findByDevId(this.devId);
            // An older counter counts as terminated once a newer one is registered.
            return counter == null
                    || counter.getBaseIndex() != this.baseIndex
                    || this.disconnected
                    || this.over;
        }
    }

    /**
     * Requires the current generation, connected, neither disconnected nor over, and a preview
     * that has neither started nor stopped.
     */
    public boolean isPreviewReady() {
        synchronized (this.lock) {
            CounterP2p counter = CounterP2p.findByDevId(this.devId);
            return counter != null
                    &&  counter.getBaseIndex() == this.baseIndex
                    && !this.previewStarted
                    && !this.previewStopped
                    &&  this.connected
                    && !this.disconnected
                    && !this.over;
        }
    }
    /**
     * Needs only some counter registered for the device; baseIndex is not compared.
     */
    public boolean isPreviewing() {
        synchronized (this.lock) {
            CounterP2p counter = CounterP2p.findByDevId(this.devId);
            return counter != null
                    && this.previewStarted
                    && !this.previewStopped;
        }
    }
    public void setConnected(boolean conn) {
        synchronized (this.lock) {
            this.connected = conn;
        }
    }

    public void setDisconnected() {
        synchronized (this.lock) {
            this.disconnected = true;
        }
    }

    public int getBaseIndex() {
        synchronized (this.lock) {
            return this.baseIndex;
        }
    }

    /**
     * This removes the counter for the given devId only if it is this one.
     */
    public void unregister(String devId) {
        if (CounterP2p.instances != null) {
            // Locks on the synchronized map itself, which is that map's own mutex, so the get and
            // the remove cannot interleave with another map call.
            synchronized (CounterP2p.instances) {
                if (CounterP2p.instances.get(devId) == this) {
                    CounterP2p.instances.remove(devId);
                }
            }
        }
    }

    /**
     * Clears the preview and over flags for a new preview round; connected and disconnected are
     * kept.
     */
    public void reset() {
        synchronized (this.lock) {
            this.previewStarted = false;
            this.previewStopped = false;
            this.over = false;
        }
    }

    public void setOver(boolean over) {
        synchronized (this.lock) {
            this.over = over;
        }
    }
    public void setPreviewStopped(boolean previewStopped) {
        synchronized (this.lock) {
            this.previewStopped = previewStopped;
        }
    }

    public void setPreviewStarted(boolean previewStarted) {
        synchronized (this.lock) {
            this.previewStarted = previewStarted;
        }
    }

    @Override
    public String toString() {
        // The constructor already dereferenced deviceBean, so getName is called on a non-null
        // object here.
        return "CounterP2p{" +
                "baseIndex=" + baseIndex +
                ", isConnect=" + connected +
                ", isDisconnect=" + disconnected +
                ", isStartPreview=" + previewStarted +
                ", isStopPreview=" + previewStopped +
                ", isOver=" + over +
                ", devId='" + devId + '\'' +
                ", mDeviceBean=" + deviceBean.getName() +
                '}';
    }
}
