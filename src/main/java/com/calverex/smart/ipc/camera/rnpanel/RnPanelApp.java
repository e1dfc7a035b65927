/*
 * Routes the "rn_camera_panel" URL to a camera panel activity after notifying
 * AbsCameraPanelService. When the debug tool has logging enabled, it sends the device to the
 * "camera_panel_2" route instead. Otherwise it starts the HD or the regular panel activity,
 * depending on LargeScreenUtil.isPad, with custom transition animations. It asks for a result only
 * when started from an Activity with a positive request code.
 */
package com.calverex.smart.ipc.camera.rnpanel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.camera.base.log.ThingCameraL;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.rnpanel.activity.TRCTSmartCameraHDPanelActivity;
import com.calverex.smart.ipc.camera.rnpanel.activity.TRCTSmartCameraPanelActivity;
import com.tuya.smart.ipc.debugtool.api.IPCDebugToolService;
import com.calverex.smart.ipc.panel.api.AbsCameraPanelService;
import com.calverex.smart.ipc.panel.api.base.utils.LargeScreenUtil;
import com.calverex.smart.modular.annotation.ThingOptionalApi;
import com.calverex.smart.thingmodule_annotation.ThingRouter;
import com.calverex.smart.uicommonanimation.R;

@ThingOptionalApi
@ThingRouter
public class RnPanelApp extends ModuleApp {

    private static final String TAG = "RnPanelApp";

    @Override
    public void route(Context context, String url, Bundle bundle, int requestCode) {
        // Any other URL is ignored.
        if (!TextUtils.equals(url, "rn_camera_panel")) {
            return;
        }

        AbsCameraPanelService service = MicroContext.getService(AbsCameraPanelService.class.getName());
        if(null != service){
            service.enterPanel(url, bundle);
        }

        // When the debug tool service exists and logging is on, the bundle's "devId" is passed as
        // "extra_camera_uuid" to the "camera_panel_2" route, and no panel activity starts.
        IPCDebugToolService ipcDebugToolService = (IPCDebugToolService) MicroContext.getServiceManager().a(IPCDebugToolService.class.getName());
        if (ipcDebugToolService != null && ipcDebugToolService.isLogEnabled()) {
            Bundle args = new Bundle();
            args.putString("extra_camera_uuid", bundle.getString("devId"));
            UrlRouter.execute(new UrlBuilder(context, "camera_panel_2").putExtras(args));
            return;
        }

        ThingCameraL.i(TAG, "Route", "Enter", "0", "url_RNPanel");

        Intent intent = new Intent();
        intent.putExtras(bundle);
        boolean isActivity = context instanceof Activity;
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not
        // an Activity.
        if (!isActivity) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        if (LargeScreenUtil.isPad()) {
            intent.setClass(context, TRCTSmartCameraHDPanelActivity.class);
        }else {
            intent.setClass(context, TRCTSmartCameraPanelActivity.class);
        }

        // The c/f pair is used by default and for contexts that are not Activities. From an
        // Activity, "has_pre_loading_showed" selects d for both animations; without it, a pad uses
        // a and e.
        int enterAnimId = R.anim.c;
        int exitAnimId = R.anim.f;
        if(isActivity){
            boolean hasPreLoadingShow = bundle.getBoolean("has_pre_loading_showed", false);
            L.e(TAG, "has_pre_loading_showed :" + hasPreLoadingShow);
            if (hasPreLoadingShow){
                enterAnimId = R.anim.d;
                exitAnimId = enterAnimId;
            }else if (LargeScreenUtil.isPad()){
                enterAnimId = R.anim.a;
                exitAnimId = R.anim.e;
            }
        }
        ActivityOptionsCompat options =
                ActivityOptionsCompat.makeCustomAnimation(context,
                        enterAnimId,
                        exitAnimId);
        // A result is requested only from an Activity with a positive requestCode; otherwise the
        // activity is started plainly.
        if (isActivity && requestCode > 0) {
            ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, options.toBundle());
        } else {
            ContextCompat.startActivity(context, intent, options.toBundle());
        }

    }
}
