package com.calverex.smart.ws.channel.api;

import com.calverex.smart.ws.channel.api.listener.IThingASRListener;

import java.util.Map;

/**
 * Speech recognition through the WebSocket channel: the microphone's audio of one home is sent to
 * the cloud's speech gateway and its texts are handed to the listeners.
 */
public interface IThingASRManager {
    void init(IWSChannel channel, long homeId, int sampleRate, int channels, int codec);

    boolean create();

    boolean start(Map<String, Object> options);

    void stop();

    void dispose();

    boolean isActive();

    void addListener(IThingASRListener listener);

    void removeListener(IThingASRListener listener);
}
