/*
 * Hosts a single WebViewFragment. onCreate copies the launch intent's extras into fragment
 * arguments and adds the fragment to the web container, or reuses the fragment the framework
 * restored. The activity registers on the SDK event bus in onCreate and unregisters in onDestroy,
 * and closes itself when a page-close event carries the fragment's page tag. Back key presses are
 * handed to the fragment, which decides whether to navigate back, hide the toolbar or finish.
 */
package com.calverex.smart.jsbridge.base.webview;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentManager;

import com.tuya.smart.jsbridge.event.WebPageCloseEventModel;
import com.calverex.smart.sdk.ThingSdk;

import com.calverex.stencil.base.activity.BaseActivity;
import androidx.fragment.app.FragmentTransaction;
import unnamed.LayoutIds;
import unnamed.ViewIds;

public class WebViewActivity extends BaseActivity {

    /**
     * Set to the wall-clock time on every onCreate and shared by all instances because it is
     * static.
     */
    public static long startTime;
    public WebViewFragment fragment;

    @Override
    public boolean needLogin(){
        // Requires login by default when the launching intent has no Login extra; the same default
        // is forwarded to the fragment.
        return getIntent().getBooleanExtra("Login", true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startTime = System.currentTimeMillis();
        ThingSdk.getEventBus().register(this);
        setContentView(LayoutIds.web_conatainer_ly);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After a restore the fragment manager already holds the fragment, so adding a new one
        // would stack a second fragment in the container.
        if (savedInstanceState != null && fragmentManager.findFragmentById(ViewIds.web_container) instanceof WebViewFragment) {
            fragment = (WebViewFragment) fragmentManager.findFragmentById(ViewIds.web_container);
            return;
        }
        fragment = new WebViewFragment();
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putString("Uri", intent.getData() != null ? intent.getData().toString() : intent.getStringExtra("Uri"));
        bundle.putBoolean("Login", intent.getBooleanExtra("Login", true));
        // Prefers the navigation-title extra when it is non-empty, otherwise the Title extra.
        bundle.putString("Title", TextUtils.isEmpty(intent.getStringExtra("_ty_navTitle")) ? intent.getStringExtra("Title") : intent.getStringExtra("_ty_navTitle"));
        bundle.putBoolean("enableResetTitle", intent.getBooleanExtra("enableResetTitle", true));
        bundle.putBoolean("enableRightMenu", intent.getBooleanExtra("enableRightMenu", true));
        bundle.putBoolean("Toolbar", intent.getBooleanExtra("Toolbar", true));
        bundle.putBoolean("enableLeftArea", intent.getBooleanExtra("enableLeftArea", true));
        bundle.putBoolean("enablePageLoading", intent.getBooleanExtra("enablePageLoading", true));
        bundle.putString("transition_type", intent.getStringExtra("transition_type"));
        bundle.putInt("leftMenuId", intent.getIntExtra("leftMenuId", -1));
        fragment.setArguments(bundle);
        FragmentTransaction transition = fragmentManager.beginTransaction();
        transition.add(ViewIds.web_container, fragment);
        transition.commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ThingSdk.getEventBus().unregister(this);
    }

    public void onEvent(WebPageCloseEventModel eventModel) {
        if (eventModel != null && fragment != null && eventModel.getPageTag().equals(fragment.getPageTag())) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!isFinishing() && keyCode == KeyEvent.KEYCODE_BACK) {
            return fragment.onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public String getPageName() {
        return "WebViewActivity";
    }
}
