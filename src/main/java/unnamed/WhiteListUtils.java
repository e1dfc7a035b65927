package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import com.calverex.smart.webcontainer_api.WebContainerService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The domains that the older browser screen's pages may load and call the app from: those the cloud
 * answered (kept in the screen's preferences, a JSON list or a comma-separated one) and the web
 * container service's white list. A domain is allowed when it is one of them or under one.
 */
public final class WhiteListUtils {
    private static volatile List<String> domains = Collections.emptyList();

    private WhiteListUtils() {
    }

    public static void refreshWhiteList(Context context, String preferences, String key) {
        List<String> list = new ArrayList<>();
        String kept = new SharedPreferencesUtil(context, preferences).getString(key, null);
        if (!TextUtils.isEmpty(kept)) {
            String text = kept.trim();
            List<String> parsed = text.startsWith("[") ? JSON.parseArray(text, String.class)
                    : java.util.Arrays.asList(text.split(","));
            for (String domain : parsed) {
                if (!TextUtils.isEmpty(domain)) {
                    list.add(domain.trim().toLowerCase(Locale.ROOT));
                }
            }
        }
        WebContainerService service = MicroContext.getServiceManager() == null ? null
                : (WebContainerService) MicroContext.getServiceManager().getService(WebContainerService.class.getName());
        if (service != null && service.getWhiteList() != null) {
            for (String domain : service.getWhiteList()) {
                if (!TextUtils.isEmpty(domain)) {
                    list.add(domain.trim().toLowerCase(Locale.ROOT));
                }
            }
        }
        domains = list;
    }

    public static boolean isAllowed(String domain) {
        if (TextUtils.isEmpty(domain)) {
            return false;
        }
        String host = domain.toLowerCase(Locale.ROOT);
        for (String allowed : domains) {
            if (host.equals(allowed) || host.endsWith("." + allowed)) {
                return true;
            }
        }
        return false;
    }
}
