/*
 * A WebSocket client that keeps its connection alive with a heartbeat loop that reschedules itself
 * on an Android Handler. onOpen starts the loop. Each tick either pings the open socket or
 * reconnects a closed one, and both actions are handed to ThingExecutor, with exceptions printed
 * and swallowed. stopHeartbeat ends the loop by removing the queued message, while the remaining
 * callbacks only log.
 */
package com.calverex.smart.thingspeech.model;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.calverex.smart.android.common.task.ThingExecutor;
import com.calverex.smart.android.common.utils.L;

import java.net.URI;
import java.nio.ByteBuffer;

import org.java_websocket.WebSocket;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.framing.Framedata;
import org.java_websocket.framing.PingFrame;
import org.java_websocket.handshake.ServerHandshake;

public class SpeechWebSocketClient extends WebSocketClient {

    private static final int WHAT_HEARTBEAT = 1001;

    // Every 5 seconds: reconnect if the socket is not open, otherwise send a ping
    private Handler heartbeatHandler =  new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (!isOpen()) {
                reconnectWs();
            } else {
                L.i("thing-speech", "send heart =======");
                sendHeartbeat();
            }
            // Re-queues after every tick, including one that went through reconnectWs and cleared
            // the queue, so the loop keeps running until stopHeartbeat removes the message.
            heartbeatHandler.sendEmptyMessageDelayed(WHAT_HEARTBEAT, 5 * 1000);
            super.handleMessage(msg);
        }
    };

    public SpeechWebSocketClient(URI serverUri) {
        super(serverUri);
    }

    private void reconnectWs() {
        // Drops any queued tick before reconnecting; the handleMessage that called this queues the
        // next tick right afterwards, so exactly one tick stays pending.
        heartbeatHandler.removeMessages(WHAT_HEARTBEAT);
        new StringBuilder().append("reconnectWs === isMainThread：：：").append(isMainThread());
        ThingExecutor.getInstance().excutorCallerRunsPolicy(new Runnable() {
            @Override
            public void run() {
                try {
                    new StringBuilder().append("reconnectWs === isMainThread：：：").append(isMainThread());
                    // A failed reconnect is only printed; if the socket is still not open, the
                    // next tick five seconds later tries again.
                    reconnectBlocking();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void sendHeartbeat() {
        new StringBuilder().append("sendHeart === isMainThread：：：").append(isMainThread());
        ThingExecutor.getInstance().excutorCallerRunsPolicy(new Runnable() {
            @Override
            public void run() {
                try {
                    new StringBuilder().append("sendHeart.excutorCallerRunsPolicy === isMainThread：：：")
                            .append(isMainThread());
                    // A failing ping is printed and ignored; the heartbeat loop continues
                    // regardless.
                    sendPing();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onError(Exception ex) {
        L.e("thing-speech","WebSocketClient onError()：" + ex.getMessage());
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        L.e("thing-speech","WebSocketClient onClose() code：" + code + "，reason:" + reason + ",remote:" + remote);
    }

    @Override
    public void onMessage(String message) {
        new StringBuilder().append("WebSocketClient onMessage === isMainThread：：：").append(isMainThread());
    }

    @Override
    public void onMessage(ByteBuffer bytes) {
        super.onMessage(bytes);
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        L.e("thing-speech","WebSocketClient onOpen()");
        // Removing before sending keeps a single tick chain alive even if an older chain was still
        // queued, and the first ping check runs at once instead of after five seconds.
        heartbeatHandler.removeMessages(WHAT_HEARTBEAT);
        heartbeatHandler.sendEmptyMessage(WHAT_HEARTBEAT);
    }

    @Override
    public void sendPing() {
        super.sendPing();
        L.i("thing-speech","WebSocketClient sendPing");
    }

    @Override
    public void onWebsocketPing(WebSocket conn, Framedata f) {
        super.onWebsocketPing(conn, f);
        L.i("thing-speech","WebSocketClient onWebsocketPong");
    }

    @Override
    public void onWebsocketPong(WebSocket conn, Framedata frame) {
        super.onWebsocketPong(conn, frame);
        L.i("thing-speech","WebSocketClient onWebsocketPong");
    }

    @Override
    public PingFrame onPreparePing(WebSocket conn) {
        L.i("thing-speech","WebSocketClient onPreparePing");
        return super.onPreparePing(conn);
    }
    /**
     * Compares the main Looper's thread with the current thread; here it only feeds log strings.
     */
    public boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * Only cancels pending ticks and does not close the socket, so a later onOpen starts the loop
     * again.
     */
    public void stopHeartbeat(){
        if(heartbeatHandler != null){
            L.i("thing-speech","JWebSocketClient remove heart beat");
            heartbeatHandler.removeMessages(WHAT_HEARTBEAT);
        }
    }
}
