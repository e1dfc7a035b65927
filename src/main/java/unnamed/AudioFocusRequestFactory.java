/*
 * Creates an AudioFocusRequest.Builder prefilled from the given request's settings.
 */
package unnamed;

import android.media.AudioFocusRequest;

public final class AudioFocusRequestFactory {
  public static AudioFocusRequest.Builder newBuilder(AudioFocusRequest request) {
    return new AudioFocusRequest.Builder(request);
  }
}
