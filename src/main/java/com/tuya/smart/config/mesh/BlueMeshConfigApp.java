/*
 * Module router that maps three path strings to mesh-setup screen launches, taking launch
 * arguments from the Bundle. A path other than meshConfig, meshDialogConfig or meshGwDialogConfig
 * launches nothing.
 */
package com.tuya.smart.config.mesh;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.smart.config.mesh.activity.AddMeshDeviceActivity;
import com.tuya.smart.config.mesh.activity.AddMeshDialogActivity;
import com.tuya.smart.config.mesh.activity.AddMeshGwDialogActivity;
import com.tuya.smart.config.mesh.activity.AddSigMeshDeviceActivity;

import com.calverex.smart.api.module.ModuleApp;

public class BlueMeshConfigApp extends ModuleApp {

    @Override
    public void route(Context context, String path, Bundle bundle, int flag) {
        AppMethodBeat.i(54684);
        if (TextUtils.equals(path, "meshConfig")) {
            // The bundle must be non-null for any of the three routed paths, because each branch
            // reads from it at once.
            String data = bundle.getString("data");
            String url = bundle.getString("helpUrl");
            // getInt gives 0 when backMode is absent.
            int backMode = bundle.getInt("backMode");
            // A missing or null mesh_type falls back to bluemesh, so only some other explicit
            // value selects the SIG mesh screen.
            String meshType = bundle.getString("mesh_type", "bluemesh");
            if (TextUtils.equals(meshType, "bluemesh")) {
                AddMeshDeviceActivity.launchFromJson(context, data, url, backMode);
            } else {
                AddSigMeshDeviceActivity.launchFromJsonData(context, data, url, backMode);
            }

        } else if (TextUtils.equals(path, "meshDialogConfig")) {
            String data = bundle.getString("data");
            String configId = bundle.getString("config_id");
            int type = bundle.getInt("type");
            String meshType = bundle.getString("mesh_type", "bluemesh");
            // Unlike meshConfig, this path does not choose a screen by meshType; it passes
            // meshType through and forwards the caller's flag.
            AddMeshDialogActivity.launchFromJson(context, data, type, configId, flag, meshType);

        } else if (TextUtils.equals(path, "meshGwDialogConfig")) {
            String data = bundle.getString("data");
            String configId = bundle.getString("config_id");
            // The gateway dialog takes no type or mesh type, only the data, config id and flag.
            AddMeshGwDialogActivity.launchFromJson(context, data, configId, flag);
        }
        AppMethodBeat.o(54684);

    }
}
