/*
 * Implements the transport for the base class on YuNative, using the prefix "yu/local/" plus yu_id
 * for both sending and receiving. Because both directions share one topic, the base class's check
 * of msg.from removes this node's own messages. nodeMap links the transport's remote node id to
 * the CLIENT_ID that peer sends. It is filled when the base class accepts a 1000 message and is
 * used by onRemoteUnmatched to take that peer offline.
 */
package com.calverex.sdk.yu.workstation;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.sdk.yu.bean.YuMessage;
import com.calverex.smart.android.common.utils.L;
import com.calverex.yulib.YuNative;
import com.calverex.yulib.callback.ISendCallback;
import com.calverex.yulib.callback.ISubscribeCallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class YuLocalWorkStation extends AbsYuWorkStation {

    private final String TAG = "Yu_J_YuLocalWorkStation";
    /**
     * Static, so it is shared by every instance: a second start skips native init, and release on
     * any instance sets it to false for all.
     */
    private static final AtomicBoolean initialized = new AtomicBoolean(false);
    private Map<String, String> nodeMap = new ConcurrentHashMap<>();
    /**
     * Written by the base class into each outgoing message's v field.
     */
    private final int VERSION = 1;

    public YuLocalWorkStation(String yu_id, String yu_key, String uuid) {
        super(yu_id, yu_key, uuid);
    }

    @Override
    void send(String topic, byte[] bytes, ISendCallback callback) {
        // Error 105 is reported and nothing is sent before start has initialised the native
        // channel.
        if (!initialized.get()) {
            if (callback != null) {
                callback.onError(105, "channel not inited");
            }
            return;
        }
        L.i(TAG, "send:[" + topic + "," + YU_ID + "]");
        YuNative.send(YU_ID, YU_KEY, topic, bytes, callback);
    }

    @Override
    public void start() {
        L.i(TAG, "init Yu local");
        if (!initialized.get()) {
            YuNative.initYu();
            YuNative.newYuEntity(YU_ID, YU_KEY);
            initialized.set(true);
        }
        super.start();
    }

    @Override
    void subscribe(String topic, SubscribeCallback callback) {
        if (!initialized.get()) {
            if (callback != null) {
                callback.onError(105, "channel not inited");
            }
            return;
        }
        L.i(TAG, "subscribe:[" + topic + "," + YU_ID + "]");
        YuNative.subscribe(YU_ID, YU_KEY, topic, new ISubscribeCallback() {
            @Override
            public void onError(int code, String errMsg) {
                if (callback != null) {
                    callback.onError(code, errMsg);
                }
            }

            @Override
            public void onRemoteUnmatched(String remote_nodeId) {
                if(L.getLogStatus()){
                    L.i(getTag(),"onRemoteUnmatched:"+remote_nodeId+",nodeMap="+JSON.toJSONString(nodeMap));
                }
                // An unknown remote id is ignored; a known one is removed, so its peer is taken
                // offline only once.
                if (nodeMap.containsKey(remote_nodeId)) {
                    offlineNode(nodeMap.remove(remote_nodeId));
                }
            }

            @Override
            public void onArrive(final String remote_node_id, byte[] data) {
                if (callback != null) {
                    callback.onDataArrived(data, new DecryptCallback() {
                        @Override
                        public void onDecrypted(YuMessage message) {
                            // The DecryptCallback runs only for accepted, non-duplicate 1000
                            // messages. The first CLIENT_ID seen for a remote id is kept, and
                            // later ones do not replace it.
                            if(!TextUtils.isEmpty(remote_node_id)){
                                if (!nodeMap.containsKey(remote_node_id)) {
                                    nodeMap.put(remote_node_id, message.from);
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onSubscribeResult(boolean result) {
                if (callback != null) {
                    callback.onSubscribeResult(result);
                }
            }
        });
    }

    @Override
    boolean unsubscribe(String topic) {
        if (!initialized.get()) {
            return false;
        }
        L.i(TAG, "unsubscribe:" + topic);
        return YuNative.unsubscribe(YU_ID, YU_KEY, topic);
    }

    @Override
    String getTopicOutPrefix() {
        // The out prefix equals the in prefix, so this node publishes and subscribes on the same
        // topic.
        return getTopicInPrefix();
    }

    @Override
    public void release() {
        // super.release runs first while initialized is still true, so its clear broadcast and
        // unsubscribe still reach YuNative.
        super.release();
        YuNative.release();
        initialized.set(false);
        nodeMap.clear();
    }

    @Override
    int getVersion() {
        return VERSION;
    }

    @Override
    String getTag() {
        // This tag is used for the base class's log lines.
        return TAG + "_Abs";
    }

    @Override
    String getTopicInPrefix() {
        return "yu/local/";
    }
}
