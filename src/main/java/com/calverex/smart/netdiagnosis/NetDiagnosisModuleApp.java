/*
 * Routes module targets for network diagnosis. Two page names map to activity classes in a static
 * table, and route starts the matching activity after running NetDiagnosisManager.configure. The
 * target netdiagnosis_action instead reads an action string from the bundle and hands it to
 * NetDiagnosisServiceImpl.
 */
package com.calverex.smart.netdiagnosis;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.netdiagnosis.panel.activity.NetworkCheckActivity;
import com.calverex.netdiagnosis.ui.NetDiagnosisActivity;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.thingmodule_annotation.ThingRouter;

import java.util.HashMap;

@ThingRouter
public class NetDiagnosisModuleApp extends ModuleApp {
    private static final HashMap<String, Class<? extends Activity>> routes = new HashMap<>();
    private NetDiagnosisServiceImpl serviceImpl = new NetDiagnosisServiceImpl();

    static {
        routes.put("netdiagnosis_home", NetDiagnosisActivity.class);
        routes.put("dev_network_check", NetworkCheckActivity.class);
    }

    private void handleAction(Context context, Bundle bundle) {
        // A missing action defaults to the empty string, which matches no case, so unknown or
        // absent actions do nothing.
        String action = bundle.getString("action", "");
        switch (action) {
            case "showNetDiagnosisDialog":
                this.serviceImpl.showNetDiagnosisDialog(context);
                break;
            case "gotoNetDiagnosis":
                this.serviceImpl.gotoNetDiagnosis(context);
                break;
        }
    }

    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {
        Class cls;
        // A known target returns after this block even when its map entry is null, so it never
        // reaches the action check below.
        if (routes.containsKey(target)) {
            cls = routes.get(target);
            if (cls != null) {
                Intent intent = new Intent(context, cls);
                // A non-activity context needs FLAG_ACTIVITY_NEW_TASK to start an
                // activity.
                if (!(context instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                intent.putExtras(bundle);
                NetDiagnosisManager.configure();
                // startActivityForResult is used only for an Activity context with a requestCode
                // above zero; a requestCode of 0 or a non-activity context falls back to
                // startActivity.
                if (!(context instanceof Activity) || requestCode <= 0) {
                    context.startActivity(intent);
                } else {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                }
            }
            return;
        }
        if ("netdiagnosis_action".equals(target)) {
            handleAction(context, bundle);
        }
    }
}
