/*
 * Tracks connection attempts per server URI and holds back the overall connect result until
 * parallel attempts have settled. onConnectStart registers a status record for a URI, and later
 * success, failure, stop and ack events update that record. onConnectComplete stores the result
 * and token, then either calls complete at once or defers it while another URI is still at
 * CONNECT_START. A deferred completion fires on the next success, failure or stop event for a
 * tracked URI. complete clears the map and the token, so later events for that round find no
 * record and report nothing.
 */
package com.tuya.smart.mqttclient.mqttv3.internal;

import android.text.TextUtils;

import com.tuya.smart.mqttclient.mqttv3.ConnectFinishCallback;
import com.calverex.smart.mqttclient.mqttv3.IMqttToken;
import com.tuya.smart.mqttclient.mqttv3.logging.PahoLogUtil;

import java.util.HashMap;
import java.util.Map;

public class ClientConnectMonitor {

    public static final String TAG = "ClientConnectMonitor";

    public ConnectFinishCallback finishCallback;

    /**
     * Non-null only between onConnectComplete and complete; tunnel events treat it as the sign
     * that a deferred result is waiting.
     */
    public IMqttToken mqttToken;

    /**
     * Kept so a deferred complete can report the result given to onConnectComplete.
     */
    public boolean result;

    public static class TunnelStatus {
        public static final int CONNECT_START = 0;
        public static final int CONNECT_FAILED = 1;
        public static final int CONNECT_TIMEOUT = 2;
        public static final int CONNECT_SUCCESS = 3;
        public static final int CONNECT_STOP = 4;
        public static final int ACK_START = 5;
        public static final int ACK_FINISH = 6;
        public int status;
        public String serverURI;
    }

    /**
     * Keyed by server URI, so a repeated onConnectStart for the same URI replaces the earlier
     * record.
     */
    public HashMap<String, TunnelStatus> connectTunnelMap = new HashMap<>();

    private void complete() {
        connectTunnelMap.clear();
        if (null != finishCallback) {
            finishCallback.connectFinish(result, mqttToken);
        }
        mqttToken = null;
    }

    public void onConnectStart(String serverURI) {
        PahoLogUtil.d(TAG, "onConnectStart: " + serverURI);
        TunnelStatus tunnelStatus = new TunnelStatus();
        tunnelStatus.status = TunnelStatus.CONNECT_START;
        tunnelStatus.serverURI = serverURI;
        connectTunnelMap.put(serverURI, tunnelStatus);
    }

    public void onConnectSuccess(String serverURI) {
        PahoLogUtil.d(TAG, "onConnectSuccess: " + serverURI);
        TunnelStatus tunnelStatus = connectTunnelMap.get(serverURI);
        if (null != tunnelStatus) {
            tunnelStatus.status = TunnelStatus.CONNECT_SUCCESS;
            // Finishes only if onConnectComplete has already deferred; otherwise the new status is
            // just recorded.
            if (null != mqttToken) {
                complete();
            }
        }
    }

    public void onConnectFailed(String serverURI) {
        PahoLogUtil.d(TAG, "onConnectFailed: " + serverURI);
        TunnelStatus tunnelStatus = connectTunnelMap.get(serverURI);
        if (null != tunnelStatus) {
            tunnelStatus.status = TunnelStatus.CONNECT_FAILED;
            if (null != mqttToken) {
                complete();
            }
        }
    }

    public void onConnectStop(String serverURI) {
        PahoLogUtil.d(TAG, "onConnectStop: " + serverURI);
        TunnelStatus tunnelStatus = connectTunnelMap.get(serverURI);
        if (null != tunnelStatus) {
            tunnelStatus.status = TunnelStatus.CONNECT_STOP;
            if (null != mqttToken) {
                complete();
            }
        }
    }


    /**
     * Ack events only update the status and never trigger completion, but they take a tunnel out
     * of CONNECT_START for the deferral check.
     */
    public void onConnectAckStart(String serverURI) {
        PahoLogUtil.d(TAG, "onConnectAckStart: " + serverURI);
        TunnelStatus tunnelStatus = connectTunnelMap.get(serverURI);
        if (null != tunnelStatus) {
            tunnelStatus.status = TunnelStatus.ACK_START;
        }
    }

    public void onConnectAckFinish(String serverURI) {
        PahoLogUtil.d(TAG, "onConnectAckFinish: " + serverURI);
        TunnelStatus tunnelStatus = connectTunnelMap.get(serverURI);
        if (null != tunnelStatus) {
            tunnelStatus.status = TunnelStatus.ACK_FINISH;
        }
    }


    public void onConnectComplete(boolean result, IMqttToken mqttToken) {
        PahoLogUtil.d(TAG, "onConnectComplete: " + mqttToken);
        this.result = result;
        this.mqttToken = mqttToken;
        String currentServerURI = mqttToken.getClient().getCurrentServerURI();
        // With an empty map nothing is reported, and no later event can finish because lookups
        // find no record.
        if (!connectTunnelMap.isEmpty()) {
            if (connectTunnelMap.size() == 1) {
                complete();
            } else if (connectTunnelMap.size() > 1) {
                // finish only when no other tunnel is still connecting
                boolean unfinish = true;
                // Example: A is current and B is at CONNECT_START, so completion waits for B's
                // success, failure or stop; if B were at ACK_START it would complete now.
                for (Map.Entry<String, TunnelStatus> entry : connectTunnelMap.entrySet()) {
                    if (!TextUtils.equals(entry.getKey(), currentServerURI)
                            && entry.getValue().status == TunnelStatus.CONNECT_START) {
                        unfinish = false;
                        break;
                    }
                }
                if (unfinish) {
                    complete();
                }
            }
        }
    }

    public void setFinishCallback(ConnectFinishCallback finishCallback) {
        this.finishCallback = finishCallback;
    }


}
