/*
 * Asks the user for the runtime permissions listed in the launching intent's "permissions"
 * string-array extra, and tells MiPushManager once any of them is granted. onCreate requests the
 * whole list if at least one entry is not yet granted; otherwise it finishes at once.
 * onRequestPermissionsResult handles the answer for request code 1. The activity therefore lives
 * only as long as the permission dialog.
 */
package com.tuya.smart.push.mipush;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.smart.android.common.utils.L;

import unnamed.MiPushManager;

public class PermissionActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(10990);
        super.onCreate(savedInstanceState);
        boolean requested = false;
        // Below Android M permissions are granted at install time, so no request is made and the
        // activity finishes straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] mPermissions = getIntent().getStringArrayExtra("permissions");
            for (int i=0; i<mPermissions.length; ++i) {
                int checkPermission = checkSelfPermission(mPermissions[i]);
                if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                    // The whole array is passed, not just the missing entry, under request code 1,
                    // which onRequestPermissionsResult checks for.
                    requestPermissions(mPermissions, 1);
                    requested = true;
                    break;
                }
            }
        }
        if (!requested) {
            finish();
        }
        AppMethodBeat.o(10990);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        AppMethodBeat.i(10991);
        if (requestCode == 1) {
            boolean isPermissionGranted = false;
            // One granted entry is enough: for results [granted, denied] the flag becomes true and
            // MiPushManager is notified.
            for (int i=0; i<grantResults.length; ++i) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    isPermissionGranted = true;
                }
            }
            if (isPermissionGranted) {
                //用户同意了权限申请
                L.w("PermissionActivity", "Permissions granted:");
                //通知MiPushManager用户已同意授权
                MiPushManager.onPermissionsGranted(this);
            }
            // Finishing happens whether or not anything was granted; with all permissions already
            // granted no request runs, so onCreate finishes the activity instead.
            finish();
        }
        AppMethodBeat.o(10991);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus changes are passed on to the Matrix tracer after the platform's own handling.
        AppMethodBeat.at(this, hasFocus);
    }
}
