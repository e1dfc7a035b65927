/*
 * Static CameraX capture-result helpers. One yields no CaptureResult for any input; the other
 * hands captureResult.g() to builder.g on an ExifData builder.
 */
package unnamed;

import android.hardware.camera2.CaptureResult;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.impl.CameraCaptureResult;
import androidx.camera.core.impl.utils.ExifData;

public final class CameraCaptureResultHelper {
  @Nullable
  public static CaptureResult getCaptureResult(CameraCaptureResult result) {
    return null;
  }

  public static void applyTo(CameraCaptureResult captureResult, @NonNull ExifData.Builder builder) {
    builder.g(captureResult.g());
  }
}
