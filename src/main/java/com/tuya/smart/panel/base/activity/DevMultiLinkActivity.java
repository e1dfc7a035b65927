/*
 * Shows a device's switches in two pagers: a clipped preview pager with scaled side pages that the
 * user swipes, and a non-scrolling pager that displays the page for the chosen switch. The
 * fragments for both pagers, the title and the switch names come from the presenter, which also
 * receives the preview pager itself and the device id. The presenter calls showDeviceCount with a
 * position to sync the second pager and its caption, and calls showEmpty to refresh both adapters.
 */
package com.tuya.smart.panel.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.smart.panel.base.view.ClipViewPager;
import com.tuya.smart.panel.base.view.IMultiDevLinkView;
import com.tuya.smart.uispecs.component.NoScrollViewPager;

import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.FragmentPageAdapter;
import unnamed.MultiLinkPresenter;
import unnamed.ResourceIds2;
import unnamed.ScalePageTransformer;

public class DevMultiLinkActivity extends BaseActivity implements IMultiDevLinkView {
    private TextView titleView;
    private ClipViewPager clipPager;
    private NoScrollViewPager switchPager;
    private MultiLinkPresenter presenter;
    private RelativeLayout touchContainer;
    private FragmentPageAdapter firstAdapter;
    private FragmentPageAdapter secondAdapter;
    private String devId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(46652);
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds2.layout.panel_activity_dev_multi_link);
        initToolbar();
        initViews();
        // Must follow initViews, which reads devId and finds clipPager; if it were created
        // earlier, the presenter would get null for both.
        presenter = new MultiLinkPresenter(this, this, clipPager,devId);
        // initPagers reads the title and the fragment lists from the presenter, so it must run
        // after the constructor above.
        initPagers();
        initTouch();
        AppMethodBeat.o(46652);
    }

    private void initTouch() {
        AppMethodBeat.i(46653);
        // 将容器上的触摸事件转发给 clipPager
        touchContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                AppMethodBeat.i(46651);
                // The container reports the event as consumed only when clipPager does, so the
                // container adds no touch handling of its own.
                boolean result = clipPager.dispatchTouchEvent(event);
                AppMethodBeat.o(46651);
                return result;
            }
        });
        AppMethodBeat.o(46653);
    }

    private void initPagers() {
        AppMethodBeat.i(46654);
        devId = getIntent().getStringExtra("devId");
        setTitle(presenter.getTitle());
        firstAdapter = new FragmentPageAdapter(getSupportFragmentManager(), presenter.getPreviewFragments());
        clipPager.setPageMargin(20);
        clipPager.setSpeedScroller(200);
        // The offscreen limit equals the page count, so every preview fragment stays alive instead
        // of being recreated during swipes.
        clipPager.setOffscreenPageLimit(firstAdapter.getCount());
        // Passing false keeps the normal drawing order; ScalePageTransformer is applied to each
        // page as it scrolls.
        clipPager.setPageTransformer(false,new ScalePageTransformer());
        clipPager.setAdapter(firstAdapter);
        secondAdapter = new FragmentPageAdapter(getSupportFragmentManager(), presenter.getSwitchFragments());
        switchPager.setAdapter(secondAdapter);
        // As with the preview pager, the limit equals the count so that all switch fragments are
        // kept.
        switchPager.setOffscreenPageLimit(secondAdapter.getCount());
        AppMethodBeat.o(46654);
    }

    @Override
    public void initToolbar() {
        AppMethodBeat.i(46655);
        super.initToolbar();
        setDisplayHomeAsUpEnabled();
        hideTitleBarLine();
        AppMethodBeat.o(46655);
    }

    private void initViews() {
        AppMethodBeat.i(46656);
        devId = getIntent().getStringExtra("devId");
        clipPager = (ClipViewPager) findViewById(ResourceIds2.id.panel_choose_switch);
        touchContainer = (RelativeLayout) findViewById(ResourceIds2.id.rl_panel_choose_switch_rl);
        switchPager = (NoScrollViewPager) findViewById(ResourceIds2.id.panel_current_switch_item);
        titleView = (TextView) findViewById(ResourceIds2.id.tv_panel_multi_switch_tv);
        AppMethodBeat.o(46656);
    }

    @Override
    public void showDeviceCount(int pos) {
        AppMethodBeat.i(46657);
        // Jumps without animation so that the lower page changes at once to match pos; the caption
        // is then taken from the presenter for the same position.
        switchPager.setCurrentItem(pos,false);
        String title = presenter.getSwitchName(pos);
        titleView.setText(title);
        AppMethodBeat.o(46657);
    }

    @Override
    public void showEmpty() {
        AppMethodBeat.i(46658);
        firstAdapter.notifyDataSetChanged();
        secondAdapter.notifyDataSetChanged();
        AppMethodBeat.o(46658);
    }

    @Override
    public String getPageName() {
        return "DevMultiLinkActivity";
    }

    public static void start(Activity activity,String devId){
        AppMethodBeat.i(46659);
        Intent intent = new Intent(activity, DevMultiLinkActivity.class);
        intent.putExtra("devId",devId);
        activity.startActivity(intent);
        AppMethodBeat.o(46659);
    }



    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this,hasFocus);
    }
}
