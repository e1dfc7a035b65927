/*
 * Holds the outcome of one connection attempt: server URL, timing metrics, finishing reason,
 * exception, connection message and a sequence number taken from System.nanoTime at construction.
 * The network module fills the fields directly, and callers read them through the
 * ConnectionFinishedInfo getters. RealMetrics holds boxed timestamps, so any phase that was never
 * stamped stays null.
 */
package com.tuya.smart.mqttclient.mqttv3.internal;

import android.os.SystemClock;

import com.tuya.smart.mqttclient.mqttv3.ConnectionFinishedInfo;
import com.calverex.smart.mqttclient.mqttv3.MqttException;

public class RealConnectionFinishedInfo implements ConnectionFinishedInfo {
    public String serverUrl;
    /**
     * Created together with this object, so connectStart is stamped when the attempt's info is
     * built.
     */
    public RealMetrics metrics = new RealMetrics();
    /**
     * Stays -1 unless a caller assigns a reason.
     */
    public int finishedReason = -1;

    public MqttException exception;

    public String connectionMessage;

    public long connectionSequenceNumber;

    public RealConnectionFinishedInfo() {
        // Taken from nanoTime, so the value serves as an ordering stamp rather than a wall-clock
        // time.
        this.connectionSequenceNumber = System.nanoTime();
    }

    @Override
    public String getConnectionMessage() {
        return connectionMessage;
    }

    @Override
    public long getConnectionSequenceNumber() {
        return connectionSequenceNumber;
    }

    @Override
    public MqttException getException() {
        return exception;
    }

    @Override
    public int getFinishedReason() {
        return finishedReason;
    }

    @Override
    public Metrics getMetrics() {
        return metrics;
    }

    @Override
    public String getServerUrl() {
        return serverUrl;
    }

    @Override
    public String toString() {
        // Leaves out connectionMessage, so it only shows up through its getter.
        return "RealConnectionFinishedInfo{" +
                "serverUrl='" + serverUrl + '\'' +
                ", metrics=" + metrics +
                ", finishedReason=" + finishedReason +
                ", exception=" + exception +
                ", connectionSequenceNumber=" + connectionSequenceNumber +
                '}';
    }

    public static class RealMetrics implements ConnectionFinishedInfo.Metrics {
        /**
         * Boxed Long fields let unset timestamps stay null, and toString prints them as "null".
         */
        public Long connectStart;
        public Long connectEnd;
        public Long sslStart;
        public Long sslEnd;
        public Long connPacketSent;
        public Long connAckReceived;
        public Long totalTimeMs;

        public RealMetrics() {
            // elapsedRealtime counts milliseconds since boot and does not jump when the wall clock
            // changes, so differences between stamps are durations.
            this.connectStart = SystemClock.elapsedRealtime();
        }

        @Override
        public Long getConnectEnd() {
            return connectEnd;
        }

        @Override
        public Long getConnectStart() {
            return connectStart;
        }

        @Override
        public Long getMqttConnAckReceived() {
            return connAckReceived;
        }

        @Override
        public Long getMqttConnPacketSent() {
            return connPacketSent;
        }

        @Override
        public Long getSslEnd() {
            return sslEnd;
        }

        @Override
        public Long getSslStart() {
            return sslStart;
        }

        @Override
        public Long getTotalTimeMs() {
            return totalTimeMs;
        }

        @Override
        public String toString() {
            return "RealMetrics{" +
                    "connectStart=" + connectStart +
                    ", connectEnd=" + connectEnd +
                    ", sslStart=" + sslStart +
                    ", sslEnd=" + sslEnd +
                    ", connPacketSent=" + connPacketSent +
                    ", connAckReceived=" + connAckReceived +
                    ", totalTimeMs=" + totalTimeMs +
                    '}';
        }
    }
}
