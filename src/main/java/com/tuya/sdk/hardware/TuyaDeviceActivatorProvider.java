/*
 * Implements the pairing interface. Token and security-config requests go to the cloud through
 * ActivatorBusiness, and every device pairing goes through DevicePairingLink. Cloud answers map
 * straight onto the callbacks, with the response's error code and message on failure. A Wi-Fi
 * activator keys both its pairing and its cancel on the builder's hotspot name, while the self
 * activator keys on the device's mac. Auto-config pairing is handed to
 * TuyaGatewayRouterMultiAutoConnect.
 */
package com.tuya.sdk.hardware;

import com.calverex.sdk.pairing.DevicePairingLink;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.api.IThingDeviceActivator;
import com.calverex.smart.home.sdk.api.IThingSelfActivator;
import com.calverex.smart.home.sdk.bean.ApHandlerBean;
import com.calverex.smart.home.sdk.bean.WiFiInfoBean;
import com.calverex.smart.home.sdk.builder.ActivatorBuilder;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IThingActivator;
import com.calverex.smart.sdk.api.IThingActivatorGetToken;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.tuya.sdk.config.presenter.TuyaGatewayRouterMultiAutoConnect;
import com.tuya.smart.home.sdk.builder.TuyaAutoConfigActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaActivatorCreateToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The standard pairing interface: pairing tokens come from the cloud, and a Wi-Fi pairing hands the
 * home's token and the Wi-Fi values to the device over the pairing link.
 */
public class TuyaDeviceActivatorProvider implements IThingDeviceActivator {

    private static final TuyaDeviceActivatorProvider INSTANCE = new TuyaDeviceActivatorProvider();

    public static TuyaDeviceActivatorProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public void getActivatorToken(long homeId, IThingActivatorGetToken callback) {
        // A null pid leaves the pid field out of the token request.
        getActivatorToken(homeId, null, callback);
    }

    @Override
    public void getActivatorToken(long homeId, String pid, final IThingActivatorGetToken callback) {
        // Each request uses its own ActivatorBusiness, and the string passed on is the answer's
        // token field.
        new ActivatorBusiness().createToken(homeId, pid, new Business.ResultListener<String>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, String token, String apiName) {
                callback.onSuccess(token);
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, String token, String apiName) {
                // Failure passes on the response's error code and message; the parsed token is
                // ignored.
                callback.onFailure(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }
        });
    }

    /** The device link has no lightning pairing, so no device of the home supports it. */
    @Override
    public List<String> getSupportLightningActiveDevices(long homeId) {
        return new ArrayList<>();
    }

    @Override
    public void getDeviceSecurityConfigs(final IThingDataCallback<String> callback) {
        new ActivatorBusiness().getDeviceSecurityConfig(new Business.ResultListener<String>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, String config, String apiName) {
                callback.onSuccess(config);
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, String config, String apiName) {
                callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }
        });
    }

    @Override
    public void getActivatorToken(final ITuyaActivatorCreateToken callback) {
        // This call has no home, so homeId 0 is sent both as the gid and as the homeId post field.
        getActivatorToken(0, null, new IThingActivatorGetToken() {
            @Override
            public void onSuccess(String token) {
                callback.onSuccess(token);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                callback.onFailure(errorCode, errorMsg);
            }
        });
    }

    @Override
    public ITuyaActivator newAutoConfigDevActivator(TuyaAutoConfigActivatorBuilder builder) {
        // Auto-config pairing is handed whole to the gateway-router activator; the pairing link is
        // not used here.
        return new TuyaGatewayRouterMultiAutoConnect(builder);
    }

    @Override
    public IThingActivator newActivator(ActivatorBuilder builder) {
        return new WifiActivator(builder);
    }

    @Override
    public IThingSelfActivator newThingSelfActivator() {
        // The lambda implements the self activator's single method. homeId, uuid, productId, extra
        // and initData are not passed to the link, and a timeout of 0 is handed on as given.
        return (homeId, uuid, productId, mac, extra, initData, listener) ->
                // the device is reached at its address over the pairing link
                DevicePairingLink.pair(mac, null, null, null, 0, new DevicePairingLink.Callback() {
                    @Override
                    public void onPaired(String devId) {
                        listener.onActiveSuccess(ThingHomeSdk.getDataInstance().getDeviceBean(devId));
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        listener.onError(String.valueOf(code), msg);
                    }
                });
    }

    /** One Wi-Fi pairing: the device (found by its hotspot's name) is given the Wi-Fi values and the token. */
    static class WifiActivator implements IThingActivator {
        /**
         * Held for the activator's life: the token, timeout, hotspot name and listener are read
         * from it on each pair call.
         */
        private final ActivatorBuilder builder;

        WifiActivator(ActivatorBuilder builder) {
            this.builder = builder;
        }

        @Override
        public void start() {
            // The device is keyed by the builder's hotspot name, so stop cancels this same
            // pairing.
            pair(builder.getSsid(), builder.getPassword());
        }

        @Override
        public void stop() {
            DevicePairingLink.cancel(builder.getHotspotSsid());
        }

        @Override
        public void onDestroy() {
            stop();
        }

        @Override
        public void resumeAPConfigWifi(ApHandlerBean bean) {
            // Resuming pairs again with the bean's Wi-Fi name and password but keeps the builder's
            // token, timeout and listener.
            pair(bean.getSsid(), bean.getPassword());
        }

        /**
         * Unlike ActivatorProvider's Wi-Fi query, this error is reported synchronously on the
         * caller's thread, before the method returns.
         */
        @Override
        public void queryWifiList(ApHandlerBean bean, IThingResultCallback<List<WiFiInfoBean>> callback) {
            // only the device in pairing mode knows the networks it sees; the pairing link reaches none
            callback.onError(String.valueOf(DevicePairingLink.NO_DEVICE), "no device answered: " + builder.getHotspotSsid());
        }

        private void pair(String ssid, String password) {
            DevicePairingLink.pair(builder.getHotspotSsid(), ssid, password, builder.getToken(), builder.getTimeOut(),
                    new DevicePairingLink.Callback() {
                        @Override
                        public void onPaired(String devId) {
                            // Every answer goes to the builder's listener, so a resumed pairing
                            // reports to the same listener as the first.
                            builder.getListener().onActiveSuccess(ThingHomeSdk.getDataInstance().getDeviceBean(devId));
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            builder.getListener().onError(String.valueOf(code), msg);
                        }
                    });
        }
    }
}
