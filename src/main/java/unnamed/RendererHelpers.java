/*
 * Helpers around a media3 Renderer: one picks a wait timeout in microseconds from the renderer's
 * state, and the other three return without touching the renderer.
 */
package unnamed;

import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.Renderer;

public final class RendererHelpers {

  /**
   * Returns 1_000_000 when the renderer is enabled and either ready or {@code b()} holds,
   * otherwise 10_000.
   */
  public static long rendererWaitTimeoutUs(Renderer renderer, long positionUs, long rendererStartTimeUs) {

    // && binds tighter than ||, so a renderer in STATE_STARTED gets 10_000 even when it is ready.
    // An enabled renderer gets 10_000 only when isReady() and b() are both false.
    if (renderer.getState() != Renderer.STATE_ENABLED || !renderer.isReady() && !renderer.b()) {
      return 10_000;
    }
    return 1_000_000;
  }

  public static void startRenderer(Renderer renderer) {
  }

  public static void disableRenderer(Renderer renderer){
    return;
  }

  public static void updateRendererSpeed(Renderer renderer, float currentPlaybackSpeed, float targetPlaybackSpeed) throws ExoPlaybackException {
    return;
  }



}
