/*
 * Static no-op forms of three P2P camera listener events, each taking the listener first. The
 * video data and video frame methods drop their three plane buffers and frame details, and the
 * event method drops its type, code, timestamp and string.
 */
package unnamed;

import com.calverex.smart.camera.camerasdk.bean.ThingVideoFrameInfo;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnP2PCameraListener;

import java.nio.ByteBuffer;

public final class P2PCameraListeners {
    public static void onVideoData(OnP2PCameraListener onP2PCameraListener, int codec, ByteBuffer yBuffer, ByteBuffer uBuffer, ByteBuffer vBuffer, int width, int height, boolean keyFrame) {
    }

    public static void onVideoFrame(OnP2PCameraListener onP2PCameraListener, int codec, ByteBuffer yBuffer, ByteBuffer uBuffer, ByteBuffer vBuffer, ThingVideoFrameInfo thingVideoFrameInfo, Object obj) {
    }

    public static void onP2PEvent(OnP2PCameraListener onP2PCameraListener, int type, int code, long timestamp, String str) {
    }
}
