/*
 * ExoPlayer2 MediaSource queries answered by constants: the timeline check returns true for every
 * source, yet getTimeline returns null, so callers must null-check the timeline.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;

public final class MediaSourceInfo {
  public static boolean isTimelineSupported(MediaSource mediaSource) {
    return true;
  }

  @Nullable
  public static Timeline getTimeline(MediaSource mediaSource) {
    return null;
  }
}
