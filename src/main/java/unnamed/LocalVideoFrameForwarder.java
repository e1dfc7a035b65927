package unnamed;

import com.calverex.smart.camera.camerasdk.bean.ThingVideoFrameInfo;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener;

import java.nio.ByteBuffer;

/** Hands a frame of a local video (one that no stream's player decoded) to a view as a decoded frame of its size. */
public final class LocalVideoFrameForwarder {
    private LocalVideoFrameForwarder() {
    }

    public static void forwardFrame(IRegistorIOTCListener view, int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v,
                                    int width, int height) {
        ThingVideoFrameInfo frameInfo = new ThingVideoFrameInfo();
        frameInfo.nWidth = width;
        frameInfo.nHeight = height;
        view.receiveFrameYUVData(sessionId, y, u, v, frameInfo, null);
    }
}
