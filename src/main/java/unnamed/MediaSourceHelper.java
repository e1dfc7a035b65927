/*
 * Static media3 MediaSource helpers whose answers are constants that ignore every argument:
 * streamability is affirmed, no timeline is offered, and media items never count as updatable.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.source.MediaSource;

public final class MediaSourceHelper {
  @UnstableApi
  public static boolean isStreamable(MediaSource mediaSource) {
    return true;
  }

  @Nullable
  @UnstableApi
  public static Timeline getTimeline(MediaSource mediaSource) {
    return null;
  }

  @UnstableApi
  public static boolean canUpdateMediaItem(MediaSource mediaSource, MediaItem mediaItem) {
    return false;
  }

  /**
   * Empty body; the source keeps its current media item.
   */
  @UnstableApi
  public static void updateMediaItem(MediaSource mediaSource, MediaItem mediaItem) {}
}
