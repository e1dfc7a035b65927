/*
 * Implements the diagnosis service by launching NetDiagnosisActivity. gotoNetDiagnosis starts it
 * directly. showNetDiagnosisDialog shows a network error dialog whose confirm action calls
 * gotoNetDiagnosis with the same context.
 */
package com.tuya.smart.netdiagnosis;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Keep;

import com.tuya.netdiagnosis.ui.NetDiagnosisActivity;
import com.calverex.smart.netdiagnosis.api.NetDiagnosisService;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import unnamed.ModuleInitializer;
import unnamed.NetDiagnosisString;

@Keep
public class NetDiagnosisServiceImpl extends NetDiagnosisService {

    @Override
    public void gotoNetDiagnosis(Context context) {
        // Runs before the intent is built, so setup comes first on this launch path, as it does in
        // the module app's route.
        ModuleInitializer.ensureInitialized();
        Intent intent = new Intent(context, NetDiagnosisActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void showNetDiagnosisDialog(Context context) {
        // The title is empty; the message and both button labels are string resources read through
        // the given context, which the confirm listener also captures.
        FamilyDialogUtils.showBaseDialog(context, "", context.getString(NetDiagnosisString.network_error), context.getString(NetDiagnosisString.ty_ez_help), context.getString(NetDiagnosisString.ty_alert_confirm), false, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object o) {
                gotoNetDiagnosis(context);
                return true;
            }

            @Override
            public boolean onCancel(Object o) {
                return true;
            }
        });
    }
}
