package unnamed;

import android.app.Activity;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.api.router.UrlRouter;

import java.util.HashMap;
import java.util.Map;

/**
 * A web container popup's page: when it has loaded, the opener's show hears the popup's id and
 * the data it was created with (through the popups' data bus); a link to the app (not http) goes
 * to the app's router from the page's screen, a web link loads in the popup.
 */
public class PopupPageListener {
    private final String popupId;
    private final Object data;
    private final Activity activity;
    private final SimpleDataBus dataBus;

    public PopupPageListener(String popupId, Object data, Activity activity, SimpleDataBus dataBus) {
        this.popupId = popupId;
        this.data = data;
        this.activity = activity;
        this.dataBus = dataBus;
    }

    public void onPageFinished(WebView view, String url) {
        Map<String, Object> loaded = new HashMap<>();
        loaded.put("popupId", popupId);
        loaded.put("data", data);
        dataBus.post(popupId, JSON.toJSONString(loaded));
    }

    /** True where the link went to the app's router and the popup stays on its page. */
    public boolean onOverrideUrl(String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://") || activity == null) {
            return false;
        }
        UrlRouter.open(activity, url);
        return true;
    }
}
