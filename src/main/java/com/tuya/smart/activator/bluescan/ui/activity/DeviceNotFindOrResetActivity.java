/*
 * Shows a two-page screen for when a scanned device can't be found: page 0 is
 * DeviceNotFoundFragment and page 1 is a reset-guide fragment chosen by link mode. onCreate
 * registers with the event bus, reads the link mode, then calls initView before
 * bindClickListeners, because the click handlers use backImage and viewPager, which initView
 * fills. Swiping is locked, so pages change only through the not-found fragment's callback
 * (forward to page 1) and the back arrow (back one page). The page-1 title comes from
 * WebTitleChangeEventModel events delivered through the bus while the activity is alive.
 */
package com.tuya.smart.activator.bluescan.ui.activity;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.activator.bluescan.ui.fragment.DeviceNotFoundFragment;
import com.tuya.smart.activator.ui.kit.fragment.ResetFragment;
import com.tuya.smart.jsbridge.event.WebTitleChangeEventModel;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.ScrollViewPager;

import unnamed.ActivatorConfig;
import unnamed.ActivatorModeFactory;
import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.DevicePagerAdapter;
import unnamed.Ids;
import unnamed.Layouts;
import com.calverex.smart.utils.CommonUtil;
import unnamed.Strings;
import unnamed.WebNavigator;

public class DeviceNotFindOrResetActivity extends BaseActivity {

    public ScrollViewPager viewPager;
    public DevicePagerAdapter pagerAdapter;
    public ImageView backImage;
    public TextView titleView;
    /**
     * Link mode from the "linkmode" intent extra; -1 means none was given, and initView then falls
     * back to the device config.
     */
    public int linkMode;
    /**
     * Last title received from a web title event; it stays null until one arrives.
     */
    public String title;

    @Override
    public boolean isDefaultScreenOrientation() {
        // Only on Android 8.0 (API 26) is the requested orientation cleared to unspecified and
        // false returned; every other version keeps the default orientation.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            return false;
        }

        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here pairs with unregistering in onDestroy, so onEvent fires only while this
        // activity exists.
        ThingSdk.getEventBus().register(this);
        setContentView(Layouts.activity_scan_device_not_find);
        ThingTheme theme = ThingTheme.INSTANCE;
        CommonUtil.setStatusBarColor(this, theme.getB6(), true, theme.isLightColor(theme.getB6()));
        linkMode = getIntent().getIntExtra("linkmode", -1);
        initView();
        bindClickListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ThingSdk.getEventBus().unregister(this);
    }

    public void onEvent(WebTitleChangeEventModel event) {
        if (event != null) {
            // The title is only stored here; the title view picks it up the next time page 1 is
            // selected.
            title = event.getTitle();
            String logMessage = "title : " + title;
        }
    }

    public final void bindClickListeners() {
        findViewById(Ids.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Cancel always finishes with code 4, whichever page is showing.
                ActivityUtils.finishActivity(DeviceNotFindOrResetActivity.this, 4);
            }
        });
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // On page 0, back closes the screen with the same code 4 as cancel; on page 1 it
                // steps back to page 0.
                if (viewPager.getCurrentItem() == 0) {
                    ActivityUtils.finishActivity(DeviceNotFindOrResetActivity.this, 4);
                } else {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                }
            }
        });
    }

    public final void initView() {
        viewPager = findViewById(Ids.viewpager);
        backImage = findViewById(Ids.iv_back);
        titleView = findViewById(Ids.tvTitle);
        if (linkMode == -1) {
            // The fallback takes the first entry of the config's link mode list; with no config
            // the mode stays -1 and is still passed to the mode factory below.
            linkMode = ActivatorConfig.INSTANCE.getDeviceConfig() != null ? ActivatorConfig.INSTANCE.getDeviceConfig().getLinkModeTypes().get(0) : -1;
        }

        ActivatorModeFactory linkFactory = ActivatorModeFactory.Companion.getInstance();
        ResetFragment fragment = WebNavigator.createResetFragment(linkFactory.getModeByLinkType(linkMode), null);
        DeviceNotFoundFragment notFoundFragment = new DeviceNotFoundFragment();
        notFoundFragment.setStateClick(new DeviceNotFoundFragment.DeviceStateClick() {
            @Override
            public void onClick() {
                viewPager.setCurrentItem(1);
            }
        });
        // This order fixes the page indexes (0 is not-found, 1 is reset), which the back handler
        // and onPageSelected rely on.
        Fragment[] fragments = new Fragment[]{notFoundFragment, fragment};
        pagerAdapter = new DevicePagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // Locking stops swipe navigation, so the not-found callback and the back arrow are the
        // only ways to move between pages.
        viewPager.setLocked(true);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 hides back and shows a fixed string title; page 1 shows back and the last
                // web-supplied title.
                if (position == 0) {
                    backImage.setVisibility(View.INVISIBLE);
                    titleView.setText(Strings.ty_activator_pairing_more_device);
                } else {
                    backImage.setVisibility(View.VISIBLE);
                    titleView.setText(title);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public String getPageName() {
        return "DeviceNotFindOrResetActivity";
    }
}
