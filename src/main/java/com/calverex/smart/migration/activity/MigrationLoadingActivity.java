/*
 * Progress screen for a migration still in an init phase. After the views are bound, the presenter
 * is created from the intent, initialised and asked to load data. It reports back through
 * showMessage for the phase text and through showStatus for the two gateway images. The phase
 * codes it understands match the three init statuses that route a device here from the gateway
 * service.
 */
package com.calverex.smart.migration.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.migration.R;
import com.calverex.smart.migration.presenter.MigrationLoadingPresenter;
import com.calverex.smart.migration.view.IMigrationLoadingView;
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon;
import com.calverex.stencil.base.activity.BaseActivity;

public class MigrationLoadingActivity extends BaseActivity implements IMigrationLoadingView {
    private MigrationLoadingPresenter presenter;
    private TextView statusText;
    private SimpleDraweeView imageLeft, imageRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.migrationLoadingLayout);
        initToolbar();
        initView();
        // Views are bound first because presenter callbacks write straight into the status text
        // and the images.
        initPresenter();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    protected String getPageName() {
        return MigrationLoadingActivity.class.getName();
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setTitle(getString(R.string.migrationTitle));
        setDisplayHomeAsUpEnabled();
        hideTitleBarLine();
    }

    @Override
    protected void setDisplayHomeAsUpEnabled() {
        // A title bar color of -1 selects the white back icon, and any other value selects the
        // standard one; no click listener is passed, so back keeps its default handling.
        if (-1 == mTitleBarColor) {
            setDisplayHomeAsUpEnabled(ToolbarIcon.BACK_WHITE.getResId(), null);
        } else {
            setDisplayHomeAsUpEnabled(ToolbarIcon.BACK.getResId(), null);
        }
    }

    private void initData() {
        presenter.loadData();
    }

    private void initPresenter() {
        presenter = new MigrationLoadingPresenter(this, this, getIntent());
        presenter.init();
    }

    private void initView() {
        statusText = findViewById(R.id.loadingStatusId);
        imageLeft = findViewById(R.id.loadingImageLeftId);
        imageRight = findViewById(R.id.loadingImageRightId);
    }

    @Override
    public void showMessage(String message) {
        // Maps each init phase code to its localized text; any other code, or null, leaves the
        // previous text on screen.
        if (TextUtils.equals(message, "DEVICE_CONFIG_INIT")) {
            statusText.setText(getResources().getString(R.string.deviceConfigInitText));
        } else if (TextUtils.equals(message, "DEVICE_DATA_INIT")) {
            statusText.setText(getResources().getString(R.string.dataInitText));
        } else if (TextUtils.equals(message, "OS_CONFIG_INIT")) {
            statusText.setText(getResources().getString(R.string.osConfigInitText));
        }
    }

    @Override
    public void showStatus(String gwLeft, String gwRight) {
        // Each side updates independently, and a null or empty address keeps that image as it was.
        // The value is URI-decoded before loading, so an address containing %2F is loaded with a
        // literal slash.
        if (!TextUtils.isEmpty(gwLeft)) {
            imageLeft.setImageURI(Uri.decode(gwLeft));
        }
        if (!TextUtils.isEmpty(gwRight)) {
            imageRight.setImageURI(Uri.decode(gwRight));
        }
    }
}
