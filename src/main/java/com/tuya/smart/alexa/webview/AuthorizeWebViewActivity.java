package com.tuya.smart.alexa.webview;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calverex.smart.sdk.ThingSdk;
import com.tuya.smart.alexa.authorize.api.bean.AuthorizeCallBackModel;
import com.tuya.smart.alexa.authorize.api.bean.AuthorizeFinishModel;

/**
 * The voice service's authorization page: it shows the address handed in as "Uri", posts each
 * address the page goes on to (the redirect that carries the code among them) to the token service
 * on the event bus, and closes when the service finishes the authorization.
 */
public class AuthorizeWebViewActivity extends Activity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        ThingSdk.getEventBus().register(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                ThingSdk.getEventBus().post(new AuthorizeCallBackModel(request.getUrl().toString(), null));
                return false;
            }
        });
        String url = getIntent().getStringExtra("Uri");
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    public void onEvent(AuthorizeFinishModel finishModel) {
        finish();
    }

    @Override
    protected void onDestroy() {
        ThingSdk.getEventBus().unregister(this);
        webView.destroy();
        super.onDestroy();
    }
}
