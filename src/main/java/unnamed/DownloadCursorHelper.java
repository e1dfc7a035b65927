/*
 * Advances a download cursor by one position and returns whether the move succeeded; for example,
 * a cursor at position 2 is asked to move to 3.
 */
package unnamed;

import com.google.android.exoplayer2.offline.DownloadCursor;

public final class DownloadCursorHelper {
   public static boolean moveToNext(DownloadCursor downloadCursor) {
      return downloadCursor.moveToPosition(downloadCursor.getPosition() + 1);
   }
}
