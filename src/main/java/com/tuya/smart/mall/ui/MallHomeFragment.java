/*
 * Fragment version of the mall screen: it hosts a YouzanBrowser in the same layout as
 * AbsMallActivity and loads mall_link, or a built-in URL when that resource is empty. Link
 * navigations the page routes through the WebViewClient open in a new MallCommonActivity, so this
 * browser stays on the home page. Auth events fetch a token through MallBusiness and sync it into
 * the browser, chooser results return through onActivityResult, and the first state event enables
 * pull-to-refresh. MallBusiness lives from onCreate, while the browser is built in onViewCreated
 * and destroyed in onDestroyView.
 */
package com.tuya.smart.mall.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.tuya.smart.mall.R;
import com.tuya.smart.mall.bean.YouzanBean;
import com.calverex.stencil.base.fragment.BaseFragment;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.basic.YouzanBrowser;
import com.youzan.androidsdk.event.AbsAuthEvent;
import com.youzan.androidsdk.event.AbsChooserEvent;
import com.youzan.androidsdk.event.AbsStateEvent;

import unnamed.MallBusiness;
import com.calverex.smart.utils.ToastUtil;

public class MallHomeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private YouzanBrowser mMall;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private MallBusiness mMallBusiness;

    public static MallHomeFragment newInstance() {
        return new MallHomeFragment();
    }

    @Override
    protected String getPageName() {
        return "MallHomeFragment";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, before any view exists, so auth events from the browser built later
        // always find it.
        mMallBusiness = new MallBusiness();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the activity's layout, which supplies the swipe_container and mall_webview ids
        // used below; attachToRoot is false because the fragment manager attaches the view.
        return inflater.inflate(R.layout.mall_activity_mall, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initToolbar(view);
        // The title is fixed from a resource, and state events here never change it.
        setTitle(getString(R.string.mall_home_page_title));
        // The swipe container is set up before the browser because the state callback touches it.
        initSwipeContainer(view);
        initMallView(view);
        // An empty mall_link falls back to the same built-in URL that MallHomeActivity uses.
        String url = getString(R.string.mall_link);
        if (TextUtils.isEmpty(url)) {
            url = "https://h5.youzan.com/wscshop/feature/YOUR_FEATURE_ALIAS";
        }
        mMall.loadUrl(url);
    }

    @Override
    public void onResume() {
        super.onResume();
        mMall.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMall.onPause();
    }

    @Override
    public void onDestroyView() {
        if (mMall != null) {
            // Setting mMall to null after destroy makes state and login callbacks that arrive
            // later return early.
            mMall.destroy();
            mMall = null;
        }
        mMallBusiness.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the chooser result to the browser, matched by the requestCode passed in
        // subscribeChoose.
        mMall.receiveFile(requestCode, data);
    }

    @Override
    public void onRefresh() {
        // The spinner started by the pull is stopped in the state callback.
        mMall.reload();
    }

    private void initSwipeContainer(View view) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Reads navbar_font_color from the context's theme; getColor yields the default 0 when it
        // is unset, which selects color_primary.
        TypedArray typedArray = getContext().obtainStyledAttributes(new int[]{R.attr.navbar_font_color});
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

    private void initMallView(View view) {
        if (mMall != null) {
            mMall.destroy();
        }
        mMall = (YouzanBrowser) view.findViewById(R.id.mall_webview);
        // Returning true stops this browser from loading the URL; the URL is passed as EXTRA_URL
        // to a new MallCommonActivity instead. Example: tapping a product link on the home page
        // opens that product in its own activity.
        mMall.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent intent=new Intent(getContext(),MallCommonActivity.class);
                intent.putExtra(AbsMallActivity.EXTRA_URL,url);
                startActivity(intent);
                return true;
            }
        });
        // Only auth, chooser and state events are subscribed here, so share events get no handler.
        subscribeAuth();
        subscribeChoose();
        subscribeState();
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
                // Started from the fragment, so the result arrives in this fragment's
                // onActivityResult; this throws ActivityNotFoundException when nothing handles the
                // intent.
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
                // The null check skips events delivered after onDestroyView has released the
                // browser.
                if (mMall != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    mSwipeRefreshLayout.setEnabled(true);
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
                // Shows the business error message using the fragment's current context.
                ToastUtil.showToast(getContext(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, YouzanBean data, String apilatencyMAP) {
                // Ignores an empty payload and any result that arrives after the view, and with it
                // the browser, has been destroyed.
                if (data == null || mMall == null) {
                    return;
                }
                // Copies the access token and the cookie key/value pair into a YouzanToken, which
                // sync hands to the browser.
                YouzanToken youzanToken = new YouzanToken();
                youzanToken.setAccessToken(data.accessToken);
                youzanToken.setCookieKey(data.cookieKey);
                youzanToken.setCookieValue(data.cookieValue);
                mMall.sync(youzanToken);
            }
        });
    }
}
