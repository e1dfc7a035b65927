/*
 * Hands a route interceptor to the redirect service that MicroContext looks up by class name; when
 * no such service is registered, the interceptor is dropped without notice.
 */
package unnamed;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.RedirectService;

/** Adds a route interceptor to the router's redirect service. */
public final class InterceptorRegistry {

    /**
     * Static use only: the private constructor keeps the class from being instantiated.
     */
    private InterceptorRegistry() {
    }

    public static void addInterceptor(RedirectService.UrlInterceptor interceptor) {
        RedirectService redirectService = MicroContext.getService(RedirectService.class.getName());
        if (redirectService != null) {
            redirectService.addUrlInterceptor(interceptor);
        }
    }
}
