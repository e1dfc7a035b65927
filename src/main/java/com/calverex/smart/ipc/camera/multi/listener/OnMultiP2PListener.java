package com.calverex.smart.ipc.camera.multi.listener;

import com.calverex.smart.ipc.camera.multi.camera.CounterP2p;

/**
 * What a multi-camera tile hears of its camera's P2P session.
 */
public interface OnMultiP2PListener {
    void onDisconnected();

    void onConnectChanged(boolean connected);

    void onStreamStopped();

    void onP2pUpdated(CounterP2p counterP2p, boolean reconnect);
}
