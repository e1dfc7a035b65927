package com.tuya.smart.sim;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.sim.ui.CertificationWebViewActivity;

import unnamed.AbstractRouteHandler;

public class IotCardApp extends AbstractRouteHandler {

    @Override
    public void route(Context context, String path, Bundle extras, int requestCode) {
        if ("real_name_certification".equals(path)) {
            Intent intent = new Intent(context, CertificationWebViewActivity.class);
            intent.putExtras(extras);
            context.startActivity(intent);
        }
    }
}
