/*
 * Three-column grid of panel control buttons, wired as a view with its presenter. The constructor
 * inflates the layout and sets up the RecyclerView with a PanelControlAdapter.
 * initControlBoardPresenter must then create the ControlBoardPresenter and load its preview list.
 * Item clicks send the item id to the presenter, which calls back updateUIStatus to reload the
 * list and may use gotoActivity to open a screen. The presenter is destroyed when the view is
 * detached from its window.
 */
package com.tuya.smart.camera.toco.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.toco.adapter.PanelControlAdapter;
import com.tuya.smart.camera.toco.adapter.decoration.PanelItemDecoration;
import com.tuya.smart.camera.toco.presenter.ControlBoardPresenter;
import com.tuya.smart.camera.toco.view.ICameraPanelView;
import com.tuya.smart.camera.toco.view.IControlBoardView;
import com.calverex.stencil.utils.ActivityUtils;

public class ControlBoardLayout extends RelativeLayout implements IControlBoardView {
    private RecyclerView mRvController;
    private static final int CONTROLLER_ITEM_COUNT = 3;
    private Context mContext;
    private PanelControlAdapter mAdapter;
    private ControlBoardPresenter mPresenter;

    public ControlBoardLayout(Context context) {
        this(context, null);
    }

    public ControlBoardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ControlBoardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Must run after construction and before any click, updateUIStatus or detach, since those
     * paths dereference mPresenter, which stays null until here.
     */
    public void initControlBoardPresenter(Context context, ICameraPanelView cameraPanelView, String devId) {
        mPresenter = new ControlBoardPresenter(context, this, cameraPanelView, devId);
        mAdapter.updateData(mPresenter.getDataPreviewList());
    }

    private void initView(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.camera_layout_control_panel_toco, this, true);
        mRvController = findViewById(R.id.rv_controller);
        // mOnItemClickListener is already set here because field initializers run after super()
        // and before initView.
        mAdapter = new PanelControlAdapter(mContext, mOnItemClickListener, this);
        mRvController.addItemDecoration(new PanelItemDecoration(mContext, CONTROLLER_ITEM_COUNT));
        // The same count drives both the decoration and the grid span, so they stay in step.
        mRvController.setLayoutManager(new GridLayoutManager(mContext, CONTROLLER_ITEM_COUNT));
        mRvController.setAdapter(mAdapter);
    }

    private PanelControlAdapter.OnItemClickListener mOnItemClickListener = new PanelControlAdapter.OnItemClickListener() {
        @Override
        public void onClick(String id) {
            mPresenter.onFuncClick(id);
        }
    };

    @Override
    public void updateUIStatus() {
        // Replaces the data and then forces a full rebind, since no item-level change is tracked.
        mAdapter.updateData(mPresenter.getDataPreviewList());
        mAdapter.notifyDataSetChanged();
    }

    public void gotoActivity(Intent intent) {
        // The view's context must be an Activity for this cast to succeed.
        ActivityUtils.startActivityForResult((Activity) mContext, intent, 0, 0, false);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Depends on initControlBoardPresenter having been called.
        mPresenter.onDestroy();
    }
}
