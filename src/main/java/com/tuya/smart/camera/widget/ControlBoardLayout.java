/*
 * Builds, in code, a tab strip over a three-column RecyclerView grid. A single adapter shows
 * either the preview list or the playback list, and select() is the only place that switches
 * between them. Tapping a tab does not change the page; it only notifies the listener, and the
 * page changes when shift2MoniterMode or shift2PlayBackMode is called. The lists and listener
 * arrive through the IControlBoardView methods, and the presenter is released when the view
 * detaches.
 */
package com.tuya.smart.camera.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.base.bean.ControlFuncBean;
import com.calverex.stencil.utils.ActivityUtils;
import com.tuya.smart.camera.activity.MotionMonitorActivity;
import com.tuya.smart.camera.adapter.PanelControlAdapter;
import com.tuya.smart.camera.presenter.ControlBoardPresenter;
import com.tuya.smart.camera.view.ICameraPanelView;
import com.tuya.smart.camera.view.IControlBoardView;

import java.util.ArrayList;
import java.util.List;

/**
 * The older camera panel's control board: two pages, the live view's functions and the SD-card
 * playback's, each a grid of function buttons under a tab; a tab switches the panel's mode through
 * the board's presenter (a locked tab stays put while the camera can't switch).
 */
public class ControlBoardLayout extends LinearLayout implements IControlBoardView {

    /** The board's pages and button taps, handed to its presenter. */
    public interface OnControlBoardListener {
        void onMonitorPageSelected();

        void onPlaybackPageSelected();

        void onFuncClick(String opCode);
    }

    /**
     * Span count of the grid, so each row holds three function buttons.
     */
    private static final int ITEM_COUNT = 3;

    private final TextView mTabMonitor;
    private final TextView mTabPlayback;
    private final PanelControlAdapter mAdapter;
    /**
     * The lists start empty so that the constructor's select(false) has a list to show before
     * initWidget supplies real ones.
     */
    private List<ControlFuncBean> mPreviewList = new ArrayList<>();
    private List<ControlFuncBean> mPlaybackList = new ArrayList<>();
    private OnControlBoardListener mListener;
    private ControlBoardPresenter mPresenter;
    /**
     * Which page the grid shows; false is the live page.
     */
    private boolean mPlaybackPage;
    /**
     * Set by lockedPageTab; while true, tab taps are ignored.
     */
    private boolean mLocked;

    public ControlBoardLayout(Context context) {
        this(context, null);
    }

    public ControlBoardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout tabs = new LinearLayout(context);
        mTabMonitor = tab(context, tabs, "Live", false);
        mTabPlayback = tab(context, tabs, "Playback", true);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        RecyclerView grid = new RecyclerView(context);
        grid.setLayoutManager(new GridLayoutManager(context, ITEM_COUNT));
        // Forwards a tapped button's op code. Taps made before initWidget sets a listener are
        // dropped.
        mAdapter = new PanelControlAdapter(context, value -> {
            if (mListener != null) {
                mListener.onFuncClick(value);
            }
        }, grid);
        grid.setAdapter(mAdapter);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The board opens on the live page with an empty grid.
        select(false);
    }

    private TextView tab(Context context, LinearLayout tabs, String text, final boolean playback) {
        TextView tab = new TextView(context);
        tab.setText(text);
        tab.setGravity(Gravity.CENTER);
        tab.setPadding(0, 24, 0, 24);
        tab.setOnClickListener(v -> {
            // A tap does nothing if the tabs are locked, if its page is already showing, or if
            // there is no listener. Otherwise it only asks for the switch; mPlaybackPage stays
            // unchanged here.
            if (mLocked || playback == mPlaybackPage || mListener == null) {
                return;
            }
            if (playback) {
                mListener.onPlaybackPageSelected();
            } else {
                mListener.onMonitorPageSelected();
            }
        });
        tabs.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return tab;
    }

    private void select(boolean playback) {
        mPlaybackPage = playback;
        mTabMonitor.setSelected(!playback);
        mTabPlayback.setSelected(playback);
        // The adapter receives the page's list object itself, and notifyDataSetChanged redraws the
        // grid.
        mAdapter.updateData(playback ? mPlaybackList : mPreviewList);
        mAdapter.notifyDataSetChanged();
    }

    /** Joins the board to the panel: its presenter fills the pages. */
    public void initControlBoardPresenter(Context context, ICameraPanelView cameraPanelView, String devId) {
        mPresenter = new ControlBoardPresenter(context, this, cameraPanelView, devId);
    }

    public boolean isPlaybackPage() {
        return mPlaybackPage;
    }

    @Override
    public void initWidget(List<ControlFuncBean> previewList, List<ControlFuncBean> playbackList,
                           OnControlBoardListener listener) {
        mPreviewList = previewList;
        mPlaybackList = playbackList;
        mListener = listener;
        // Re-selects the current page with the new lists, so a board already on playback stays
        // there.
        select(mPlaybackPage);
    }

    @Override
    public void updatePlayBackUIstatus() {
        // Pulls a fresh playback list only when a presenter exists. The grid is redrawn only if
        // the playback page is showing; otherwise the new list appears on the next switch to
        // playback.
        if (mPresenter != null) {
            mPlaybackList = mPresenter.getPlaybackDataList();
        }
        if (mPlaybackPage) {
            select(true);
        }
    }

    @Override
    public void updatePreviewUIstatus() {
        // Same pattern for the live list: refresh it from the presenter, and redraw only while the
        // live page is showing.
        if (mPresenter != null) {
            mPreviewList = mPresenter.getDataPreviewList();
        }
        if (!mPlaybackPage) {
            select(false);
        }
    }

    @Override
    public void shift2MoniterMode() {
        select(false);
    }

    @Override
    public void shift2PlayBackMode() {
        select(true);
    }

    @Override
    public void lockedPageTab(boolean lockedPageTab) {
        mLocked = lockedPageTab;
    }

    @Override
    public void gotoMonitionMonitorActivity(String devId) {
        // Casts the view's context to Activity, so the board must be inflated with an Activity
        // context, or this throws ClassCastException.
        ActivityUtils.startActivityForResult((Activity) getContext(),
                MotionMonitorActivity.getGotoMovementCheckActivityIntent(devId, getContext()), 0, 0, false);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The presenter is destroyed on detach, but the field still holds it, so a later
        // update*UIstatus call still reads lists from it.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
