/*
 * Always yields a new empty View array; the ad view provider argument is never read.
 */
package unnamed;

import android.view.View;

import com.google.android.exoplayer2.source.ads.AdsLoader;

public final class AdViewProviderHelper {
   @Deprecated
   public static View[] getAdViews(AdsLoader.AdViewProvider adViewProvider) {
      return new View[0];
   }
}
