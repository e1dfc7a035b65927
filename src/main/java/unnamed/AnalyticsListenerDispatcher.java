/*
 * Static methods mirroring AnalyticsListener callbacks, each taking the listener first and the
 * event's data after it. Only onIsLoadingChanged reaches the listener, passing eventTime and
 * isLoading to its F method. Every other body is empty, so those calls return at once and the
 * listener sees nothing. The @Deprecated methods behave like the rest, and with no fields there is
 * no shared state and no required call order.
 */
package unnamed;

import android.view.Surface;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import java.io.IOException;

public final class AnalyticsListenerDispatcher {
  /**
   * Deprecated combined form: playWhenReady and playbackState are both dropped, and neither
   * onPlayWhenReadyChanged nor onPlaybackStateChanged below is called in their place.
   */
  @Deprecated
  public static void onPlayerStateChanged(
      AnalyticsListener listener,
      EventTime eventTime,
      boolean playWhenReady,
      int playbackState) {}

  /**
   * Deprecated twin of onIsLoadingChanged; unlike that method it does not pass isLoading on, so
   * only the newer entry point informs the listener.
   */
  @Deprecated
  public static void onLoadingChanged(AnalyticsListener listener, EventTime eventTime, boolean isLoading) {}

  /**
   * Deprecated; eventTime is accepted and discarded.
   */
  @Deprecated
  public static void onSeekProcessed(AnalyticsListener listener, EventTime eventTime) {}

  /**
   * Deprecated decoder callback keyed by trackType; the counters object is neither read nor
   * written here.
   */
  @Deprecated
  public static void onDecoderDisabled(
      AnalyticsListener listener, EventTime eventTime, int trackType, DecoderCounters counters) {}

  /**
   * Mirrors onDecoderDisabled: trackType and counters are ignored.
   */
  @Deprecated
  public static void onDecoderEnabled(
      AnalyticsListener listener, EventTime eventTime, int trackType, DecoderCounters counters) {}

  /**
   * Deprecated; a format change for trackType is not reported anywhere.
   */
  @Deprecated
  public static void onDecoderInputFormatChanged(
      AnalyticsListener listener, EventTime eventTime, int trackType, Format format) {}

  /**
   * Deprecated; decoderName and the initialization duration are dropped.
   */
  @Deprecated
  public static void onDecoderInitialized(
      AnalyticsListener listener,
      EventTime eventTime,
      int trackType,
      String decoderName,
      long initializationDurationMs) {}

  public static void onSeekStarted(AnalyticsListener listener, EventTime eventTime) {}

  /**
   * metadata is not inspected, so no metadata entries are delivered.
   */
  public static void onMetadata(AnalyticsListener listener, EventTime eventTime, Metadata metadata) {}

  public static void onDrmKeysLoaded(AnalyticsListener listener, EventTime eventTime) {}

  /**
   * The load lifecycle methods share the LoadEventInfo and MediaLoadData pair; this one and the
   * next three all ignore it.
   */
  public static void onLoadCanceled(
      AnalyticsListener listener, EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {}

  public static void onLoadCompleted(
      AnalyticsListener listener, EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {}

  /**
   * The IOException is neither rethrown nor logged and wasCanceled is not examined, so a failed
   * load routed here is silent.
   */
  public static void onLoadError(
      AnalyticsListener listener,
      EventTime eventTime,
      LoadEventInfo loadEventInfo,
      MediaLoadData mediaLoadData,
      IOException error,
      boolean wasCanceled) {}

  public static void onLoadStarted(
      AnalyticsListener listener,
      EventTime eventTime,
      LoadEventInfo loadEventInfo,
      MediaLoadData mediaLoadData) {}

  public static void onDownstreamFormatChanged(AnalyticsListener listener, EventTime eventTime, MediaLoadData mediaLoadData) {}

  public static void onRepeatModeChanged(AnalyticsListener listener, EventTime eventTime, int repeatMode) {}

  /**
   * reason is an int code, but its value makes no difference because the body is empty.
   */
  public static void onPositionDiscontinuity(AnalyticsListener listener, EventTime eventTime, int reason) {}

  public static void onSkipSilenceEnabledChanged(AnalyticsListener listener, EventTime eventTime, boolean enabled) {}

  public static void onDrmKeysRemoved(AnalyticsListener listener, EventTime eventTime) {}

  public static void onDrmKeysRestored(AnalyticsListener listener, EventTime eventTime) {}

  /**
   * timelineChangeReason is dropped, and nothing is read from eventTime.
   */
  public static void onTimelineChanged(AnalyticsListener listener, EventTime eventTime, int timelineChangeReason) {}

  public static void onPlayWhenReadyChanged(
      AnalyticsListener listener,
          EventTime eventTime,
          boolean playWhenReady,
          int reason) {}

  public static void onUpstreamDiscarded(AnalyticsListener listener, EventTime eventTime, MediaLoadData mediaLoadData) {}

  /**
   * Forwards both arguments unchanged; a null listener throws NullPointerException here, while the
   * empty methods accept one without failing.
   */
  public static void onIsLoadingChanged(AnalyticsListener listener, EventTime eventTime, boolean isLoading) {
    listener.F(eventTime, isLoading);
  }

  public static void onPlaybackSuppressionReasonChanged(AnalyticsListener listener, EventTime eventTime, int playbackSuppressionReason) {}

  public static void onIsPlayingChanged(AnalyticsListener listener, EventTime eventTime, boolean isPlaying) {}

  /**
   * The DRM error is swallowed: nothing is logged or rethrown.
   */
  public static void onDrmSessionManagerError(AnalyticsListener listener, EventTime eventTime, Exception error) {}

  public static void onSurfaceSizeChanged(AnalyticsListener listener, EventTime eventTime, int width, int height) {}

  public static void onVideoDisabled(
      AnalyticsListener listener, EventTime eventTime, DecoderCounters decoderCounters) {}

  public static void onVideoEnabled(
      AnalyticsListener listener, EventTime eventTime, DecoderCounters decoderCounters) {}

  public static void onAudioInputFormatChanged(AnalyticsListener listener, EventTime eventTime, Format format) {}

  public static void onVideoInputFormatChanged(AnalyticsListener listener, EventTime eventTime, Format format) {}

  public static void onVideoFrameProcessingOffset(AnalyticsListener listener, EventTime eventTime, long totalProcessingOffsetUs, int frameCount) {}

  public static void onAudioDecoderInitialized(AnalyticsListener listener, EventTime eventTime, String decoderName, long initializationDurationMs) {}

  public static void onAudioEnabled(AnalyticsListener listener, EventTime eventTime, DecoderCounters decoderCounters) {}

  public static void onAudioDisabled(AnalyticsListener listener, EventTime eventTime, DecoderCounters decoderCounters) {}

  public static void onMediaItemTransition(
      AnalyticsListener listener, EventTime eventTime, @Nullable MediaItem mediaItem, int reason) {}

  /**
   * All four size values are discarded, including the unapplied rotation and the pixel aspect
   * ratio.
   */
  public static void onVideoSizeChanged(
      AnalyticsListener listener, EventTime eventTime, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {}

  public static void onDrmSessionReleased(AnalyticsListener listener, EventTime eventTime) {}

  /**
   * surface may be null; it is never read.
   */
  public static void onRenderedFirstFrame(AnalyticsListener listener, EventTime eventTime, @Nullable Surface surface) {}

  public static void onAudioPositionAdvancing(AnalyticsListener listener, EventTime eventTime, long playoutStartSystemTimeMs) {}

  public static void onDrmSessionAcquired(AnalyticsListener listener, EventTime eventTime) {}

  /**
   * droppedFrames and elapsedMs are not accumulated, as the class has no fields to hold totals.
   */
  public static void onDroppedVideoFrames(AnalyticsListener listener, EventTime eventTime, int droppedFrames, long elapsedMs) {
  }

  public static void onShuffleModeChanged(AnalyticsListener listener, EventTime eventTime, boolean shuffleModeEnabled) {}

  public static void onPlaybackParametersChanged(AnalyticsListener listener, EventTime eventTime, PlaybackParameters playbackParameters) {}

  /**
   * Underrun buffer size and timing figures are dropped.
   */
  public static void onAudioUnderrun(
      AnalyticsListener listener,
      EventTime eventTime,
      int bufferSize,
      long bufferSizeMs,
      long elapsedSinceLastFeedMs) {}

  public static void onPlaybackStateChanged(AnalyticsListener listener, EventTime eventTime, int state) {}

  public static void onAudioSessionId(AnalyticsListener listener, EventTime eventTime, int audioSessionId) {}

  /**
   * Playback errors are neither forwarded nor rethrown.
   */
  public static void onPlayerError(
      AnalyticsListener listener, EventTime eventTime, ExoPlaybackException error) {}

  public static void onTracksChanged(
      AnalyticsListener listener,
      EventTime eventTime,
      TrackGroupArray trackGroups,
      TrackSelectionArray trackSelections) {}

  /**
   * Bandwidth totals and bitrateEstimate are dropped; no running estimate is kept.
   */
  public static void onBandwidthEstimate(
      AnalyticsListener listener,
      EventTime eventTime,
      int totalLoadTimeMs,
      long totalBytesLoaded,
      long bitrateEstimate) {}

  public static void onVideoDecoderInitialized(
      AnalyticsListener listener,
      EventTime eventTime,
      String decoderName,
      long initializationDurationMs) {}
}
