/*
 * Takes an EncoderCallback and returns at once without calling it.
 */
package unnamed;

import androidx.camera.video.internal.encoder.EncoderCallback;

public final class EncoderCallbacks {

    public static void notifyEncoderCallback(EncoderCallback callback) {
        return;
    }

}
