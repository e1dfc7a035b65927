/*
 * A service that handles the flip sign-in path and fetches link data. isFlipSupported reads a
 * stored preference flag; when the flag is set, it starts GoogleFlipAuthActivity and checks
 * whether that activity is among the running tasks. setFlipDpLink asks GoogleFlipBusiness for link
 * info and relays the outcome to the caller's callback when one is given. isActivityRunning
 * resolves the activity's component and compares it with the base activity of recent tasks.
 */
package com.tuya.smart.google_flip;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.google_flip.view.GoogleFlipAuthActivity;
import com.tuya.smart.social.auth.manager.api.bean.GoogleDpLinkBean;
import com.tuya.smart.social.auth.manager.api.google.GoogleFlipService;
import com.tuya.smart.social.auth.manager.api.google.ITuyaGoogleFlipDpLink;

import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.smart.google_flip.model.GoogleFlipBusiness;
import com.calverex.smart.android.base.utils.PreferencesUtil;

public class GoogleFlipServiceImpl extends GoogleFlipService {

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * This returns true only when the preference flag is set, after starting the auth activity
     * with fromLogin set to true. False means nothing was started.
     */
    @Override
    public boolean isFlipSupported(Activity activity) {
        if (isFromGoogleFlip()) {
            Intent intent = new Intent(activity, GoogleFlipAuthActivity.class);
            intent.putExtra("fromLogin", true);
            // CLEAR_TOP removes any activities above an existing instance of the auth activity in
            // the task instead of stacking another copy on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ActivityUtils.startActivity(activity, intent, 0, true);
            isActivityRunning(activity, GoogleFlipAuthActivity.class);
            return true;
        } else {
            return false;
        }
    }

    public final boolean isFromGoogleFlip() {
        return PreferencesUtil.getBoolean("google_flip_is_from_google");
    }

    @Override
    public void setFlipDpLink(final ITuyaGoogleFlipDpLink link) {
        GoogleFlipBusiness request = new GoogleFlipBusiness();
        // Both callbacks accept a null link. The request still runs, and with a null link the
        // outcome is only logged on failure.
        request.getGoogleLinkInfo(new Business.ResultListener<GoogleDpLinkBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, GoogleDpLinkBean bean, String apiName) {
                L.e("GoogleFlipService", "isSupportBindGoogleFlip onFailure : " + bizResponse.getErrorCode());
                if (link != null) {
                    link.onFailure(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, GoogleDpLinkBean bean, String apiName) {
                if (link != null) {
                    link.onSuccess(bean);
                }
            }
        });
    }


    /**
     * The class is resolved to a component first; if nothing matches, the result is false and no
     * tasks are queried. Only the tasks returned by getRunningTasks(10) are checked, and a match
     * requires the activity to be a task's base activity, not merely somewhere in it.
     */
    public boolean isActivityRunning(Context ctxt, Class<?> cls) {
        Intent activityIntent = new Intent(ctxt, cls);
        ComponentName cn = activityIntent.resolveActivity(ctxt.getPackageManager());
        boolean isRunning = false;
        if (cn != null) {
            final ActivityManager am = (ActivityManager) ctxt.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningTaskInfo task : am.getRunningTasks(10)) {
                if (task.baseActivity.equals(cn)) {
                    isRunning = true;
                    break;
                }
            }
        }
        L.i("GoogleFlipServiceImpl","isLaunchedActivity：" + isRunning);
        return isRunning;
    }

}
