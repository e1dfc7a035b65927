/*
 * Singleton that relays MQTT data and connection events to registered callbacks. The constructor
 * registers a retain-channel listener on the device plugin's MQTT channel. The first
 * startListening call then registers this object on the MQTT server for connection status and flow
 * responses. Data reaches dataCallbacks by two routes. Retain-channel messages are accepted only
 * when their data id matches a subscribed topic or its last path segment, and are re-serialized
 * from JSON. Flow responses are passed with their raw payload and topic, without filtering.
 * subscribe2 and unsubscribe keep the shared topic sets in step with server subscriptions, and
 * connection events fan out to transferCallbacks.
 */
package com.calverex.smart.plugin.tunidevicecontrolmanager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.collection.ArraySet;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.mqtt.IThingMqttRetainChannelListener;
import com.calverex.smart.android.mqtt.MqttMessageBean;
import com.calverex.smart.home.sdk.callback.IThingTransferCallback;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.interior.api.IThingMqttPlugin;
import com.calverex.smart.interior.device.bean.DeviceRespBean;
import com.calverex.smart.interior.mqtt.IMqttServerStatusCallback;
import com.calverex.smart.interior.mqtt.MqttFlowRespParseListener;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.MQTransferDataBean;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class MQSingleTransfer implements IMQSingleTransfer,
        MqttFlowRespParseListener, IMqttServerStatusCallback {
    /**
     * Full topic strings passed to subscribe2, used both to filter retain-channel messages and to
     * pick the topic reported with them.
     */
    private final Set<String> subscribedTopics = new ArraySet<>();
    /**
     * Last '/' segment of each subscribed topic, rebuilt whenever subscribedTopics changes, so a
     * message whose data id is only that segment still passes the filter.
     */
    private final Set<String> subscribedTopicNames = new ArraySet<>();
    /**
     * Set by the first startListening call so that server registration happens once; no method
     * here clears it.
     */
    private volatile boolean started;

    /**
     * Runs on the main thread, once, 100 ms after startListening: if the server is connected by
     * then, transfer callbacks get onConnectSuccess from here, otherwise nothing is sent;
     * returning false lets the Handler's own handleMessage run as well.
     */
    private final Handler connectHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (isConnected()) {
                onConnectSuccess();
            }
            return false;
        }
    });

    IThingMqttRetainChannelListener retainChannelListener = new IThingMqttRetainChannelListener() {
        @Override
        public void onMessageReceived(MqttMessageBean bean) {
            // Drops messages whose data id is neither a full subscribed topic nor the last segment
            // of one.
            if (!subscribedTopics.contains(bean.getDataId()) && !subscribedTopicNames.contains(bean.getDataId())) {
                return;
            }
            if (dataCallbacks.isEmpty()) {
                return;
            }
            // The reported topic is the first subscribed topic containing the data id as a
            // substring; with topics a/abcd and b/abc, id abc can resolve to either, depending on
            // set iteration order.
            String topic = "";
            for (String subscribedTopic : subscribedTopics) {
                if (subscribedTopic.contains(bean.getDataId())) {
                    topic = subscribedTopic;
                    break;
                }
            }
            //数据分发给所有注册的dataCallbacks
            for (IThingDataCallback<MQTransferDataBean> dataCallback : dataCallbacks) {
                // A fresh bean per callback, built from the message data re-serialized as JSON and
                // encoded with the platform default charset.
                MQTransferDataBean transferDataBean = new MQTransferDataBean(bean.getData().toJSONString().getBytes(), topic);
                dataCallback.onSuccess(transferDataBean);
            }
        }
    };
    private final IThingMqttPlugin mqttPlugin = PluginManager.service(IThingMqttPlugin.class);

    private final IThingDevicePlugin devicePlugin =  PluginManager.service(IThingDevicePlugin.class);
    private CopyOnWriteArrayList<IThingDataCallback<MQTransferDataBean>> dataCallbacks = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<IThingTransferCallback> transferCallbacks;

    /**
     * Private so instances come only from the holder; because the retain listener is registered
     * here, messages can arrive before startListening is called.
     */
    private MQSingleTransfer() {
        devicePlugin.getMqttChannelInstance().registerMqttRetainChannelListener(retainChannelListener);
        this.transferCallbacks = new CopyOnWriteArrayList<>();
    }

    /**
     * Holder class: INSTANCE, and with it the constructor's listener registration, is created on
     * the first getInstance call, and class initialization makes that happen once.
     */
    private static class ViewHolder {
        private static final MQSingleTransfer INSTANCE = new MQSingleTransfer();

        static MQSingleTransfer getInstance() {
            return INSTANCE;
        }
    }

    public static MQSingleTransfer getInstance() {
        return ViewHolder.getInstance();
    }

    /**
     * Rebuilds the names from scratch; split drops trailing empty strings, so a/b/c and a/b/c/
     * both yield c.
     */
    private void refreshSubscribedTopicNames() {
        subscribedTopicNames.clear();
        for (String subscribedTopic : subscribedTopics) {
            String[] split = subscribedTopic.split("/");
            subscribedTopicNames.add(split[split.length - 1]);
        }
    }

    /**
     * MQTT服务状态是否连接
     */
    public boolean isConnected() {
        if (mqttPlugin == null) {
            return false;
        }
        return mqttPlugin.getMqttServerInstance() != null && mqttPlugin.getMqttServerInstance().isRealConnect();
    }

    /**
     * 添加透传数据处理监听
     */
    public void addTransferCallback(IThingTransferCallback callback) {
        // Null callbacks and those already present by equals are ignored, so each registered
        // callback is notified once per event.
        if (callback != null && !transferCallbacks.contains(callback)) {
            this.transferCallbacks.add(callback);
        }
    }

    /**
     * 获取设备 localKey
     */
    @Override
    public String getLocalKey(String deviceId) {
        // Returns an empty string without a device plugin, but null when the device is not cached
        // or its product id and version have no cached product, so callers must handle both.
        if (devicePlugin == null) {
            return "";
        }
        DeviceRespBean devResp =
                devicePlugin.getDevListCacheManager().getDevRespBean(deviceId);
        if (null == devResp) {
            return null;
        }
        // Verify the product is cached
        if (null == devicePlugin.getFenriRaDeviceInstance().getProductBeanByVer(devResp.getProductId(), devResp.getProductVer())) {
            return null;
        }
        return devResp.getLocalKey();
    }

    /**
     * 添加数据处理监听
     */
    public void addDataCallback(IThingDataCallback<MQTransferDataBean> callback) {
        // As with transfer callbacks, null and already-present callbacks are skipped.
        if (callback != null && !dataCallbacks.contains(callback)) {
            this.dataCallbacks.add(callback);
        }
    }

    /**
     * 开启透传服务
     */
    public void startListening() {
        if (this.mqttPlugin == null) {
            return;
        }
        // Repeat calls return here, so server listeners are registered only once.
        if (started) return;

        started = true;
        mqttPlugin.getMqttServerInstance().registerMqttCallback(this);
        mqttPlugin.getMqttServerInstance().registerMqttFlowRespParseListener(this);
        // The delayed message lets connectHandler report a connection that is already up.
        connectHandler.sendEmptyMessageDelayed(1, 100);

    }

    /**
     * 订阅透传数据
     */
    public void subscribe2(String topic, IResultCallback resultCallback) {
        if (this.mqttPlugin == null) {
            // Reported so a caller waiting for every subscribe result still gets an answer.
            if (resultCallback != null) {
                resultCallback.onError("-1", "IThingMqttPlugin is null");
            }
            return;
        }
        // The topic is recorded before the server answers and stays recorded whatever the result;
        // adding a topic already present changes nothing.
        subscribedTopics.add(topic);
        refreshSubscribedTopicNames();
        mqttPlugin.getMqttServerInstance().subscribe(topic, resultCallback);
    }


    /**
     * 取消订阅
     */
    public void unsubscribe(String topic, IResultCallback resultCallback) {
        // The local sets are updated even when no MQTT plugin exists, in which case resultCallback
        // is never called.
        subscribedTopics.remove(topic);
        refreshSubscribedTopicNames();
        if (mqttPlugin == null) {
            return;
        }
        mqttPlugin.getMqttServerInstance().unSubscribe(topic, resultCallback);
    }

    @Override
    public void onConnectError(String errorCode, String errorMsg) {
        if (transferCallbacks.isEmpty()) {
            return;
        }
        // CopyOnWriteArrayList iterates a snapshot, so a callback added during dispatch is first
        // called on the next event.
        for (IThingTransferCallback transferCallback : transferCallbacks) {
            transferCallback.onConnectError(errorCode, errorMsg);
        }
    }

    @Override
    public void onConnectSuccess() {
        if (transferCallbacks.isEmpty()) {
            return;
        }
        for (IThingTransferCallback transferCallback : transferCallbacks) {
            transferCallback.onConnectSuccess();
        }
    }

    @Override
    public void onSuccess(String topic, byte[] payload) {
        if (dataCallbacks.isEmpty()) {
            return;
        }
        // Flow responses skip the topic filter, and each data callback gets its own bean wrapping
        // the raw payload and the given topic.
        for (IThingDataCallback<MQTransferDataBean> dataCallback : dataCallbacks) {
            MQTransferDataBean transferDataBean = new MQTransferDataBean(payload, topic);
            dataCallback.onSuccess(transferDataBean);
        }
    }
}
