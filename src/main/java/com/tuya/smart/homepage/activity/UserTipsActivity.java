/*
 * Shows a notice as a dialog-style activity: a title, a WebView page and either one confirm button
 * or an agree/cancel pair. onCreate reads the intent extras first, then builds the views and
 * WebView clients, then refreshes the domain whitelist and loads the URL. The WebView clients
 * check each navigation against DomainWhiteListUtils, which is fed from the "whiteList" preference
 * store that requestWhiteList updates. Confirm and agree record the notice id through
 * NoticeTracker and finish. Cancel opens DisagreePrivacySecondConfirmActivity with the same
 * extras, and that activity can send the user back here.
 */
package com.tuya.smart.homepage.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.android.common.utils.ThingCommonUtil;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.common.utils.ThingCommonUtil;
import com.tuya.smart.dynamic.resource.DynamicResource;
import com.calverex.smart.jsbridge.view.ThingWebview;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import com.calverex.stencil.utils.ActivityUtils;
import unnamed.CommonResourceIds;
import unnamed.DomainWhiteListUtils;
import unnamed.HomepageResourceIds;
import unnamed.NoticeTracker;
import unnamed.PreferenceStore;
import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.PrivacyManager;
import android.webkit.URLUtil;
import androidx.core.content.ContextCompat;
import unnamed.UrlBuilder;
import unnamed.WhiteListBusiness;

public class UserTipsActivity extends BaseActivity {
    /**
     * The URL loaded by loadUrl and forwarded by openDisagreePrivacy; readIntentExtras sets it to
     * "about:blank" when the extra is unusable.
     */
    private String url;
    private long noticeId;
    private String buttonText;
    private String title;
    private int noticeType;
    private ThingWebview webView;
    /**
     * Kept so onDestroy can call its onDestroy while a request may still be pending.
     */
    private WhiteListBusiness whiteListBusiness;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(54025);
        super.onCreate(savedInstanceState);
        setContentView(HomepageResourceIds.layout.homepage_activity_user_tips);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        View decorView = window.getDecorView();
        decorView.setPadding(50, 0, 50, 0);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The order here matters. initView needs title, noticeType and buttonText from
        // readIntentExtras. loadUrl needs the webView that initView assigns and the clients that
        // consult the whitelist. requestWhiteList reloads the stored list before the first
        // navigation begins.
        readIntentExtras();
        initView();
        requestWhiteList();
        loadUrl();
        setFinishOnTouchOutside(false);
        PrivacyManager.addActivity(this);
        AppMethodBeat.o(54025);
    }

    public void loadUrl() {
        AppMethodBeat.i(54026);
        // Sends the app language as the Accept-Language header, but only on this first load;
        // onNewIntent loads pages without extra headers.
        Map<String, String> extraHeaders = new HashMap<>();
        String lang = ThingCommonUtil.getLang(this);
        extraHeaders.put("Accept-Language", lang);
        webView.loadUrl(url, extraHeaders);
        AppMethodBeat.o(54026);
    }

    protected void requestWhiteList() {
        AppMethodBeat.i(54027);
        // Reloads the list kept from an earlier run before asking the server, so the URL checks
        // have the stored list while the request is pending.
        clearWhiteListCache();
        whiteListBusiness = new WhiteListBusiness();
        whiteListBusiness.requestDomainWhiteList(new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, JSONObject jsonObject, String s) {

            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, JSONObject jsonObject, String s) {
                AppMethodBeat.i(54015);
                // Acts only when the response has a non-empty "domainWhiteList". The store is
                // written only if it has no value yet or holds a different string. For example, a
                // cache of "a.com" with a reply of "a.com" causes no write, but the list is still
                // reloaded below.
                if (jsonObject.containsKey("domainWhiteList")) {
                    String domainWhiteList = jsonObject.getString("domainWhiteList");
                    if (!TextUtils.isEmpty(domainWhiteList)) {
                        PreferenceStore store = new PreferenceStore(UserTipsActivity.this, "whiteList");
                        String dataCache = store.getString("domainWhiteList", null);
                        if (dataCache == null) {
                            store.putString("domainWhiteList", domainWhiteList);
                        } else {
                            boolean equals = dataCache.equals(domainWhiteList);
                            if (!equals) {
                                store.putString("domainWhiteList", domainWhiteList);
                            }
                        }

                        // Reloads DomainWhiteListUtils from the store so later URL checks use the
                        // value just saved.
                        clearWhiteListCache();
                    }
                }
                AppMethodBeat.o(54015);
            }
        });
        AppMethodBeat.o(54027);
    }

    private void clearWhiteListCache() {
        AppMethodBeat.i(54028);
        DomainWhiteListUtils.loadWhiteList(this, "whiteList", "domainWhiteList");
        AppMethodBeat.o(54028);
    }

    protected void readIntentExtras() {
        AppMethodBeat.i(54029);
        Intent intent = getIntent();
        String uri = intent.getStringExtra("Uri");
        noticeId = intent.getLongExtra("notice id", -1);
        // Keeps the extra only if it is non-empty and passes URLUtil.isValidUrl; otherwise the
        // page is "about:blank". Missing id and type extras default to -1.
        if (!TextUtils.isEmpty(uri) && URLUtil.isValidUrl(uri)) {
            url = uri;
        } else {
            url = "about:blank";
        }

        buttonText = intent.getStringExtra("notice button text");
        title = intent.getStringExtra("notice title");
        noticeType = intent.getIntExtra("notice type", -1);
        AppMethodBeat.o(54029);
    }

    public void initView() {
        AppMethodBeat.i(54030);
        TextView titleView = findViewById(HomepageResourceIds.id.tv_title);
        titleView.setText(title);
        TextView confirmView = findViewById(HomepageResourceIds.id.text_confirm);
        TextView agree = findViewById(HomepageResourceIds.id.tv_confirm);
        TextView cancel = findViewById(HomepageResourceIds.id.tv_cancel);
        // Only type 1 shows the agree/cancel pair. Every other value, including the -1 default,
        // shows the single confirm button labelled with buttonText.
        if (noticeType == 1) {
            confirmView.setVisibility(View.GONE);
            agree.setVisibility(View.VISIBLE);
            cancel.setVisibility(View.VISIBLE);
        } else {
            agree.setVisibility(View.GONE);
            cancel.setVisibility(View.GONE);
            confirmView.setVisibility(View.VISIBLE);
            confirmView.setText(buttonText);
        }

        webView = findViewById(HomepageResourceIds.id.tuya_browser);
        // Sets the transparent colour first and then the white background resource; the later call
        // sets the background that is used.
        webView.setBackgroundColor(ContextCompat.getColor(UserTipsActivity.this, CommonResourceIds.color.transparent));
        webView.setBackgroundResource(CommonResourceIds.color.white);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                AppMethodBeat.i(54018);
                super.onReceivedTitle(webView, s);
                AppMethodBeat.o(54018);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                AppMethodBeat.i(54019);
                super.onPageStarted(webView, s, bitmap);
                AppMethodBeat.o(54019);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                AppMethodBeat.i(54020);
                // Takes the host of the link being followed. Returning true for a host that is not
                // on the whitelist tells the WebView not to load it. Whitelisted hosts get the
                // default behaviour.
                String host = Uri.parse(url).getHost();
                boolean inWhiteList = DomainWhiteListUtils.isInWhiteList(host);
                if (!inWhiteList) {
                    AppMethodBeat.o(54020);
                    return true;
                }
                boolean shouldOverride = super.shouldOverrideUrlLoading(webView, url);
                AppMethodBeat.o(54020);
                return shouldOverride;
            }

            @SuppressLint("NewApi")
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
                AppMethodBeat.i(54021);
                // Checks the host of every resource request against the same whitelist. A URL that
                // java.net.URL cannot parse is logged and falls through to the default handling.
                String url = request.getUrl().toString();
                try {
                    URL url1 = new URL(url);
                    String host = url1.getHost();
                    boolean inWhiteList = DomainWhiteListUtils.isInWhiteList(host);
                    if (!inWhiteList) {
                        AppMethodBeat.o(54021);
                        return null;
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                WebResourceResponse response = super.shouldInterceptRequest(webView, request);
                AppMethodBeat.o(54021);
                return response;
            }
        });

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppMethodBeat.i(54022);
                ViewTrackerAgent.onClick(view);
                // Records the notice id as confirmed, then closes this dialog.
                NoticeTracker tracker = new NoticeTracker();
                tracker.confirm(noticeId);
                finish();
                AppMethodBeat.o(54022);
            }
        });
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppMethodBeat.i(54023);
                ViewTrackerAgent.onClick(view);
                // Lowers the button's background alpha (Drawable range 0–255) before recording the
                // confirmation and finishing.
                agree.getBackground().setAlpha(23);
                NoticeTracker tracker = new NoticeTracker();
                tracker.confirm(noticeId);
                finish();
                AppMethodBeat.o(54023);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppMethodBeat.i(54024);
                ViewTrackerAgent.onClick(view);
                // Unlike confirm and agree, cancel does not finish this activity; it opens the
                // second confirmation on top.
                cancel.getBackground().setAlpha(23);
                openDisagreePrivacy();
                AppMethodBeat.o(54024);
            }
        });
        AppMethodBeat.o(54030);
    }

    private void openDisagreePrivacy() {
        AppMethodBeat.i(54031);
        // Forwards the current notice under the same five keys that
        // DisagreePrivacySecondConfirmActivity.initData reads, so that activity can reopen this
        // one unchanged.
        Intent intent = new Intent(this, DisagreePrivacySecondConfirmActivity.class);
        intent.putExtra("notice title", title);
        intent.putExtra("Uri", url);
        intent.putExtra("notice button text", buttonText);
        intent.putExtra("notice id", noticeId);
        intent.putExtra("notice type", noticeType);
        ActivityUtils.startActivity(this, intent, 3, true);
        AppMethodBeat.o(54031);
    }

    @Override
    public void onResume() {
        AppMethodBeat.i(54032);
        super.onResume();

        // The null check covers calls made after onDestroy has cleared the field.
        if (webView != null)
            webView.onResume();
        AppMethodBeat.o(54032);
    }

    @Override
    public void onPause() {
        AppMethodBeat.i(54033);
        super.onPause();

        if (webView != null)
            webView.onPause();
        AppMethodBeat.o(54033);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        AppMethodBeat.i(54034);
        // Consumes the back key so the notice cannot be dismissed without one of its buttons;
        // other keys go to the superclass.
        if (i == KeyEvent.KEYCODE_BACK) {
            AppMethodBeat.o(54034);
            return true;
        }
        boolean handled = super.onKeyDown(i, keyEvent);
        AppMethodBeat.o(54034);
        return handled;
    }

    @Override
    public void onDestroy() {
        AppMethodBeat.i(54035);
        super.onDestroy();
        // Detaches the WebView from browser_layout before destroying it, then clears the field so
        // the lifecycle methods skip it.
        ViewGroup browserLayout = findViewById(HomepageResourceIds.id.browser_layout);
        browserLayout.removeView(webView);

        if (whiteListBusiness != null) {
            whiteListBusiness.onDestroy();
        }
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        AppMethodBeat.o(54035);
    }

    @Override
    public void onNewIntent(Intent intent) {
        AppMethodBeat.i(54036);
        if (null != intent) {
            String uri = intent.getStringExtra("Uri");
            // When the activity receives a new intent, a valid "Uri" extra is loaded through
            // UrlBuilder.build. A missing or invalid extra leaves the current page. The url,
            // title, type and button fields keep their values from onCreate.
            if (null != webView && null != uri && URLUtil.isValidUrl(uri)) {
                webView.loadUrl(UrlBuilder.build(uri));
            }
        }
        super.onNewIntent(intent);
        AppMethodBeat.o(54036);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        AppMethodBeat.i(54039);
        // The context returned by DynamicResource.a becomes this activity's base, so resources
        // resolved through the activity come from that wrapped context.
        super.attachBaseContext(DynamicResource.a(newBase));
        AppMethodBeat.o(54039);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
