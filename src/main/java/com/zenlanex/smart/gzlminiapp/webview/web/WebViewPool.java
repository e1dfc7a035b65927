/*
 * Keeps a small pool of GZLWebView instances keyed by numeric page id strings, so a page can take
 * a ready view instead of building one. preloadWebView, and resetPool after clearing, fill the
 * pool on the main thread with views keyed by fresh counter values. getWebView hands out the view
 * stored under the caller's pageId or builds a new one, then posts trimAndRefill to run a second
 * later on the main thread. That task drops entries for lower page ids and, if the pool is then
 * empty, builds one view keyed above that page id. preloadInBackground only warms up the WebView
 * provider on a pool thread.
 */
package com.zenlanex.smart.gzlminiapp.webview.web;

import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;

import androidx.annotation.MainThread;
import androidx.annotation.WorkerThread;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.constant.GZLConstants;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class WebViewPool {

    /**
     * Each key is the decimal page id the view was created with; getWebView removes a view from
     * the map when handing it out, so each pooled view is given out at most once.
     */
    private static final Map<String, GZLWebView> availableWebViews;

    /**
     * Target number of entries that preloadWebView fills the pool up to.
     */
    private static int preloadCount = 1;

    private static volatile WebViewPool instance = null;

    /**
     * Posts trimAndRefill to the main thread, where preloadWebView and resetPool are also
     * annotated to run.
     */
    private final Handler mainHandler;

    private WebViewPool() {
        mainHandler = new Handler(Looper.getMainLooper());
    }
    static {
        availableWebViews = new HashMap<>();
    }

    /**
     * Returns null instead of throwing when the GZLWebView constructor fails, so callers must
     * null-check; a view that is built gets MATCH_PARENT width and height.
     */
    private GZLWebView createWebView(boolean isPreload, String pageId) {
        GZLLog.info("GZL_PRELOAD", "[PAGE_ID_BINDING] WebViewPool createWebView isNewPackage pageId: " + isPreload + " " + pageId);
        GZLWebView gzlWebview = null;
        try {
            gzlWebview = new GZLWebView(GZLMiniAppUtil.getContext(), isPreload, pageId);
        } catch (Throwable e) {
            GZLLog.error("WebViewPool", "create new webview error: " + e.getMessage());
        }
        if (gzlWebview == null) {
            return null;
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // Apply the layout parameters to the WebView
        gzlWebview.setLayoutParams(layoutParams);
        return gzlWebview;
    }

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built instance, and the lock ensures only one instance is built.
     */
    public static WebViewPool getInstance() {
        if (instance == null) {
            synchronized (WebViewPool.class) {
                if (instance == null) {
                    instance = new WebViewPool();
                }
            }
        }
        return instance;
    }

    /**
     * Runs one second after each getWebView call. Entries whose key is numerically below pageId
     * are dropped; a key or pageId that does not parse as an integer ends this pass at that point,
     * keeping the remaining entries.
     */
    private void trimAndRefill(String pageId, boolean isPreload) {
        try {
            Iterator<Map.Entry<String, GZLWebView>> iterator = availableWebViews.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, GZLWebView> entry = iterator.next();
                if (Integer.parseInt(entry.getKey()) < Integer.parseInt(pageId)) {
                    iterator.remove();
                }
            }
        } catch (Exception e) {
            // do nothing
        }
        // Refills only when nothing is left. The key is the next counter value, raised to pageId +
        // 1 unless it is already above pageId: for pageId "5" and a counter value of 3, the view
        // is keyed "6" and webViewCount is set to 6. Here pageId is parsed outside the try, so a
        // non-numeric pageId makes this posted task throw.
        if (availableWebViews.isEmpty()) {
            int currentCount = GZLConstants.increaseWebViewCount();
            if (currentCount <= Integer.parseInt(pageId)) {
                currentCount =  Integer.parseInt(pageId) + 1;
                GZLConstants.webViewCount = currentCount;
            }
            GZLWebView gzlWebView = createWebView(isPreload, String.valueOf(currentCount));
            if (gzlWebView != null) {
                availableWebViews.put(String.valueOf(currentCount), gzlWebView);
            }
        }
    }

    /**
     * Reflectively invokes the hidden android.webkit.WebViewFactory.getProvider method; any
     * failure, including the method not existing, is only printed.
     */
    private static void initWebViewFactory() {
        try {
            final Class<?> webViewFactoryClass = Class.forName("android.webkit.WebViewFactory");
            final Method provider = webViewFactoryClass.getDeclaredMethod("getProvider");
            provider.setAccessible(true);
            provider.invoke(webViewFactoryClass);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @MainThread
    public void resetPool() {
        // Drops every pooled view, then preloads fresh ones keyed by new counter values.
        availableWebViews.clear();
        preloadWebView();
    }

    @WorkerThread
    public GZLWebView createNonPreloadWebView() {
        GZLLog.info("GZL_PRELOAD", "WebViewPool createNotPreloadWebView ");
        // Uses the fixed page id "100", and the view is not put into the pool.
        return createWebView(false, "100"); // Create a new WebView
    }

    public GZLWebView getWebView(boolean isPreload, String pageId) {
        GZLLog.info("GZL_PRELOAD", "[PAGE_ID_BINDING] WebViewPool getWebView isNewPackage pageId: " + isPreload + " " + pageId);
        GZLWebView gzlWebView;
        Map<String, GZLWebView> mapAvailableWebViews = availableWebViews;
        GZLLog.info("GZL_PRELOAD", "WebViewPool getWebView mapAvailableWebViews.size: " + mapAvailableWebViews.size());
        // When the pool has entries, only a view stored under exactly this pageId is reused; other
        // pooled views stay in place and a new view is built.
        if (!mapAvailableWebViews.isEmpty()) {
            gzlWebView = mapAvailableWebViews.remove(pageId);
            if (gzlWebView == null) {
                gzlWebView = createWebView(isPreload, pageId); // Create new WebView if none available
            }
        } else {
            gzlWebView = createWebView(isPreload, pageId); // Create new WebView if none available
        }
        // Scheduled on every call, whether or not a pooled view was used, so the pool is trimmed
        // and refilled relative to this pageId one second later.
        Runnable runnable = () -> trimAndRefill(pageId, isPreload);
        mainHandler.postDelayed(runnable, 1000);
        // Null when view creation failed.
        return gzlWebView;
    }

    @MainThread
    public void preloadWebView() {
        GZLLog.info("GZL_PRELOAD", "WebViewPool preloadWebView ");
        int size = availableWebViews.size();
        GZLLog.info("GZL_PRELOAD", "WebViewPool mapAvailableWebViews.size: " + size);
        // Adds only the missing entries, so with preloadCount 1 and one pooled view nothing is
        // created. Each key is forced above GZLConstants.miniAppCount: with miniAppCount 4 and a
        // counter value of 2, the key becomes "5".
        for (int i = size; i < preloadCount; i++) {
            int currentCount = GZLConstants.increaseWebViewCount();
            int miniAppCount = GZLConstants.miniAppCount;
            if (currentCount <= miniAppCount) {
                currentCount = miniAppCount + 1;
                GZLConstants.webViewCount = currentCount;
            }
            GZLLog.info("GZL_PRELOAD", "WebViewPool preloadWebView webViewCount: " + currentCount);
            GZLWebView gzlWebView = createWebView(true, String.valueOf(currentCount));
            if (gzlWebView != null) {
                availableWebViews.put(String.valueOf(currentCount), gzlWebView);
            }
        }
    }

    @WorkerThread
    public void preloadInBackground() {
        // Only the factory warm-up runs on the pool thread; no GZLWebView is built here.
        ThreadPoolManager.submit(WebViewPool::initWebViewFactory);
    }

    @Deprecated
    public void releaseWebView(String pageId) {
    }
}
