/*
 * Starts a new media route info builder from the given route id and name.
 */
package unnamed;

import android.media.MediaRoute2Info;

public final class MediaRouteInfoBuilderFactory {
   public static MediaRoute2Info.Builder newBuilder(String id, CharSequence name) {
      return new android.media.MediaRoute2Info.Builder(id, name);
   }
}
