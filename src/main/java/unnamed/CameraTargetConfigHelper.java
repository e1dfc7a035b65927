/*
 * Returns the String that the target config's a() yields for the constant TargetConfig.F.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.internal.TargetConfig;

public final class CameraTargetConfigHelper {
   public static @NonNull String getTargetName(TargetConfig<?> targetConfig) {
      return targetConfig.a(TargetConfig.F);
   }

   /**
    * Calls b() with the same constant and the caller's default, which the annotations allow to be
    * null.
    */
   public static @Nullable String getTargetNameOrDefault(TargetConfig<?> targetConfig, @Nullable String defValue) {
      return targetConfig.b(TargetConfig.F, defValue);
   }
}
