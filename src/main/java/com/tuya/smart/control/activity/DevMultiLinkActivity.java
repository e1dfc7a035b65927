/*
 * Shows a device's linked panels in two pagers: a clipped, scaled pager for choosing and a second
 * pager for the content. onCreate finds the views and builds the presenter with the choosing pager
 * and the device id. initData then fills both pagers from the presenter's fragment lists, and
 * initTouch forwards touches. setCurrentPosition moves the content pager and title to an index,
 * and refreshView redraws both adapters.
 */
package com.tuya.smart.control.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tuya.smart.control.view.ClipViewPager;
import com.tuya.smart.control.view.IMultiDevLinkView;
import com.tuya.smart.uispecs.component.NoScrollViewPager;

import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.DevMultiLinkPresenter;
import unnamed.Ids;
import unnamed.Layouts;
import unnamed.PanelPagerAdapter;
import unnamed.ScalePageTransformer;

public class DevMultiLinkActivity extends BaseActivity implements IMultiDevLinkView {
    public String devId;
    public DevMultiLinkPresenter presenter;

    public ClipViewPager clipPager;

    public PanelPagerAdapter pageAdapter;

    public PanelPagerAdapter indicatorAdapter;

    public NoScrollViewPager contentPager;
    public TextView titleView;
    public RelativeLayout touchLayout;

    public final void initTouch() {
        touchLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Forwards touches on the surrounding layout to the clipped pager, so swipes
                // outside its narrow bounds still page it.
                return clipPager.dispatchTouchEvent(event);
            }
        });
    }

    @Override
    public void refreshView() {
        pageAdapter.notifyDataSetChanged();
        indicatorAdapter.notifyDataSetChanged();
    }

    public final void initData() {
        devId = getIntent().getExtras().getString("devId");
        setTitle(presenter.getTitle());
        pageAdapter = new PanelPagerAdapter(getSupportFragmentManager(), presenter.getPageFragments());
        clipPager.setPageMargin(20);
        clipPager.setSpeedScroller(200);
        // The offscreen limit equals the page count, so every page fragment stays alive instead of
        // being recreated while paging.
        clipPager.setOffscreenPageLimit(pageAdapter.getCount());
        clipPager.setPageTransformer(true, new ScalePageTransformer());
        clipPager.setAdapter(pageAdapter);

        indicatorAdapter = new PanelPagerAdapter(getSupportFragmentManager(), presenter.getIndicatorFragments());
        contentPager.setAdapter(indicatorAdapter);
        contentPager.setOffscreenPageLimit(indicatorAdapter.getCount());
    }

    @Override
    public void setCurrentPosition(int index) {
        // Jumps without animation and updates the title from the presenter for the same index.
        contentPager.setCurrentItem(index, false);
        String title = presenter.getPageTitle(index);
        titleView.setText(title);
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setDisplayHomeAsUpEnabled();
        hideTitleBarLine();
    }

    public final void initView() {
        // Read here because onCreate passes devId to the presenter before initData runs; initData
        // reads it again from the extras.
        devId = getIntent().getStringExtra("devId");
        clipPager = (ClipViewPager) findViewById(Ids.panel_choose_switch);
        touchLayout = (RelativeLayout) findViewById(Ids.rl_panel_choose_switch_rl);
        contentPager = (NoScrollViewPager) findViewById(Ids.panel_current_switch_item);
        titleView = (TextView) findViewById(Ids.tv_panel_multi_switch_tv);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.panel_activity_dev_multi_link);
        initToolbar();
        initView();
        // The presenter needs clipPager and devId from initView, and initData needs the presenter,
        // so these steps must run in this order.
        presenter = new DevMultiLinkPresenter(this, this, clipPager, devId);
        initData();
        initTouch();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public String getPageName() {
        return "DevMultiLinkActivity";
    }
}
