/*
 * Base screen that hosts a YouzanBrowser inside a swipe-to-refresh container and wires it to
 * login, file-chooser, page-state and share events. onCreate runs initShare, initToolbar,
 * initMenu, initSwipeContainer and initMallView in that order, then loads the subclass's getUrl,
 * falling back to the EXTRA_URL intent extra. Auth events fetch a token through MallBusiness and
 * sync it into the browser. Chooser events start an activity whose result comes back through
 * onActivityResult. State events update the title, refresh state and share-menu visibility, and
 * share events hand page data to TuyaShare.
 */
package com.tuya.smart.mall.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.tuya.share.ShareInfoWrapper;
import com.tuya.share.TuyaShare;
import com.tuya.share.core.ShareCallback;
import com.tuya.share.core.ShareHelper;
import com.tuya.share.core.model.SharePlatform;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.tuya.smart.mall.R;
import com.tuya.smart.mall.bean.YouzanBean;
import com.calverex.stencil.base.activity.BaseActivity;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.basic.YouzanBrowser;
import com.youzan.androidsdk.event.AbsAuthEvent;
import com.youzan.androidsdk.event.AbsChooserEvent;
import com.youzan.androidsdk.event.AbsShareEvent;
import com.youzan.androidsdk.event.AbsStateEvent;
import com.youzan.androidsdk.model.goods.GoodsShareModel;

import java.util.HashMap;
import java.util.Map;

import com.calverex.smart.widget.util.TintDrawableUtil;
import unnamed.MallBusiness;
import com.calverex.smart.utils.ToastUtil;

public abstract class AbsMallActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Intent extra key holding the URL to open; it is read only when the subclass's getUrl returns
     * an empty value.
     */
    public static final String EXTRA_URL = "EXTRA_URL";
    private YouzanBrowser mMall;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private MallBusiness mMallBusiness;
    /**
     * Share menu item; it stays null when no share app key is configured, and the state callback
     * checks for that.
     */
    private MenuItem mMenuItem;
    /**
     * Share app keys read from string resources in initShare; initMenu reuses them to decide
     * whether a share menu is shown.
     */
    private String wxAppId;
    private String wbAppId;
    private String qqAppId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_activity_mall);
        // Created before initMallView, so the auth subscription always has a MallBusiness to call.
        mMallBusiness = new MallBusiness();
        // initShare must run before initMenu, which reads the three app keys that initShare fills
        // in.
        initShare();
        initToolbar();
        initMenu();
        // The swipe container is set up before the browser because the state callback touches it.
        initSwipeContainer();
        initMallView();
        // The subclass URL wins, an empty one falls back to the intent extra, and a missing extra
        // becomes an empty string so loadUrl never gets null. Example: MallCommonActivity returns
        // null, so it loads whatever EXTRA_URL it was launched with.
        String url = getUrl();
        if (TextUtils.isEmpty(url)) {
            url = getIntent().getStringExtra(EXTRA_URL);
        }
        if (TextUtils.isEmpty(url)) {
            url = "";
        }
        mMall.loadUrl(url);
    }

    protected abstract String getUrl();

    @Override
    protected void onResume() {
        super.onResume();
        mMall.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMall.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mMall != null) {
            // Setting mMall to null after destroy makes state, share and login callbacks that
            // arrive later return early.
            mMall.destroy();
            mMall = null;
        }
        mMallBusiness.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Hands every new intent delivered to this activity to ShareHelper.
        ShareHelper.INSTANCE.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both consumers see every result: the browser gets the chooser result for requests
        // started in subscribeChoose, and ShareHelper gets the rest of the share flow's results.
        mMall.receiveFile(requestCode, data);
        ShareHelper.INSTANCE.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // A false result from pageGoBack means the browser had no page to return to, so the
        // activity's default back handling runs.
        if (!mMall.pageGoBack()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onRefresh() {
        // The spinner started by the pull is stopped in the state callback.
        mMall.reload();
    }

    private void initShare() {
        wxAppId = getString(R.string.wxAppKey);
        wbAppId = getString(R.string.wbAppKey);
        qqAppId = getString(R.string.qqAppKey);
        // Only keys that are not empty are registered with TuyaShare. Example: with only the
        // WeChat key set, the map holds a single WECHAT_SESSION entry.
        Map<SharePlatform, String> infos = new HashMap<>();
        if (!TextUtils.isEmpty(wxAppId)) {
            infos.put(SharePlatform.WECHAT_SESSION, wxAppId);
        }
        if (!TextUtils.isEmpty(qqAppId)) {
            infos.put(SharePlatform.QQ, qqAppId);
        }
        if (!TextUtils.isEmpty(wbAppId)) {
            infos.put(SharePlatform.WEIBO, wbAppId);
        }
        TuyaShare.INSTANCE.init(getApplicationContext(), infos);
    }

    private void initMenu() {
        // The default title shows until the first state event replaces it with the page's title.
        setTitle(getDefaultTitle());
        // The share menu appears only when at least one platform key is set; tapping it asks the
        // browser to share the current page.
        if (!TextUtils.isEmpty(wxAppId) || !TextUtils.isEmpty(qqAppId) || !TextUtils.isEmpty(wbAppId)) {
            setMenu(R.menu.mall_menu_share, new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    mMall.sharePage();
                    return true;
                }
            });
            mMenuItem = getToolBar().getMenu().findItem(R.id.menu_share);
            // When mTitleBarColor is -1, the share icon is tinted white, and the white close icon
            // is chosen below.
            if (-1 == mTitleBarColor) {
                mMenuItem.setIcon(TintDrawableUtil.tint(mMenuItem.getIcon(), ContextCompat.getColor(this, R.color.white)));
            }
        }
        int iconResId;
        if (-1 == mTitleBarColor) {
            iconResId = R.drawable.syteno_close_white;
        } else {
            iconResId = R.drawable.syteno_close;
        }

        // The up button finishes the activity outright instead of stepping back through browser
        // history.
        setDisplayHomeAsUpEnabled(iconResId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected abstract String getDefaultTitle();

    private void initSwipeContainer() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Reads navbar_font_color from the theme; getColor yields the default 0 when it is unset,
        // and that case selects color_primary.
        TypedArray typedArray = obtainStyledAttributes(new int[]{R.attr.navbar_font_color});
        int color = typedArray.getColor(0, 0);
        typedArray.recycle();
        if (color == 0) {
            mSwipeRefreshLayout.setColorSchemeResources(R.color.color_primary);
        } else {
            mSwipeRefreshLayout.setColorSchemeColors(color);
        }
        // Pull-to-refresh stays disabled until the first state event enables it.
        mSwipeRefreshLayout.setEnabled(false);
    }

    private void initMallView() {
        // Destroys any earlier browser, then rebinds mMall to the layout's view and subscribes all
        // four event handlers.
        if (mMall != null) {
            mMall.destroy();
        }
        mMall = (YouzanBrowser) findViewById(R.id.mall_webview);
        subscribeAuth();
        subscribeChoose();
        subscribeState();
        subscribeShare();

    }

    /**
     * Authentication
     */

    private void subscribeAuth() {
        mMall.subscribe(new AbsAuthEvent() {
            @Override
            public void call(Context context, boolean needLogin) {
                // needLogin is not consulted, so every auth event triggers a fresh token fetch.
                loginYouzanMall();
            }
        });
    }

    /**
     * 选择方法
     */
    private void subscribeChoose() {
        mMall.subscribe(new AbsChooserEvent() {
            @Override
            public void call(Context context, Intent intent, int requestCode) throws ActivityNotFoundException {
                // The browser's requestCode is reused so that onActivityResult can pass the result
                // back via receiveFile; startActivityForResult throws ActivityNotFoundException
                // when no activity handles the intent.
                startActivityForResult(intent, requestCode);
            }
        });
    }

    /**
     * 页面状态方法
     */
    private void subscribeState() {
        mMall.subscribe(new AbsStateEvent() {
            @Override
            public void call(Context context) {
                // The null check skips events delivered after onDestroy has released the browser.
                if (mMall != null) {
                    setTitle(mMall.getTitle());
                    mSwipeRefreshLayout.setRefreshing(false);
                    mSwipeRefreshLayout.setEnabled(true);

                    if (null != mMenuItem) {
                        // Share is hidden when the URL is empty, on the cashier domain, or on a
                        // cart path. Example: a URL containing /cart hides the item, while a
                        // product page shows it.
                        mMenuItem.setVisible(!(TextUtils.isEmpty(mMall.getUrl())
                                || mMall.getUrl().contains("cashier.youzan.com")
                                || mMall.getUrl().contains("/cart")));
                    }
                }
            }
        });
    }

    /**
     * share
     */
    private void subscribeShare() {
        mMall.subscribe(new AbsShareEvent() {
            @Override
            public void call(Context context, GoodsShareModel data) {
                if (mMall != null) {
                    doShare(data);
                }
            }
        });
    }

    /**
     * Fetches a Youzan token from the server and syncs it into the mall view.
     */
    private void loginYouzanMall() {
        mMallBusiness.login(new Business.ResultListener<YouzanBean>() {

            @Override
            public void onFailure(BusinessResponse businessResponse, YouzanBean youzanBean, String apilatencyMAP) {
                // Shows the error message from the business response.
                ToastUtil.showToast(AbsMallActivity.this, businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, YouzanBean data, String apilatencyMAP) {
                // Ignores an empty payload and any result that arrives after the browser has been
                // destroyed.
                if (data == null || mMall == null) {
                    return;
                }
                // Copies the access token and the single cookie key/value pair into a YouzanToken,
                // which sync hands to the browser.
                YouzanToken youzanToken = new YouzanToken();
                youzanToken.setAccessToken(data.accessToken);
                youzanToken.setCookieKey(data.cookieKey);
                youzanToken.setCookieValue(data.cookieValue);
                mMall.sync(youzanToken);
            }
        });
    }

    private void doShare(GoodsShareModel data) {
        ShareInfoWrapper shareInfo = new ShareInfoWrapper();
        shareInfo.appName = getString(R.string.app_name);
        shareInfo.title = data.getTitle();
        // The goods description fills both text and summary, and the target URL is the browser's
        // current page, not a field of the share model.
        shareInfo.text = data.getDesc();
        shareInfo.imgUrl = data.getImgUrl();
        shareInfo.summary = data.getDesc();
        shareInfo.targetUrl = mMall.getUrl();
        TuyaShare.INSTANCE.share(this, shareInfo, shareCallback);
    }

    /**
     * One callback serves every share, and it toasts on the application context: a success string,
     * the library's error message, or a cancel string.
     */
    private final ShareCallback shareCallback = new ShareCallback() {
        @Override
        public void onComplete() {
            ToastUtil.showToast(getApplicationContext(), R.string.share_success);
        }

        @Override
        public void onError(int errCode, String msg) {
            ToastUtil.showToast(getApplicationContext(), msg);
        }

        @Override
        public void onCancel() {
            ToastUtil.showToast(getApplicationContext(), R.string.share_cancel);
        }
    };
}
