/*
 * Routes two module URIs. "social" starts SocialActivity for a result with the caller's bundle,
 * "socialLayout" opens the layout through SocialLoginManager, and any other URI does nothing.
 */
package com.tuya.smart.sociallogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.smart.sociallogin.activity.SocialActivity;

import com.calverex.smart.api.module.ModuleApp;
import unnamed.SocialLoginManager;

public class SocialApp extends ModuleApp {

    @Override
    public void route(Context context, String uri, Bundle bundle, int requestCode) {
        AppMethodBeat.i(1120);
        if("social".equals(uri)) {
            // The bundle is copied into the intent unchanged, so it has to carry the platform_key,
            // wx_app_id and qq_app_id extras that SocialActivity reads in onCreate.
            Intent intent = new Intent(context, SocialActivity.class);
            intent.putExtras(bundle);
            // The cast requires an Activity context for "social", because requestCode is delivered
            // back to that activity's onActivityResult.
            Activity activity = (Activity)context;
            activity.startActivityForResult(intent, requestCode);
        } else if("socialLayout".equals(uri)) {
            SocialLoginManager.openLayout();
        }
        AppMethodBeat.o(1120);
    }

}
