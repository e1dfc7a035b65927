/*
 * Hands out one activator per builder, which pairs each found device by its MAC over
 * DevicePairingLink with the builder's Wi-Fi name and password. The MACs still awaiting an answer
 * are the shared state: each answer removes its MAC and reports to the builder's listener, and the
 * finish fires once the list is empty. Stopping cancels the pending pairings, empties the list and
 * sets a flag, so later answers are dropped and no finish is reported.
 */
package com.tuya.sdk.bluetooth;

import com.calverex.sdk.pairing.DevicePairingLink;
import com.calverex.smart.android.blemesh.api.IThingBlueMeshActivatorListener;
import com.calverex.smart.android.blemesh.api.IThingBlueMeshConfig;
import com.calverex.smart.android.blemesh.bean.SearchDeviceBean;
import com.calverex.smart.android.blemesh.builder.ThingBlueMeshActivatorBuilder;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.bluemesh.IThingBlueMeshActivator;

import java.util.ArrayList;
import java.util.List;

/** The mesh plug-in's activator configuration (the name the plug-in gives it). */
public class TuyaBlueMeshConfig implements IThingBlueMeshConfig {

    @Override
    public IThingBlueMeshActivator newWifiActivator(ThingBlueMeshActivatorBuilder builder) {
        return new WifiGatewayActivator(builder);
    }

    /**
     * One run: each found mesh device is reached at its address over the pairing link and given the
     * Wi-Fi network; the listener hears each device's answer, and the end once all have answered.
     */
    static class WifiGatewayActivator implements IThingBlueMeshActivator {
        private final ThingBlueMeshActivatorBuilder builder;
        private final List<String> waiting = new ArrayList<>();
        private boolean stopped;

        WifiGatewayActivator(ThingBlueMeshActivatorBuilder builder) {
            this.builder = builder;
        }

        @Override
        public void startActivator() {
            List<SearchDeviceBean> devices = builder.getSearchDeviceBeans();
            // A null or empty list must finish here, because no pairing answer will ever call
            // finishWhenDone; for example, an empty list leaves waiting empty and onFinish fires
            // once.
            append(devices == null ? new ArrayList<>() : devices);
            if (devices == null || devices.isEmpty()) {
                finishWhenDone();
            }
        }

        @Override
        public void stopActivator() {
            stopped = true;
            for (String mac : waiting) {
                DevicePairingLink.cancel(mac);
            }
            waiting.clear();
        }

        @Override
        public void append(List<SearchDeviceBean> devices) {
            for (SearchDeviceBean device : devices) {
                final String mac = device.getMacAdress();
                // The MAC is queued before pairing starts, so an answer that arrives at once still
                // finds it waiting.
                waiting.add(mac);
                DevicePairingLink.pair(mac, builder.getWifiSsid(), builder.getWifiPassword(), null, 0,
                        new DevicePairingLink.Callback() {
                            @Override
                            public void onPaired(String devId) {
                                if (answered(mac)) {
                                    listener().onSuccess(mac, ThingHomeSdk.getDataInstance().getDeviceBean(devId));
                                    finishWhenDone();
                                }
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                if (answered(mac)) {
                                    listener().onError(mac, String.valueOf(code), msg);
                                    finishWhenDone();
                                }
                            }
                        });
            }
        }

        private boolean answered(String mac) {
            // remove is false for a MAC already answered or cleared by stop, so each queued MAC
            // reports once and nothing reports after stop.
            return !stopped && waiting.remove(mac);
        }

        private void finishWhenDone() {
            // Checked after every answer: with A and B queued, A's answer leaves B, and B's answer
            // empties the list and fires onFinish.
            if (waiting.isEmpty()) {
                listener().onFinish();
            }
        }

        private IThingBlueMeshActivatorListener listener() {
            return builder.getThingBlueMeshActivatorListener();
        }
    }
}
