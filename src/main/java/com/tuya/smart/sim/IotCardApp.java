/*
 * Handles navigation for this module. Only the path "real_name_certification" does anything: it
 * starts CertificationWebViewActivity with the caller's extras (its Uri, Title and similar
 * options) copied onto the intent. Every other path is ignored.
 */
package com.tuya.smart.sim;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.sim.ui.CertificationWebViewActivity;

import com.calverex.smart.api.module.ModuleApp;

public class IotCardApp extends ModuleApp {

    @Override
    public void route(Context context, String path, Bundle extras, int requestCode) {
        if ("real_name_certification".equals(path)) {
            Intent intent = new Intent(context, CertificationWebViewActivity.class);
            intent.putExtras(extras);
            context.startActivity(intent);
        }
    }
}
