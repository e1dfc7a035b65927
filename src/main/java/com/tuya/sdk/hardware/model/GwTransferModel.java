/*
 * Keeps the known gateways by id and, while the service runs, one Link per gateway whose own
 * thread connects, reads frames and turns each into an HResponse for the response listeners.
 * Outgoing controls go through control(), which writes a frame on that gateway's link under the
 * link's lock. Online and offline changes travel from a link's thread through onlineChanged to
 * onDevUpdate. A gateway added before startService is only stored, and startService opens its
 * link; justStopService closes the links but keeps the gateways, while stopService and deleteDev
 * also forget them.
 */
package com.tuya.sdk.hardware.model;

import android.content.Context;

import com.tuya.sdk.hardware.api.IDevResponseListener;
import com.tuya.sdk.hardware.api.IHardwareLogListener;
import com.tuya.sdk.hardware.api.IServiceStatusListener;
import com.tuya.sdk.hardware.api.ITransferResultCallback;
import com.tuya.sdk.hardware.bean.HResponse;
import com.tuya.sdk.hardware.config.HardwareConfig;
import com.tuya.sdk.hardware.config.HardwareErrorCode;
import com.tuya.sdk.hardware.service.IGwTransferCallback;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.hardware.bean.HgwBean;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.CRC32;

/**
 * The TCP side of the LAN channel: one socket link per gateway (its ip, port
 * HardwareConfig.TCP_PORT), opened on its own thread when the gateway is added while the service
 * runs. A link that can't be opened or that closes reports the gateway offline; a control for a
 * gateway without a link answers HardwareErrorCode.DEV_PUBLISH_ERROR.
 * A frame is: prefix, sequence, command, length (of what follows), payload, CRC32, suffix, each a
 * big-endian int but the payload, so that the length stands at byte 12 (FRAME_CONTENT_OFFSET).
 */
public class GwTransferModel implements ITransferModel, IGwTransferCallback {
    private static final String TAG = "GwTransferModel";
    /**
     * Both marks are written as full 4-byte ints, so on the wire the prefix reads 00 00 55 AA and
     * the suffix 00 00 AA 55.
     */
    static final int FRAME_PREFIX = 0x000055AA;
    static final int FRAME_SUFFIX = 0x0000AA55;
    /**
     * In milliseconds and used only for the TCP connect; reads use HardwareConfig.TCP_TIMEOUT
     * instead.
     */
    private static final int CONNECT_TIMEOUT = 10 * 1000;

    private final Map<String, HgwBean> gateways = new ConcurrentHashMap<>();
    /**
     * At most one live link per gateway id; a link's thread removes its own entry when it goes
     * offline.
     */
    private final Map<String, Link> links = new ConcurrentHashMap<>();
    private final Map<String, String> urls = new ConcurrentHashMap<>();
    private final List<IDevResponseListener> responseListeners = new CopyOnWriteArrayList<>();
    private final List<IHardwareLogListener> logListeners = new CopyOnWriteArrayList<>();
    private final List<IServiceStatusListener> statusListeners = new CopyOnWriteArrayList<>();
    /**
     * Shared by every link, so sequence numbers rise across all gateways and the first frame sent
     * carries 1.
     */
    private final AtomicInteger sequence = new AtomicInteger();
    /**
     * Volatile because link threads and callers read it while another thread starts or stops the
     * service.
     */
    private volatile boolean running;

    @Override
    public void startService(Context context) {
        if (running) {
            return;
        }
        // Set before the connect loop, so an addGw racing with this start also opens its link
        // instead of only storing the gateway.
        running = true;
        for (IServiceStatusListener listener : statusListeners) {
            listener.onServiceConnected();
        }
        for (HgwBean gw : gateways.values()) {
            connect(gw);
        }
    }

    public void addGw(HgwBean hgwBean) {
        if (hgwBean == null || hgwBean.getGwId() == null) {
            return;
        }
        // Keyed by gwId, so adding a gateway again replaces its bean.
        HgwBean old = gateways.put(hgwBean.getGwId(), hgwBean);
        Link link = links.get(hgwBean.getGwId());
        // A gateway that moved to another address gets a new link.
        if (link != null && old != null && !equalsIp(old, hgwBean)) {
            link.close();
            link = null;
        }
        // With a live link at the same ip nothing is reopened; while stopped the gateway is only
        // stored.
        if (link == null && running) {
            connect(hgwBean);
        }
    }

    /** Keeps the url that a 3.4 gateway was added with, beside the plain add. */
    public void addGw(HgwBean hgwBean, String url) {
        if (hgwBean != null && hgwBean.getGwId() != null && url != null) {
            urls.put(hgwBean.getGwId(), url);
        }
        addGw(hgwBean);
    }

    private static boolean equalsIp(HgwBean a, HgwBean b) {
        return a.getIp() == null ? b.getIp() == null : a.getIp().equals(b.getIp());
    }

    private void connect(HgwBean gw) {
        Link link = new Link(gw);
        // Stored before the thread starts, so a control sent during the connect finds the link and
        // fails in send() because out is still null.
        links.put(gw.getGwId(), link);
        Thread thread = new Thread(link, "hgw-" + gw.getGwId());
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public void control(String gwId, int cmd, byte[] data, ITransferResultCallback callback) {
        Link link = gwId == null ? null : links.get(gwId);
        // A missing link and a failed write give the same error, and either way the log carries
        // code 1.
        if (link == null || !link.send(cmd, data)) {
            log(IHardwareLogListener.MESSAGE_SEND_FAILED, gwId, 1, cmd);
            if (callback != null) {
                callback.onError(HardwareErrorCode.DEV_PUBLISH_ERROR, "device is offline on the LAN");
            }
            return;
        }
        log(IHardwareLogListener.MESSAGE_SEND_SUCCESS, gwId, IHardwareLogListener.NO_ERROR, cmd);
        // Success only means the frame was written to the socket; the gateway's answer arrives
        // later through onDevResponse.
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public HgwBean getDevId(String gwId) {
        return gwId == null ? null : gateways.get(gwId);
    }

    @Override
    public List<HgwBean> queryDev() {
        return new ArrayList<>(gateways.values());
    }

    @Override
    public void registerDevResponseListener(IDevResponseListener listener) {
        if (listener != null && !responseListeners.contains(listener)) {
            responseListeners.add(listener);
        }
    }

    @Override
    public void registerHardwareLogListener(IHardwareLogListener listener) {
        if (listener != null && !logListeners.contains(listener)) {
            logListeners.add(listener);
        }
    }

    @Override
    public void unRegisterDevResponseListener(IDevResponseListener listener) {
        responseListeners.remove(listener);
    }

    public void registerTCPServiceStatusListener(IServiceStatusListener listener) {
        if (listener != null && !statusListeners.contains(listener)) {
            statusListeners.add(listener);
        }
    }

    public void unRegisterTCPServiceStatusListener(IServiceStatusListener listener) {
        statusListeners.remove(listener);
    }

    /** Closes the links and forgets the gateways. */
    @Override
    public void stopService(Context context) {
        justStopService(context);
        // Runs after the links are closed, so the link threads find no gateway and send no more
        // updates.
        gateways.clear();
        urls.clear();
    }

    /** Closes the links and stops the service, keeping the gateways for the next start. */
    public void justStopService(Context context) {
        // Cleared first, so an addGw arriving during the stop won't open a new link.
        running = false;
        // Copied because a closing link's thread may remove its own entry from links while this
        // loop runs.
        for (Link link : new ArrayList<>(links.values())) {
            link.close();
        }
        links.clear();
        for (IServiceStatusListener listener : statusListeners) {
            listener.onServiceDisconnected();
        }
    }

    @Override
    public void deleteDev(String id) {
        if (id == null) {
            return;
        }
        // Removed before closing, and since close() marks the link closed, its thread ends without
        // an offline event.
        Link link = links.remove(id);
        if (link != null) {
            link.close();
        }
        gateways.remove(id);
        urls.remove(id);
    }

    private void log(int type, String gwId, int code, int value) {
        for (IHardwareLogListener listener : logListeners) {
            listener.hardwareLog(type, gwId, code, value);
        }
    }

    private void onlineChanged(Link link, boolean online) {
        if (!online) {
            // The two-argument remove drops the entry only while it still maps to this link, so a
            // newer link opened after an ip change stays.
            links.remove(link.gw.getGwId(), link);
        }
        onGwOnlineChanged(link.gw.getGwId(), online);
    }

    @Override
    public void onGwOnlineChanged(String devId, boolean status) {
        HgwBean gw = gateways.get(devId);
        // A gateway deleted or cleared meanwhile gets no update.
        if (gw == null) {
            return;
        }
        for (IDevResponseListener listener : responseListeners) {
            listener.onDevUpdate(gw, status);
        }
    }

    @Override
    public void onResult(HResponse hResponse) {
        for (IDevResponseListener listener : responseListeners) {
            listener.onDevResponse(hResponse);
        }
    }

    private void onFrame(Link link, int seq, int cmd, byte[] payload) {
        HResponse response = new HResponse();
        response.setDevId(link.gw.getGwId());
        response.setType(cmd);
        response.setSeq(seq);
        response.setVersion(link.gw.getVersion());
        // A gateway's answer starts with its return code; the rest is the data.
        if (payload.length >= 4) {
            // The first four bytes, big-endian, are the return code: 00 00 00 01 followed by 5
            // data bytes gives code 1 and 5 bytes of data.
            response.setCode(((payload[0] & 0xff) << 24) | ((payload[1] & 0xff) << 16) | ((payload[2] & 0xff) << 8) | (payload[3] & 0xff));
            byte[] data = new byte[payload.length - 4];
            System.arraycopy(payload, 4, data, 0, data.length);
            response.setDataBinary(data);
        } else {
            // With fewer than four bytes the code stays 0 and the whole payload is the data.
            response.setDataBinary(payload);
        }
        log(IHardwareLogListener.MESSAGE_RECEIVED, link.gw.getGwId(), IHardwareLogListener.NO_ERROR, cmd);
        onResult(response);
    }

    /** Writes one frame; the stream is flushed. */
    static void writeFrame(DataOutputStream out, int seq, int cmd, byte[] data) throws IOException {
        // A null payload is sent as empty, giving a length field of 8.
        byte[] payload = data == null ? new byte[0] : data;
        CRC32 crc = new CRC32();
        java.io.ByteArrayOutputStream head = new java.io.ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(head);
        h.writeInt(FRAME_PREFIX);
        h.writeInt(seq);
        h.writeInt(cmd);
        // The length counts payload, CRC and suffix: a 10-byte payload writes 18, and the whole
        // frame is 16 + 18 = 34 bytes.
        h.writeInt(payload.length + 8);
        h.write(payload);
        byte[] body = head.toByteArray();
        // Built in memory first so that the CRC covers the prefix through the payload and nothing
        // after it.
        crc.update(body);
        out.write(body);
        // The cast keeps the low 32 bits of the CRC32 value.
        out.writeInt((int) crc.getValue());
        out.writeInt(FRAME_SUFFIX);
        out.flush();
    }

    private class Link implements Runnable {
        final HgwBean gw;
        /**
         * Unconnected until run() connects it, so a close() before then leaves the connect to
         * fail.
         */
        private final Socket socket = new Socket();
        private DataOutputStream out;
        private volatile boolean closed;

        Link(HgwBean gw) {
            this.gw = gw;
        }

        @Override
        public void run() {
            log(IHardwareLogListener.CONNECT_START, gw.getGwId(), IHardwareLogListener.NO_ERROR, 0);
            try {
                socket.connect(new InetSocketAddress(gw.getIp(), HardwareConfig.TCP_PORT), CONNECT_TIMEOUT);
                // The read timeout is in seconds; a gateway silent for longer ends the read loop
                // and is reported offline.
                socket.setSoTimeout(HardwareConfig.TCP_TIMEOUT * 1000);
                // Same lock as send(), so send() sees out only once the stream is fully set up.
                synchronized (this) {
                    out = new DataOutputStream(socket.getOutputStream());
                }
            } catch (Exception e) {
                L.d(TAG, "connect failed: " + gw.getGwId() + " " + e.getMessage());
                log(IHardwareLogListener.CONNECT_FAILED, gw.getGwId(), 1, 0);
                // Both closes the socket and marks the link closed before the offline report, so a
                // send() racing with it returns false.
                close();
                onlineChanged(this, false);
                return;
            }
            log(IHardwareLogListener.CONNECT_SUCCESS, gw.getGwId(), IHardwareLogListener.NO_ERROR, 0);
            onlineChanged(this, true);
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (!closed) {
                    // A stream out of step is resynced four bytes at a time until an int equals
                    // the prefix.
                    if (in.readInt() != FRAME_PREFIX) {
                        continue;
                    }
                    int seq = in.readInt();
                    int cmd = in.readInt();
                    int length = in.readInt();
                    // Anything below 8 would give a negative payload size, and the 4096 cap bounds
                    // the allocation to a payload of at most 4088 bytes.
                    if (length < 8 || length > 4096) {
                        throw new IOException("bad frame length " + length);
                    }
                    byte[] payload = new byte[length - 8];
                    in.readFully(payload);
                    // These two reads consume the CRC and the suffix so that the next read starts
                    // at the following frame.
                    in.readInt();
                    in.readInt();
                    onFrame(this, seq, cmd, payload);
                }
            } catch (Exception e) {
                L.d(TAG, "link closed: " + gw.getGwId() + " " + e.getMessage());
            }
            // Read after the loop: a link closed by close() from another thread reports no offline
            // event, one ended by the gateway or a timeout does.
            boolean wasOpen = !closed;
            close();
            log(IHardwareLogListener.CONNECT_CLOSED, gw.getGwId(), IHardwareLogListener.NO_ERROR, 0);
            if (wasOpen) {
                onlineChanged(this, false);
            }
        }

        synchronized boolean send(int cmd, byte[] data) {
            if (closed || out == null) {
                return false;
            }
            try {
                // Synchronized on the link, so frames from concurrent controls never interleave on
                // the stream.
                writeFrame(out, sequence.incrementAndGet(), cmd, data);
                log(IHardwareLogListener.MESSAGE_SEND, gw.getGwId(), IHardwareLogListener.NO_ERROR, cmd);
                return true;
            } catch (IOException e) {
                L.d(TAG, "send failed: " + gw.getGwId() + " " + e.getMessage());
                return false;
            }
        }

        void close() {
            // Set before closing the socket, so the reader's exception from the closed socket
            // counts as a deliberate close.
            closed = true;
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
