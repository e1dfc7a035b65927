/*
 * Hosts the add-device screens in a pager with a manual-add page and, unless a boolean resource
 * turns it off, an auto-discover page. While open it keeps a Bluetooth scan running through a
 * shared scan manager: each resume starts a scan until one has been triggered, and the
 * scan-finished callback triggers once when the activity is resumed and the manual-add page is
 * showing. A new intent clears that flag and restarts the scan. On create it also caches a FAQ
 * string from the common-services call if none is stored, and it closes on matching event-bus
 * events.
 */
package com.tuya.smart.deviceconfig.base.activity;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.user.api.ICommonConfigCallback;
import com.calverex.smart.android.user.bean.CommonConfigBean;
import com.tuya.smart.deviceconfig.api.IBleScanResponse;
import com.tuya.smart.deviceconfig.base.eventbus.event.ActivityCloseEvent;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.uispecs.component.ScrollViewPager;
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon;

import java.util.List;

import unnamed.AppResources;
import unnamed.AutoDiscoverFragment;
import unnamed.BleScanManager;
import unnamed.CommonEvent;
import unnamed.DeviceAddFragment;
import com.calverex.smart.utils.CommonUtil;
import unnamed.TabFragmentAdapter;
import com.calverex.smart.api.router.UrlRouter;

/**
 * 自动发现
 * 添加发现的设备功能开启的容器
 */
public class ConfigAllDMSActivity extends ConfigBaseActivity implements ActivityCloseEvent {

    private ScrollViewPager viewPager;

    private TabFragmentAdapter fragmentAdapter;

    /**
     * Set once trigger() has been called. While it is true, onResume no longer starts a scan and
     * the finish callback does nothing; only onNewIntent clears it.
     */
    private boolean bleScanTriggered;

    /**
     * Starts true, so a finish callback arriving after onCreate but before the first onResume
     * still passes the resumed check. onPause sets it false.
     */
    private boolean resumed = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs the base setup chain, including initViews and setupPager, so the
        // pager and its adapter exist before the scan callback, which reads the current page, is
        // registered.
        super.onCreate(savedInstanceState);
        ThingSdk.getEventBus().register(this);
        fetchCommonConfig();
        registerBleCallback();
    }

    private void registerBleCallback() {
        // bleScanResponse is set by a field initializer, so it already exists when onCreate
        // registers it. onDestroy removes the same instance.
        BleScanManager.getInstance().addCallback(bleScanResponse);
    }

    @Override
    public int getLayoutId() {
        return AppResources.layout.activity_config_all_dms;
    }

    @Override
    public void initSystemBarColor() {
        CommonUtil.setStatusBarColor(this, -1, true, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        if (!bleScanTriggered) {
            BleScanManager.getInstance().start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;

    }

    private void fetchCommonConfig() {
        // The SDK's user service is asked only when no FAQ string is cached. A success with a
        // non-empty FAQ stores it; an error stores nothing, so the request is made again on a
        // later create.
        String ccs = PreferencesUtil.getString("common_config_faq");
        if (TextUtils.isEmpty(ccs)) {
            ThingHomeSdk.getUserInstance().getCommonServices(new ICommonConfigCallback() {
                @Override
                public void onSuccess(CommonConfigBean commonConfigBean) {
                    if (commonConfigBean != null && !TextUtils.isEmpty(commonConfigBean.getFaq())) {
                        PreferencesUtil.set("common_config_faq", commonConfigBean.getFaq());
                    }
                }

                @Override
                public void onError(String code, String error) {

                }
            });
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Clearing the flag and then stopping and starting restarts the scan and lets the next
        // finish trigger again.
        bleScanTriggered = false;
        BleScanManager.getInstance().stop();
        BleScanManager.getInstance().start();
    }

    @Override
    protected void initViews() {
        viewPager = (ScrollViewPager) findViewById(AppResources.id.viewpager_scroll);
        // Reads the theme attribute is_scan_support and defaults to true when the theme does not
        // set it. The TypedArray is recycled after use, as the platform requires.
        TypedArray ta = obtainStyledAttributes(new int[]{AppResources.attr.is_scan_support});
        if (ta.getBoolean(0, true)) {
            setDisplayRightIconFirst(ToolbarIcon.SCAN, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the route named "scan" through the URL router, using the application
                    // context.
                    UrlRouter.startActivity(UrlRouter.buildIntent(getApplicationContext(), "scan"));
                }
            });
        }
        ta.recycle();
        hideTitleBarLine();
    }

    @Override
    protected void setupPager() {
        // When this bool resource is true, only the manual-add page is built, its tab strip is
        // hidden and a fixed title is set; otherwise both pages get tabs. The manual-add fragment
        // is at index 0 in both cases, which selectFirstTab relies on.
        if (getResources().getBoolean(AppResources.bool.app_scan_device_function_close)) {
            fragmentAdapter = new TabFragmentAdapter(getSupportFragmentManager(), new String[]{
                    getString(AppResources.string.config_device_hand_add)
            }, new Fragment[]{
                    new DeviceAddFragment()
            });
            viewPager.setAdapter(fragmentAdapter);
            setPagerTabShow(viewPager).setVisibility(View.GONE);
            setTitle(getString(AppResources.string.home_add_device));
        } else {
            fragmentAdapter = new TabFragmentAdapter(getSupportFragmentManager(), new String[]{
                    getString(AppResources.string.config_device_hand_add),
                    getString(AppResources.string.auto_discover_device)
            }, new Fragment[]{
                    new DeviceAddFragment(),
                    new AutoDiscoverFragment()
            });
            viewPager.setAdapter(fragmentAdapter);
            setPagerTabShow(viewPager);
        }
    }

    public void selectFirstTab() {
        viewPager.setCurrentItem(0);
    }

    @Override
    protected void setupToolbar() {
        super.initToolbar();
        setDisplayHomeAsUpEnabled();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ThingSdk.getEventBus().unregister(this);
        // Removes the callback registered in onCreate and stops the shared scan.
        BleScanManager.getInstance().removeCallback(bleScanResponse);
        BleScanManager.getInstance().stop();
    }

    @Override
    public void onBackPressed() {
        // Discovery is stopped on any auto-discover page after the default back handling has run.
        super.onBackPressed();
        if (null == fragmentAdapter) return;
        Fragment[] fragments = fragmentAdapter.getFragments();
        if (fragments == null) return;
        for (Fragment fragment : fragments) {
            if (fragment instanceof AutoDiscoverFragment) {
                ((AutoDiscoverFragment) fragment).stopDiscovery();
            }
        }
    }

    public Fragment getCurrentFragment() {
        // Maps the pager's current index to the adapter's item at that index; onActivityResult and
        // the scan callback both use it.
        int currentItem = viewPager.getCurrentItem();
        return fragmentAdapter.getItem(currentItem);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getCurrentFragment();
        if (null != fragment) {
            // Results go only to the page currently shown; other pages do not receive them.
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Hides the toolbar's parent, so the whole container disappears and not only the toolbar.
     */
    public void hideToolBar() {
        ((ViewGroup) mToolBar.getParent()).setVisibility(View.GONE);
    }

    public void showToolBar() {
        ((ViewGroup) mToolBar.getParent()).setVisibility(View.VISIBLE);
    }

    public void hideTitleBarDivider() {
        hideTitleBarLine();
    }

    @Override
    public void onEvent(CommonEvent event) {
        if (event != null) {
            List<String> keys = event.getKeys();
            // Closes when the event's keys include "activity_all_dms" or its action is
            // "close_all". Going through onBackPressed also stops any running discovery.
            if ((keys != null && keys.contains("activity_all_dms")) || TextUtils.equals(event.getAction(), "close_all")) {
                onBackPressed();
            }
        }
    }

    private IBleScanResponse bleScanResponse = new IBleScanResponse() {
        @Override
        public void onScanFinished() {
            Fragment fragment = getCurrentFragment();
            // All three conditions must hold: the activity is resumed, no trigger has happened
            // yet, and the manual-add page is current. Example: with the auto-discover page
            // showing, a finished scan triggers nothing and the flag stays false.
            if (resumed && !bleScanTriggered && (fragment instanceof DeviceAddFragment)) {
                bleScanTriggered = true;
                BleScanManager.getInstance().trigger();
            }
        }
    };
}
