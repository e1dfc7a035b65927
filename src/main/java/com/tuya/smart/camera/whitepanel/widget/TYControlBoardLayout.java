/*
 * Hosts the camera control board: it inflates a layout holding a ScrollViewPager and a tab strip,
 * and implements ITYControlBoardView so a ControlBoardPresenter can open screens, switch pages and
 * refresh the preview and playback lists. Calls must come in order: the constructor inflates the
 * view and wires page changes, initPresenter creates the presenter, and setupAdapter then builds
 * the pager adapter from the presenter's lists and attaches the tab strip. Function clicks and
 * page changes reach the presenter through the internal listener, and detaching from the window
 * destroys the presenter.
 */
package com.tuya.smart.camera.whitepanel.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.tuya.smart.camera.base.adapter.ControlBoardAdapter;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.tuya.smart.camera.base.utils.PanelVersionUtil;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.uispecs.component.PagerSlidingTabStrip;
import com.tuya.smart.camera.whitepanel.view.ITYCameraPanelView;
import com.tuya.smart.camera.whitepanel.view.ITYControlBoardView;
import com.calverex.smart.uispecs.component.ScrollViewPager;

import unnamed.ControlBoardPresenter;
import unnamed.IdResources4;
import unnamed.LayoutResources4;

public class TYControlBoardLayout extends RelativeLayout implements ITYControlBoardView {

    public ControlBoardPresenter presenter;
    public Context context;
    public ScrollViewPager pager;
    public ControlBoardAdapter adapter;
    public PagerSlidingTabStrip tabStrip;
    /**
     * Routes adapter clicks and page selections to the presenter; it is assigned in the
     * constructor before initView, so the page listener already has it.
     */
    public OnControlBoardListener listener;

    public TYControlBoardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TYControlBoardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        listener = new OnControlBoardListener() {
            @Override
            public void onResumeRequested() {
                resumeTasks();
            }

            @Override
            public void onPauseRequested() {
                pauseTasks();
            }

            @Override
            public void onFuncClick(String actionId) {
                presenter.onFuncClick(actionId);
            }
        };
        initView(context);
    }

    @Override
    public void openLocalVideoPhoto(String devId) {
        UrlRouterUtils.gotoLocalVideoPhoto(context, devId, CameraUIThemeUtils.getCurrentThemeId());
    }

    @Override
    public void openMotionSetting(String devId) {
        // Panel version 1 opens the older motion screen; any other version opens the newer one
        // with the current theme id.
        if (PanelVersionUtil.getCurrentPanelVersion() == 1) {
            UrlRouterUtils.gotoOldCameraMotionActivity(context, devId, 2);
        } else {
            UrlRouterUtils.gotoCameraMotionActivity(context, devId, CameraUIThemeUtils.getCurrentThemeId());
        }
    }

    @Override
    public void showFirstPage() {
        // Skips setCurrentItem when page 0 is already shown.
        if (pager.getCurrentItem() != 0) {
            pager.setCurrentItem(0);
        }
    }

    @Override
    public void setControlsEnabled(boolean enable) {
        // tabStrip is assigned only in setupAdapter, so this needs setupAdapter to have run; the
        // same flag goes to both the tab strip and the pager lock.
        tabStrip.setViewEnabled(enable);
        pager.setLocked(enable);
    }

    @Override
    public void refreshPlaybackList() {
        // Reads the list fresh from the presenter and hands it to the adapter, which must already
        // exist.
        adapter.updateDataPlayBackList(presenter.getPlaybackList());
    }

    @Override
    public void refreshPreviewList() {
        adapter.updateDataPreviewList(presenter.getPreviewList());
    }

    @Override
    public void showSecondPage() {
        if (pager.getCurrentItem() != 1) {
            pager.setCurrentItem(1);
        }
    }

    /**
     * Adds resume and pause hooks to the adapter's click callback, so one object handles both
     * pager and adapter events.
     */
    public interface OnControlBoardListener extends ControlBoardAdapter.OnPanelListener {
        void onResumeRequested();

        void onPauseRequested();
    }

    /**
     * Must run before setupAdapter and before any page change, function click or window detach,
     * because each of those calls into presenter.
     */
    public void initPresenter(Context context, ITYCameraPanelView panelView, String devId) {
        presenter = new ControlBoardPresenter(context, this, panelView, devId);
    }

    public final void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(LayoutResources4.camera_layout_control_panel, this, true);
        pager = findViewById(IdResources4.pager);
        pager.setLocked(false);
        // Keeps up to two pages on each side of the current one alive, so switching pages does not
        // rebuild them.
        pager.setOffscreenPageLimit(2);
        pager.setCurrentItem(0);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int arg0) {

            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            public void onPageSelected(int pos) {
                // Selecting page 0 pauses presenter work and any other page resumes it; for
                // example, a swipe to page 1 calls presenter.resume().
                if (pos == 0) {
                    listener.onPauseRequested();

                } else {
                    listener.onResumeRequested();
                }
            }

        });
    }

    public void setupAdapter() {
        // The adapter's click callback goes through listener, which forwards it to
        // presenter.onFuncClick.
        adapter = new ControlBoardAdapter(getContext(), presenter.getPreviewList(), presenter.getPlaybackList(), new ControlBoardAdapter.OnPanelListener() {
            @Override
            public void onFuncClick(String actionId) {
                if (listener != null) {
                    listener.onFuncClick(actionId);
                }
            }
        }, pager);
        pager.setAdapter(adapter);
        tabStrip = (PagerSlidingTabStrip) findViewById(IdResources4.pager_sliding_tab);
        tabStrip.setViewPager(pager);
        tabStrip.setSelectedColor(Color.BLACK);
        tabStrip.setAllCaps(false);
        // Controls start enabled once the adapter and tab strip are in place.
        setControlsEnabled(true);
    }

    public final void resumeTasks() {
        presenter.resume();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Destroys the presenter each time the view leaves the window.
        presenter.onDestroy();
    }

    public final void pauseTasks() {
        presenter.pause();
    }
}
