/*
 * Takes a listener, key, timestamp, buffer and size but does nothing; the buffer is never read.
 */
package unnamed;

import com.calverex.smart.mediaplayer.callback.MediaPlayerListener;

import java.nio.ByteBuffer;

public final class NoOpMediaPlayerDispatcher {
   public static void dispatchBuffer(MediaPlayerListener listener, String key, long timestamp, ByteBuffer buffer, int sizes) {
   }
}
