/*
 * setVolume declares ExoPlaybackException yet has an empty body, so it never throws and leaves the
 * renderer untouched.
 */
package unnamed;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Renderer;

public final class RendererHelper {
  public static void setVolume(Renderer renderer, float volume) throws ExoPlaybackException {}
}
