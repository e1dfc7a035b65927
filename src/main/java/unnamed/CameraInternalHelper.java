/*
 * Static accessors over a CameraInternal. Two return the camera's j() and d() results, one returns
 * CameraConfigs.a() without using the camera, and the idle check compares a state value.
 * Availability is a constant true, and the three apply methods do nothing.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.impl.CameraConfig;
import androidx.camera.core.impl.CameraConfigs;
import androidx.camera.core.impl.CameraInternal;

public final class CameraInternalHelper {
   public static @NonNull CameraControl getCameraControl(CameraInternal cameraInternal) {
      return cameraInternal.j();
   }

   public static @NonNull CameraInfo getCameraInfo(CameraInternal cameraInternal) {
      return cameraInternal.d();
   }

	public static @NonNull CameraConfig getEmptyCameraConfig(CameraInternal camera) {
		return CameraConfigs.a();
	}

   public static boolean isAvailable(CameraInternal cameraInternal) {
      return true;
   }

   public static boolean isIdleState(CameraInternal cameraInternal) {
      // Idle is reported only when a().d() returns 0; every other value gives false.
      return cameraInternal.a().d() == 0;
   }

   /**
    * This method and the two apply methods below have empty bodies, so the camera and the
    * arguments are ignored.
    */
   public static void applyFlag(CameraInternal cameraInternal, boolean flagA) {
   }

   public static void applyConfig(CameraInternal cameraInternal, @Nullable CameraConfig cameraConfig) {
   }

   public static void applyFlagAlt(CameraInternal cameraInternal, boolean flagB) {
   }
}
