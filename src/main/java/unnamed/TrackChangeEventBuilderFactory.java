/*
 * Starts a new media metrics track change event builder for the given track type.
 */
package unnamed;

public final class TrackChangeEventBuilderFactory {
   public static android.media.metrics.TrackChangeEvent.Builder newBuilder(int trackType) {
      return new android.media.metrics.TrackChangeEvent.Builder(trackType);
   }
}
