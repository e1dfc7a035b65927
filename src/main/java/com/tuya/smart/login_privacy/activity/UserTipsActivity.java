/*
 * Shows a notice's web page in a centred dialog that cannot be cancelled and records the user's
 * answer. init reads the notice's link, id, type, title and button text from the intent, and turns
 * a missing or malformed link into about:blank. initView picks the buttons by type and sets up the
 * web view, and onCreate then requests the white list and loads the link with the app's language.
 * Confirming records the notice id with NoticeTracker and closes the dialog. For type 1,
 * disagreeing opens DisagreePrivacySecondConfirmActivity with the same extras, and that dialog's
 * "check again" button reopens this page. The lifecycle methods resume, pause and destroy the web
 * view along with the activity.
 */
package com.tuya.smart.login_privacy.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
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

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.android.common.utils.ThingCommonUtil;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.common.utils.ThingCommonUtil;
import com.calverex.smart.dynamic.resource.DynamicResource;
import com.calverex.smart.jsbridge.data.WhiteListData;
import com.calverex.smart.jsbridge.view.ThingWebview;

import java.util.HashMap;
import java.util.Map;

import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.ColorIds;
import androidx.core.content.ContextCompat;
import com.calverex.stencil.utils.PadUtil;
import unnamed.LayoutIds;
import unnamed.LogoutHelper;
import unnamed.NoticeTracker;
import android.webkit.URLUtil;
import unnamed.UrlHelper;
import unnamed.ViewIds;
import com.calverex.smart.jsbridge.business.BrowserBusiness;
import com.calverex.smart.jsbridge.utils.WhiteListDataManageUtils;

public class UserTipsActivity extends BaseActivity {
    /**
     * Set in initView, then destroyed and set to null in onDestroy; the lifecycle methods check it
     * for null.
     */
    public ThingWebview webView;
    /**
     * Holds a link that passes isValidUrl after init runs, or about:blank when the extra was
     * missing or malformed.
     */
    public String url;
    /**
     * -1 when the extra is missing; either confirm button passes it to NoticeTracker.
     */
    public long noticeId;
    /**
     * 1 selects the agree and disagree buttons; any other value, including the -1 default, selects
     * the single confirm button.
     */
    public int noticeType;
    public String buttonText;
    public String title;
    public BrowserBusiness whiteListBusiness;

    public final void openDisagreeConfirm() {
        Intent intent = new Intent(this, DisagreePrivacySecondConfirmActivity.class);
        intent.putExtra("notice title", this.title);
        intent.putExtra("Uri", this.url);
        intent.putExtra("notice button text", this.buttonText);
        intent.putExtra("notice id", this.noticeId);
        intent.putExtra("notice type", this.noticeType);
        // These are the same extra keys DisagreePrivacySecondConfirmActivity reads, so its "check
        // again" button can rebuild this page with the same notice.
        ActivityUtils.startActivity(this, intent, 3, true);
    }

    public void loadPageWithLanguage() {
        Map<String, String> headers = new HashMap<>();
        // The header carries the app's language so the page can be served in it; only this first
        // load sends it, because onNewIntent calls loadUrl without headers.
        headers.put("Accept-Language", ThingCommonUtil.getLang(this));
        // Needs the web view that initView finds, which is why onCreate calls this last.
        this.webView.loadUrl(this.url, headers);
    }

    public void loadWhiteList() {
        this.whiteListBusiness = new BrowserBusiness();
        // The page loads without waiting for this request; success stores the list, and failure
        // drops it silently.
        this.whiteListBusiness.requestWhiteList(new Business.ResultListener<WhiteListData>() {
            public void onSuccess(BusinessResponse businessResponse, WhiteListData whiteListData, String apiName) {
                WhiteListDataManageUtils.saveWhiteListData(whiteListData);
            }

            public void onFailure(BusinessResponse businessResponse, WhiteListData whiteListData, String apiName) {
            }
        });
    }

    public void init() {
        Intent intent = getIntent();
        String stringExtra = intent.getStringExtra("Uri");
        this.noticeId = intent.getLongExtra("notice id", -1);
        // For example, "terms" has no scheme, fails isValidUrl and gives about:blank, while a full
        // https link is kept as it is.
        if (TextUtils.isEmpty(stringExtra) || !URLUtil.isValidUrl(stringExtra)) {
            this.url = "about:blank";
        } else {
            this.url = stringExtra;
        }
        this.buttonText = intent.getStringExtra("notice button text");
        this.title = intent.getStringExtra("notice title");
        this.noticeType = intent.getIntExtra("notice type", -1);
    }

    public void initView() {
        ((TextView) findViewById(ViewIds.tv_title)).setText(this.title);
        // All three buttons are in the layout, and noticeType alone decides which ones are shown.
        final TextView textConfirm = (TextView) findViewById(ViewIds.text_confirm);
        final TextView tvConfirm = (TextView) findViewById(ViewIds.tv_confirm);
        final TextView tvCancel = (TextView) findViewById(ViewIds.tv_cancel);
        // notice type 1 offers agree / disagree buttons, other types a single confirm button
        if (this.noticeType == 1) {
            // Only one button layout is visible at a time.
            textConfirm.setVisibility(View.GONE);
            tvConfirm.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.VISIBLE);
        } else {
            // For any type other than 1, the single button carries the notice's button text; a
            // null text leaves it blank.
            tvConfirm.setVisibility(View.GONE);
            tvCancel.setVisibility(View.GONE);
            textConfirm.setVisibility(View.VISIBLE);
            textConfirm.setText(this.buttonText);
        }
        this.webView = (ThingWebview) findViewById(ViewIds.tuya_browser);
        // The transparent colour is replaced at once by the white background resource set next, so
        // white is what shows.
        this.webView.setBackgroundColor(ContextCompat.getColor(this, ColorIds.transparent));
        this.webView.setBackgroundResource(ColorIds.white);
        // The received title is ignored, so the dialog keeps the title taken from the intent.
        this.webView.setWebChromeClient(new WebChromeClient() {
            public void onReceivedTitle(WebView view, String receivedTitle) {
                super.onReceivedTitle(view, receivedTitle);
            }
        });
        // Installing a WebViewClient, even one whose overrides only call super, keeps link
        // navigation inside this view instead of handing it to another app.
        this.webView.setWebViewClient(new WebViewClient() {
            public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
                super.onPageStarted(view, pageUrl, favicon);
            }

            @SuppressLint({"NewApi"})
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest webResourceRequest) {
                return super.shouldInterceptRequest(view, webResourceRequest);
            }

            public boolean shouldOverrideUrlLoading(WebView view, String pageUrl) {
                return super.shouldOverrideUrlLoading(view, pageUrl);
            }
        });
        textConfirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                // The notice id is tracked before finish; a missing id is tracked as -1.
                new NoticeTracker().track(UserTipsActivity.this.noticeId);
                UserTipsActivity.this.finish();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                // The background alpha is set to 23 of 255, about 9% opaque, before the id is
                // tracked and the dialog closes.
                tvConfirm.getBackground().setAlpha(23);
                new NoticeTracker().track(UserTipsActivity.this.noticeId);
                UserTipsActivity.this.finish();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                // The disagree path records no notice id; it only dims the button and opens the
                // second confirmation, and this dialog stays open.
                tvCancel.getBackground().setAlpha(23);
                UserTipsActivity.this.openDisagreeConfirm();
            }
        });
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutIds.login_activity_user_tips);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(50, 0, 50, 0);
        if (PadUtil.isPad()) {
            window.setLayout(PadUtil.getScreenSize(this)[0], -2);
        } else {
            window.setLayout(-1, -2);
        }
        // init must come before initView, since noticeType picks the buttons, and initView before
        // loadPageWithLanguage, which uses the web view initView finds.
        init();
        initView();
        loadWhiteList();
        loadPageWithLanguage();
        setFinishOnTouchOutside(false);
        LogoutHelper.register(this);
    }

    public void onResume() {
        super.onResume();
        // The web view is resumed with the activity, and paused with it in onPause.
        ThingWebview tuyaWebview = this.webView;
        if (tuyaWebview != null) {
            tuyaWebview.onResume();
        }
    }

    /**
     * Only the "Uri" extra is read again; the title, type and id from the first intent stay, and
     * the url field is not updated, so openDisagreeConfirm still forwards the first link.
     */
    public void onNewIntent(Intent intent) {
        if (intent != null) {
            String stringExtra = intent.getStringExtra("Uri");
            // An empty or invalid link is ignored and the current page stays; a valid one goes
            // through UrlHelper.format, unlike the first load.
            if (this.webView != null && !TextUtils.isEmpty(stringExtra) && URLUtil.isValidUrl(stringExtra)) {
                this.webView.loadUrl(UrlHelper.format(stringExtra));
            }
        }
        super.onNewIntent(intent);
    }

    public void onPause() {
        super.onPause();
        ThingWebview tuyaWebview = this.webView;
        if (tuyaWebview != null) {
            tuyaWebview.onPause();
        }
    }

    public void onDestroy() {
        super.onDestroy();
        ((ViewGroup) findViewById(ViewIds.browser_layout)).removeView(this.webView);
        BrowserBusiness whiteListBusiness = this.whiteListBusiness;
        if (whiteListBusiness != null) {
            whiteListBusiness.onDestroy();
        }
        ThingWebview tuyaWebview = this.webView;
        if (tuyaWebview != null) {
            tuyaWebview.destroy();
            // Cleared after destroy so onResume and onPause skip the destroyed view.
            this.webView = null;
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // swallow the back key so the dialog can only be left through its buttons
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, keyEvent);
        }
        return true;
    }

    public void attachBaseContext(Context context) {
        // The base context is wrapped by DynamicResource, and getResources reads from it, so
        // resource lookups go through that wrapper.
        super.attachBaseContext(DynamicResource.createLegacyContext(context));
    }

    public Resources getResources() {
        return getBaseContext().getResources();
    }

    @Override
    protected String getPageName() {
        return "UserTipsActivity";
    }
}
