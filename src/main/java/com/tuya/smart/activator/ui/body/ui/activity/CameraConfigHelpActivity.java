/*
 * Shows the camera pairing help layout under a toolbar titled from ipc_qrpair_help, with a
 * plain-text cancel view on the left that behaves like the back key.
 */
package com.tuya.smart.activator.ui.body.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.android.mvp.presenter.BasePresenter;

import com.calverex.smart.activator.ui.kit.presenter.DefaultBaseActivityImplWithPresenter;
import unnamed.ActivatorStrings;
import unnamed.ColorRes6;
import unnamed.LayoutIds4;

public class CameraConfigHelpActivity extends DefaultBaseActivityImplWithPresenter<BasePresenter> {

    @Override
    public int getLayoutId() {
        return LayoutIds4.activator_activity_qc_config_help;
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(ActivatorStrings.ipc_qrpair_help);
        // The click is reported to ViewTrackerAgent before delegating to onBackPressed.
        TextView tvCancel = setDisplayLeftTitle(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                onBackPressed();
            }
        });
        tvCancel.setText(getResources().getString(ActivatorStrings.cancel));
        tvCancel.setTextColor(getResources().getColor(ColorRes6.ty_theme_color_b2_n5));
        // Clears all four compound drawables so the left view shows only the cancel text, in the
        // theme colour.
        tvCancel.setCompoundDrawables(null, null, null, null);
    }

    @Override
    public boolean isBackEnabled() {
        return true;
    }

}
