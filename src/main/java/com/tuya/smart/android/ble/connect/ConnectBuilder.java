/*
 * Assembles a connection request. Callers fill the nested Builder with an address, timeout, MTU,
 * auto-connect flag, service and notification lists, and callbacks. build() checks the address,
 * timeout and MTU, then packs the connection data into a ConnectOptions. It carries the notify
 * delegate and status listener alongside. The outer constructor is private, so build() is the only
 * way to get an instance, though its fields stay public and assignable afterwards.
 */
package com.tuya.smart.android.ble.connect;

import android.text.TextUtils;

import com.tuya.smart.android.ble.connect.api.INotifyDelegate;
import com.tuya.smart.android.ble.connect.api.OnBleConnectStatusChangeListener;

import java.util.ArrayList;
import java.util.List;

public class ConnectBuilder {

    public OnBleConnectStatusChangeListener statusChangedListener;

    public ConnectOptions connectOptions;

    public INotifyDelegate notifyDelegate;


    public ConnectOptions getConnectOptions() {
        return connectOptions;
    }

    public INotifyDelegate getNotifyDelegate() {
        return notifyDelegate;
    }

    public OnBleConnectStatusChangeListener getStatusChangedListener() {
        return statusChangedListener;
    }

    /**
     * Private, so instances come only from Builder.build().
     */
    private ConnectBuilder() {
    }

    public static class Builder {
        public List<ConnectOptions.TuyaUUID> serviceList;
        public List<ConnectOptions.TuyaUUID> notifyList;
        public String address;
        /**
         * Defaults are a timeout of 30000, inside the range build() enforces, and an mtu of 23,
         * the lowest value build() accepts.
         */
        public long timeout = 30000;
        public int mtu = 23;
        public boolean autoConnect;
        public INotifyDelegate notifyDelegate;
        public OnBleConnectStatusChangeListener statusChangedListener;

        /**
         * Lists start empty rather than null, so add calls work at once, and build() passes empty
         * lists when nothing was added.
         */
        public Builder() {
            serviceList = new ArrayList<>();
            notifyList = new ArrayList<>();
        }

        /**
         * add interested custom communication service and write character
         */
        public Builder addCommunicationService(ConnectOptions.TuyaUUID tuyaUUID) {
            serviceList.add(tuyaUUID);
            return this;
        }

        public Builder addNotificationService(ConnectOptions.TuyaUUID tuyaUUID) {
            notifyList.add(tuyaUUID);
            return this;
        }

        public ConnectBuilder build() {
            // Checks run in the order address, timeout, mtu, so the first failure decides the
            // exception. For example, an empty address with a timeout of 4000 reports the address.
            if (TextUtils.isEmpty(address))
                throw new IllegalArgumentException("address is null");
            if (timeout < 5000 || timeout > 100000)
                throw new IllegalArgumentException("timeout range [5000-100000]");
            // Only the lower bound is enforced here, so an mtu of 600 passes.
            if (mtu < 23)
                throw new IllegalArgumentException("mtu range [23-517]");
            ConnectBuilder connectBuilder = new ConnectBuilder();
            // The Builder's own lists are handed over uncopied, so services added to this Builder
            // after build() also appear in the built options.
            connectBuilder.connectOptions = new ConnectOptions(address, timeout, serviceList, notifyList, mtu, autoConnect);
            connectBuilder.notifyDelegate = notifyDelegate;
            connectBuilder.statusChangedListener = statusChangedListener;
            return connectBuilder;
        }

        public Builder setAddress(String address) {
            this.address = address;
            return this;
        }

        public Builder setAutoConnect(boolean autoConnect) {
            this.autoConnect = autoConnect;
            return this;
        }

        public Builder setMtu(int mtu) {
            this.mtu = mtu;
            return this;
        }

        public Builder setNotifyDelegate(INotifyDelegate notifyDelegate) {
            this.notifyDelegate = notifyDelegate;
            return this;
        }

        public Builder setStatusChangedListener(OnBleConnectStatusChangeListener statusChangedListener) {
            this.statusChangedListener = statusChangedListener;
            return this;
        }

        public Builder setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }
    }
}
