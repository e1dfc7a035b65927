/*
 * Shows capacity figures for one storage medium of a camera station and lets the user format or
 * unmount it. onCreate reads the medium from the intent, builds a StorageDetailPresenter with it,
 * then sets up the toolbar and views. The presenter reports back through the show* callbacks,
 * which fill the three text views or raise dialogs. The format and error callbacks share the
 * single dialog field, which onDestroy dismisses. Formatting is requested either from the confirm
 * dialog behind the format button or from the positive button of the progress dialog.
 */
package com.tuya.smart.ipc.station.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.tuya.smart.camera.base.utils.DialogUtils;
import com.tuya.smart.camera.devicecontrol.bean.CameraSDInfoBean;
import com.calverex.smart.camera.uiview.utils.ThemeUtils;
import com.tuya.smart.ipc.station.contract.CameraStationDeviceStorageContract;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.DialogUtil;

import java.util.Locale;

import unnamed.AttrRes;
import androidx.appcompat.app.AlertDialog;
import unnamed.IdRes2;
import unnamed.LayoutRes4;
import unnamed.StorageDetailPresenter;
import unnamed.StringRes5;

/**
 * storage detail page
 *
 */

public class CameraStationDeviceStorageDetailActivity extends BaseCameraActivity implements CameraStationDeviceStorageContract.ICameraStationDeviceStorageView {

    public TextView totalSpaceView;
    public TextView usedSpaceView;
    public TextView freeSpaceView;
    public TextView formatButton;
    public RelativeLayout unmountLayout;
    /**
     * Medium shown on this page: 0 gives the SD card title and any other value the HDD title. The
     * manage page sends 0 for SD and 1 for HDD, and a missing extra falls back to 0.
     */
    public int storageType;

    public StorageDetailPresenter presenter;

    public AlertDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes4.camera_activity_station_storage_detail);
        storageType = getIntent().getIntExtra("selectStorage", 0);
        // The presenter is built before initView because initView asks it whether unmount is
        // supported. It comes after storageType is read because its constructor takes that value.
        initPresenter();
        setupToolbar();
        initView();
    }

    @Override
    public void onDestroy() {
        // The presenter is released first, then any open dialog is dismissed and the field cleared
        // so no dialog outlives the activity window.
        presenter.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
        super.onDestroy();
    }

    public final void setupToolbar() {
        super.initToolbar();
        mToolBar.setTitle("");
        setSupportActionBar(mToolBar);
        TypedValue drawable = ThemeUtils.getTypedValueByAttribute(this, AttrRes.camera_tool_backimage);
        setDisplayHomeAsUpEnabled(drawable.resourceId,null);
        setTitle(getString(storageType == 0 ? StringRes5.ipc_bases_storage_sdcard : StringRes5.ipc_bases_storage_hdd));
        TypedValue color = ThemeUtils.getTypedValueByAttribute(this, AttrRes.camera_tool_title_color);
        setToolBarColor(color.data);
    }

    public final void initPresenter() {
        presenter = new StorageDetailPresenter(this, mDevId, this, storageType);
        presenter.initData();
    }

    public final void initView() {
        totalSpaceView = findViewById(IdRes2.storage_total_value);
        usedSpaceView = findViewById(IdRes2.storage_used_value);
        freeSpaceView = findViewById(IdRes2.storage_remain_value);
        formatButton = findViewById(IdRes2.storage_format);
        unmountLayout = findViewById(IdRes2.storage_umount);

        formatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                confirmFormatSdCard();
            }
        });

        // The unmount row is hidden entirely, not just disabled, when the presenter says the
        // medium cannot be unmounted; its click listener is attached either way.
        unmountLayout.setVisibility(presenter.isUnmountSupported() ? View.VISIBLE : View.GONE);

        unmountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                presenter.unmountStorage();
            }
        });
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void showStorageEmpty() {
        // This dialog does not use the shared dialog field; pressing its button closes both the
        // dialog and this page.
        DialogUtil.simpleSmartDialog(this, StringRes5.network_time_out, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ViewTrackerAgent.onClick(dialog, which);
                dialog.dismiss();
                finish();
            }
        });
    }

    @Override
    public void showStorageInfo(CameraSDInfoBean cameraSDInfoBean) {
        //0.00 GB.
        totalSpaceView.setText(formatSpace(cameraSDInfoBean.getTotalSpace()));
        // Each value goes through formatSpace separately, so one field that fails to parse shows
        // "None" while the others still show sizes.
        usedSpaceView.setText(formatSpace(cameraSDInfoBean.getVideoSpace()));
        freeSpaceView.setText(formatSpace(cameraSDInfoBean.getFreeSpace()));

    }

    /**
     * Formats a space value given in KB.
     *
     * @param space size in KB, e.g. 1048576
     * @return size in GB with two decimals, e.g. 1.00 GB
     */
    public final String formatSpace(String space) {
        try {
            float mSpace;
            // KB are divided by 1024*1024 to get GB, scaled by 100, rounded to a whole number and
            // scaled back, leaving two decimals. For example "1572864" gives 1.5, rounds to 150,
            // returns to 1.5 and prints as "1.50 GB". Locale.US keeps the decimal point a dot in
            // every device language.
            mSpace = Math.round(Long.parseLong(space) * 1.00f / (1024 * 1024) * 100) * 1.0f / 100;
            return String.format(Locale.US, "%.2f", (float) mSpace) + " GB";
        } catch (Exception e) {
            // Reached when the string is null, not a whole number, or too large for a long, since
            // Long.parseLong throws in each case.
            return "None";
        }
    }

    @Override
    public void showFormatProgress() {
        // All show* methods share one dialog field. Whichever dialog was built first is shown
        // again by later calls until showStorageNotFound, showFormatSuccess or showFormatFailure clears it.
        if (dialog == null) {
            dialog = DialogUtils.simple2SyteNoDialog(CameraStationDeviceStorageDetailActivity.this, getResources().getString(StringRes5.ipc_sdcard_state_abnormal_tip), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ViewTrackerAgent.onClick(dialog, which);
                    // The positive button starts formatting through the presenter; any other
                    // button closes the whole page, not just the dialog.
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        presenter.formatSDcard();
                    } else {
                        CameraStationDeviceStorageDetailActivity.this.finish();
                    }
                }
            });
        }
        dialog.show();
    }

    @Override
    public void showFormatSuccess() {
        // Unlike showFormatProgress, this drops any existing dialog first, so this message always
        // replaces whatever was showing and the null check below always passes.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (dialog == null) {
            dialog = DialogUtils.simpleSyteNoDialog(CameraStationDeviceStorageDetailActivity.this, getResources().getString(StringRes5.ipc_sdcard_state_capacity_insufficient_tip), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ViewTrackerAgent.onClick(dialog, which);
                    // The click method's parameter named dialog hides the field, so the field is
                    // reached through the outer instance. This button only cancels the dialog and
                    // leaves the page open.
                    if (CameraStationDeviceStorageDetailActivity.this.dialog != null) {
                        CameraStationDeviceStorageDetailActivity.this.dialog.cancel();
                    }
                }
            });
        }
        dialog.show();
    }

    @Override
    public void showFormatFailure() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (dialog == null) {
            // Replaces any current dialog as showFormatSuccess does, but here the button finishes
            // the activity.
            dialog = DialogUtils.simpleSyteNoDialog(CameraStationDeviceStorageDetailActivity.this, getResources().getString(StringRes5.pps_no_sdcard), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ViewTrackerAgent.onClick(dialog, which);
                    finish();
                }
            });
        }
        dialog.show();
    }

    @Override
    public void showStorageError() {
        // Reuses a dialog already held in the field, so an earlier dialog is shown again if one
        // exists; any button of a newly built one finishes the page.
        if (dialog == null) {
            dialog = DialogUtils.simple2SyteNoDialog(CameraStationDeviceStorageDetailActivity.this, getResources().getString(StringRes5.ipc_status_sdcard_format), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ViewTrackerAgent.onClick(dialog, which);
                    finish();
                }
            });
        }
        dialog.show();
    }

    @Override
    public void showStorageNotFound() {
        // Cancels and clears the field without showing anything, so the next show* call builds a
        // fresh dialog.
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }

    public void confirmFormatSdCard() {
        // Asks for confirmation before formatting: confirming calls the presenter's format, and
        // cancelling triggers nothing further.
        FamilyDialogUtils.showBaseDialog(
                this,
                getResources().getString(StringRes5.ipc_sdcard_format),
                "",
                getResources().getString(StringRes5.ty_confirm),
                getResources().getString(StringRes5.ty_cancel),
                true,
                new BooleanConfirmAndCancelListener() {

                    @Override
                    public boolean onConfirm(Object o) {
                        presenter.formatSDcard();
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object o) {
                        return true;
                    }
                });
    }
}
