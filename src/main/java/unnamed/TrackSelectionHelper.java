/*
 * Both methods take a track selection and do nothing with it, because their bodies are empty.
 */
package unnamed;

import androidx.media3.exoplayer.trackselection.ExoTrackSelection;

public final class TrackSelectionHelper {
   public static void enableSelection(ExoTrackSelection exoTrackSelection) {
   }

   public static void disableSelection(ExoTrackSelection exoTrackSelection) {
   }
}
