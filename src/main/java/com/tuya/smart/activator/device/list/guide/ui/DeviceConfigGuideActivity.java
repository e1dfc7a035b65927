/*
 * Shows a paged setup guide built from JSON passed in the launching Intent. initData parses the
 * guide_data extra and takes its lead list. When the list is non-empty, it creates one page
 * fragment per entry, attaches the pager adapter and draws one dot per page. initView wires the
 * pager so that selecting a page moves the checked dot and shows the finish button only on the
 * last page. That button closes the screen and saves a global flag.
 */
package com.tuya.smart.activator.device.list.guide.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.activator.device.list.R;
import com.tuya.smart.activator.guide.api.bean.TyGuideConfigBean;
import com.calverex.smart.activator.network.request.api.bean.ThingGuideInfoBean;
import com.calverex.smart.uispecs.component.ScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.DeviceListIds;
import unnamed.DeviceListLayouts;
import unnamed.GuideFragmentAdapter;
import unnamed.PackageNameUtil;
import com.calverex.stencil.utils.PreferencesGlobalUtil;

/**
 *  the activity about introduce.
 *
 */
public class DeviceConfigGuideActivity extends BaseActivity {

    public GuideFragmentAdapter pagerAdapter;

    public ScrollViewPager viewPager;
    public ImageView indicator;
    public ImageView[] indicators;
    public DeviceConfigGuideFragment[] fragments;
    public ImageView nextButton;
    public ViewGroup indicatorContainer;

    /**
     * Starts empty but is replaced by the parsed list, which may be null; initData checks for that
     * before building pages.
     */
    public List<TyGuideConfigBean> guideConfigs = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return DeviceListLayouts.activity_device_config_guide_second;
    }

    @Override
    public String getPageName() {
        return null;
    }

    public final void loadFragments() {
        // The fragment array is sized from the list, so page index i matches guideConfigs entry i.
        fragments = new DeviceConfigGuideFragment[guideConfigs.size()];
        int i = 0;
        for (TyGuideConfigBean beanTmp : guideConfigs) {
            DeviceConfigGuideFragment fragment = DeviceConfigGuideFragment.newInstance(
                    beanTmp.getTitle(),
                    beanTmp.getIconUrl(),
                    beanTmp.getDesText());
            fragments[i] = fragment;
            i++;
        }
        setupAdapter();
        setupIndicators();
    }

    public final void setupAdapter() {
        pagerAdapter = new GuideFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
    }

    public final void setupIndicators() {
        indicators = new ImageView[fragments.length];
        for (int i = 0; i < indicators.length; i++) {
            indicator = new ImageView(this);

            // The left margin is 8 dp converted to pixels, while the 25 by 25 dot size is given in
            // raw pixels. The spacing therefore scales with screen density and the dot does not.
            int margin = PackageNameUtil.dp2px(this, 8.0f);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(25, 25);
            layoutParams.setMargins(margin, 0, 0, 0);
            indicator.setLayoutParams(layoutParams);
            indicators[i] = indicator;
            // Only the first dot starts checked, matching the pager's initial page 0.
            if (i == 0) {
                indicators[i].setBackgroundResource(R.drawable.config_guide_step_checked);
            } else {
                indicators[i].setBackgroundResource(R.drawable.config_guide_step_unchecked);
            }
            indicatorContainer.addView(indicators[i]);
        }
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent == null)
            return;
        String guideData = intent.getStringExtra("guide_data");
        ThingGuideInfoBean bean = JSON.parseObject(guideData, ThingGuideInfoBean.class);
        // A missing Intent or a null parse result leaves the screen with no pages and no dots.
        if (bean == null)
            return;
        guideConfigs = bean.getActivatorLeadList();
        if (guideConfigs != null && !guideConfigs.isEmpty()) {
            loadFragments();
        }
    }

    @Override
    public void initView() {
        indicatorContainer = (ViewGroup) findViewById(DeviceListIds.ll_circle_guide);
        viewPager = findViewById(DeviceListIds.ll_content);
        nextButton = findViewById(DeviceListIds.iv_button);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                finish();
                // The flag is written after finish(), which only schedules closing, so the write
                // still runs.
                PreferencesGlobalUtil.set("config_guide_step", true);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float percent, int i2) {
            }

            @Override
            public void onPageSelected(int i) {
                // Each selection rechecks every dot. With 3 pages, selecting index 2 checks dot 2,
                // unchecks dots 0 and 1 and makes the finish button visible.
                for (int j = 0; j < indicators.length; j++) {

                    indicators[i].setBackgroundResource(R.drawable.config_guide_step_checked);
                    if (i == j) {
                        //do nothing
                    } else {
                        indicators[j].setBackgroundResource(R.drawable.config_guide_step_unchecked);
                    }
                    if (i == indicators.length - 1) {
                        nextButton.setVisibility(View.VISIBLE);
                    } else {
                        nextButton.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public boolean isDefaultScreenOrientation() {
        // Only on API level 26 exactly does the screen switch to an unspecified orientation and
        // return false; every other level keeps the default orientation.
        if ((android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            return false;
        } else {
            return true;
        }
    }

}
