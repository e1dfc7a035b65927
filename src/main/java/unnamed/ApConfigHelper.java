/*
 * Access-point configuration calls with fixed outcomes: starting configuration always fails, and
 * the status query returns a constant.
 */
package unnamed;

import com.tuya.smart.home.sdk.api.config.IConfig;
import com.calverex.smart.home.sdk.bean.ApHandlerBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;

public final class ApConfigHelper {
   public static void startApConfig(IConfig apConfig, ApHandlerBean responseEntity, IThingResultCallback callback) {
      // Throws unconditionally, so the callback is never invoked and callers must expect
      // IllegalStateException.
      throw new IllegalStateException("Function not supported");
   }

   public static int getApConfigStatus(IConfig apConfig, ApHandlerBean responseEntity) {
      // Returns 3 whatever config object or bean is passed.
      return 3;
   }
}
