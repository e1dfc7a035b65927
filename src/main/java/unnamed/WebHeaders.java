package unnamed;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.webcontainer_api.WebContainerService;

import java.util.HashMap;
import java.util.Map;

/**
 * The headers of a web container page's request: the web container service's shared headers, as
 * the container's pages send them.
 */
public final class WebHeaders {
    private WebHeaders() {
    }

    public static Map<String, String> create() {
        Map<String, String> headers = new HashMap<>();
        if (MicroContext.getServiceManager() == null) {
            return headers;
        }
        WebContainerService service = (WebContainerService) MicroContext.getServiceManager()
                .getService(WebContainerService.class.getName());
        if (service != null && service.getHeaders() != null) {
            headers.putAll(service.getHeaders());
        }
        return headers;
    }
}
