/*
 * Accepts a width and height if i passes for them as given or, when g() is true, with the two
 * swapped, as in i(1920, 1080) after i(1080, 1920) fails.
 */
package unnamed;

import androidx.camera.video.internal.encoder.VideoEncoderInfo;

public final class VideoEncoderInfoChecks {
    public static boolean isSizeSupported(VideoEncoderInfo videoEncoderInfo, int width, int height) {
        return videoEncoderInfo.i(width, height) || (videoEncoderInfo.g() && videoEncoderInfo.i(height, width));
    }
}
