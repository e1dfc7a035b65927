/*
 * Static methods for the com.google.android.exoplayer2 MediaSourceEventListener that accept a
 * window index, an optional period id and load data, then return without touching the listener.
 * Failures passed in, such as the IOException given to onLoadError, are neither thrown nor logged.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;

import java.io.IOException;

/** No-op static stand-ins for MediaSourceEventListener callbacks. */
public final class MediaSourceEventStubs {

  /**
   * mediaPeriodId may be null, and it is not dereferenced.
   */
  public static void onUpstreamDiscarded(
      MediaSourceEventListener listener, int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
    // No-op.
  }

  public static void onLoadStarted(
      MediaSourceEventListener listener,
      int windowIndex,
      @Nullable MediaSource.MediaPeriodId mediaPeriodId,
      LoadEventInfo loadEventInfo,
      MediaLoadData mediaLoadData) {
    // No-op.
  }

  public static void onLoadCompleted(
      MediaSourceEventListener listener,
      int windowIndex,
      @Nullable MediaSource.MediaPeriodId mediaPeriodId,
      LoadEventInfo loadEventInfo,
      MediaLoadData mediaLoadData) {
    // No-op.
  }

  /**
   * error and wasCanceled are dropped, so a failed or cancelled load reported here leaves no
   * trace.
   */
  public static void onLoadError(
      MediaSourceEventListener listener,
      int windowIndex,
      @Nullable MediaSource.MediaPeriodId mediaPeriodId,
      LoadEventInfo loadEventInfo,
      MediaLoadData mediaLoadData,
      IOException error,
      boolean wasCanceled) {
    // No-op.
  }

  /**
   * Takes the same arguments as onLoadCompleted and returns at once.
   */
  public static void onLoadCanceled(
      MediaSourceEventListener listener, int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
    // no-op
  }

  public static void onDownstreamFormatChanged(
      MediaSourceEventListener listener,
      int windowIndex,
      MediaSource.MediaPeriodId mediaPeriodId,
      MediaLoadData mediaLoadData) {
    // No-op.
  }
}
