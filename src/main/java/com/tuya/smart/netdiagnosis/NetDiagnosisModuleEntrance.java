/*
 * Shows an entry screen with a titled toolbar and one clickable entry, which records the click
 * with the view tracker and then opens NetDiagnosisActivity. attachBaseContext wraps the base
 * context with DynamicResource.createLegacyContext, and getResources reads from that wrapped base,
 * so layouts and strings resolve through it.
 */
package com.tuya.smart.netdiagnosis;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.netdiagnosis.ui.NetDiagnosisActivity;
import com.tuya.smart.dynamic.resource.DynamicResource;

import unnamed.BaseCompatActivity;
import unnamed.ModuleInitializer;
import unnamed.NetDiagnosisId;
import unnamed.NetDiagnosisLayout;
import unnamed.NetDiagnosisString;

public class NetDiagnosisModuleEntrance extends BaseCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(NetDiagnosisLayout.netdiagnosis_module_entrance);
        Toolbar mToolbar = (Toolbar) findViewById(NetDiagnosisId.toolbar);
        mToolbar.setTitle(NetDiagnosisString.net_diagnosis_entrance);
        setSupportActionBar(mToolbar);
        // Runs before the click listener is set, so any tap on the entry happens after this call.
        ModuleInitializer.ensureInitialized();
        findViewById(NetDiagnosisId.netDiagnosisEntrance).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                NetDiagnosisActivity.start(NetDiagnosisModuleEntrance.this);
            }
        });
    }


    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(DynamicResource.createLegacyContext(newBase));
    }


    /**
     * Reads resources from the context wrapped in attachBaseContext, so every resource lookup by
     * this activity goes through that wrapper.
     */
    @Override
    public Resources getResources() {
        return getBaseContext().getResources();
    }
}
