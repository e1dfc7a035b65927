package unnamed;

import android.webkit.JavascriptInterface;

import com.tuya.smart.jsbridge.IHyBridBrowserView;

/**
 * The older browser screen's "nav" bridge object: a white-listed page sets the screen's title and
 * toolbar colour, hides or shows the toolbar and closes the screen.
 */
public class NavJavascriptObject {
    private final IHyBridBrowserView view;

    public NavJavascriptObject(IHyBridBrowserView view) {
        this.view = view;
    }

    @JavascriptInterface
    public void setTopTitle(Object msg) {
        view.setTopTitle(msg);
    }

    @JavascriptInterface
    public void hideTopBar(Object msg) {
        view.hideTopBar();
    }

    @JavascriptInterface
    public void showTopBar(Object msg) {
        view.showTopBar();
    }

    @JavascriptInterface
    public void topBarBgColor(Object msg) {
        view.topBarBgColor(msg);
    }

    @JavascriptInterface
    public void startFinish(Object msg) {
        view.startFinish();
    }
}
