package unnamed;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The web view client of a web container popup: hands its page's load and links to the popup's
 * page listener.
 */
public class PopupWebViewClient extends WebViewClient {
    private final PopupPageListener listener;

    public PopupWebViewClient(PopupPageListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        listener.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return listener.onOverrideUrl(request.getUrl().toString());
    }
}
