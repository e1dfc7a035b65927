/*
 * Standalone activity that shows a toolbar and a check button; onCreate configures the diagnosis
 * library first, and a click opens NetDiagnosisActivity.
 */
package com.calverex.smart.netdiagnosis;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.calverex.netdiagnosis.ui.NetDiagnosisActivity;
import com.calverex.smart.dynamic.resource.DynamicResource;

public class NetDiagnosisModuleEntrance extends AppCompatActivity {
    @Override
    protected void attachBaseContext(Context context) {
        // The base context is wrapped by DynamicResource before super sees it, and getResources
        // below returns that wrapped context's resources instead of the activity's own.
        super.attachBaseContext(DynamicResource.wrap(context));
    }

    @Override
    public Resources getResources() {
        return getBaseContext().getResources();
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // findViewById below needs this layout inflated first, or the toolbar and button lookups
        // return null.
        setContentView(R.layout.netDiagnosisLayout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.toolbarTitle);
        setSupportActionBar(toolbar);
        NetDiagnosisManager.configure();
        findViewById(R.id.checkButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NetDiagnosisActivity.start(NetDiagnosisModuleEntrance.this);
            }
        });
    }
}
