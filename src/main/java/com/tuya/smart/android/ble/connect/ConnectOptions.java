/*
 * Holds the connection parameters that ConnectBuilder.Builder.build() produces and has no checks
 * of its own. Each nested UUID entry pairs a service UUID with a characteristic UUID and a force
 * flag.
 */
package com.tuya.smart.android.ble.connect;

import java.util.List;
import java.util.UUID;

public class ConnectOptions {
    public String address;
    public long timeout;
    public List<TuyaUUID> serviceList;
    public List<TuyaUUID> notifyList;
    public int mtu;
    public boolean autoConnect;

    /**
     * Stores both lists by reference, so later edits to the caller's lists show through here.
     */
    public ConnectOptions(String address, long timeout, List<TuyaUUID> serviceList, List<TuyaUUID> notifyList, int mtu, boolean autoConnect) {
        this.address = address;
        this.timeout = timeout;
        this.serviceList = serviceList;
        this.notifyList = notifyList;
        this.mtu = mtu;
        this.autoConnect = autoConnect;
    }

    public String getAddress() {
        return address;
    }

    public int getMtu() {
        return mtu;
    }

    public List<TuyaUUID> getNotifyList() {
        return notifyList;
    }

    public List<TuyaUUID> getServiceList() {
        return serviceList;
    }

    public long getTimeout() {
        return timeout;
    }

    public boolean isAutoConnect() {
        return autoConnect;
    }

    public static class TuyaUUID {
        public UUID service;
        public UUID character;
        public boolean force;

        /**
         * The two-argument form leaves force true.
         */
        public TuyaUUID(UUID service, UUID character) {
            this.force = true;
            this.service = service;
            this.character = character;
        }

        /**
         * force is first set true and then overwritten by the argument, so the result is simply
         * the value passed in.
         */
        public TuyaUUID(UUID service, UUID character, boolean force) {
            this.force = true;
            this.service = service;
            this.character = character;
            this.force = force;
        }
    }
}
