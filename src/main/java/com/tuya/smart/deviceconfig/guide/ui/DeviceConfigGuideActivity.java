/*
 * Shows a swipeable guide built from a JSON array passed in the launch intent, with one
 * GuidePageFragment per entry and a row of dot indicators tracking the current page. initViews
 * binds the pager, the dot container and the next button. initGuides uses those bound views, so
 * they must exist before initData parses the guide_data extra and builds the pages. Selecting a
 * page moves the checked dot and reveals the next button only on the last page. Tapping that
 * button closes the screen and stores a completion flag.
 */
package com.tuya.smart.deviceconfig.guide.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.android.base.database.StorageHelper;
import com.tuya.smart.deviceconfig.base.activity.ConfigBaseActivity;
import com.tuya.smart.deviceconfig.guide.bean.DeviceConfigGuideBean;
import com.calverex.smart.uispecs.component.ScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppResources;
import com.calverex.smart.uispecs.component.util.Utils;
import unnamed.GuidePageFragment;
import unnamed.GuidePagerAdapter;

public class DeviceConfigGuideActivity extends ConfigBaseActivity {
    private GuidePagerAdapter adapter;
    /**
     * Starts as an empty list, then is replaced by whatever parseArray returns, which initData
     * checks for null before use.
     */
    private List<DeviceConfigGuideBean> guideBeans;
    /**
     * One fragment per guide entry in list order, so page i shows guideBeans entry i.
     */
    private GuidePageFragment[] guideItems;

    private ViewGroup indicatorContainer;
    /**
     * Dots indexed like the pages; onPageSelected reads it with the page position as the index.
     */
    private ImageView[] indicators;
    /**
     * Holds only the most recently created dot, because each pass of the addIndicators loop
     * overwrites it.
     */
    private ImageView indicator;
    private ScrollViewPager viewPager;
    private ImageView nextButton;

    public DeviceConfigGuideActivity() {
        AppMethodBeat.i(56462);
        guideBeans = new ArrayList<>();
        AppMethodBeat.o(56462);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(56463);
        super.onCreate(savedInstanceState);
        AppMethodBeat.o(56463);
    }

    @Override
    public int getLayoutId() {
        return AppResources.layout.activity_device_config_guide_second;
    }

    @Override
    public void initData() {
        AppMethodBeat.i(56464);
        Intent data = getIntent();
        if (data != null) {
            guideBeans =JSONObject.parseArray(data.getStringExtra("guide_data"), DeviceConfigGuideBean.class);
            // Only a non-null, non-empty list builds pages; otherwise no adapter is set and no
            // dots are added.
            if (guideBeans != null && !guideBeans.isEmpty()) {
                initGuides();
            }
        }
        AppMethodBeat.o(56464);
    }

    private void initGuides() {
        AppMethodBeat.i(56465);
        // The array is sized to the list so fragments keep the JSON order; three entries fill
        // slots 0, 1 and 2.
        guideItems = new GuidePageFragment[guideBeans.size()];
        int index = 0;
        for (DeviceConfigGuideBean bean : guideBeans) {
            GuidePageFragment item = GuidePageFragment.newInstance(bean.getTitle(), bean.getIconUrl(), bean.getDesText());
            guideItems[index] = item;
            index++;
        }
        // The adapter is set first, then the dots; addIndicators sizes its array from guideItems,
        // which is filled by this point.
        setupAdapter();
        addIndicators();
        AppMethodBeat.o(56465);
    }

    @Override
    public void initViews() {
        AppMethodBeat.i(56466);
        indicatorContainer = (ViewGroup) findViewById(AppResources.id.ll_circle_guide);
        viewPager = (ScrollViewPager) findViewById(AppResources.id.ll_content);
        nextButton = (ImageView) findViewById(AppResources.id.iv_button);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppMethodBeat.i(56460);
                ViewTrackerAgent.onClick(view);
                finish();
                // Stores true under config_guide_step once the user taps through; finish() only
                // schedules the close, so this write still runs.
                StorageHelper.setBooleanValue("config_guide_step", true);
                AppMethodBeat.o(56460);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                AppMethodBeat.i(56461);
                // The selected dot is checked and every other dot unchecked. With three pages,
                // selecting position 2 checks dot 2, unchecks dots 0 and 1 and shows the next
                // button; positions 0 and 1 hide it.
                for (int i = 0; i < indicators.length; i++) {
                    indicators[position].setBackgroundResource(AppResources.drawable.config_guide_step_checked);
                    if (position != i) {
                        indicators[i].setBackgroundResource(AppResources.drawable.config_guide_step_unchecked);
                    }
                    if (position == indicators.length -1) {
                        nextButton.setVisibility(View.VISIBLE);
                    } else {
                        nextButton.setVisibility(View.GONE);
                    }
                }
                AppMethodBeat.o(56461);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Leaves a 40-pixel gap between adjacent pages.
        viewPager.setPageMargin(40);
        AppMethodBeat.o(56466);
    }

    private void addIndicators() {
        AppMethodBeat.i(56467);
        indicators = new ImageView[guideItems.length];
        for (int i = 0; i < indicators.length; i++) {
            indicator = new ImageView(this);
            // Dots are spaced by an 8 dp left margin converted to pixels, while their size is a
            // fixed 25 by 25 pixels.
            int leftMargin = Utils.dpToPx(this, 8.0f);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(25, 25);
            params.setMargins(leftMargin, 0, 0, 0);
            indicator.setLayoutParams(params);
            indicators[i] = indicator;
            // The first dot starts checked to match the pager's initial page 0.
            if (i == 0 ) {
                indicators[i].setBackgroundResource(AppResources.drawable.config_guide_step_checked);
            } else {
                indicators[i].setBackgroundResource(AppResources.drawable.config_guide_step_unchecked);
            }

            // Dots are added in index order, so their order matches the page order.
            indicatorContainer.addView(indicators[i]);
        }
        AppMethodBeat.o(56467);
    }

    private void setupAdapter() {
        AppMethodBeat.i(56468);
        // The support fragment manager lets the adapter host the guide fragments inside this
        // activity.
        adapter = new GuidePagerAdapter(getSupportFragmentManager(), guideItems);
        viewPager.setAdapter(adapter);
        AppMethodBeat.o(56468);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Passes the focus change to the Matrix tracer after the normal handling.
        AppMethodBeat.at(this, hasFocus);
    }
}
