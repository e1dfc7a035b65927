/*
 * Static counterparts of VideoRendererEventListener callbacks, each taking the listener plus event
 * data. Every body is empty, so neither the listener nor any argument is read, and calls may come
 * in any order without effect. With no fields, nothing such as dropped-frame counts or decoder
 * names is recorded between calls.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.media3.common.Format;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

public final class VideoRendererEventDispatcher {
  public static void onVideoEnabled(
      VideoRendererEventListener listener, DecoderCounters counters) {}

  public static void onVideoDecoderInitialized(
      VideoRendererEventListener listener,
      String decoderName,
      long initializedTimestampMs,
      long initializationDurationMs) {}

  public static void onVideoInputFormatChanged(
      VideoRendererEventListener listener,
      Format format,
      @Nullable DecoderReuseEvaluation decoderReuseEvaluation) {}

  public static void onDroppedFrames(
      VideoRendererEventListener listener, int count, long elapsedMs) {}

  public static void onVideoFrameProcessingOffset(
      VideoRendererEventListener listener, long totalProcessingOffsetUs, int frameCount) {}

  /**
   * Codec errors are neither forwarded nor rethrown.
   */
  public static void onVideoCodecError(VideoRendererEventListener listener, Exception error) {}

  /**
   * output is typed Object and is never inspected, so any surface type or null is accepted.
   */
  public static void onRenderedFirstFrame(
      VideoRendererEventListener listener, Object output, long renderTimeMs) {}

  public static void onVideoSizeChanged(VideoRendererEventListener listener, VideoSize videoSize) {}

  public static void onVideoDecoderReleased(VideoRendererEventListener listener, String decoderName) {}

  public static void onVideoDisabled(VideoRendererEventListener listener, DecoderCounters counters) {}
}
