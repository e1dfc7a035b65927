/*
 * Gives the sweeper API one shared object that forwards cloud requests to a TuyaSweeperModel built
 * on first use, keeps the last cloud config it fetched, and turns MQTT messages into
 * SweeperDataBean objects for a single listener. getCloudFileUrl builds addresses from the cached
 * config, so it returns null until updateCloudConfig has succeeded once.
 * startConnectSweeperDataChannel replaces any listener it registered earlier. onDestroy clears the
 * model, the cached config and the MQTT registration together, and later calls start over from
 * scratch.
 */
package com.tuya.sdk.sweeper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.interior.api.IThingMqttPlugin;
import com.calverex.smart.interior.mqtt.IMqttServer;
import com.calverex.smart.interior.mqtt.MqttMessageRespParseListener;
import com.tuya.sdk.sweeper.model.TuyaSweeperModel;
import com.tuya.smart.android.sweeper.ITuyaCloudConfigCallback;
import com.tuya.smart.android.sweeper.ITuyaSweeper;
import com.tuya.smart.android.sweeper.ITuyaSweeperDataListener;
import com.tuya.smart.android.sweeper.bean.CloudConfigBean;
import com.tuya.smart.android.sweeper.bean.SweeperDataBean;
import com.tuya.smart.android.sweeper.bean.SweeperPathBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

/**
 * Holds the one sweeper instance that the sweeper plug-in hands out: it asks the cloud through
 * TuyaSweeperModel, keeps the last cloud store config for file addresses, and passes the map
 * files that sweepers report over MQTT to the data channel's listener.
 */
public final class SweeperManagerHolder implements ITuyaSweeper {

    /**
     * Double-checked locking needs this to be volatile, so another thread never sees a reference
     * to a holder that is only partly built.
     */
    private static volatile SweeperManagerHolder instance;

    /**
     * Built by model() on first use and set back to null by onDestroy, so the next call after a
     * destroy builds a fresh model.
     */
    private TuyaSweeperModel model;
    /**
     * Written on the cloud callback's thread and read by getCloudFileUrl without a lock; volatile
     * makes the newest config visible to readers.
     */
    private volatile CloudConfigBean cloudConfig;
    /**
     * Kept so the listener can be unregistered before it is replaced or when the holder is
     * destroyed; it is only touched inside synchronized methods.
     */
    private MqttMessageRespParseListener channel;

    private SweeperManagerHolder() {
    }

    public static SweeperManagerHolder getInstance() {
        if (instance == null) {
            synchronized (SweeperManagerHolder.class) {
                if (instance == null) {
                    instance = new SweeperManagerHolder();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized so that two threads calling for the first time at once do not each build a
     * model.
     */
    private synchronized TuyaSweeperModel model() {
        if (model == null) {
            model = new TuyaSweeperModel();
        }
        return model;
    }

    @Override
    public void updateCloudConfig(String devId, final ITuyaCloudConfigCallback callback) {
        model().getCloudConfig(devId, new ITuyaResultCallback<CloudConfigBean>() {
            @Override
            public void onSuccess(CloudConfigBean result) {
                // The config is cached before the caller is told, so a getCloudFileUrl call made
                // inside onConfigSuccess already sees it.
                cloudConfig = result;
                if (callback != null) {
                    callback.onConfigSuccess(JSON.toJSONString(result));
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // A failed refresh leaves any earlier cached config in place.
                if (callback != null) {
                    callback.onConfigError(errorCode, errorMessage);
                }
            }
        });
    }

    @Override
    public String getCloudFileUrl(String bucket, String path) {
        // Read once into a local, so the null checks and the concatenation use the same config
        // even if another thread replaces it meanwhile.
        CloudConfigBean config = cloudConfig;
        if (config == null || config.getEndpoint() == null || path == null) {
            return null;
        }
        // A null or empty bucket falls back to the config's bucket; with endpoint "E", config
        // bucket "B", bucket null and path "p", the result is "E/B/p".
        String name = bucket == null || bucket.isEmpty() ? config.getBucket() : bucket;
        return config.getEndpoint() + "/" + name + "/" + path;
    }

    @Override
    public void getSweeperCurrentPath(String devId, ITuyaResultCallback<SweeperPathBean> callback) {
        model().getSweeperCurrentPath(devId, callback);
    }

    @Override
    public synchronized void startConnectSweeperDataChannel(final ITuyaSweeperDataListener listener) {
        // Returns without doing anything when the MQTT plug-in, its server or the listener is
        // missing; in that case an earlier channel stays registered.
        IThingMqttPlugin mqtt = PluginManager.service(IThingMqttPlugin.class);
        IMqttServer server = mqtt == null ? null : mqtt.getMqttServerInstance();
        if (server == null || listener == null) {
            return;
        }
        // The old listener is removed before the new one is registered, so only one listener is
        // ever registered and messages are not delivered twice.
        if (channel != null) {
            server.unRegisterMqttMessageParserListener(channel);
        }
        channel = new MqttMessageRespParseListener() {
            @Override
            public String[] getTopicSuffix() {
                return new String[]{"smart/mb/in/"};
            }

            @Override
            public void onMqttDpReceivedSuccess(String gwId, int sendId, JSONObject jsonObject) {
                JSONObject data = jsonObject == null ? null : jsonObject.getJSONObject("data");
                // Only messages whose data object carries a mapPath or a routePath reach the
                // listener; all others are dropped silently.
                if (data == null || (data.getString("mapPath") == null && data.getString("routePath") == null)) {
                    return;
                }
                SweeperDataBean bean = new SweeperDataBean();
                // The device id inside the message takes precedence, and the gateway id of the
                // message is used only when the message has none.
                bean.setDevId(data.getString("devId") != null ? data.getString("devId") : gwId);
                bean.setMapPath(data.getString("mapPath"));
                bean.setRoutePath(data.getString("routePath"));
                listener.onSweeperDataReceived(bean);
            }

            @Override
            public void onMqttDpReceivedError(String gwId, String mac, String topicSuffix) {
            }

            @Override
            public String getLocalKey(String gwId) {
                return null;
            }

            @Override
            public boolean isDataUpdated(String gwId, int qos, int sendId) {
                return false;
            }
        };
        server.registerMqttMessageParserListener(channel);
    }

    @Override
    public synchronized void onDestroy() {
        // Setting the model to null makes model() build a new one on the next call.
        if (model != null) {
            model.onDestroy();
            model = null;
        }
        cloudConfig = null;
        if (channel != null) {
            // The server is looked up again here because it is not stored; if it cannot be found,
            // the channel reference is still cleared.
            IThingMqttPlugin mqtt = PluginManager.service(IThingMqttPlugin.class);
            IMqttServer server = mqtt == null ? null : mqtt.getMqttServerInstance();
            if (server != null) {
                server.unRegisterMqttMessageParserListener(channel);
            }
            channel = null;
        }
    }
}
