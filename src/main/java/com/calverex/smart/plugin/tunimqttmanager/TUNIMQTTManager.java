/*
 * Bridges a plugin host to an MQTT broker through a Paho-based MqttAndroidClient, answering each
 * action through success or failure channel callbacks. connect builds the client and starts an ssl
 * connection. publish, subscribe, unsubscribe and disconnect then act on that stored client and do
 * nothing before it exists. Incoming messages and a successful connect are pushed out as task
 * events by message and stateChange, tagged with the shared taskId field that connect's callbacks
 * set. onMessage, onStateChange, offMessage, offStateChange and disconnect maintain a set of
 * registered task ids whose only effect is to reject duplicate registrations.
 */
package com.calverex.smart.plugin.tunimqttmanager;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.mqtt.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.DisconnectedBufferOptions;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunimqttmanager.bean.ClientBean;
import com.calverex.smart.plugin.tunimqttmanager.bean.ConnectBean;
import com.calverex.smart.plugin.tunimqttmanager.bean.MessageResponse;
import com.calverex.smart.plugin.tunimqttmanager.bean.PublishBean;
import com.calverex.smart.plugin.tunimqttmanager.bean.StateChangeResponse;
import com.calverex.smart.plugin.tunimqttmanager.bean.SubscribeBean;

import java.util.HashSet;
import java.util.Set;

public class TUNIMQTTManager extends ThingBaseUniPlugin implements ITUNIMQTTManagerSpec {

    public TUNIMQTTManager(TUNIContext uniContext) {
        super(uniContext);
    }

    /**
     * Set by each connect call and replaced on the next; publish, subscribe, unsubscribe and
     * disconnect use whichever client was stored last and skip their work while it is null.
     */
    MqttAndroidClient mqttAndroidClient = null;

    /**
     * Task ids registered through onMessage and onStateChange share this one set, so registering
     * id t for messages and then for state changes fails the second call with Task already exists;
     * event posting never reads it.
     */
    private final Set<String> allTaskId = new HashSet<>();
    /**
     * Id attached to outgoing events; it is overwritten with connectBean.taskId just before each
     * message or state event, so after several connect calls it holds the id of whichever callback
     * ran last.
     */
    private String taskId = "";
    // 创建 MQTTClient 实例。
    @WorkerThread
    public void connect(@NonNull ConnectBean connectBean, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> failureCallback) {
        try {
            String serverURI = "ssl://" + connectBean.host +":" + connectBean.port;
            mqttAndroidClient = new MqttAndroidClient(getUniContext().getContext(), serverURI, connectBean.clientId);
            // Set before connect so messages the broker delivers as soon as the persistent session
            // resumes already have a handler.
            mqttAndroidClient.setCallback(new MqttCallback() {
                // Left empty: a dropped link posts no event, and the automatic reconnect enabled
                // below is what restores it.
                @Override
                public void connectionLost(Throwable cause) {

                }

                @Override
                public void messageArrived(String topic, MqttMessage message) throws Exception {
                    MessageResponse messageResponse = new MessageResponse();
                    messageResponse.topic = topic;
                    // Decodes the payload with the platform default charset, UTF-8 on Android, the
                    // same charset publish encodes with.
                    messageResponse.message = new String(message.getPayload());
                    // Must run before message() because message reads the shared field rather than
                    // taking the id as an argument.
                    taskId = connectBean.taskId;
                    message(messageResponse);
                }

                // Left empty, so publish completion is reported only through the listener passed
                // in publish.
                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {

                }
            });
            MqttConnectOptions mqttConnectOptions = new MqttConnectOptions();
            // Automatic reconnect plus a persistent session (clean session off) lets the broker
            // keep subscriptions and queued messages across drops; the timeout of 15 and
            // keep-alive of 60 are in seconds.
            mqttConnectOptions.setAutomaticReconnect(true);
            mqttConnectOptions.setCleanSession(false);
            mqttConnectOptions.setConnectionTimeout(15);
            mqttConnectOptions.setKeepAliveInterval(60);
            mqttConnectOptions.setUserName(connectBean.userName);
            mqttConnectOptions.setPassword(connectBean.password.toCharArray());
            // Connecting is asynchronous: the success or failure callback is answered from this
            // listener, not when connect returns.
            mqttAndroidClient.connect(mqttConnectOptions, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    // Buffer options are applied only after a successful connect; while the link
                    // is down up to 5000 publishes are held in memory only, and with delete-oldest
                    // off further publishes are refused once it is full rather than dropping old
                    // ones.
                    DisconnectedBufferOptions disconnectedBufferOptions = new DisconnectedBufferOptions();
                    disconnectedBufferOptions.setBufferEnabled(true);
                    disconnectedBufferOptions.setBufferSize(5000);
                    disconnectedBufferOptions.setPersistBuffer(false);
                    disconnectedBufferOptions.setDeleteOldestMessages(false);
                    mqttAndroidClient.setBufferOpts(disconnectedBufferOptions);
                    StateChangeResponse stateChangeResponse = new StateChangeResponse();
                    // 2 is the only state value this class sends, and the event is posted before
                    // the success callback is answered.
                    stateChangeResponse.state = 2;
                    taskId = connectBean.taskId;
                    stateChange(stateChangeResponse);
                    TUNIResultUtil.sendSuccess(successCallback);
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    // The failure callback carries the throwable's message text as its error
                    // message.
                    TUNIResultUtil.sendPluginErrorWithMsg(failureCallback, TUNIPluginError.INTERNAL_ERROR, exception.getMessage());
                }
            });
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    @WorkerThread
    public void createMQTTClient(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Only reports success; the client itself is built in connect, so calling this alone
        // creates nothing.
        TUNIResultUtil.sendSuccess(successCallback);
    }

    // 断开连接，同时取消 MQTT 监听回调。
    @WorkerThread
    public void disconnect(@NonNull ClientBean clientBean, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> failureCallback) {
        if (mqttAndroidClient != null) {
            // The id is removed before the disconnect is attempted, so it is freed even if
            // disconnecting then fails.
            allTaskId.remove(clientBean.taskId);
            try {
                // The field is not cleared afterwards, so later publish or subscribe calls still
                // pass the null check and reach this client.
                mqttAndroidClient.disconnect(null, new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken asyncActionToken) {
                        TUNIResultUtil.sendSuccess(successCallback);
                    }

                    @Override
                    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                        TUNIResultUtil.sendPluginErrorWithMsg(failureCallback, TUNIPluginError.INTERNAL_ERROR, exception.getMessage());
                    }
                });
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts the TUNIMQTTManager.message event under the current taskId; skipped when no plugin
     * context is available.
     */
    public void message(MessageResponse messageResponse) {
        if (getUniContext() != null) {
            TUNIEventBus.postTaskData(
                    getUniContext(),
                    "TUNIMQTTManager.message", taskId, messageResponse
            );
        }
    }


    /**
     * Removing an id that was never registered still sends success, since HashSet.remove just
     * returns false.
     */
    public void offMessage(@NonNull ClientBean clientBean, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        allTaskId.remove(clientBean.taskId);
        TUNIResultUtil.sendSuccess(successCallback);
    }

    /**
     * Shares the set with offMessage, so this also frees an id registered through onMessage.
     */
    public void offStateChange(@NonNull ClientBean clientBean, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        allTaskId.remove(clientBean.taskId);
        TUNIResultUtil.sendSuccess(successCallback);
    }

    // 接收订阅消息
    public void onMessage(@NonNull ClientBean clientBean, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // The duplicate check spans both onMessage and onStateChange registrations because they
        // share allTaskId.
        if (allTaskId.contains(clientBean.taskId)) {
            TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.INTERNAL_ERROR, "Task already exists");
            return;
        }
        allTaskId.add(clientBean.taskId);
        TUNIResultUtil.sendSuccess(successCallback);
    }

    /**
     * Same registration as onMessage against the same set; it does not change which events are
     * posted.
     */
    public void onStateChange(@NonNull ClientBean clientBean, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (allTaskId.contains(clientBean.taskId)) {
            TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.INTERNAL_ERROR, "Task already exists");
            return;
        }
        allTaskId.add(clientBean.taskId);
        TUNIResultUtil.sendSuccess(successCallback);
    }

    @WorkerThread
    public void publish(@NonNull PublishBean publishBean, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> failureCallback) {
        if (mqttAndroidClient != null) {
            try {
                MqttMessage message = new MqttMessage();
                // Encodes with the platform default charset; a new MqttMessage keeps Paho's
                // defaults of QoS 1 and not retained.
                message.setPayload(publishBean.message.getBytes());
                mqttAndroidClient.publish(publishBean.topic, message, null, new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken asyncActionToken) {
                        TUNIResultUtil.sendSuccess(successCallback);
                    }

                    @Override
                    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                        TUNIResultUtil.sendPluginErrorWithMsg(failureCallback, TUNIPluginError.INTERNAL_ERROR, exception.getMessage());
                    }
                });
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts the TUNIMQTTManager.stateChange event under the current taskId; connect's onSuccess
     * calls it after setting that id.
     */
    public void stateChange(StateChangeResponse stateChangeResponse) {
        if (getUniContext() != null) {
            TUNIEventBus.postTaskData(
                    getUniContext(),
                    "TUNIMQTTManager.stateChange", taskId, stateChangeResponse
            );
        }
    }

    @WorkerThread
    public void subscribe(@NonNull SubscribeBean subscribeBean, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> failureCallback) {
        if (mqttAndroidClient != null) {
            try {
                // QoS 0: messages on this topic arrive at most once, with no acknowledgement or
                // redelivery.
                mqttAndroidClient.subscribe(subscribeBean.topic, 0, null, new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken asyncActionToken) {
                        TUNIResultUtil.sendSuccess(successCallback);
                    }

                    @Override
                    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                        TUNIResultUtil.sendPluginErrorWithMsg(failureCallback, TUNIPluginError.INTERNAL_ERROR, exception.getMessage());
                    }
                });
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }
    }

    @WorkerThread
    public void unsubscribe(@NonNull SubscribeBean subscribeBean, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> failureCallback) {
        if (mqttAndroidClient != null) {
            try {
                // Success is reported only once the unsubscribe completes, through this listener
                // rather than on return.
                mqttAndroidClient.unsubscribe(subscribeBean.topic, null, new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken asyncActionToken) {
                        TUNIResultUtil.sendSuccess(successCallback);
                    }

                    @Override
                    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                        TUNIResultUtil.sendPluginErrorWithMsg(failureCallback, TUNIPluginError.INTERNAL_ERROR, exception.getMessage());
                    }
                });
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }
    }
}
