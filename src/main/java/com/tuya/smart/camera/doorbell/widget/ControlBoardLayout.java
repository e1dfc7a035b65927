/*
 * A grid of control buttons, three per row, inside a relative layout; clicks are forwarded to a
 * ControlBoardPresenter, which also supplies the item list. The view inflates and wires its
 * RecyclerView at construction, but the presenter exists only after initControlBoardPresenter is
 * called with the device id and the doorbell camera view, so that call must come before
 * updateUIStatus. The presenter calls back through IControlBoardView to refresh the list or open
 * motion detection, and it is destroyed when the layout leaves the window.
 */
package com.tuya.smart.camera.doorbell.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.activity.MotionMonitorActivity;
import com.tuya.smart.camera.adapter.PanelControlAdapter;
import com.tuya.smart.camera.adapter.decoration.PanelItemDecoration;
import com.tuya.smart.camera.doorbell.presenter.ControlBoardPresenter;
import com.tuya.smart.camera.doorbell.view.IControlBoardView;
import com.tuya.smart.camera.doorbell.view.IDoorBellCameraView;
import com.calverex.stencil.utils.ActivityUtils;

public class ControlBoardLayout extends RelativeLayout implements IControlBoardView{


    private RecyclerView mRvController;
    private Context mContext;
    private static final int ITEM_COUNT = 3;
    private PanelControlAdapter mAdapter;
    private ControlBoardPresenter mPresenter;
    /**
     * Passes the clicked item's value to the presenter, which decides the action.
     */
    private PanelControlAdapter.OnItemClickListener mOnItemClickListener = new PanelControlAdapter.OnItemClickListener() {
        @Override
        public void onClick(String value) {
                mPresenter.onFuncClick(value);
        }
    };


    public ControlBoardLayout(Context context) {
        this(context,null);
    }

    public ControlBoardLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }



    public ControlBoardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initControlBoardPresenter(Context context, IDoorBellCameraView cameraPanelView, String devId) {
        // Fills the adapter from the new presenter's list right away.
        mPresenter = new ControlBoardPresenter(context,this,cameraPanelView,devId);
        mAdapter.updateData(mPresenter.getDataPreviewList());
    }

    /**
     * 初始化VIEW
     * @param context
     */
    private void initView(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.camera_layout_control_panel_toco, this, true);
        mRvController = (RecyclerView) findViewById(R.id.rv_controller);

        mAdapter = new PanelControlAdapter(mContext, mOnItemClickListener, this);
        // The same ITEM_COUNT sets both the grid's column count and the spacing decoration, so
        // changing it keeps the two in step.
        mRvController.addItemDecoration(new PanelItemDecoration(mContext, ITEM_COUNT));
        mRvController.setLayoutManager(new GridLayoutManager(mContext, ITEM_COUNT));
        mRvController.setAdapter(mAdapter);
    }

    /**
     * 更新界面并通知界面更新
     */
    @Override
    public void updateUIStatus() {
        mAdapter.updateData(mPresenter.getDataPreviewList());
        mAdapter.notifyDataSetChanged();
    }

    public void gotoActivity(Intent intent) {
        // The cast requires the layout to have been built with an Activity context, otherwise it
        // throws ClassCastException.
        ActivityUtils.startActivityForResult((Activity) mContext, intent, 0, 0, false);
    }

    /**
     * 进入移动侦测界面
     * @param devId
     */
    @Override
    public void gotoMonitionMonitorActivity(String devId) {
        gotoActivity(MotionMonitorActivity.getGotoMovementCheckActivityIntent(devId, mContext));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The presenter is null if initControlBoardPresenter was never called.
        if(mPresenter!=null){
            mPresenter.onDestroy();
        }
    }

}
