/*
 * Static methods that take a media3 AudioRendererEventListener and the event's values, then return
 * without calling the listener or reading any argument, so each call has no effect. No state is
 * shared between them, and the order of calls does not matter.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.media3.common.Format;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.audio.AudioSink;

public final class AudioRendererEventNotifiers {
  /**
   * The exception is swallowed, so callers see no error.
   */
  public static void audioCodecError(AudioRendererEventListener listener, Exception error) {
    // No implementation
  }

  /**
   * The codec name, the timestamp and the initialization duration are discarded.
   */
  public static void audioDecoderInitialized(
      AudioRendererEventListener listener, String audioCodec, long initializedTimestampMs, long initializationDurationMs) {
    // No implementation
  }

  public static void audioDecoderReleased(AudioRendererEventListener listener, String audioCodec) {
    // No implementation
  }

  public static void audioEnabled(AudioRendererEventListener listener, DecoderCounters decoderCounters) {
    // No implementation
  }

  public static void audioDisabled(AudioRendererEventListener listener, DecoderCounters decoderCounters) {
    // No implementation
  }

  /**
   * reuseEvaluation may be null, and it is never dereferenced.
   */
  public static void audioInputFormatChanged(
      AudioRendererEventListener listener, Format format, @Nullable DecoderReuseEvaluation reuseEvaluation) {
    // No implementation
  }

  /**
   * timestampMs is dropped.
   */
  public static void audioPositionAdvancing(AudioRendererEventListener listener, long timestampMs) {
    // No implementation
  }

  public static void audioSessionIdChanged(AudioRendererEventListener listener, int audioSessionId) {
    // No implementation
  }

  /**
   * The sink error is swallowed without being logged.
   */
  public static void audioSinkError(AudioRendererEventListener listener, Exception audioSinkError) {
    // No implementation
  }

  public static void audioTrackInitialized(AudioRendererEventListener listener, AudioSink.AudioTrackConfig audioTrackConfig) {
    // No implementation
  }

  public static void audioTrackReleased(AudioRendererEventListener listener, AudioSink.AudioTrackConfig audioTrackConfig) {
    // No implementation
  }

  /**
   * All three underrun figures, the buffer size and the two millisecond values, are ignored.
   */
  public static void audioUnderrun(
      AudioRendererEventListener listener,
      int bufferSize,
      long bufferSizeMs,
      long elapsedSinceLastFeedMs) {
    // No implementation
  }

  /**
   * The flag is not stored, so repeated calls leave nothing behind.
   */
  public static void skipSilenceEnabledChanged(AudioRendererEventListener listener, boolean skipSilenceEnabled) {
    // No implementation
  }
}
