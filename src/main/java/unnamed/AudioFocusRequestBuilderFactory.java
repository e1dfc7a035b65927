/*
 * Creates a new audio focus request builder seeded with the given focus gain value.
 */
package unnamed;

public final class AudioFocusRequestBuilderFactory {
   public static android.media.AudioFocusRequest.Builder newBuilder(int focusGain) {
      return new android.media.AudioFocusRequest.Builder(focusGain);
   }
}
