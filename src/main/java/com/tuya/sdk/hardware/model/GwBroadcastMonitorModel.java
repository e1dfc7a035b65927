package com.tuya.sdk.hardware.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.tuya.sdk.hardware.api.IDevConfigResultListener;
import com.tuya.sdk.hardware.api.IDevFindListener;
import com.tuya.sdk.hardware.config.HardwareConfig;
import com.tuya.sdk.hardware.service.IBroadcastMonitor;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.hardware.bean.HgwBean;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The UDP side of the LAN channel: listens for the gateways' broadcasts on
 * HardwareConfig.UDP_PORT and UDP_PORT_NEW. A broadcast is a frame as GwTransferModel writes it,
 * whose payload holds the gateway as JSON (gwId, ip, version, productKey, active, mode, token,
 * encrypt); a payload that is no JSON is dropped. Each broadcast hands the find listeners all the
 * gateways heard; a gateway that first shows itself holding a token (one just configured) is
 * handed to the config listeners once.
 */
public class GwBroadcastMonitorModel implements IBroadcastMonitor {
    private static final String TAG = "GwBroadcastMonitorModel";

    private final Map<String, HgwBean> found = new ConcurrentHashMap<>();
    private final List<IDevFindListener> findListeners = new CopyOnWriteArrayList<>();
    private final List<IDevConfigResultListener> configListeners = new CopyOnWriteArrayList<>();
    private final List<DatagramSocket> sockets = new CopyOnWriteArrayList<>();

    public synchronized void startMonitor(Context context) {
        if (!sockets.isEmpty()) {
            return;
        }
        for (int port : new int[]{HardwareConfig.UDP_PORT, HardwareConfig.UDP_PORT_NEW}) {
            try {
                DatagramSocket socket = new DatagramSocket(null);
                try {
                    socket.setReuseAddress(true);
                    socket.setBroadcast(true);
                    socket.bind(new InetSocketAddress(port));
                } catch (Exception e) {
                    socket.close();
                    throw e;
                }
                sockets.add(socket);
                Thread thread = new Thread(() -> listen(socket), "hgw-udp-" + port);
                thread.setDaemon(true);
                thread.start();
            } catch (Exception e) {
                L.w(TAG, "can't listen on udp " + port + ": " + e.getMessage());
            }
        }
    }

    private void listen(DatagramSocket socket) {
        byte[] buffer = new byte[4096];
        while (!socket.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                HgwBean bean = parse(packet.getData(), packet.getLength());
                if (bean == null) {
                    continue;
                }
                if (bean.ip == null && packet.getAddress() != null) {
                    bean.ip = packet.getAddress().getHostAddress();
                }
                dataReceived(bean);
            } catch (Exception e) {
                if (!socket.isClosed()) {
                    L.d(TAG, "udp receive: " + e.getMessage());
                }
            }
        }
    }

    /** The gateway in a broadcast frame, or null when the frame holds no JSON. */
    static HgwBean parse(byte[] data, int length) {
        // prefix, sequence, command, length: the payload starts at byte 16 and ends before the
        // CRC and the suffix.
        if (length < 24) {
            return null;
        }
        String payload = new String(data, 16, length - 24, StandardCharsets.UTF_8);
        int start = payload.indexOf('{');
        int end = payload.lastIndexOf('}');
        if (start < 0 || end < start) {
            return null;
        }
        try {
            HgwBean bean = JSON.parseObject(payload.substring(start, end + 1), HgwBean.class);
            return bean == null || bean.gwId == null ? null : bean;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void dataReceived(HgwBean bean) {
        HgwBean old = found.put(bean.getGwId(), bean);
        if (bean.isToken() && (old == null || !old.isToken())) {
            for (IDevConfigResultListener listener : configListeners) {
                listener.onDevConfigResultCallBack(bean.getGwId());
            }
        }
        List<HgwBean> all = new ArrayList<>(found.values());
        for (IDevFindListener listener : findListeners) {
            listener.onFind(all);
        }
    }

    public void registerDevFindListener(IDevFindListener listener) {
        if (listener != null && !findListeners.contains(listener)) {
            findListeners.add(listener);
        }
    }

    public void unRegisterDevFindListener(IDevFindListener listener) {
        findListeners.remove(listener);
    }

    public void registerDevConfigListener(IDevConfigResultListener listener) {
        if (listener != null && !configListeners.contains(listener)) {
            configListeners.add(listener);
        }
    }

    public void unRegisterDevConfigListener(IDevConfigResultListener listener) {
        configListeners.remove(listener);
    }

    /** Forgets a heard gateway, so that its next broadcast counts as new. */
    public void removeHgwFromMonitorService(String gwId) {
        if (gwId != null) {
            found.remove(gwId);
        }
    }

    public synchronized void stopService(Context context) {
        for (DatagramSocket socket : sockets) {
            socket.close();
        }
        sockets.clear();
        found.clear();
    }
}
