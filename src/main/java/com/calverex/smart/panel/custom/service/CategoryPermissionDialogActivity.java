/*
 * Hosts the category permission guide as a dialog over a bare activity, launched from
 * CategoryCheck with a category and a callback. The category travels in the Intent, and the
 * callback sits in a static field until onDestroy clears it. Each button writes the per-category
 * preference where needed, forwards to the callback and finishes the activity, and resources come
 * from the DynamicResource-wrapped context.
 */
package com.calverex.smart.panel.custom.service;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.base.utils.ThingBarUtils;
import com.calverex.smart.dynamic.resource.DynamicResource;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.utils.Api35E2EUtil;

public class CategoryPermissionDialogActivity extends AppCompatActivity {
    private String category;
    /**
     * Static because the callback can't be put in the Intent; only the latest launch's callback is
     * kept.
     */
    private static ICategoryCallback pendingCallback;

    private void showPermissionGuideDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.b, null);
        CheckBox checkBox = view.findViewById(R.id.a);

        int themeColor = ContextCompat.getColor(this, R.color.b);
        int confirmBtnColor = ContextCompat.getColor(this, R.color.b);
        FamilyDialogUtils.showContentViewDialog(
                this,
                getResources().getString(R.string.d),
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
                        // Cancel stores the per-category flag only when the checkbox is ticked, so
                        // without it the guide can return for any device of this category.
                        if (checkBox.isChecked()) {
                            PreferencesUtil.set(category + "_permission_guide_displayed", true);
                        }
                        if (null != pendingCallback) {
                            pendingCallback.onCancel();
                        }

                        finish();
                        return true;
                    }

                    @Override
                    public boolean onConfirm(Object o) {
                        // Confirm always stores the flag, which suppresses the guide for every
                        // device sharing this category.
                        PreferencesUtil.set(category + "_permission_guide_displayed", true);
                        if (null != pendingCallback) {
                            pendingCallback.onConfirm();
                        }

                        finish();
                        return true;
                    }
                });
    }

    /**
     * The callback is stored after startActivity and is read only when a button is pressed.
     */
    static void launch(Context context, String category, ICategoryCallback callback) {
        Intent intent = new Intent(context, CategoryPermissionDialogActivity.class);
        intent.putExtra("category", category);
        context.startActivity(intent);
        pendingCallback = callback;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(DynamicResource.wrap(newBase));
    }

    @Override
    public Resources getResources() {
        // Resources come from the wrapped base context, so the dialog strings resolve through
        // DynamicResource.
        return getBaseContext().getResources();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a);

        category = getIntent().getStringExtra("category");
        showPermissionGuideDialog();

        // Tints the status bar only when edge-to-edge is on.
        if (Api35E2EUtil.isEdgeToEdgeEnabled(this.getApplication())) {
            int backgroundColor = getResources().getColor(R.color.a);
            ThingBarUtils.setStatusBarTint(this, backgroundColor);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the shared callback once the activity is gone.
        pendingCallback = null;
    }
}
