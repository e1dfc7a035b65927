/*
 * Routes the two QR login paths to QRCodeAuthActivity, copying the token and the context_env flag
 * from the bundle into the launch intent. Any other path does nothing.
 */
package com.calverex.smart.qrlogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.qrlogin.activity.QRCodeAuthActivity;
import com.calverex.smart.thingmodule_annotation.ThingRouter;
import com.calverex.stencil.utils.ActivityUtils;

@ThingRouter
public class QrLoginApp extends ModuleApp {

    @Override
    public void route(Context context, String path, Bundle bundle, int resultCode) {
        Intent intent = new Intent();
        if ("login_qrlogin".equals(path) ||
                "qrLogin".equals(path)) {
            intent.setClass(context, QRCodeAuthActivity.class);
            intent.putExtra("token", bundle.getString("token"));
            intent.putExtra("context_env", bundle.getBoolean("context_env"));
            // For a matching path, context must be an Activity and bundle must be non-null.
            // resultCode is passed straight through to ActivityUtils.startActivityForResult.
            ActivityUtils.startActivityForResult((Activity) context, intent,
                    resultCode, 0, false);
        }
    }
}
