/*
 * Keeps track of which devices are online on which peer nodes of one encrypted publish/subscribe
 * channel, and passes device dps strings between those peers. Before an outgoing message goes to
 * the subclass transport, it gets a sequence number, a sender id and a version, and is then
 * AES-GCM encrypted with a key taken from yu_key. Messages that need an acknowledgement go through
 * YuSendTimeoutHelper, and when its retries run out the silent node is marked offline. Incoming
 * bytes are decrypted, filtered by sender and target, and de-duplicated per sender by SeqHelper.
 * They are then dispatched on protocol code into deviceMap updates, listener and provider
 * callbacks, or acknowledgements. start must run first: it sets running and subscribes, a
 * successful subscription triggers the initial sync, and release undoes all of this.
 */
package com.calverex.sdk.yu.workstation;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.sdk.yu.api.IYuWorkStation;
import com.calverex.sdk.yu.api.bean.YuChannelDevStatusBean;
import com.calverex.sdk.yu.bean.YuMessage;
import com.calverex.sdk.yu.helper.SeqHelper;
import com.calverex.sdk.yu.helper.YuMessageHelper;
import com.calverex.sdk.yu.helper.YuSendTimeoutHelper;
import com.tuya.smart.android.common.utils.AesGcmUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.MD5Util;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.yulib.callback.ISendCallback;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AbsYuWorkStation implements IYuWorkStation {

    protected final String YU_ID;
    protected final String YU_KEY;
    protected final String CLIENT_ID;

    private final byte[] securityKey;

    /**
     * Walked in registration order, and the first entry that returns true stops the walk;
     * copy-on-write lets a walk run while the list is changed.
     */
    private final List<IInfoProvider> providerList = new CopyOnWriteArrayList<>();
    private final List<IInfoChangedListener> listenerList = new CopyOnWriteArrayList<>();
    //    定位网络节点下属的设备
    private final Map<String, Set<String>> deviceMap = new ConcurrentHashMap<>();  //MAP<devId,nodeIdSet>
    /**
     * Devices this node reports as its own. Concurrent set, as it is read and written from several
     * threads. Events for these ids are never passed to listeners.
     */
    private final Set<String> localDevs = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    /**
     * Receivers accept a message only when its target is this value or their own CLIENT_ID.
     */
    private final String TARGET_ALL = "all";

    private final String topic_send_broadcast;
    /**
     * Unicast shares the broadcast topic: addressing is done only through message.target, which
     * each receiver checks.
     */
    private final String topic_send_unicast;

    private final String topic_receive_broadcast;
    /**
     * Gives each outgoing seq and remembers the last seq seen per sender so that repeats are
     * dropped.
     */
    private final SeqHelper seqHelper;
    /**
     * False until start; onDataArrive discards everything while it is false.
     */
    private final AtomicBoolean running = new AtomicBoolean(false);
    /**
     * Holds messages sent with need_rsp until a matching 1100 response arrives, and calls the
     * IRetryCallback to resend them or to report an exhausted node.
     */
    private final YuSendTimeoutHelper timeoutHelper;

    /**
     * The super constructor calls the abstract prefix getters before subclass fields are set, so
     * those getters must not read instance fields.
     */
    AbsYuWorkStation(String yu_id, String yu_key, String uuid) {
        this.YU_ID = yu_id;
        this.YU_KEY = yu_key;
        // The key is the first 16 UTF-8 bytes of yu_key: a 20-byte key keeps bytes 0-15, and a
        // 10-byte key fills only bytes 0-9.
        securityKey = new byte[16];
        byte[] bytes = yu_key.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(bytes, 0, securityKey, 0, Math.min(bytes.length, securityKey.length));
        // This id is written into every outgoing from field and is compared against incoming from
        // and target.
        CLIENT_ID = MD5Util.md5AsBase64For16(uuid);
        seqHelper = new SeqHelper(CLIENT_ID);
        timeoutHelper = new YuSendTimeoutHelper(CLIENT_ID);

        topic_send_broadcast = getTopicOutPrefix() + yu_id;
        topic_send_unicast = topic_send_broadcast;
        topic_receive_broadcast = getTopicInPrefix() + yu_id;
    }

    @Override
    public boolean addInfoChangedListener(IInfoChangedListener listener) {
        if (listener == null || listenerList.contains(listener)) {
            return false;
        }
        return listenerList.add(listener);
    }

    @Override
    public boolean addInfoProvider(IInfoProvider provider) {
        if (provider == null || providerList.contains(provider)) {
            return false;
        }
        return providerList.add(provider);
    }

    @Override
    public void dpsReport(String devId, String dps) {
        if (!localDevs.contains(devId)) {
            return;
        }
        YuMessage message = new YuMessage(1001, "report_dps");
        List<YuChannelDevStatusBean> list = new LinkedList<>();
        list.add(new YuChannelDevStatusBean(devId, dps));
        message.data = list;
        message.target = TARGET_ALL;
        send(topic_send_broadcast, message, false, null);
    }

    @Override
    public void dpsSend(String devId, String dps, final IResultCallback callback) {
        List<String> nodeSet = getNodes(devId);
        if (nodeSet.size() <= 0) {
            if (callback != null) {
                callback.onError(String.valueOf(101), "not online");
            }
            return;
        }
        YuMessage message = new YuMessage(1102, "send_dps");
        List<YuChannelDevStatusBean> list = new LinkedList<>();
        list.add(new YuChannelDevStatusBean(devId, dps));
        message.data = list;
        message.target = nodeSet.get(0);
        send(topic_send_unicast, message, true, new ISendCallback() {
            @Override
            public void onError(int code, String errMsg) {
                if (callback != null) {
                    callback.onError(String.valueOf(code), errMsg);
                }
            }

            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * Serialises the message to JSON, encrypts it with the nonce appended, and swaps a null
     * callback for a logging one so the transport always receives a callback. An encryption
     * failure reports code 100 and nothing is sent.
     */
    private void encryptAndSend(String topic, YuMessage message, ISendCallback callback) {
        try {
            byte[] bytes = AesGcmUtil.encryptBytes2BytesAppendNonce(securityKey, JSON.toJSONBytes(message), null);
            if (callback == null) {
                callback = new ISendCallback() {
                    @Override
                    public void onError(int code, String errMsg) {
                        L.i(getTag(), "default send callback: onError [" + code + "," + errMsg + "]");
                    }

                    @Override
                    public void onSuccess() {
                        L.i(getTag(), "default send callback: onSuccess");
                    }
                };
            }
            send(topic, bytes, callback);
        } catch (GeneralSecurityException e) {
            L.e(getTag(), "encrypt error");
            e.printStackTrace();
            // The callback can still be null here, because the exception may be thrown before the
            // substitution above.
            if (callback != null) {
                callback.onError(100, "encrypt error");
            }
        }
    }

    /**
     * Asks every provider for its near-online ids and their dps. As a side effect each id joins
     * localDevs, so dpsReport accepts it and incoming events for it no longer reach listeners. An
     * id listed by two providers appears twice.
     */
    private List<YuChannelDevStatusBean> getNearOnlineDevList() {
        List<YuChannelDevStatusBean> online_added_list = new LinkedList<>();
        if (providerList.size() <= 0) {
            return online_added_list;
        }
        for (IInfoProvider provider : providerList) {
            for (String devId : provider.provideNearOnlineDeviceList()) {
                String dps = provider.provideDps(devId);
                online_added_list.add(new YuChannelDevStatusBean(devId, dps));
                localDevs.add(devId);
            }
        }
        return online_added_list;
    }

    @Override
    public boolean isAbilityProvider(String devId) {
        return localDevs.contains(devId);
    }

    /** The other nodes that report the device. */
    public List<String> getNodes(String devId) {
        Set<String> nodeSet = deviceMap.get(devId);
        return nodeSet == null ? new ArrayList<>() : new ArrayList<>(nodeSet);
    }

    @Override
    public boolean isOnline(String devId) {
        Set<String> nodeSet = deviceMap.get(devId);
        return nodeSet != null && nodeSet.size() > 0;
    }

    /**
     * Acknowledges a request with protocol 1100, sent to the requester and carrying the request's
     * from and seq so its timeoutHelper can match it. The ack is sent without need_rsp, so acks
     * are not acknowledged themselves.
     */
    private void nodeResponse(YuMessage msg) {
        YuMessage message = new YuMessage(1100, "response");
        message.putExt("from", msg.from);
        message.putExt("seq", msg.seq);
        message.putExt("result", 0);
        message.target = msg.from;
        if (L.getLogStatus()) {
            L.i(getTag(), "nodeResponse:" + JSON.toJSONString(message));
        }
        send(topic_send_unicast, message, false, null);
    }

    private void notifyDpsChanged(String devId, String dps) {
        if (localDevs.contains(devId)) {
            return;
        }
        for (IInfoChangedListener listener : listenerList) {
            if (listener.onDpsChanged(devId, dps)) {
                break;
            }
        }
    }

    /**
     * Unlike the listener notifications, providers are reached even for devices in localDevs.
     */
    private void notifyDpsForward(String devId, String dps) {
        for (IInfoProvider provider : providerList) {
            if (provider.dpsForward(devId, dps, null)) {
                break;
            }
        }
    }

    private void notifyOnlineStatusChanged(String devId, boolean online) {
        if (localDevs.contains(devId)) {
            return;
        }
        for (IInfoChangedListener listener : listenerList) {
            if (listener.onlineStatusChanged(devId, online)) {
                break;
            }
        }
    }

    /**
     * Drops input when stopped, when decryption or parsing yields null, when the message came from
     * this node, or when it is addressed to another node. Accepted messages go through a seq
     * reset, an ack, duplicate filtering, and then dispatch on protocol.
     */
    private void onDataArrive(byte[] byteArray, DecryptCallback callback) {
        if (!running.get()) {
            return;
        }
        byte[] data = null;
        try {
            data = AesGcmUtil.decryptBytesAppendedNonce2Bytes(securityKey, byteArray, null);
        } catch (GeneralSecurityException e) {
            L.e(getTag(), "decrypt error");
            e.printStackTrace();
        }
        if (data == null) {
            return;
        }
        YuMessage msg = JSON.parseObject(data, YuMessage.class);
        if (msg == null
                || Objects.equals(msg.from, CLIENT_ID)
                || (!Objects.equals(TARGET_ALL, msg.target) && !Objects.equals(CLIENT_ID, msg.target))) {
            L.i(getTag(), "message drop");
            return;
        }
        // For 1000 and 1100, the sender's seq tracking is reset before the duplicate check, so
        // that check starts from a clean state for that sender.
        switch (msg.protocol) {
            case 1000:
            case 1100:
                seqHelper.reset(msg.from);
                break;
        }

        // The ack is sent before duplicate filtering, so a resent request whose first ack was lost
        // is still acknowledged.
        switch (msg.protocol) {
            case 1101:
            case 1102:
                nodeResponse(msg);
                break;
        }
        if (!seqHelper.updateSeq(msg.from, msg.seq)) {
            if (L.getLogStatus()) {
                L.i(getTag(), "duplicated:[" + msg.from + "," + msg.seq + "] " + JSON.toJSONString(msg));
            }
            return;
        }
        // Only accepted, non-duplicate protocol 1000 messages reach the transport's
        // DecryptCallback.
        if (callback != null && msg.protocol == 1000) {
            callback.onDecrypted(msg);
        }
        L.i(getTag(), "onDataArrive: " + JSON.toJSONString(msg));

        switch (msg.protocol) {
            case 1000:
            case 1101: {
                syncReceived(msg);
            }
            return;
            case 1001: {
                // reported devices are online on the sending node
                List<YuChannelDevStatusBean> list = msg.data;
                if (list != null && list.size() > 0) {
                    for (YuChannelDevStatusBean devStatusBean : list) {
                        devStatusBean.online = true;
                    }
                }
                syncReceived(msg);
            }
            return;
            case 1002: {
//                当其他节点挂掉时，对应消息需要及时清理
                String remote_nodeId = YuMessageHelper.getFromExt(msg, "node_id", null);
                offlineNode(remote_nodeId);
            }
            return;
            case 1100: {
                timeoutHelper.onResponse(msg);
            }
            return;
            case 1102: {
                // Entries with an empty dps are skipped; the only reply is the ack already sent
                // above.
                List<YuChannelDevStatusBean> list = msg.data;
                if (list != null && list.size() > 0) {
                    for (YuChannelDevStatusBean devStatusBean : list) {
                        if (!TextUtils.isEmpty(devStatusBean.dps)) {
                            notifyDpsForward(devStatusBean.devId, devStatusBean.dps);
                        }
                    }
                }
            }
            return;
        }
    }

    @Override
    public void onlineStatusReport(final String devId, boolean online, String dps) {
        List<YuChannelDevStatusBean> list = new ArrayList<>();
        list.add(new YuChannelDevStatusBean(devId, dps, online));

        onlineStatusReport(list);
    }

    @Override
    public void onlineStatusReport(List<YuChannelDevStatusBean> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        List<YuChannelDevStatusBean> added_list = new ArrayList<>();
        for (YuChannelDevStatusBean bean : list) {
            if (bean.online && !localDevs.contains(bean.devId)) {
                added_list.add(bean);
                localDevs.add(bean.devId);
            } else if (!bean.online && localDevs.contains(bean.devId)) {
                added_list.add(bean);
                localDevs.remove(bean.devId);
            }
        }
        if (added_list.isEmpty()) {
            return;
        }
        if (L.getLogStatus()) {
            L.i(getTag(), "Online status report:" + JSON.toJSONString(added_list));
        }
        YuMessage message = new YuMessage(1000, "add");
        message.data = added_list;
        message.target = TARGET_ALL;
        send(topic_send_broadcast, message, false, null);
    }

    @Override
    public void release() {
        L.i(getTag(), "release");
        YuMessage msg = new YuMessage(1000, "clear");
        msg.target = TARGET_ALL;
        send(topic_send_broadcast, msg, false, null);
        running.set(false);
        for (String devId : deviceMap.keySet()) {
            notifyOnlineStatusChanged(devId, false);
        }
        unsubscribe(topic_receive_broadcast);
        timeoutHelper.release();
        seqHelper.reset();
        deviceMap.clear();
        localDevs.clear();
        listenerList.clear();
        providerList.clear();
    }

    /**
     * Removes nodeId from every device's set. A device left with no node is deleted and returned:
     * with devA on {B} and devB on {B,C}, removing B returns [devA] and leaves devB on {C}.
     */
    private List<String> removeNodeDevices(String nodeId) {
        List<String> offline_devs = new LinkedList<>();
        for (Map.Entry<String, Set<String>> entry : deviceMap.entrySet()) {
            Set<String> nodes = entry.getValue();
            if (nodes == null) {
                continue;
            }
            nodes.remove(nodeId);
            if (nodes.isEmpty()) {
                deviceMap.remove(entry.getKey());
                offline_devs.add(entry.getKey());
            } else {
                deviceMap.put(entry.getKey(), nodes);
            }
        }
        return offline_devs;
    }


    /**
     * Stamps seq, from and v on every message. With need_rsp false it encrypts and sends at once;
     * otherwise timeoutHelper decides when to send and resend it through onSend.
     */
    private void send(String topic, YuMessage message, boolean need_rsp, ISendCallback callback) {
        if (!running.get() && callback != null) {
            callback.onError(-1, "released");
        }
        message.seq = seqHelper.getNextSeq();
        message.from = CLIENT_ID;
        message.v = getVersion();
        if (!need_rsp) {
            if (L.getLogStatus()) {
                L.i(getTag(), "send " + topic + ":" + JSON.toJSONString(message));
            }
            encryptAndSend(topic, message, callback);
            return;
        }
        timeoutHelper.send(topic, message, callback, new YuSendTimeoutHelper.IRetryCallback() {
            @Override
            public void onRetryOut(String nodeId) {
                offlineNode(nodeId);

                YuMessage message = new YuMessage(1002, "node_timeout");
                message.putExt("node_id", nodeId);
                message.target = TARGET_ALL;
                AbsYuWorkStation.this.send(topic_send_broadcast, message, false, null);
            }

            @Override
            public void onSend(String topic, YuMessage message, ISendCallback callback) {
                if (L.getLogStatus()) {
                    L.i(getTag(), "send with countdown " + topic + ":" + JSON.toJSONString(message));
                }
                encryptAndSend(topic, message, callback);
            }
        });
    }

    abstract void send(String topic, byte[] bytes, ISendCallback callback);

    private void subscribeTopic() {
        // A sync is sent only after a successful subscription, so this node can already receive
        // the replies.
        subscribe(topic_receive_broadcast, new SubscribeCallback() {
            @Override
            public void onSubscribeResult(boolean result) {
                if (result) {
                    sync();
                }
            }

            @Override
            public void onError(int code, String errMsg) {
                // receive errors are ignored
            }

            @Override
            public void onDataArrived(byte[] bytes, DecryptCallback callback) {
                onDataArrive(bytes, callback);
            }
        });
    }

    abstract void subscribe(String topic, SubscribeCallback callback);

    abstract boolean unsubscribe(String topic);

    abstract int getVersion();

    abstract String getTag();

    abstract String getTopicInPrefix();

    /**
     * nodeId is a peer CLIENT_ID; each device that loses its last node gets one offline notice.
     */
    protected void offlineNode(String nodeId) {
        seqHelper.reset(nodeId);
        if (nodeId != null) {
            List<String> offline_devs = removeNodeDevices(nodeId);
            if (!offline_devs.isEmpty()) {
                for (String devId : offline_devs) {
                    notifyOnlineStatusChanged(devId, false);
                }
            }
        }
    }

    /**
     * The "need_rsp" ext asks every peer to answer with syncReply, while the send itself is
     * untracked. Type "clear_and_add" makes each peer replace this node's device entries.
     */
    private void sync() {
        YuMessage msg = new YuMessage(1000, "clear_and_add");
        msg.data = getNearOnlineDevList();
        msg.putExt("need_rsp", true);
        msg.target = TARGET_ALL;
        send(topic_send_broadcast, msg, false, null);
    }

    /**
     * A "clear", "clear_and_add" or "re_sync" first removes every device of the sender, then each
     * listed entry adds or removes the sender from that device's set. Devices still without a node
     * after the whole list get offline notices at the end, and those come after any online and dps
     * notices.
     */
    private void syncReceived(YuMessage msg) {
        boolean need_rsp = YuMessageHelper.getFromExt(msg, "need_rsp", false);
        if (need_rsp) {
            syncReply(msg.from);
        }
        List<String> offline_devs = new LinkedList<>();
        if (TextUtils.equals(msg.type, "clear")
                || TextUtils.equals(msg.type, "clear_and_add")
                || TextUtils.equals(msg.type, "re_sync")) {
            offline_devs = removeNodeDevices(msg.from);
        }
        List<YuChannelDevStatusBean> list = msg.data;
        if (list != null) {
            for (YuChannelDevStatusBean devStatusBean : list) {
                // Known-before is checked first. For example, devA held only by B, resent by B in
                // a clear_and_add, is removed and then restored: containKey is true through
                // offline_devs, so listeners see neither an offline nor an online notice.
                boolean containKey = deviceMap.containsKey(devStatusBean.devId)
                        || offline_devs.contains(devStatusBean.devId);
                Set<String> online_nodes = deviceMap.get(devStatusBean.devId);
                if (online_nodes == null) {
                    online_nodes = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
                }
                if (devStatusBean.online) {
                    online_nodes.add(msg.from);
                } else {
                    online_nodes.remove(msg.from);
                }
                if (online_nodes.isEmpty()) {
                    offline_devs.add(devStatusBean.devId);
                    deviceMap.remove(devStatusBean.devId);
                } else {
                    offline_devs.remove(devStatusBean.devId);
                    deviceMap.put(devStatusBean.devId, online_nodes);
                    if (!containKey) {
                        notifyOnlineStatusChanged(devStatusBean.devId, true);
                    }
                }
                if (!TextUtils.isEmpty(devStatusBean.dps)) {
                    notifyDpsChanged(devStatusBean.devId, devStatusBean.dps);
                }
            }
        }

        if (!offline_devs.isEmpty()) {
            for (String devId : offline_devs) {
                notifyOnlineStatusChanged(devId, false);
            }
        }

        if (L.getLogStatus()) {
            L.i(getTag(), "CACHE: MyNode-" + CLIENT_ID + " Other-" + JSON.toJSONString(deviceMap));
        }
    }

    /**
     * The reply has no "need_rsp" ext, so the receiver's syncReceived does not answer it again. It
     * is sent tracked, so a peer that never acknowledges it is taken offline through onRetryOut.
     */
    private void syncReply(String target) {
        YuMessage msg = new YuMessage(1101, "re_sync");
        msg.data = getNearOnlineDevList();
        msg.target = target;
        send(topic_send_unicast, msg, true, null);
    }

    abstract String getTopicOutPrefix();

    /**
     * The transport calls these; onDataArrived hands over raw encrypted bytes and a hook that
     * onDataArrive uses for accepted 1000 messages.
     */
    interface SubscribeCallback {
        void onSubscribeResult(boolean result);

        void onError(int code, String errMsg);

        void onDataArrived(byte[] bytes, DecryptCallback callback);
    }

    interface DecryptCallback {
        void onDecrypted(YuMessage message);
    }

    @Override
    public void start() {
        // running must be true before subscribing, or data arriving immediately after the
        // subscription would be dropped.
        running.set(true);
        subscribeTopic();
    }
}
