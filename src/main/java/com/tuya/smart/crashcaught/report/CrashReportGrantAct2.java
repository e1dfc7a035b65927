/*
 * Shows the parent crash screen with its upload-log button hidden; the hiding must follow
 * super.onCreate, which sets the layout holding that button.
 */
package com.tuya.smart.crashcaught.report;

import android.os.Bundle;
import android.view.View;

import unnamed.CrashReportResources;

public class CrashReportGrantAct2 extends CrashReportGrantAct {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(CrashReportResources.id.uploadLog).setVisibility(View.GONE);
    }

}
