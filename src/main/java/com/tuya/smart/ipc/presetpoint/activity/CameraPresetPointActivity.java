/*
 * Shows a camera's preset points: an image area sized to a video aspect ratio above a vertical
 * list of point names. onCreate selects the theme, inflates the layout, then builds the toolbar,
 * the views and the presenter in that order, so the adapter already exists before the presenter,
 * which is given this view, can call showPresetPoints. Tapping a name opens a preview screen for
 * that point, picking the pad or phone activity, with the device id and point name as extras. The
 * presenter is released in onDestroy before the base class tears down.
 */
package com.tuya.smart.ipc.presetpoint.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.uiview.utils.ThemeUtils;
import com.calverex.smart.ipc.presetpoint.adapter.CameraPresetPointAdapter;
import com.calverex.smart.ipc.presetpoint.contract.CameraPresetPointContract;

import java.util.List;

import unnamed.AttrRes;
import unnamed.CameraPresetPointPresenter;
import com.calverex.stencil.utils.PadUtil;
import unnamed.IdRes2;
import unnamed.LayoutRes4;
import com.calverex.smart.uispecs.component.util.Utils;
import unnamed.StringRes5;

public class CameraPresetPointActivity extends BaseCameraActivity
        implements CameraPresetPointContract.ICameraPresetPointView {

    public RecyclerView presetRecyclerView;
    public ImageView presetImageView;
    public CameraPresetPointAdapter presetAdapter;

    public CameraPresetPointPresenter presenter;


    @Override
    public String getPageName() {
        return getString(StringRes5.ipc_settings_preset_point);
    }

    /**
     * Passes this activity twice plus the inherited mDevId, then starts the presenter at once; it
     * must run after initView, because point names delivered through showPresetPoints go straight
     * into presetAdapter.
     */
    public final void initPresenter() {
        presenter = new CameraPresetPointPresenter(this, this, mDevId);
        presenter.start();
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        // The back icon resource comes from a theme attribute, so it follows the theme chosen at
        // the top of onCreate.
        TypedValue tv = ThemeUtils.getTypedValueByAttribute(this, AttrRes.camera_tool_backimage);
        setDisplayHomeAsUpEnabled(tv.resourceId, null);
        setTitle(getPageName());
        // For a color attribute the TypedValue's data field holds the color itself, not a resource
        // id, which is why data is passed here instead of resourceId.
        setToolBarColor(ThemeUtils.getTypedValueByAttribute(this, AttrRes.camera_tool_title_color).data);
    }

    public final void initView() {
        presetImageView = findViewById(IdRes2.iv_preset_point);
        presetRecyclerView = findViewById(IdRes2.rv_preset_point_list);
        presetAdapter = new CameraPresetPointAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        presetRecyclerView.setLayoutManager(linearLayoutManager);
        presetRecyclerView.setAdapter(presetAdapter);

        presetAdapter.setOnItemClickListener(new CameraPresetPointAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final String point, int pos) {
                // clicked one item
                if (PadUtil.isPad()) {
                    // Both branches send the same two extras, "extra_camera_uuid" and "point";
                    // only the target activity class differs by device type.
                    startActivity(new Intent(CameraPresetPointActivity.this, CameraPresetPointPreviewActivityHD.class)
                            .putExtra("extra_camera_uuid", mDevId)
                            .putExtra("point", point));
                } else {
                    startActivity(new Intent(CameraPresetPointActivity.this, CameraPresetPointPreviewActivity.class)
                            .putExtra("extra_camera_uuid", mDevId)
                            .putExtra("point", point));
                }
            }
        });

        // Sizing reads presetImageView's layout params, so it has to run after the findViewById
        // lookups above.
        adjustVideoLayout();
    }

    public final void adjustVideoLayout() {
        int screenWidth = Utils.getScreenWidth(this);
        // Height is 9/16 of the screen width in integer math, e.g. width 1080 gives 9720/16 = 607;
        // on a pad the ratio is halved to 9/32, giving 303 for the same width.
        int videoHeight = screenWidth * 9 / 16;

        if (PadUtil.isPad()) {
            videoHeight = screenWidth * 9 / 32;
        }

        // The cast requires the image view's parent to be a LinearLayout; any other parent type
        // would throw ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) presetImageView.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = videoHeight;

        layoutParams.topMargin = 0;
        presetImageView.setLayoutParams(layoutParams);
        presetImageView.requestLayout();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme id is set before super.onCreate and before any layout is inflated.
        CameraUIThemeUtils.setCurrentThemeId(1);
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes4.camera_preset_point_activity);
        initToolbar();
        initView();
        initPresenter();

    }

    @Override
    public void showPresetPoints(List<String> points) {
        presetAdapter.updateData(points);
    }

    @Override
    public void onDestroy() {
        // The null check covers the activity being destroyed before initPresenter assigned the
        // presenter.
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}
