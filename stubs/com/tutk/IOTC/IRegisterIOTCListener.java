// Stand-in for the P2P camera SDK (no registry serves it): no device is reachable from here.
package com.tutk.IOTC;

/** Session, channel, frame and control-message callbacks of a {@link Camera}. */
public interface IRegisterIOTCListener {
    void receiveFrameData(Camera camera, int channel, int width, int height, boolean keyFrame);

    void receiveFrameDataForMediaCodec(Camera camera, int channel, byte[] frame, int length, int frameRate,
                                       byte[] frameInfo, boolean keyFrame, int codecId);

    void receiveFrameInfo(Camera camera, int channel, long bitRate, int frameRate, int onlineCount,
                          int frameCount, int incompleteFrameCount);

    void receiveSessionInfo(Camera camera, int state);

    void receiveChannelInfo(Camera camera, int channel, int state);

    void receiveIOCtrlData(Camera camera, int channel, int type, byte[] data);

    void retStartChannel(Camera camera, int channel, int result);

    void retStartListen(Camera camera, int channel, Boolean result);

    void debugSessionInfo(Camera camera, int sessionId);

    void debugChannelInfo(Camera camera, int channel, int channelIndex);

    void debugIOCtrlData(Camera camera, int channel, int type, int result, byte[] data);
}
