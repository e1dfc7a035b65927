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

/**
 * WebSocket client that keeps itself alive: once it opens, a five-second loop pings it while open
 * and reconnects it while closed.
 */
public class SpeechWebSocketClient extends WebSocketClient {

    private static final int WHAT_HEARTBEAT = 1001;

    // Every 5 seconds: reconnect if the socket is not open, otherwise send a ping
    private Handler heartbeatHandler =  new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (!T()) {
                reconnect();
            } else {
                L.i("thing-speech", "send heart =======");
                sendHeartbeat();
            }
            // The loop re-arms itself after each tick, so it keeps running until stopHeartbeat
            // removes the pending message.
            heartbeatHandler.sendEmptyMessageDelayed(WHAT_HEARTBEAT, 5 * 1000);
            super.handleMessage(msg);
        }
    };

    public SpeechWebSocketClient(URI serverUri) {
        super(serverUri);
    }

    private void reconnect() {
        // The pending tick is dropped here; the loop starts again only when the reconnect reaches
        // onOpen.
        heartbeatHandler.removeMessages(WHAT_HEARTBEAT);
        new StringBuilder().append("reconnectWs === isMainThread：：：").append(isMainThread());
        // Reconnecting blocks, so it is handed to the executor; under the caller-runs policy it
        // may still run on this thread when the pool is full.
        ThingExecutor.getInstance().excutorCallerRunsPolicy(new Runnable() {
            @Override
            public void run() {
                try {
                    new StringBuilder().append("reconnectWs === isMainThread：：：").append(isMainThread());
                    // Any exception is swallowed, so a failed reconnect leaves the loop stopped
                    // until a later open.
                    d0();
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
                    i0();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void X(Exception ex) {
        L.e("thing-speech","WebSocketClient onError()：" + ex.getMessage());
    }

    @Override
    public void U(int code, String reason, boolean remote) {
        L.e("thing-speech","WebSocketClient onClose() code：" + code + "，reason:" + reason + ",remote:" + remote);
    }

    @Override
    public void Y(String message) {
        new StringBuilder().append("WebSocketClient onMessage === isMainThread：：：").append(isMainThread());
    }

    @Override
    public void Z(ByteBuffer bytes) {
        super.Z(bytes);
    }

    @Override
    public void a0(ServerHandshake handshakedata) {
        L.e("thing-speech","WebSocketClient onOpen()");
        // Clearing the pending tick first keeps a reconnect from starting a second loop, so only
        // one heartbeat runs at a time.
        heartbeatHandler.removeMessages(WHAT_HEARTBEAT);
        heartbeatHandler.sendEmptyMessage(WHAT_HEARTBEAT);
    }

    @Override
    public void i0() {
        super.i0();
        L.i("thing-speech","WebSocketClient sendPing");
    }

    @Override
    public void m(WebSocket conn, Framedata f) {
        super.m(conn, f);
        L.i("thing-speech","WebSocketClient onWebsocketPong");
    }

    @Override
    public void n(WebSocket conn, Framedata frame) {
        super.n(conn, frame);
        L.i("thing-speech","WebSocketClient onWebsocketPong");
    }

    @Override
    public PingFrame j(WebSocket conn) {
        L.i("thing-speech","WebSocketClient onPreparePing");
        return super.j(conn);
    }
    public boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * Must be called before closing, or the next tick sees a closed socket and reconnects it.
     */
    public void stopHeartbeat(){
        if(heartbeatHandler != null){
            L.i("thing-speech","JWebSocketClient remove heart beat");
            heartbeatHandler.removeMessages(WHAT_HEARTBEAT);
        }
    }
}
