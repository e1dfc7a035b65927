/*
 * Ignores the audio track provider and returns the library utility's result for the given encoding
 * unchanged.
 */
package unnamed;

import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.audio.DefaultAudioSink;

public final class AudioTrackProviders {
    public static int getPcmEncodingTypeBytes(DefaultAudioSink.AudioTrackProvider audioTrackProvider, int encoding) {
        return Util.P(encoding);
    }
}
