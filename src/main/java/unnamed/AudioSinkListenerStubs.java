/*
 * Two empty static methods that take an AudioSink.Listener; neither touches the listener, so a
 * call has no effect.
 */
package unnamed;

import androidx.media3.exoplayer.audio.AudioSink;

public final class AudioSinkListenerStubs {

  public static void onAudioSinkStarted(AudioSink.Listener listener) {
    // Empty implementation
  }

  public static void onAudioSinkStopped(AudioSink.Listener listener) {
    // Empty implementation
  }
}
