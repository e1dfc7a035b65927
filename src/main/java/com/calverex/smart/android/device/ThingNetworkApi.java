package com.calverex.smart.android.device;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.device.callback.ProgressCallback;
import com.calverex.smart.android.device.callback.SendCallback;
import com.calverex.smart.android.device.callback.SendUdpCallback;
import com.calverex.smart.android.device.callback.UdpClientCallback;
import com.calverex.smart.android.device.callback.UdpPackListener;
import com.calverex.smart.sdk.device.filetrans.UdpModeConfig;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The device network API: the LAN payload cipher, AES/ECB/PKCS5 with the device's local key (its
 * UTF-8 bytes, 16 of them), and the send callbacks it holds by handle (never 0).
 * <p>
 * The file transport over a device's access point (the local HTTPS-PSK file server, the UDP command
 * session and the UDP file client) lives in the network library's native code, which can't be loaded
 * here: these members stand in for it. Nothing is started, so each start answers -1 and a payload
 * sent on no session fails with -1; the stops have nothing to stop.
 */
public class ThingNetworkApi {
    private static final String TAG = "ThingNetworkApi";
    private static final AtomicLong nextHandle = new AtomicLong();
    private static final Map<Long, SendCallback> callbacks = new ConcurrentHashMap<>();

    /** Keeps the callback and answers its handle. */
    public static long createCallback(SendCallback callback) {
        long handle = nextHandle.incrementAndGet();
        callbacks.put(handle, callback);
        return handle;
    }

    /** Forgets the callback behind the handle. */
    public static void deleteCallback(long handle) {
        callbacks.remove(handle);
    }

    /** The text encrypted with the local key, or null when the key is missing or unfit. */
    public static byte[] encryptAesData(String data, String localKey) {
        return aes(Cipher.ENCRYPT_MODE, data == null ? null : data.getBytes(StandardCharsets.UTF_8), localKey);
    }

    /** The data decrypted with the local key, or null when it can't be. */
    public static byte[] parseAesData(byte[] data, String localKey) {
        return aes(Cipher.DECRYPT_MODE, data, localKey);
    }

    private static byte[] aes(int mode, byte[] data, String localKey) {
        if (data == null || localKey == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(localKey.getBytes(StandardCharsets.UTF_8), "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            L.w(TAG, "aes failed: " + e.getMessage());
            return null;
        }
    }

    /** Hears the file server stop. */
    public interface StopServerListener {
        void onStop();
    }

    private static final int NOT_STARTED = -1;
    private static StopServerListener stopServerListener;
    private static String uploadDir;

    public static void setStopServerListener(StopServerListener listener) {
        stopServerListener = listener;
    }

    /** The folder that files sent to the phone's server are written to. */
    public static void setUploadDir(String dir) {
        uploadDir = dir;
    }

    /** Starts the phone's file server: its handle, or -1 (no native transport here). */
    public static long startServer(String pskKey, String pskId, int port, int timeout, ProgressCallback callback) {
        L.w(TAG, "startServer on " + port + ": the native transport is not loaded");
        return NOT_STARTED;
    }

    public static void stopServer() {
        StopServerListener listener = stopServerListener;
        if (listener != null) {
            listener.onStop();
        }
    }

    /** Opens the UDP command session to the device: its handle, or -1. */
    public static long initUdpSession(int localPort, byte[] secureKey, String remoteIp, int remotePort, UdpPackListener listener) {
        L.w(TAG, "initUdpSession to " + remoteIp + ":" + remotePort + ": the native transport is not loaded");
        return NOT_STARTED;
    }

    /** The socket of a UDP session, or -1 for none. */
    public static int getUdpSock(long session) {
        return NOT_STARTED;
    }

    public static void destroyUdpSession(long session) {
    }

    /** Sends a payload on a UDP session: its sequence number, or -1 when there is no session. */
    public static long sendUdpPayload(long session, byte[] data, SendUdpCallback callback) {
        if (callback != null) {
            callback.onSend(NOT_STARTED, NOT_STARTED);
        }
        return NOT_STARTED;
    }

    /** Makes a UDP file client to the device: its id, or -1. */
    public static long createUdpClient(UdpModeConfig config, UdpClientCallback callback) {
        L.w(TAG, "createUdpClient to " + config.getRemoteIpAddress() + ": the native transport is not loaded");
        return NOT_STARTED;
    }

    public static void destroyUdpClient(long clientId) {
    }

    public static void downloadFile(long clientId, byte fileType, byte[] fileId) {
    }

    public static void cancelDownload(long clientId, String fileId) {
    }
}
