/*
 * Shows a two-button prompt for one device: one button only closes it, the other opens a cloud
 * service settings page and then closes it. The constructor inflates the layout, gives the window
 * a transparent background and wires both buttons. The settings path packs a fixed page url, the
 * stored device id and the current home id into a Bundle and hands it to UrlRouter.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.camera.base.utils.FamilyManagerUtils;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.uispecs.component.dialog.CustomDialog;

public class AICloudDialog extends CustomDialog {
    private TextView cancelButton;
    private TextView settingButton;

    private String deviceId;

    public AICloudDialog(Context context, String deviceId) {
        super(context);

        this.deviceId = deviceId;
        setContentView(R.layout.C);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.TRANSPARENT);
        // The window's own background is replaced with a transparent fill, so only what the
        // inflated layout draws is seen.
        getWindow().setBackgroundDrawable(drawable);

        cancelButton = findViewById(R.id.K2);
        settingButton = findViewById(R.id.L2);

        cancelButton.setOnClickListener(this::onCancelClick);
        settingButton.setOnClickListener(view -> onSettingClick(context, view));

        // Tapping outside does not close the dialog, but the back key still cancels it.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }

    private void openCloudServiceSetting(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("url", "godzilla://ty8vxoo9yhloxmhdmp/pages/cloud-service-setting/index");
        bundle.putString("devId", deviceId);
        bundle.putLong("homeId", FamilyManagerUtils.getCurrentHomeId());
        UrlBuilder urlBuilder = new UrlBuilder(context, "miniApp").b(bundle);
        UrlRouter.execute(urlBuilder);
    }

    private void onCancelClick(View ignore) {
        dismiss();
    }

    private void onSettingClick(Context context, View ignore) {
        openCloudServiceSetting(context);
        dismiss();
    }
}
