/*
 * Empty static methods for the com.google.android.exoplayer2 AudioRendererEventListener rather
 * than the media3 type. Each one returns without reading its arguments or calling the listener.
 */
package unnamed;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;

public final class AudioRendererEventStubs {

  public static void audioDecoderInitialized(
      AudioRendererEventListener listener,
      String audioCodec,
      long initializedTimestampMs,
      long initializationDurationMs) {
    // No implementation
  }

  public static void audioEnabled(
      AudioRendererEventListener listener, DecoderCounters decoderCounters) {
    // No implementation
  }

  public static void audioDisabled(
      AudioRendererEventListener listener, DecoderCounters decoderCounters) {
    // No implementation
  }

  /**
   * Takes only a Format, with no reuse-evaluation argument, and ignores it.
   */
  public static void audioInputFormatChanged(
      AudioRendererEventListener listener, Format format) {
    // No implementation
  }

  /**
   * playoutStartSystemTimeMs is discarded.
   */
  public static void audioPositionAdvancing(
      AudioRendererEventListener listener, long playoutStartSystemTimeMs) {
    // No implementation
  }

  public static void audioSessionIdChanged(
      AudioRendererEventListener listener, int audioSessionId) {
    // No implementation
  }

  /**
   * The buffer size and both millisecond values are dropped.
   */
  public static void audioUnderrun(
      AudioRendererEventListener listener,
      int bufferSize,
      long bufferSizeMs,
      long elapsedSinceLastFeedMs) {
    // No implementation
  }

  public static void skipSilenceEnabledChanged(AudioRendererEventListener listener, boolean skipSilenceEnabled) {
  }
}
