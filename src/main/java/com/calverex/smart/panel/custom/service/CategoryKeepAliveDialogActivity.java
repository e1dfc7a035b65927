/*
 * Hosts the keep-alive guide as a dialog shown over an otherwise bare activity, started through
 * launch from CategoryCheck. launch puts the device id in the Intent and keeps the caller's
 * callback in a static field. onCreate reads the id and shows the dialog. Either button records
 * the per-device preference where needed, forwards to the callback and finishes the activity, and
 * onDestroy clears the static callback. Resources come from the context wrapped in
 * attachBaseContext.
 */
package com.calverex.smart.panel.custom.service;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.base.utils.ThingBarUtils;
import com.calverex.smart.dynamic.resource.DynamicResource;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.utils.Api35E2EUtil;

public class CategoryKeepAliveDialogActivity extends AppCompatActivity {
    private String devId;
    /**
     * Static because a callback object can't travel in the Intent; it holds only one pending
     * caller at a time, and a new launch replaces the old one.
     */
    private static ICategoryCallback pendingCallback;

    private void showKeepAliveGuideDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.b, null);
        CheckBox checkBox = view.findViewById(R.id.a);
        TextView tvKeepAliveContent = view.findViewById(R.id.b);
        String appName = MicroContext.getLauncherAgent().getAppLabel();
        // The launcher's app label is formatted into the guide text.
        String content = getResources().getString(R.string.a, appName);
        tvKeepAliveContent.setText(content);

        int themeColor = ContextCompat.getColor(this, R.color.b);
        int confirmBtnColor = ContextCompat.getColor(this, R.color.b);
        FamilyDialogUtils.showContentViewDialog(
                this,
                getResources().getString(R.string.b),
                "",
                false,
                getResources().getString(R.string.c),
                getResources().getString(R.string.e),
                themeColor,
                confirmBtnColor,
                true,
                false,
                false,
                false,
                view,
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object o) {
                        // Cancel stores the displayed flag only when the checkbox is ticked;
                        // otherwise the guide can appear again on a later click of this device.
                        if (checkBox.isChecked()) {
                            PreferencesUtil.set(devId + "bluetooth_keep_alive_permission_guide_displayed", true);
                        }

                        if (null != pendingCallback) {
                            pendingCallback.onCancel();
                        }

                        finish();
                        return true;
                    }

                    @Override
                    public boolean onConfirm(Object o) {
                        // Confirm always stores the flag, whatever the checkbox says, so the guide
                        // is not offered again for this device after confirming.
                        PreferencesUtil.set(devId + "bluetooth_keep_alive_permission_guide_displayed", true);
                        if (null != pendingCallback) {
                            pendingCallback.onConfirm();
                        }

                        finish();
                        return true;
                    }
                });
    }

    static void launch(Context context, String devId, ICategoryCallback callback) {
        Intent intent = new Intent(context, CategoryKeepAliveDialogActivity.class);
        intent.putExtra("devId", devId);
        context.startActivity(intent);
        // Set after startActivity; the listeners read it only when a button is pressed.
        pendingCallback = callback;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(DynamicResource.wrap(newBase));
    }

    @Override
    public Resources getResources() {
        // Returns the wrapped base context's resources, so strings and colors resolve through
        // DynamicResource.
        return getBaseContext().getResources();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // 禁用 Activity 切换动画
        overridePendingTransition(0, 0);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.a);

        // 获取传递的参数
        devId = getIntent().getStringExtra("devId");
        showKeepAliveGuideDialog();

        // With edge-to-edge on, the status bar is tinted with the background color resource.
        if (Api35E2EUtil.isEdgeToEdgeEnabled(this.getApplication())) {
            int backgroundColor = getResources().getColor(R.color.a);
            ThingBarUtils.setStatusBarTint(this, backgroundColor);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared callback so a finished dialog no longer holds the caller's objects.
        pendingCallback = null;
    }
}
