/*
 * Turns linkage alarms and phone-to-speaker distance into spoken announcements through
 * ThingTtsService. As an MQTT listener it takes protocol 56 messages and checks several things: a
 * speaker device (category "ej") exists, the source device is in the current home, the speaker is
 * on and a Bluetooth headset is connected. It then fetches the alarm text with TtsAlarmBusiness
 * and speaks it. Separately, device change callbacks restart a main-thread loop that reads the
 * speaker's BLE RSSI and announces once after three far readings. register must run first; homeId,
 * the two counters and ttsType are shared by both paths.
 */
package com.calverex.smart.pods.impl;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.ble.api.BleRssiListener;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.mqtt.IThingMqttChannel;
import com.calverex.smart.android.mqtt.IThingMqttRetainChannelListener;
import com.calverex.smart.android.mqtt.MqttMessageBean;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.interior.device.bean.DeviceRespBean;
import com.calverex.smart.iot.tts.R;
import com.calverex.smart.pods.bean.AlarmContentBean;
import com.calverex.smart.pods.business.TtsAlarmBusiness;
import com.calverex.smart.pods.tts.IThingTtsListener;
import com.calverex.smart.pods.tts.ThingTtsService;
import com.calverex.smart.pods.tts.TtsType;
import com.calverex.smart.pods.utils.DPUtils;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;
import java.util.Map;

public class ThingTtsOperateManager implements IThingMqttRetainChannelListener {

    private static final ThingTtsOperateManager instance = new ThingTtsOperateManager();
    /**
     * Playback style for the next announcement; checkAutoBroadcast rewrites it from broadcast_mode
     * and keeps it when that value is absent.
     */
    private TtsType ttsType = TtsType.LOWER_NORMAL;
    /**
     * Carries only the RSSI polling runnable, so clearing all its callbacks stops or restarts the
     * loop.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Far readings (RSSI at or below -70) since the last reset; the announcement fires only when
     * this reaches exactly 3.
     */
    private int outAreaRemindCount = 0;
    /**
     * Near readings since the last far one; two in a row reset the far count.
     */
    private int inAreaRemindCount = 0;
    /**
     * Home searched by isDeviceInHome; stays 0 until onHomeChanged delivers a home.
     */
    private long homeId = 0;

    /**
     * Each device change restarts or stops the RSSI loop, because the speaker chosen by
     * findSpeakerDevice may have changed.
     */
    private IThingTtsListener ttsListener = new IThingTtsListener() {
        @Override
        public void onDeviceRemoved(String devId) {
            refreshRssiMonitor();
        }

        @Override
        public void onDeviceAdded(String devId) {
            refreshRssiMonitor();
        }

        @Override
        public void onDeviceInfoUpdated() {
            refreshRssiMonitor();
        }

        @Override
        public void onHomeChanged(HomeBean homeBean) {
            if (homeBean != null) {
                homeId = homeBean.getHomeId();
            }
        }
    };
    private TtsAlarmBusiness alarmBusiness = new TtsAlarmBusiness();
    private ThingTtsService ttsService = new ThingTtsService();
    private IThingMqttChannel mqttChannel;


    private ThingTtsOperateManager() {
        mqttChannel = ThingHomeSdk.getMqttChannelInstance();
    }

    /**
     * Polls after a 5-second delay, then every 3 or 5 seconds, until the handler is cleared.
     * Trace: readings -75, -80, -72 raise outAreaRemindCount to 1, 2, 3 with inAreaRemindCount 0,
     * so the third announces. A fourth far reading makes it 4 and does not repeat the
     * announcement. Two later readings above -70 bring inAreaRemindCount to 2 and reset the far
     * count to 0.
     */
    private void startRssiMonitor(String deviceId) {
        // 移除之前的任务，确保同一时刻只有一个定时器在运行。
        mainHandler.removeCallbacksAndMessages(null);

        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 通过判断BleLocalOnline保证设备在线
                if (ThingHomeSdk.getBleManager().isBleLocalOnline(deviceId) && isAwayAlertEnabled()) {
                    ThingHomeSdk.getBleManager().readBleRssi(deviceId, new BleRssiListener() {
                        @Override
                        public void onResult(boolean isSuccess, int rssi) {
                            // A failed read leaves both counters unchanged.
                            if (!isSuccess) {
                                return;
                            }
                            // 远距离，重置近距离提醒，近距离累积提醒次数
                            if (rssi <= -70) {// 远距离
                                outAreaRemindCount++;
                                inAreaRemindCount = 0;
                            } else {// 近距离
                                inAreaRemindCount++;
                            }

                            // 连续两次近距离则重置远距离计数
                            if (inAreaRemindCount >= 2) {
                                outAreaRemindCount = 0;
                            }

                            // checkAutoBroadcast runs before speak in this chain, so ttsType
                            // already reflects the current broadcast_mode.
                            if (outAreaRemindCount == 3 && inAreaRemindCount == 0 && checkAutoBroadcast()) {
                                ttsService.speak(ttsType, MicroContext.b().getString(R.string.a) + MicroContext.b().getString(R.string.a));
                            }
                        }
                    });
                } else {// 设备不在线或未开启渐远提醒时重置提醒次数
                    inAreaRemindCount = 0;
                    outAreaRemindCount = 0;
                }

                //有效次数不满足停止检测条件就继续发送延时
                if (outAreaRemindCount > 0 && outAreaRemindCount < 3) {
                    mainHandler.postDelayed(this, 3000); // 已有远距离计数时每3秒检测一次
                } else {
                    mainHandler.postDelayed(this, 5000); // 否则每5秒检测一次
                }
            }
        }, 5000); // 首次延迟5秒
    }

    private void stopRssiMonitor() {
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 检查是否可自动播报
     */
    private boolean checkAutoBroadcast() {
        try {
            DeviceBean deviceBean = findSpeakerDevice();

            if (deviceBean == null) {
                L.e("ThingTtsOperateManager", "autoCheck: DeviceBean is null");
                return false;
            }
            //判断设备有这个DP的能力
            if (!DPUtils.isDpSupported(deviceBean, "broadcast_mode")) {
                L.e("ThingTtsOperateManager", "autoCheck: DP_BROADCAST_MODE not support");
                return false;
            }

            String value = DPUtils.getDpValue(deviceBean, "broadcast_mode", String.class);
            if (value != null) {
                this.ttsType = TextUtils.equals("interrupt", value) ? TtsType.PAUSE_RESUME : TtsType.LOWER_NORMAL;
            }

            //是否连接蓝牙
            return isBluetoothConnected();
        } catch (Exception ex) {
            L.e("ThingTtsOperateManager", "autoCheck error: " + ex.getMessage());
        }
        return false;
    }


    /**
     * 设备是否开机
     */
    private boolean isDevicePowerOn() {
        DeviceBean speakerDevice = findSpeakerDevice();
        if (speakerDevice == null || !speakerDevice.getIsOnline()) {
            return false;
        }
        //判断开关
        Map<String, Object> dps = speakerDevice.getDps();

        if (dps != null) {
            String voiceOnOff = String.valueOf(dps.get("1"));
            return !TextUtils.equals("off", voiceOnOff);
        }

        return false;
    }

    /**
     * Linear scan of the device list for homeId; a null list counts as not in the home.
     */
    private boolean isDeviceInHome(String deviceId) {
        List<DeviceBean> deviceBeanList = ThingHomeSdk.getDataInstance().getHomeDeviceList(homeId);

        if (deviceBeanList == null) {
            return false;
        }

        for (DeviceBean deviceBean : deviceBeanList) {
            if (TextUtils.equals(deviceId, deviceBean.getDevId())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Scans every device the SDK holds, not just the current home. The first "ej" device is taken,
     * and later ones replace it only when online. The result is the last online speaker, or the
     * first speaker when none is online, and null when there is none.
     */
    private DeviceBean findSpeakerDevice() {
        List<DeviceRespBean> devRespBeanList = ThingHomeSdk.getDataInstance().getDevRespBeanList();

        if (devRespBeanList == null) {
            return null;
        }

        DeviceBean deviceBean = null;
        for (DeviceRespBean respBean : devRespBeanList) {
            DeviceBean bean = ThingHomeSdk.getDataInstance().getDeviceBean(respBean.getDevId());
            if (bean != null && TextUtils.equals(bean.getDeviceCategory(), "ej") && (deviceBean == null || bean.getIsOnline())) {
                deviceBean = bean;
            }
        }
        return deviceBean;
    }

    public static ThingTtsOperateManager getInstance() {
        return instance;
    }

    /**
     * 是否启用了渐远提醒
     */
    private boolean isAwayAlertEnabled() {
        try {
            DeviceBean deviceBean = findSpeakerDevice();

            if (deviceBean == null) {
                return false;
            }

            // 检查DP是否支持
            if (!DPUtils.isDpSupported(deviceBean, "switch_away_alert")) {
                return false;
            }

            Boolean isEnabled = DPUtils.getDpValue(deviceBean, "switch_away_alert", Boolean.class);

            boolean needRemind = Boolean.TRUE.equals(isEnabled);

            return needRemind;
        } catch (Exception e) {
            // 记录异常但不抛出
            L.w("ThingTtsOperateManager", "needRssiRemind: failed to get away alert status, defaulting to false", e);
            return false;
        }
    }

    private void refreshRssiMonitor() {

        DeviceBean speakerDevice = findSpeakerDevice();

        if (speakerDevice != null) {
            startRssiMonitor(speakerDevice.getDevId());
        } else {
            stopRssiMonitor();
        }
    }

    @Override
    public void onMessageReceived(MqttMessageBean mqttMessageBean) {

        // Protocol 56 is the only message type this listener acts on.
        if (mqttMessageBean.getProtocol() != 56) {
            return;
        }

        // 需存在语音设备
        DeviceBean speakerBean = findSpeakerDevice();
        if (speakerBean == null) {
            return;
        }

        // The message's data id is taken as the device that raised the alarm.
        String devId = mqttMessageBean.getDataId();
        if (!isDeviceInHome(devId)) {
            return;
        }

        JSONObject data = mqttMessageBean.getData();
        if (data == null) {
            return;
        }

        JSONObject jsonObject = data.getJSONObject("data");
        if (jsonObject == null) {
            return;
        }

        // Checked before the request, so no query is sent when nothing could be heard.
        if (isDevicePowerOn() && isBluetoothConnected()) {
            String ruleId = jsonObject.getString("ruleId");

            alarmBusiness.queryAlarmContent(ruleId, devId, new Business.ResultListener<AlarmContentBean>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, AlarmContentBean alarmContentBean, String apiName) {
                    L.e("ThingTtsOperateManager", "queryAlarmContent_onFailure error msg: " + bizResponse.getErrorMsg());
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, AlarmContentBean alarmContentBean, String apiName) {
                    if (alarmContentBean != null) {
                        String content = alarmContentBean.getContent();
                        // Conditions are checked again after the asynchronous reply, because
                        // power, headset or home may have changed in the meantime.
                        if (!TextUtils.isEmpty(content) && checkAutoBroadcast() && isDevicePowerOn() && isDeviceInHome(devId)) {
                            // Only "en" switches the engine to English; other codes leave whatever
                            // language the engine already uses.
                            if (TextUtils.equals(alarmContentBean.getLang(), "en")) {
                                ttsService.setEnglishLanguage();
                            }
                            ttsService.speak(ttsType, content);
                        }
                    } else {
                        L.e("ThingTtsOperateManager", "queryAlarmContent_onSuccess contentBean is null");
                    }
                }
            });

        }
    }



    /**
     * 是否连接蓝牙
     */
    @SuppressLint("MissingPermission")
    public boolean isBluetoothConnected() {
        boolean state = false;
        try {
            // 获取蓝牙设配器
            if (BluetoothAdapter.getDefaultAdapter() != null) {
                // 1、获取耳机协议的连接状态
                int ps = BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(BluetoothProfile.HEADSET);
                // 2、根据协议判断设备是否连接成功
                state = ps != BluetoothAdapter.STATE_DISCONNECTED;
            }
        } catch (Exception exception) {
        }
        return state;
    }

    /**
     * Starts the family observer, installs the single listener and subscribes to MQTT. The RSSI
     * loop starts only with the first listener callback.
     */
    public void register() {
        ttsService.init();
        ttsService.addListener(ttsListener);
        mqttChannel.registerMqttRetainChannelListener(this);
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Clearing the handler at the end stops any pending RSSI poll.
     */
    public void unregister() {
        ttsService.destroy();
        ttsService.removeListener(ttsListener);
        mqttChannel.unRegisterMqttRetainChannelListener(this);
        mainHandler.removeCallbacksAndMessages(null);
    }

    public void start() {
        register();
    }
}
