/*
 * Builds a read-only device information list: owner, IP address, device ID, time zone, SIM ICCID
 * and Wi-Fi signal strength. onCreate loads the DeviceBean, registers for events, clears alarms,
 * requests the Wi-Fi signal and queries device info. That query ends in subscribeOwner whether it
 * succeeds or fails. subscribeOwner resolves an owner name and calls buildSettingList, which
 * rebuilds the whole list from the fields deviceBean, deviceInfo, deviceManager and
 * signalStrength. Each Wi-Fi signal event updates signalStrength and runs subscribeOwner again, so
 * the owner lookup and the list rebuild repeat for every signal event.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.FenriRaSdk;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.tuya.smart.camera.base.activity.BaseListActivity;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.adapter.item.NormaItem;
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem;
import com.calverex.smart.camera.utils.event.CameraNotifyEvent;
import com.tuya.smart.camera.bean.ShareInfoBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import unnamed.CameraDeviceManager;
import unnamed.CameraEvent;
import unnamed.InfoBusiness;
import unnamed.StringRes5;

public class CameraInfoActivity extends BaseListActivity implements CameraNotifyEvent {

    public DeviceBean deviceBean;
    public List<IDisplayableItem> settingItems;
    public IThingMqttCameraDeviceManager deviceManager;
    /**
     * Stays null until the first WIFI_SIGNAL event is handled. It is empty when that event's value
     * is 99 or more, and either way the signal row is left out.
     */
    public String signalStrength;
    public InfoBusiness infoBusiness;
    /**
     * Whatever JSON the device-info query passed back, on success or on failure. The IP row is
     * only added when it holds a non-empty "ip".
     */
    public JSONObject deviceInfo;
    /**
     * Keeps only the subscription from the latest subscribeOwner call. This is the one disposed in
     * onDestroy.
     */
    public Disposable ownerSubscription;

    @Override
    public void onClick(String item) {
    }

    @Override
    public void onSwitched(String item, boolean isChecked) {
    }

    @Override
    public void onChecked(String item, boolean isChecked) {
    }

    @Override
    public String getActivityTitle() {
        return getString(StringRes5.ty_equipment_information);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This may be null. buildSettingList and getOwnerObservable both check for that before
        // using it.
        deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(mDevId);
        // Registering before requestWifiSignal is called means a WIFI_SIGNAL event posted in reply
        // can already reach onEventMainThread.
        ThingSdk.getEventBus().register(this);
        deviceManager = new CameraDeviceManager(mDevId, this);

        if (deviceManager != null) {
            deviceManager.clearAlarms();
        }

        if (deviceManager != null) {
            deviceManager.requestWifiSignal();
        }

        infoBusiness = new InfoBusiness();
        // Both outcomes store the returned object and go on to subscribeOwner, so the list is
        // built even when the query fails. It then only lacks the IP row if the object has no
        // "ip".
        infoBusiness.queryDeviceInfo(mDevId, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, JSONObject jsonObject, String s) {
                deviceInfo = jsonObject;
                subscribeOwner();
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, JSONObject jsonObject, String s) {
                deviceInfo = jsonObject;
                subscribeOwner();
            }
        });

    }

    @Override
    public void onDestroy() {
        // The bus is unregistered and the manager is stopped before super.onDestroy. The owner
        // subscription is disposed last.
        ThingSdk.getEventBus().unregister(this);
        if (infoBusiness != null) {
            infoBusiness.onDestroy();
            infoBusiness = null;
        }
        if (deviceManager != null) {
            deviceManager.stopTalk();
            deviceManager.onDestroy();
            deviceManager= null;
        }
        super.onDestroy();
        if (ownerSubscription != null) {
            ownerSubscription.dispose();
        }
    }

    /**
     * Picks the owner in this order. For a shared device it asks queryShareInfo asynchronously and
     * emits the share name, or "" on failure or a null name, then completes. Otherwise, when a
     * user is logged in, it emits the email, falling back to the mobile number and then the
     * username when the earlier one is empty. With no user it emits "". For example, a user with
     * an empty email and a non-empty mobile number gets the mobile number.
     */
    public final Observable<String> getOwnerObservable() {
        Observable<String> ownerObservable;
        if (deviceBean != null && deviceBean.getIsShare()) {
            // 分享进入
            ownerObservable = Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                    infoBusiness.queryShareInfo(mDevId, new Business.ResultListener<ShareInfoBean>() {
                        @Override
                        public void onFailure(BusinessResponse businessResponse, ShareInfoBean shareInfoBean, String s) {
                            // Emitting "" instead of an error lets the subscriber still build the
                            // list; the owner row is then left out.
                            emitter.onNext("");
                            emitter.onComplete();
                        }

                        @Override
                        public void onSuccess(BusinessResponse businessResponse, ShareInfoBean shareInfoBean, String s) {
                            String shareName = shareInfoBean.getShareName();
                            emitter.onNext(shareName != null ? shareName : "");
                            emitter.onComplete();
                        }
                    });
                }
            });

        } else if (ThingIPCSdk.getHomeProxy().getUserInstance().getUser() != null) {
            User user = ThingIPCSdk.getHomeProxy().getUserInstance().getUser();
            String email = user.getEmail();
            if (TextUtils.isEmpty(email)) {
                email = user.getMobile();
            }
            if (TextUtils.isEmpty(email)) {
                email = user.getUsername();
            }
            ownerObservable = Observable.just(email);
        } else {
            ownerObservable = Observable.just("");
        }
        return ownerObservable;
    }

    @SuppressLint("CheckResult")
    public final void subscribeOwner() {

        ownerSubscription = getOwnerObservable().subscribe(new Consumer<String>() {
            @Override
            public void accept(String owner) throws Exception {
                CameraInfoActivity.this.buildSettingList(owner);
            }
        });


    }

    /**
     * Clears and refills the same list, then hands it to updateSettingList. The rows come in this
     * order: spacer, owner, IP, device ID, time zone, ICCID, signal. The owner, IP and signal rows
     * are skipped when empty. Device ID and time zone need a deviceBean, and ICCID needs the
     * manager to support the ipc_sim_iccd DP code.
     */
    public final void buildSettingList(String owner) {
        if (settingItems == null) {
            settingItems = new ArrayList<>();
        }
        settingItems.clear();

        settingItems.add(new SpaceItem());

        if (!TextUtils.isEmpty(owner)) {
            settingItems.add(DelegateUtil.generateCheckClickItem("", getString(StringRes5.pps_owner), owner, NormaItem.LOCATE.START, CheckClickItem.CHECK_STATUS.NONE, false));
        }

        if (deviceInfo != null) {
            String ipAddr = deviceInfo.getString("ip");
            if (!TextUtils.isEmpty(ipAddr)) {
                settingItems.add(DelegateUtil.generateCheckClickItem("", getString(StringRes5.ty_ip_addr), String.valueOf(ipAddr), NormaItem.LOCATE.END, CheckClickItem.CHECK_STATUS.NONE, false));
            }
        }

        if (deviceBean!=null) {
            settingItems.add(DelegateUtil.generateCheckClickItem("", getString(StringRes5.ty_device_id), deviceBean.getDevId(), NormaItem.LOCATE.END, CheckClickItem.CHECK_STATUS.NONE, false, false, true));
            settingItems.add(DelegateUtil.generateCheckClickItem("", getString(StringRes5.ty_panel_device_tz), deviceBean.getTimezoneId(), NormaItem.LOCATE.END, CheckClickItem.CHECK_STATUS.NONE, false));
        }

        if (deviceManager != null && deviceManager.querySupportByDPCode("ipc_sim_iccd")) {
            // The ICCID is read as a String straight from the ipc_sim_iccd DP value.
            String iccd = deviceManager.queryValueByDPCode("ipc_sim_iccd", String.class);
            settingItems.add(DelegateUtil.generateCheckClickItem("", getString(StringRes5.ty_device_iccd), iccd, NormaItem.LOCATE.END, CheckClickItem.CHECK_STATUS.NONE, false));
        }

        if (!TextUtils.isEmpty(signalStrength)) {
            settingItems.add(DelegateUtil.generateCheckClickItem("", getString(StringRes5.wifi_signal_strength), signalStrength, NormaItem.LOCATE.END, CheckClickItem.CHECK_STATUS.NONE, false));
        }

        updateSettingList(settingItems);
    }

    @Override
    public void onEventMainThread(CameraEvent event) {
        // Only WIFI_SIGNAL events are handled; every other event type is dropped.
        if (event.getEventType() == CameraEvent.EventType.WIFI_SIGNAL) {
            updateSignalStrength(event);
        }
    }


    /**
     * Formats the signal value. An integer of 99 or more gives "" and hides the row. From 1 to 98
     * it becomes a percentage, so 75 gives "75%". Zero or less becomes dBm, so -60 gives "-60dBm".
     * A value that is not an integer gets "%" appended to its text. After any non-empty value the
     * list is rebuilt through subscribeOwner.
     */
    public final void updateSignalStrength(CameraEvent wifiSignalEvent) {
        if (wifiSignalEvent.getValue() != null) {
            String wifiStr = String.valueOf(wifiSignalEvent.getValue());
            if (!TextUtils.isEmpty(wifiStr)) {
                try {
                    final int wifi = Integer.parseInt(wifiStr);
                    if (wifi >= 99) {
                        signalStrength = "";
                    } else if (wifi > 0) {
                        signalStrength = wifi + "%";
                    } else {
                        signalStrength = wifi + "dBm";
                    }
                } catch (NumberFormatException e) {
                    signalStrength = wifiStr + "%";
                }
                subscribeOwner();
            }
        }
    }


}
