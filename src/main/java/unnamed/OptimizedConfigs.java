package unnamed;

import com.calverex.smart.home.sdk.api.config.IOptimizedConfig;
import com.calverex.smart.home.sdk.bean.ApHandlerBean;

public final class OptimizedConfigs {

    /**
     * Always returns 0.
     *
     * @param callback The optimized config callback.
     * @param apHandlerBean The AP handler data.
     * @return 0.
     */
    public static int getApHandlerResult(IOptimizedConfig callback, ApHandlerBean apHandlerBean) {
        // Neither argument is read, so the result is the same for every AP handler bean.
        return 0;
    }
}
