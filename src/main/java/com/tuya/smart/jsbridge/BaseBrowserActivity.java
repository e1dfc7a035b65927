/*
 * Base screen that shows a web page in a ThingWebview and checks page hosts against a domain
 * whitelist. onCreate reads the URL and title from the intent, builds the web view and its
 * clients, sets up the toolbar, refreshes the whitelist from local storage and the network, and
 * only then loads the page. The web view clients consult WhiteListUtils on page starts,
 * navigations and resource requests: only allowed hosts get the "nav" JavaScript object and
 * default navigation, while payment-app schemes are handed to outside apps. Page script and
 * subclasses change the title, toolbar colour and web view margins through the IHyBridBrowserView
 * methods at the end.
 */
package com.tuya.smart.jsbridge;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.ThingCommonUtil;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.jsbridge.view.ThingWebview;
import com.calverex.smart.android.common.utils.ThingCommonUtil;
import com.calverex.smart.jsbridge.view.ThingWebview;
import com.calverex.stencil.base.activity.BaseActivity;
import com.syteno.stencil.component.webview.UrlFormator;
import com.calverex.stencil.utils.BaseActivityUtils;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import androidx.core.content.ContextCompat;
import unnamed.DomainWhiteListBusiness;
import unnamed.NavJavascriptObject;
import android.webkit.URLUtil;
import unnamed.WhiteListUtils;

public abstract  class BaseBrowserActivity extends BaseActivity implements IHyBridBrowserView{

    /**
     * The URL loaded at creation; init() sets it to the intent's Uri extra, or to "about:blank"
     * when that extra is empty or invalid.
     */
    protected String mUrl;
    /**
     * The title from the URL's "Title" query parameter; initTitleBar replaces it with the intent's
     * Title extra when that extra is present.
     */
    private String mTitle;

    public ThingWebview mTuyaWebview;
    private Toolbar toolbar = null;
    /**
     * Read from the Login extra in initView and returned by needLogin().
     */
    private boolean needlogin;

    private static final String TAG = "BaseBrowserActivity";

    public static final String EXTRA_URI = "Uri";
    public static final String EXTRA_LOGIN = "Login";
    public static final String EXTRA_TITLE = "Title";
    public static final String EXTRA_TOOLBAR = "Toolbar";
    public static final String EXTRA_FROM_PANNEL = "from_pannel";

    /**
     * Name of the preferences file that holds the whitelist; DOMAIN_WHITE_LIST is both the key in
     * that file and the field name in the server response.
     */
    public static final String SHARE_PREFRENCE_WHITE_LIST = "whiteList";
    public static final String DOMAIN_WHITE_LIST = "domainWhiteList";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuya_browser);

        // init must run first so that mUrl is set before loadWebUrl, and initView must create
        // mTuyaWebview before anything else touches it.
        init();
        initView();
        initTitleBar(getIntent());
        // The stored whitelist is applied before the load, so the first page start is checked
        // against it; the network reply can only refresh it later.
        requestWhiteList();
        loadWebUrl();
    }

    /**
     * Defaults to false, so page titles reported by the web view are ignored unless a subclass
     * overrides this.
     */
    public boolean isShowTitle() {
        return false;
    }

    public void addJavaScriptBridge() {
        // Exposes a NavJavascriptObject to page script under the name "nav"; onPageStarted calls
        // this only for allowed hosts.
        mTuyaWebview.addJavascriptObject(new NavJavascriptObject(this), "nav");
    }

    public void loadWebUrl() {
        Map<String, String> headers = new HashMap<>();
        // Sends the language from ThingCommonUtil.getLang as the Accept-Language header on this
        // initial load.
        headers.put("Accept-Language", ThingCommonUtil.getLang(this));
        mTuyaWebview.loadUrl(mUrl, headers);
    }

    protected void requestWhiteList() {
        // Applies whatever list is already stored, so host checks have that list while the request
        // is still pending.
        updateWhiteList();
        DomainWhiteListBusiness business = new DomainWhiteListBusiness();
        business.request(new Business.ResultListener() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Object o, String s) {
                // Failures are dropped, and the stored list applied above stays in use.
                ignoreFailure(businessResponse, (JSONObject) o, s);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Object o, String s) {
                saveDomainWhiteList(businessResponse, (JSONObject) o, s);
            }

            public void ignoreFailure(BusinessResponse businessResponse, JSONObject jsonObject, String s) {
                //ignore
            }

            //save to app
            public void saveDomainWhiteList(BusinessResponse businessResponse, JSONObject jsonObject, String s) {
                // A response without the key, or with an empty value, leaves both storage and the
                // cached list unchanged.
                if (jsonObject.containsKey(DOMAIN_WHITE_LIST)) {
                    String whiteList = jsonObject.getString(DOMAIN_WHITE_LIST);
                    if (TextUtils.isEmpty(whiteList)) return;

                    SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(BaseBrowserActivity.this, SHARE_PREFRENCE_WHITE_LIST);
                    String local = sharedPreferencesUtil.getString(DOMAIN_WHITE_LIST, null);
                    // Storage is written only when nothing is stored yet or the value differs, and
                    // the cache is reloaded from storage in both cases.
                    if (local == null) {
                        //首次保存
                        sharedPreferencesUtil.putString(DOMAIN_WHITE_LIST, whiteList);
                    } else {
                        if (!local.equals(whiteList)) {
                            //不相同就保存下来
                            sharedPreferencesUtil.putString(DOMAIN_WHITE_LIST, whiteList);
                        }
                    }
                    //更新到缓存中
                    updateWhiteList();
                }
            }
        });
    }

    //update to cache
    private void updateWhiteList() {
        // Passes the preferences file name and key so that WhiteListUtils reloads the same entry
        // that saveDomainWhiteList writes.
        WhiteListUtils.refreshWhiteList(this, SHARE_PREFRENCE_WHITE_LIST, DOMAIN_WHITE_LIST);
    }

    public void initView() {
        needlogin = getIntent().getBooleanExtra(EXTRA_LOGIN, false);
        toolbar = (Toolbar) findViewById(R.id.toolbar_top_view);
        mTuyaWebview = ((ThingWebview) findViewById(R.id.tuya_browser));
        // The transparent colour is replaced at once by the white background resource set on the
        // next line.
        mTuyaWebview.setBackgroundColor(ContextCompat.getColor(this,R.color.transparent));
        mTuyaWebview.setBackgroundResource(R.color.white);

        mTuyaWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                L.d(TAG, "onReceivedTitle " + title);
                super.onReceivedTitle(view, title);
                // A page title replaces the toolbar title only when it is non-empty and
                // isShowTitle() returns true.
                if (!TextUtils.isEmpty(title) && isShowTitle()) {
                    setTitle(title);
                }
            }
        });

        mTuyaWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                //clear the title first
                setTitle("");

                // Checks the host of each page as it starts; only a host that WhiteListUtils
                // allows gets the nav bridge added.
                Uri uri = Uri.parse(url);
                String domain = uri.getHost();
                if (WhiteListUtils.isAllowed(domain)) {
                    addJavaScriptBridge();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the web view from loading the URL itself, and the value
                // stays true unless the host is allowed.
                boolean result = true;
                L.d(TAG, "url " + url);
                Uri uri = Uri.parse(url);
                String domain = uri.getHost();

                // Payment-app URLs are handed to an outside app with ACTION_VIEW; when that launch
                // succeeds, the web view does not load them.
                if (url.contains("weixin://wap/pay?prepayid")) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        return result;
                    } catch (Exception e) { //如果没有安装微信app
                        L.d(TAG, "START ACTIVITY FAILE ");
                        // When no app can open the URL, a toast is shown and the URL then falls
                        // through to the whitelist check below.
                        Toast.makeText(BaseBrowserActivity.this, "请下载安装最新版微信", Toast.LENGTH_SHORT).show();
                    }
                } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    // For these schemes a failed launch shows a dialog whose positive button opens
                    // a download page, and the URL stays blocked in the web view.
                    try {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                        return result;
                    } catch (Exception e) {
                        //未安装支付宝客户端
                        new AlertDialog.Builder(BaseBrowserActivity.this)
                                .setMessage("未检测到支付宝客户端，请安装后重试。")
                                .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                        startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                                    }
                                }).setNegativeButton("取消", null).show();
                        return result;
                    }
                }
                //在这里需要拦截
                if (WhiteListUtils.isAllowed(domain)) {
                    // For an allowed host the default WebViewClient decision is used, which lets
                    // the web view load the page.
                    result = super.shouldOverrideUrlLoading(view, url);
                }
                return result;
            }

            @SuppressLint("NewApi")
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                try {
                    // A URL that java.net.URL cannot parse is logged and falls through to the base
                    // implementation.
                    URL mUrl = new URL(url);
                    String domain = mUrl.getHost();
                    if (!WhiteListUtils.isAllowed(domain)) {
                        return null;
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                return super.shouldInterceptRequest(view, request);
            }
        });
    }

    //set toolbar
    protected void initTitleBar(Intent intent) {
        // When the extras are absent, the toolbar is shown and the panel style is off.
        boolean isShow = intent.getBooleanExtra(EXTRA_TOOLBAR, true);
        boolean isFromPannel = intent.getBooleanExtra(EXTRA_FROM_PANNEL, false);
        String title = intent.getStringExtra(EXTRA_TITLE);

        initToolbar();
        showToolBarView();

        // The title taken from the URL is applied first; a Title extra, if present, replaces both
        // the shown title and mTitle.
        if (!TextUtils.isEmpty(mTitle)) {
            setTitle(mTitle);
        }
        if (!TextUtils.isEmpty(title)) {
            mTitle = title;
            setTitle(title);
        }

        // Panel launches use a white back icon, no title bar line and a white toolbar; mToolBar is
        // checked for null before it is coloured.
        if (isFromPannel) {
            setDisplayHomeAsUpEnabled(R.drawable.tysmart_back_white, null);
            hideTitleBarLine();
            if (mToolBar != null) {
                setToolBarColor(Color.WHITE);
            }
        } else {
            setDisplayHomeAsUpEnabled();
        }

        //如果传的参数为不显示titleBar，那么就隐藏
        if (!isShow) {
            hideToolBarView();
        }
    }

    protected void init() {
        // An empty or missing extra, or a string such as "not a url" that URLUtil rejects, becomes
        // "about:blank".
        String url = getIntent().getStringExtra(EXTRA_URI);
        if (TextUtils.isEmpty(url) || !URLUtil.isValidUrl(url)) {
            url = "about:blank";
        }

        mUrl = url;

        //get title from uri
        mTitle = getTitleByUri(mUrl);
    }

    private String getTitleByUri(String url){
        String title = null;
        try {
            Uri uri = Uri.parse(url);
            title = uri.getQueryParameter("Title");
        } catch (Exception ignore) {
        }

        return title;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first walks the web view's own history and reaches the activity only when
        // the web view cannot go back.
        if (!isFinishing() && keyCode == KeyEvent.KEYCODE_BACK && mTuyaWebview.canGoBack()) {
            mTuyaWebview.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (intent != null) {
            String url = intent.getStringExtra(EXTRA_URI);
            L.d(TAG, "Browser : onNewIntent 2:" + url);
            // A new intent reuses this activity: a valid Uri extra is formatted by UrlFormator and
            // loaded into the existing web view, while an absent or invalid one is ignored.
            if (mTuyaWebview != null && url != null && URLUtil.isValidUrl(url)) {
                mTuyaWebview.loadUrl(UrlFormator.formatUrl(url));
            }
        }
        super.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((ViewGroup)findViewById(R.id.layout)).removeView(mTuyaWebview);
        // The field is nulled after destroy so that the null checks in the other lifecycle methods
        // skip the web view.
        if (mTuyaWebview != null) {
            mTuyaWebview.destroy();
            mTuyaWebview = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the web view's paused or resumed state in step with the activity.
        if (mTuyaWebview != null) {
            mTuyaWebview.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mTuyaWebview != null) {
            mTuyaWebview.onPause();
        }
    }

    @Override
    public boolean needLogin() {
        return needlogin;
    }

    @Override
    public void setTopTitle(Object msg) {
        // msg is converted to a string and parsed as JSON; for {"title":"Scenes"} the toolbar
        // title becomes "Scenes".
        JSONObject obj = JSONObject.parseObject(msg.toString());
        String title = obj.getString("title");
        setTitle(title);
    }

    @Override
    public void hideTopBar() {
        // runOnUiThread makes the layout change happen on the UI thread, whichever thread calls
        // this method.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mTuyaWebview.getLayoutParams());

                params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                // With no top margin, the web view starts at the top of its parent instead of
                // below the toolbar.
                params.setMargins(0, 0, 0, 0);
                mTuyaWebview.setLayoutParams(params);
            }
        });
    }

    @Override
    public void showTopBar() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The top margin equals the toolbar's current height, so a 56-pixel toolbar puts
                // the page 56 pixels down; a toolbar that has not been laid out yet gives 0.
                final int y = toolbar.getHeight();
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mTuyaWebview.getLayoutParams());
                params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                params.setMargins(0, y, 0, 0);
                mTuyaWebview.setLayoutParams(params);
            }
        });
    }


    @Override
    public void topBarBgColor(Object msg) {
        JSONObject obj = JSONObject.parseObject(msg.toString());
        String color = obj.getString("color");
        // Color.parseColor accepts forms such as "#FF8800" and throws IllegalArgumentException for
        // text it cannot parse.
        setToolBarColor(Color.parseColor(color));
    }

    @Override
    public void startFinish() {
        // Closing is delegated to BaseActivityUtils.onBackKeyDown instead of calling finish()
        // directly.
        BaseActivityUtils.onBackKeyDown(this);
    }
}
