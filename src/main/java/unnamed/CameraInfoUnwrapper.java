/*
 * Returns the given internal camera info object itself, so a null argument comes back as null.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.camera.core.impl.CameraInfoInternal;

public final class CameraInfoUnwrapper {
   public static @NonNull CameraInfoInternal unwrap(CameraInfoInternal cameraInfoInternal) {
      return cameraInfoInternal;
   }
}
