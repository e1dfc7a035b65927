/*
 * Routes module navigation keys. A key found in the activity table starts that activity with the
 * bundle as extras. The key netdiagnosis_action goes to handleAction, which picks a call on the
 * single NetDiagnosisServiceImpl instance from the bundle's action string. Any other key does
 * nothing.
 */
package com.tuya.smart.netdiagnosis;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.netdiagnosis.ui.NetDiagnosisActivity;

import java.util.HashMap;

import com.calverex.smart.api.module.ModuleApp;
import unnamed.ModuleInitializer;

public class NetDiagnosisModuleApp extends ModuleApp {

    public NetDiagnosisServiceImpl service = new NetDiagnosisServiceImpl();
    public static final HashMap<String, Class<? extends Activity>> activityRoutes = new HashMap<>();

    static {
        activityRoutes.put("netdiagnosis_home", NetDiagnosisActivity.class);
    }

    public final void handleAction(Context context, Bundle bundle) {
        // An absent action reads as the empty string, which matches no case and falls to default,
        // so nothing happens; the bundle itself must be non-null.
        String action = bundle.getString("action", "");
        switch (action) {
            case "showNetDiagnosisDialog":
                service.showNetDiagnosisDialog(context);
                break;
            case "gotoNetDiagnosis":
                service.gotoNetDiagnosis(context);
                break;
            default:
                break;
        }
    }

    @Override
    public void route(Context context, String key, Bundle bundle, int requestCode) {
        if (activityRoutes.containsKey(key)) {
            Class<? extends Activity> clazz = activityRoutes.get(key);
            if (clazz != null) {
                Intent intent = new Intent(context, clazz);
                // Starting an activity from a non-Activity context requires the new-task flag.
                if (!(context instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                intent.putExtras(bundle);
                ModuleInitializer.ensureInitialized();
                // Only an Activity with a positive request code waits for a result; a zero or
                // negative code, or a non-Activity context, uses a plain start.
                if (context instanceof Activity && requestCode > 0) {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                } else {
                    //  others go with original way
                    context.startActivity(intent);
                }
            }
        } else if (TextUtils.equals("netdiagnosis_action", key)) {
            handleAction(context, bundle);
        }
    }
}
