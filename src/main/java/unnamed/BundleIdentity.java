package unnamed;

import android.os.Bundle;

import androidx.media3.exoplayer.mediacodec.LoudnessCodecController;

public final class BundleIdentity {
  static {
    // Reads the interface constant so that it is initialized.
    LoudnessCodecController.LoudnessParameterUpdateListener listener =
        LoudnessCodecController.LoudnessParameterUpdateListener.a;
  }

  /**
   * Returns the same Bundle instance, without copying it.
   */
  public static Bundle identity(Bundle bundle) {
    return bundle;
  }
}
