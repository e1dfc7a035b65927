/*
 * Tracks render pages by id and routes messages from the service layer to each page's render
 * bridge. Pages come from WebViewPool in getOrCreatePage and stay cached until removePage or
 * clearPages releases them. notifyPage queues messages for pages that are missing or not ready,
 * and showPage replays that queue in order. Both maps are plain HashMaps with no locking.
 */
package com.zenlanex.smart.gzlminiapp.webview.manager;

import android.webkit.WebView;

import com.zenlanex.smart.gzlminiapp.core.api.IWebViewBridge;
import com.zenlanex.smart.gzlminiapp.core.api.IWebViewPage;
import com.zenlanex.smart.gzlminiapp.core.api.IWebViewPageManager;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.webview.bean.InvokeMethod;
import com.zenlanex.smart.gzlminiapp.webview.web.WebViewPool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GZLWebViewPageManager implements IWebViewPageManager {

    /**
     * Keyed by whatever id string callers pass: getOrCreatePage stores under appId, and the other
     * methods look up the same key.
     */
    private final Map<String, IWebViewPage> pages = new HashMap<>();
    /**
     * Queued notifications per page id, kept in arrival order until showPage replays them or the
     * page is removed.
     */
    private final Map<String, List<InvokeMethod<String>>> pendingInvokes = new HashMap<>();

    public GZLWebViewPageManager() {
    }

    @Override
    public IWebViewPage getOrCreatePage(String appId, boolean isPreload) {
        GZLLog.info("GZL_PRELOAD_TIME", "createRenderView time " + System.currentTimeMillis());
        GZLLog.info("GZL_PRELOAD", "createRenderView pageId isNewPackage : " + appId + " " + isPreload);
        // An existing page is returned as is, so isPreload only matters on the first call for an
        // id.
        IWebViewPage webViewPage = findPage(appId);
        GZLLog.info("GZL_PRELOAD", "createRenderView webViewPage : " + webViewPage);
        if (webViewPage == null) {
            // Preload pages come from the pool keyed by appId, while non-preload pages are always
            // created fresh.
            webViewPage = isPreload ? WebViewPool.getInstance().getWebView(true, appId) : WebViewPool.getInstance().createNonPreloadWebView();
            pages.put(appId, webViewPage);
        }
        return webViewPage;
    }

    @Override
    public void sendPageMessage(String pageId, int event, Object msg) {
        // Unlike notifyPage, nothing is queued here: a missing page or a null bridge drops the
        // message.
        IWebViewPage page = pages.get(pageId);
        if (page != null) {
            IWebViewBridge bridge = page.getRenderBridge();
            if (bridge != null) {
                bridge.serviceHandlerCallback(event, msg);
            }
        }
    }

    @Override
    public void notifyPage(String pageId, int type, String data) {
        IWebViewPage page = pages.get(pageId);
        // A page that exists and is ready but has a null bridge drops the message instead of
        // queuing it.
        if (page != null && page.isReady()) {
            IWebViewBridge bridge = page.getRenderBridge();
            if (bridge != null) {
                bridge.viewHandler(type, data);
            }
        } else {
            // 页面还没加载好
            addPendingInvoke(pageId, type, data);
        }
    }

    @Override
    public void setPageVisible(String pageId, boolean visible) {
        IWebViewPage page = pages.get(pageId);
        if (page != null) {
            page.setBackEventHandler(visible);
        }
    }

    @Override
    public void clearPages() {
        // 页面释放
        for (Map.Entry<String, IWebViewPage> entry : pages.entrySet()) {
            // Null entries are skipped; they are still removed by the clear that follows.
            if (entry.getValue() != null) {
                // 每次销毁前清除历史记录
                if (entry.getValue() instanceof WebView) {
                    ((WebView)entry.getValue()).clearHistory();
                }
                entry.getValue().release();
            }
        }
        pages.clear();
        // Queued notifications are discarded with the pages, because none of their targets remain.
        pendingInvokes.clear();
    }

    @Override
    public void updatePage(String pageId, String data) {
        // Forwards an IDE DOM change; like sendPageMessage, it drops the update when the page or
        // bridge is missing.
        IWebViewPage page = pages.get(pageId);
        if (page != null) {
            IWebViewBridge bridge = page.getRenderBridge();
            if (bridge != null) {
                bridge.onIDEDomChange(data);
            }
        }

    }

    @Override
    public void removePage(String pageId) {
        IWebViewPage page = pages.get(pageId);
        if (page != null) {
            // A failure during release is printed and ignored, and the page is still removed from
            // the map afterwards.
            try {
                if (page instanceof WebView) {
                    ((WebView) page).clearHistory();
                }
                page.release();
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
            pages.remove(pageId);
        }

        // Queued notifications for the page are dropped without being delivered.
        List<InvokeMethod<String>> methods = pendingInvokes.get(pageId);
        if (methods != null) {
            pendingInvokes.remove(pageId);
        }
    }

    /**
     * 展示当前页面 将缓存的页面信息发送给前端
     */
    @Override
    public void showPage(String pageId) {
        // The list is removed before replay, so a page that is still not ready makes notifyPage
        // queue each item in a fresh list instead of appending to the list being iterated. For
        // example, two queued items go back into a new list in the same order.
        List<InvokeMethod<String>> methods = pendingInvokes.remove(pageId);
        if (methods != null) {
            for (InvokeMethod<String> method : methods) {
                if (method != null) {
                    notifyPage(pageId, method.type, method.data);
                }
            }

            methods.clear();
        }
    }

    @Override
    public IWebViewPage findPage(String pageId) {
        return pages.get(pageId);
    }

    private void addPendingInvoke(String pageId, int type, String data) {
        // The first notification for a page creates its list; later ones append to the same list.
        List<InvokeMethod<String>> methods = pendingInvokes.get(pageId);
        if (methods == null) {
            methods = new ArrayList<>();
        }
        // showPage later reads only type and data from this entry.
        InvokeMethod<String> method = new InvokeMethod<String>(type, pageId, data);
        methods.add(method);
        pendingInvokes.put(pageId, methods);
    }
}
