/*
 * Waiting screen shown while a gateway migration is still in an initialisation stage. The
 * presenter is created with the launching intent and started right away. It drives the screen by
 * calling showProgress with image URLs for the source and target devices, and showLoadingError
 * with the current stage name, which becomes status text. Views are bound before the presenter is
 * built, so these callbacks find their fields set.
 */
package com.tuya.smart.migration.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.migration.view.IMigrationLoadingView;

import unnamed.MigrationViewIds;
import unnamed.MigrationLayouts;
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon;
import unnamed.MigrationStrings;
import unnamed.MigrationLoadingPresenter;
import com.calverex.stencil.base.activity.BaseActivity;

public class MigrationLoadingActivity extends BaseActivity implements IMigrationLoadingView {

    public MigrationLoadingPresenter presenter;

    public TextView stateText;
    public SimpleDraweeView sourceImage;
    public SimpleDraweeView targetImage;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MigrationLayouts.migration_activity_loading);
        initToolbar();
        initView();
        initPresenter();
        initData();
    }

    public final void initPresenter() {
        presenter = new MigrationLoadingPresenter(this, this,getIntent());
        presenter.start();
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(getString(MigrationStrings.ty_migration_toolbar_title));
        setDisplayHomeAsUpEnabled();
        hideTitleBarLine();
    }

    public final void initView() {
        stateText = findViewById(MigrationViewIds.tv_migration_state);
        sourceImage = findViewById(MigrationViewIds.sd_source);
        targetImage = findViewById(MigrationViewIds.sd_target);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards against presenter not having been assigned yet.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    public final void initData() {
        presenter.loadData();
    }

    @Override
    public void showProgress(String sourceUrl,String targetUrl) {

        // Each image is set only for a non-empty URL, so a missing one leaves that view as it was.
        // The URL is percent-decoded before loading.
        if(!TextUtils.isEmpty(sourceUrl)){
            sourceImage.setImageURI(Uri.decode(sourceUrl));
        }

        if(!TextUtils.isEmpty(targetUrl)){
            targetImage.setImageURI(Uri.decode(targetUrl));
        }

    }

    @Override
    public void showLoadingError(String stage) {
        // Only the three stages that MigrationModuleApp routes here have text. Any other stage
        // leaves stateText unchanged.
        if (TextUtils.equals(stage, "DEVICE_CONFIG_INIT")) {
            stateText.setText(getResources().getString(MigrationStrings.ty_migration_state_device_init));
        } else if (TextUtils.equals(stage, "DEVICE_DATA_INIT")) {
            stateText.setText(getResources().getString(MigrationStrings.ty_migration_state_gateway_init));
        } else if (TextUtils.equals(stage, "OS_CONFIG_INIT")) {
            stateText.setText(getResources().getString(MigrationStrings.ty_migration_state_os_init));
        }
    }

    @Override
    public String getPageName() {
        return MigrationLoadingActivity.class.getName();
    }


    @Override
    public void setDisplayHomeAsUpEnabled() {
        // Chooses the white or normal back icon by whether the title bar color field is -1. No
        // listener is passed, unlike in MigrationResultActivity.
        if (-1 == mTitleBarColor) {
            setDisplayHomeAsUpEnabled(ToolbarIcon.BACK_WHITE.getResId(), null);
        } else {
            setDisplayHomeAsUpEnabled(ToolbarIcon.BACK.getResId(), null);
        }
    }
}
