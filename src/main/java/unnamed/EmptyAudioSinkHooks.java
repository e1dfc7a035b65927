/*
 * A static hook taking an AudioSink and a position; its empty body ignores both the sink and
 * playbackPositionUs.
 */
package unnamed;

import androidx.media3.exoplayer.audio.AudioSink;

public final class EmptyAudioSinkHooks {
  public static void noOp(AudioSink sink, long playbackPositionUs) {}
}
