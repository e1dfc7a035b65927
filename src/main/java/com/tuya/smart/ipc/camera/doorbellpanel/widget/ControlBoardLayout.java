/*
 * Shows the doorbell panel's control functions as a three-column grid and forwards taps to a
 * ControlBoardPresenter. The constructor inflates the layout and wires the adapter and
 * RecyclerView. setupPresenter must then be called to create the presenter and seed the grid,
 * since clicks and refreshControls go through it. The layout passes itself to the presenter as
 * IControlBoardView, whose methods refresh the grid or open the motion monitor and local photo
 * screens. The presenter is destroyed when the layout leaves the window.
 */
package com.tuya.smart.ipc.camera.doorbellpanel.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.camera.base.adapter.PanelControlAdapter;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.tuya.smart.camera.uiview.decoration.PanelItemDecoration;
import com.tuya.smart.ipc.camera.doorbellpanel.view.IControlBoardView;
import com.tuya.smart.ipc.camera.doorbellpanel.view.IDoorBellCameraView;

import com.calverex.smart.api.MicroContext;
import unnamed.ControlBoardPresenter;
import unnamed.PanelIds;
import unnamed.PanelLayouts;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.router.UrlBuilder;

public class ControlBoardLayout extends RelativeLayout implements IControlBoardView {
    public Context context;
    public RecyclerView recyclerView;
    public PanelControlAdapter adapter;
    public ControlBoardPresenter presenter;
    public PanelControlAdapter.OnItemClickListener onItemClickListener;

    public ControlBoardLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ControlBoardLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // The listener must exist before init, which hands it to the adapter; each tapped function
        // key goes straight to the presenter.
        this.onItemClickListener = new PanelControlAdapter.OnItemClickListener(){

            @Override
            public void onClick(String string) {
                presenter.onFuncClick(string);
            }
        };
        this.init(context);
    }

    public final void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(PanelLayouts.camera_layout_control_panel_doorbell, this, true);
        this.recyclerView = (RecyclerView)this.findViewById(PanelIds.rv_controller);
        this.adapter = new PanelControlAdapter(this.context, this.onItemClickListener, this);
        // The decoration and the GridLayoutManager both use 3, so spacing matches the column
        // count.
        this.recyclerView.addItemDecoration(new PanelItemDecoration(this.context, 3));
        this.recyclerView.setLayoutManager(new GridLayoutManager(this.context, 3));
        this.recyclerView.setAdapter(this.adapter);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The presenter is null when setupPresenter was never called.
        if (this.presenter != null) {
            this.presenter.onDestroy();
        }
    }

    @Override
    public void openLocalPhoto(String string) {
        UrlRouterUtils.gotoLocalVideoPhoto(this.getContext(), string, CameraUIThemeUtils.getCurrentThemeId());
    }

    @Override
    public void openMotionMonitor(String string) {
        Bundle bundle = new Bundle();
        // The device id travels under the extra_camera_uuid key of the route bundle, which is
        // resolved with the application context.
        bundle.putString("extra_camera_uuid", string);
        UrlBuilder routeRequest = new UrlBuilder(MicroContext.getApplication(), "camera_motion_monitor").withExtras(bundle);
        UrlRouter.execute(routeRequest);
    }

    @Override
    public void refreshControls() {
        // Pulls a fresh function list from the presenter and redraws every item.
        this.adapter.updateData(this.presenter.getControlFuncs());
        this.adapter.notifyDataSetChanged();
    }

    public void setupPresenter(Context context, IDoorBellCameraView iDoorBellCameraView, String string) {
        // Gives the presenter both this board and the camera view, plus the string passed in.
        this.presenter = new ControlBoardPresenter(context, this, iDoorBellCameraView, string);
        this.adapter.updateData(this.presenter.getControlFuncs());
    }


}
