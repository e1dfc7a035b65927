/*
 * Two static AudioSink.Listener hooks whose empty bodies ignore the listener and the underrun
 * buffer size.
 */
package unnamed;

import com.google.android.exoplayer2.audio.AudioSink;

public final class AudioSinkListeners {
  public static void onPositionDiscontinuity(AudioSink.Listener listener) {}

  public static void onUnderrun(AudioSink.Listener listener, long bufferSize) {}
}
