/*
 * React Native native module that answers JavaScript queries about one device, by id, through
 * callbacks. One method turns the link states from a CommunicationApi into a list of state and
 * type entries. The other reads per-datapoint timestamps from the device cache held by
 * BusinessInjectManager. Each method always invokes a non-null callback, and missing data gives
 * empty results instead of an error.
 */
package com.tuya.smart.rnplugin.tyrctpaneldevicemanager;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.calverex.smart.rnplugin.trctpaneldevicemanager.link.CommunicationApi;
import com.calverex.smart.rnplugin.trctpaneldevicemanager.link.LinkStateBean;
import com.calverex.smart.rnplugin.trctpaneldevicemanager.link.impl.CommunicationApiImpl;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;
import java.util.Map;

import com.calverex.smart.businessinject.BusinessInjectManager;

public class TYRCTPanelDeviceManager extends ReactContextBaseJavaModule implements ITYRCTPanelDeviceManagerSpec {
    public static final String NAME = "TYRCTPanelDeviceManager";

    /**
     * Built once per module from the React context and used for every link-state query.
     */
    private final CommunicationApi mCommunicationApi;

    public TYRCTPanelDeviceManager(ReactApplicationContext reactContext) {
        super(reactContext);
        mCommunicationApi = new CommunicationApiImpl(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void getDeviceOnlineWithDevId(String devId, Callback callback) {
        List<LinkStateBean> linkSituations = mCommunicationApi.getLinkStates(devId);
        WritableMap infoMap = Arguments.createMap();
        infoMap.putString("devId", devId);
        WritableArray array = Arguments.createArray();
        // With a null or empty state list, the loop is skipped and linkSituation is sent as an
        // empty array.
        if (linkSituations != null && !linkSituations.isEmpty() && callback != null) {
            for (LinkStateBean situationItem : linkSituations) {
                WritableMap situationMap = Arguments.createMap();
                situationMap.putInt("state", situationItem.state);
                situationMap.putString("type", situationItem.type);
                array.pushMap(situationMap);
            }
        }
        infoMap.putArray("linkSituation", array);
        if (callback != null) {
            callback.invoke(infoMap);
        }
    }

    @ReactMethod
    public void getDpsTimeWithDevId(String devId, ReadableArray dpIds, Callback callback) {
        DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
        WritableMap timeMap = Arguments.createMap();
        if (deviceBean != null && callback != null && dpIds != null && deviceBean.getDpsTime() != null) {
            Map<String, Long> timeDps = deviceBean.getDpsTime();
            // Only the requested datapoint ids that have a recorded time are added; all others are
            // left out of the map.
            for (int index = 0; index < dpIds.size(); index++) {
                try {
                    String dpId = dpIds.getString(index);
                    if (timeDps.containsKey(dpId)) {
                        // The Long timestamp is sent as a double, because the bridge map has no
                        // long type.
                        timeMap.putDouble(dpId, timeDps.get(dpId));
                    }
                } catch (Exception e) {
                    continue;
                }
            }
        }
        if (callback != null) {
            callback.invoke(timeMap);
        }
    }
}
