package com.calverex.smart.ws.channel.api;

import com.calverex.smart.ws.channel.api.bean.WSChannelData;
import com.calverex.smart.ws.channel.api.listener.IWSChannelListener;

/**
 * The app's WebSocket channel to the cloud's speech gateway: its listeners, its connect, its status
 * (a WSChannelEnum status) and the frames it sends.
 */
public interface IWSChannel {
    void addListener(IWSChannelListener listener);

    void removeListener(IWSChannelListener listener);

    default void registerListener(IWSChannelListener listener) {
        addListener(listener);
    }

    default void unregisterListener(IWSChannelListener listener) {
        removeListener(listener);
    }

    void connect();

    int getStatus();

    boolean send(WSChannelData data);
}
