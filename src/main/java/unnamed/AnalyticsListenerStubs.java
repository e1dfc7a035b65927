/*
 * Static methods that each take an AnalyticsListener, usually with an AnalyticsListener.EventTime,
 * plus the event's own values, and return at once because every body is empty. None of them reads
 * an argument or calls into the listener, so a call has no effect. No state is kept between calls,
 * and the order of calls does not matter. Null arguments pass through without any check, and every
 * method returns void.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.text.CueGroup;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;

import java.util.List;

/** No-op static stand-ins for {@link AnalyticsListener} callbacks. */
public final class AnalyticsListenerStubs {

  /**
   * Empty body, so the event time is never read.
   */
  @UnstableApi
  public static void onPlaybackStarted(AnalyticsListener listener, AnalyticsListener.EventTime eventTime) {
  }

  /**
   * The reason and the millisecond position are ignored, and the method returns at once.
   */
  @UnstableApi
  public static void onPositionDiscontinuity(
      AnalyticsListener listener,
      AnalyticsListener.EventTime eventTime,
      int reason,
      long positionMs) {}

  /**
   * Takes a Player and Events instead of an EventTime, and reads neither.
   */
  @UnstableApi
  public static void onEvents(AnalyticsListener listener, Player player, AnalyticsListener.Events events) {}

  /**
   * The isLoading flag is dropped, and nothing is forwarded.
   */
  @UnstableApi
  public static void onIsLoadingChanged(
      AnalyticsListener listener, AnalyticsListener.EventTime eventTime, boolean isLoading) {}

  /**
   * The isPlaying flag is dropped and never reaches the listener.
   */
  @UnstableApi
  public static void onIsPlayingChanged(
      AnalyticsListener listener, AnalyticsListener.EventTime eventTime, boolean isPlaying) {}

  /**
   * Neither the load info nor the media load data is inspected.
   */
  @UnstableApi
  public static void onLoadStarted(
      AnalyticsListener listener,
      AnalyticsListener.EventTime eventTime,
      LoadEventInfo loadEventInfo,
      MediaLoadData mediaLoadData) {}

  /**
   * The completion data is ignored, the same as in onLoadStarted.
   */
  @UnstableApi
  public static void onLoadCompleted(
      AnalyticsListener listener,
      AnalyticsListener.EventTime eventTime,
      LoadEventInfo loadEventInfo,
      MediaLoadData mediaLoadData) {}

  @Deprecated
  @UnstableApi
  public static void onLoadCanceled(
      AnalyticsListener listener,
      AnalyticsListener.EventTime eventTime,
      LoadEventInfo loadEventInfo,
      MediaLoadData mediaLoadData) {}

  /**
   * The int fifth argument is ignored along with the load info.
   */
  @UnstableApi
  public static void onLoadError(
      AnalyticsListener listener,
      AnalyticsListener.EventTime eventTime,
      LoadEventInfo loadEventInfo,
      MediaLoadData mediaLoadData,
      int loadErrorInfo) {}

  /**
   * Deprecated, and playWhenReady is not read.
   */
  @Deprecated
  @UnstableApi
  public static void onPlayWhenReadyChanged(
      AnalyticsListener listener, AnalyticsListener.EventTime eventTime, boolean playWhenReady) {}

  /**
   * contentPositionMs is discarded.
   */
  @UnstableApi
  public static void onPositionUpdated(
      AnalyticsListener listener, AnalyticsListener.EventTime eventTime, long contentPositionMs) {}

  /**
   * mediaItem may be null, which causes no trouble because nothing dereferences it.
   */
  @UnstableApi
  public static void onMediaItemTransition(
      AnalyticsListener listener, AnalyticsListener.EventTime eventTime, @Nullable MediaItem mediaItem, int reason) {}

  /**
   * The MediaMetadata is never read.
   */
  @UnstableApi
  public static void onMediaMetadataChanged(
      AnalyticsListener listener, AnalyticsListener.EventTime eventTime, MediaMetadata mediaMetadata) {}

  /**
   * The Metadata argument is dropped.
   */
  @UnstableApi
  public static void onMetadata(
      AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Metadata metadata) {}

  /**
   * Both playWhenReady and playbackState are ignored.
   */
  @UnstableApi
  public static void onPlaybackStateChanged(
      AnalyticsListener listener,
      AnalyticsListener.EventTime eventTime,
      boolean playWhenReady,
      int playbackState) {}

  /**
   * PlaybackParameters are never read.
   */
  @UnstableApi
  public static void onPlaybackParametersChanged(
      AnalyticsListener listener,
      AnalyticsListener.EventTime eventTime,
      PlaybackParameters playbackParameters) {}

  /**
   * repeatMode is discarded, whatever its value.
   */
  @UnstableApi
  public static void onRepeatModeChanged(
      AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int repeatMode) {}

  /**
   * Takes the shuffle setting as an int and ignores it.
   */
  @UnstableApi
  public static void onShuffleModeChanged(
      AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int shuffleModeEnabled) {}

  /**
   * The PlaybackException is swallowed, and nothing is rethrown or logged.
   */
  @UnstableApi
  public static void onPlayerError(
      AnalyticsListener listener, AnalyticsListener.EventTime eventTime, PlaybackException error) {}

  /**
   * error may be null, and it is not dereferenced in either case.
   */
  @UnstableApi
  public static void onPlayerErrorChanged(
      AnalyticsListener listener, AnalyticsListener.EventTime eventTime, @Nullable PlaybackException error) {}

  /**
   * Gets nothing beyond the event time, and the body is empty.
   */
  @UnstableApi
  public static void onPlayerReleased(AnalyticsListener listener, AnalyticsListener.EventTime eventTime) {}

  /**
   * Deprecated, with the same parameters as onPlaybackStateChanged, and also empty.
   */
  @Deprecated
  @UnstableApi
  public static void onPlayerStateChangedLegacy(
      AnalyticsListener listener,
      AnalyticsListener.EventTime eventTime,
      boolean playWhenReady,
      int playbackState) {}

  /**
   * playlistMetadata is not read.
   */
  @UnstableApi
  public static void onPlaylistMetadataChanged(
      AnalyticsListener listener, AnalyticsListener.EventTime eventTime, MediaMetadata playlistMetadata) {
  }

  /**
   * Deprecated form that takes only the reason, with an empty body.
   */
  @Deprecated
  @UnstableApi
  public static void onPositionDiscontinuityLegacy(
      AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int reason) {}

  /**
   * output is typed Object and is not inspected, and renderTimeMs is dropped.
   */
  @UnstableApi
  public static void onRenderedFirstFrame(
      AnalyticsListener listener,
      AnalyticsListener.EventTime eventTime, Object output,
      long renderTimeMs) {}

  /**
   * width, height and isEmpty are all ignored, zero sizes included.
   */
  @UnstableApi
  public static void onSurfaceSizeChanged(
      AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int width, int height, boolean isEmpty) {
  }

  /**
   * AudioAttributes are not read.
   */
  @UnstableApi
  public static void onAudioAttributesChanged(
      AnalyticsListener listener, AnalyticsListener.EventTime eventTime, AudioAttributes audioAttributes) {
  }

  /**
   * Volume arrives here as an int and is discarded.
   */
  @UnstableApi
  public static void onVolumeChanged(
      AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int volume) {}

  /**
   * The exception e is swallowed without being logged.
   */
  @UnstableApi
  public static void onDrmSessionManagerError(
      AnalyticsListener listener,
      AnalyticsListener.EventTime eventTime,
      Exception e) {}


  /**
   * seekForwardIncrementMs is discarded.
   */
  @UnstableApi
  public static void onSeekForwardIncrementChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, long seekForwardIncrementMs) {
  }

  /**
   * Deprecated, and the decoder name and timestamp are ignored.
   */
  @Deprecated
  @UnstableApi
  public static void onAudioDecoderInitialized(
      AnalyticsListener listener,
      AnalyticsListener.EventTime eventTime,
      String decoderName,
      long initializedTimestampMs) {}

  /**
   * maxSeekToPreviousPositionMs is not read.
   */
  @UnstableApi
  public static void onMaxSeekToPreviousPositionChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, long maxSeekToPreviousPositionMs) {
  }

  /**
   * Takes a name, a timestamp and a duration, and uses none of them.
   */
  @UnstableApi
  public static void onDecoderInitialized(
      AnalyticsListener listener,
      AnalyticsListener.EventTime eventTime,
      String decoderName,
      long initializedTimestampMs,
      long initializationDurationMs) {}

  /**
   * Deprecated, and gets nothing beyond the event time.
   */
  @Deprecated
  @UnstableApi
  public static void onRendererReady(AnalyticsListener listener, AnalyticsListener.EventTime eventTime) {
    // Do nothing.
  }

  /**
   * The String argument is discarded.
   */
  @UnstableApi
  public static void onDecoderReleased(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, String arg) {
  }

  /**
   * The boolean argument is ignored.
   */
  @UnstableApi
  public static void onLoadingChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, boolean arg) {
  }

  /**
   * DecoderCounters are neither read nor updated.
   */
  @UnstableApi
  public static void onVideoEnabled(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, DecoderCounters arg) {
  }

  /**
   * The boolean argument is discarded.
   */
  @UnstableApi
  public static void onSkipSilenceChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, boolean arg) {
  }

  /**
   * DecoderCounters are left untouched.
   */
  @UnstableApi
  public static void onVideoDisabled(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, DecoderCounters arg) {
  }

  /**
   * Both int arguments are ignored.
   */
  @UnstableApi
  public static void onVideoSizeChangedLegacy(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int arg1, int arg2) {
  }

  /**
   * The second argument may be null, and neither argument is read.
   */
  @UnstableApi
  public static void onVideoInputFormatChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Format arg1, @Nullable DecoderReuseEvaluation arg2) {
  }

  /**
   * The int argument is dropped.
   */
  @UnstableApi
  public static void onVideoFrameProcessingOffset(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int arg) {
  }

  /**
   * The single long is dropped, whereas onDroppedFrames takes three values.
   */
  @UnstableApi
  public static void onDroppedVideoFrames(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, long arg) {
  }

  /**
   * TrackSelectionParameters are not read.
   */
  @UnstableApi
  public static void onTrackSelectionParametersChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, TrackSelectionParameters arg) {
  }

  /**
   * The int argument is dropped.
   */
  @UnstableApi
  public static void onAudioSessionIdChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int arg) {
  }

  /**
   * Tracks are not read.
   */
  @UnstableApi
  public static void onTracksChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Tracks arg) {
  }

  /**
   * The exception is swallowed.
   */
  @UnstableApi
  public static void onAudioSinkError(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Exception arg) {
  }

  /**
   * MediaLoadData is not read.
   */
  @UnstableApi
  public static void onUpstreamDiscarded(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, MediaLoadData arg) {
  }

  /**
   * The AudioTrackConfig is not read.
   */
  @UnstableApi
  public static void onAudioTrackInitialized(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, AudioSink.AudioTrackConfig arg) {
  }

  /**
   * The exception is swallowed without being logged.
   */
  @UnstableApi
  public static void onVideoCodecError(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Exception arg) {
  }

  /**
   * The AudioTrackConfig is ignored here as well.
   */
  @UnstableApi
  public static void onAudioTrackReleased(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, AudioSink.AudioTrackConfig arg) {
  }

  /**
   * Deprecated, and the String and long are ignored.
   */
  @Deprecated
  @UnstableApi
  public static void onVideoDecoderInitializedLegacy(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, String arg1, long arg2) {
  }

  /**
   * One int and two long arguments, all discarded.
   */
  @UnstableApi
  public static void onAudioUnderrun(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int arg1, long arg2, long arg3) {
  }

  /**
   * Has the same three-value shape as onDecoderInitialized, and is empty.
   */
  @UnstableApi
  public static void onVideoDecoderInitialized(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, String arg1, long arg2, long arg3) {
  }

  /**
   * Player.Commands are not read.
   */
  @UnstableApi
  public static void onAvailableCommandsChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Player.Commands arg) {
  }

  /**
   * The String argument is discarded.
   */
  @UnstableApi
  public static void onAudioDecoderReleased(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, String arg) {
  }

  /**
   * Takes three values and uses none of them.
   */
  @UnstableApi
  public static void onDroppedFrames(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int arg1, long arg2, long arg3) {
  }

  /**
   * DecoderCounters are left untouched.
   */
  @UnstableApi
  public static void onAudioEnabled(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, DecoderCounters arg) {
  }

  /**
   * The CueGroup is not read.
   */
  @UnstableApi
  public static void onCues(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, CueGroup arg) {
  }

  /**
   * DecoderCounters are not read.
   */
  @UnstableApi
  public static void onAudioDisabled(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, DecoderCounters arg) {
  }

  /**
   * Deprecated, and takes a raw List that is never iterated.
   */
  @Deprecated
  @UnstableApi
  public static void onCuesChangedLegacy(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, List arg) {
  }

  /**
   * The long and int arguments are dropped.
   */
  @UnstableApi
  public static void onVideoFrameProcessed(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, long arg1, int arg2) {
  }

  /**
   * DeviceInfo is not read.
   */
  @UnstableApi
  public static void onDeviceInfoChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, DeviceInfo arg) {
  }

  /**
   * The second argument may be null, and nothing dereferences it.
   */
  @UnstableApi
  public static void onAudioInputFormatChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Format arg1, @Nullable DecoderReuseEvaluation arg2) {
  }

  /**
   * The int and the boolean are discarded.
   */
  @UnstableApi
  public static void onDeviceVolumeChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int arg1, boolean arg2) {
  }

  /**
   * Deprecated, and its three ints and one float are all ignored.
   */
  @Deprecated
  @UnstableApi
  public static void onVideoSizeAndPixelRatioChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int arg1, int arg2, int arg3, float arg4) {
  }

  /**
   * Gets only the event time, and the body is empty.
   */
  @UnstableApi
  public static void onRenderStarted(AnalyticsListener listener, AnalyticsListener.EventTime eventTime) {
  }

  /**
   * Volume arrives here as a float, unlike the int in onVolumeChanged, and is discarded.
   */
  @UnstableApi
  public static void onAudioVolumeChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, float arg) {
  }

  /**
   * Gets only the event time, and the body is empty.
   */
  @UnstableApi
  public static void onSeekStarted(AnalyticsListener listener, AnalyticsListener.EventTime eventTime) {
  }

  /**
   * Gets only the event time, and the body is empty.
   */
  @UnstableApi
  public static void onSeekEnded(AnalyticsListener listener, AnalyticsListener.EventTime eventTime) {
  }

  /**
   * Deprecated, gets only the event time, and the body is empty.
   */
  @Deprecated
  @UnstableApi
  public static void onSeekCompleted(AnalyticsListener listener, AnalyticsListener.EventTime eventTime) {
  }

  /**
   * reason is dropped.
   */
  @UnstableApi
  public static void onAudioSinkPositionDiscontinuity(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int reason) {
  }

  /**
   * The exception e is swallowed.
   */
  @UnstableApi
  public static void onVideoSinkError(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Exception e) {
  }
}
