/*
 * Configures a DWebView subclass when it is built. It turns on web contents debugging in debug
 * builds, allows multiple windows, fixes text zoom and extends the default user agent with app
 * info plus entries from the web container service. buildUserAgentInfo formats that app info, and
 * executeJavascript runs a script on the main thread whichever thread calls it.
 */
package com.calverex.smart.jsbridge.view;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.AttributeSet;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.base_web.R;
import com.calverex.smart.jsbridge.dsbridge.DWebView;
import com.calverex.smart.webcontainer_api.WebContainerService;
import com.calverex.stencil.app.GlobalConfig;

import java.util.List;

public class ThingWebview extends DWebView {

    private final Context context;

    public ThingWebview(Context context) {
        this(context, null);
    }

    public ThingWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        configureWebSettings();
    }

    /**
     * Fills the user_agent_suffix string resource with the app's version name, two fixed "1.0.0"
     * values and the SDK level. If the package lookup fails, the version stays an empty string and
     * no error is thrown.
     */
    public static String buildUserAgentInfo(Context context) {
        String systemVersion = Build.VERSION.SDK_INT + "";
        String appVersion = "";
        try {
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String platform = context.getString(R.string.user_agent_suffix, appVersion, "1.0.0", "1.0.0", systemVersion);
        return platform;
    }

    /** Runs a page script (a "javascript:" line or plain script) in the page, on the main thread. */
    public void executeJavascript(String script) {
        // A call from the main thread runs at once; other calls are posted to the main looper,
        // since WebView methods must be called on the UI thread. The result callback is null, so
        // the script's return value is dropped.
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> evaluateJavascript(script, null));
        }
    }

    private void configureWebSettings() {
        ThingWebview.setWebContentsDebuggingEnabled(GlobalConfig.DEBUG);
        String userAgent = getSettings().getUserAgentString();
        getSettings().setSupportMultipleWindows(true);
        // The service may be absent, and then the list stays empty. Each entry is appended with a
        // leading space, so a list ["a", "b"] gives " a b".
        WebContainerService webContainerService = (WebContainerService) MicroContext.getServiceManager().getService("com.calverex.smart.webcontainer_api.WebContainerService");
        String exclusiveWhiteList = "";
        if (webContainerService != null) {
            List<String> whiteList = webContainerService.getWhiteList();
            if (whiteList != null && whiteList.size() > 0) {
                for (String s : whiteList) {
                    exclusiveWhiteList += " " + s;
                }
            }
        }

        // The final agent is the default string, a space, the app info, then the entries, for
        // example default + " " + info + " a b".
        getSettings().setUserAgentString(userAgent + " " + buildUserAgentInfo(context) + exclusiveWhiteList);

        // Fixed at 100 so the system font scale does not resize page text.
        getSettings().setTextZoom(100);

    }
}
