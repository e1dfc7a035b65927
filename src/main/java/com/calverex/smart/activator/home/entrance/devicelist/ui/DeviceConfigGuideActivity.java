/*
 * Shows a swipeable guide built from JSON in the launching intent, one page per guide entry, with
 * a row of dot indicators and a close button. initData parses the "guide_data" extra, and only a
 * non-empty lead list reaches initFragments, which builds the fragments, attaches the pager
 * adapter and adds the dots. That step reads viewPager and indicatorContainer, so initView must
 * have assigned them first. The page listener keeps the dots and the close button in step with the
 * selected page. Back presses are swallowed, so the close button is the way out.
 */
package com.calverex.smart.activator.home.entrance.devicelist.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.activator.network.request.api.bean.ThingGuideConfigBean;
import com.calverex.smart.activator.network.request.api.bean.ThingGuideInfoBean;
import com.calverex.smart.activator.home.entrance.R;
import com.calverex.smart.activator.home.entrance.devicelist.ui.adapter.ConfigSectionPagerAdapter;
import com.calverex.smart.activator.ui.kit.base.ConfigBaseActivity;
import com.calverex.smart.activator.ui.kit.utils.CacheUtil;
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.uispecs.component.ScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class DeviceConfigGuideActivity extends ConfigBaseActivity {
    private ConfigSectionPagerAdapter pagerAdapter;
    private ScrollViewPager viewPager;
    private ImageView currentIndicator;
    private ImageView[] indicators;
    private ViewGroup indicatorContainer;
    private DeviceConfigGuideFragment[] fragments;
    private ImageView closeButton;

    private List<ThingGuideConfigBean> guideConfigs = new ArrayList<>();

    /**
     * Fragments are created in guideConfigs order, so pager position i shows entry i and matches
     * dot i; the array length also sets the dot count.
     */
    private void initFragments() {
        fragments = new DeviceConfigGuideFragment[guideConfigs.size()];
        int index = 0;
        for (ThingGuideConfigBean config : guideConfigs) {
            DeviceConfigGuideFragment fragment = DeviceConfigGuideFragment.newInstance(
                    config.getTitle(),
                    config.getIconUrl(),
                    config.getDesText()
            );
            fragments[index++] = fragment;
        }
        setupPager();
        addIndicators();
    }

    private void setupPager() {
        pagerAdapter = new ConfigSectionPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Dots are 25×25 raw pixels with an 8dp left gap. The first starts with the selected drawable
     * f because the pager opens on page 0, and the rest use g.
     */
    private void addIndicators() {
        indicators = new ImageView[fragments.length];
        for (int i = 0; i < indicators.length; i++) {
            currentIndicator = new ImageView(this);
            int margin = CacheUtil.dp2px(this, 8f);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    25, 25);
            params.setMargins(margin, 0,0,0);
            currentIndicator.setLayoutParams(params);
            indicators[i] = currentIndicator;
            if (i == 0) {
                currentIndicator.setBackgroundResource(R.drawable.f);
            } else {
                currentIndicator.setBackgroundResource(R.drawable.g);
            }
            indicatorContainer.addView(indicators[i]);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.t;
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            String datasJson = intent.getStringExtra("guide_data");
            ThingGuideInfoBean infoBean = JSON.parseObject(datasJson, ThingGuideInfoBean.class);
            // When the bean is null, or its list is null or empty, no pages or dots are built.
            if (infoBean != null) {
                guideConfigs = infoBean.getActivatorLeadList();
                if (guideConfigs != null && !guideConfigs.isEmpty()) {
                    initFragments();
                }
            }
        }
    }

    @Override
    protected void initView() {
        indicatorContainer = findViewById(R.id.A);
        viewPager = findViewById(R.id.B);
        closeButton = findViewById(R.id.s);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores true under "config_guide_step" through ThingSecurityPreferenceGlobalUtil
                // before closing.
                ThingSecurityPreferenceGlobalUtil.set("config_guide_step", true);
                finish();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < indicators.length; i++) {
                    if (position == i) {
                        indicators[i].setBackgroundResource(R.drawable.f);
                    } else {
                        indicators[i].setBackgroundResource(R.drawable.g);
                    }
                }
                // The close button appears only on the last page; with three pages it shows at
                // position 2 and is hidden at 0 and 1.
                if (position == indicators.length - 1) {
                    closeButton.setVisibility(View.VISIBLE);
                }else {
                    closeButton.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected boolean isDefaultScreenOrientation() {
        // Only on API level 26 exactly does this clear the requested orientation and report a
        // non-default orientation; every other level keeps the default.
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            return false;
        }
        return true;
    }

    /**
     * Left empty so the back key does not close the guide.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reports a down touch that no view handled as consumed; other actions fall through to the
        // default handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
