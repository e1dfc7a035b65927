/*
 * Gate screen that settles camera permission before opening ScanActivity. If the platform says a
 * rationale is due, it skips the request and shows the capture layout with its permission tip.
 * Otherwise it requests the camera permission with code 13, and when the helper reports true it
 * forwards the source extra to ScanActivity and closes. When the layout stays up, the system's
 * answer arrives in onRequestPermissionsResult, which either forwards to the scanner or reveals
 * the tip; the know button just closes the screen.
 */
package com.tuya.smart.tuyaconfig.base.scan;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.tuyaconfig.R;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.CheckPermissionUtils;

import unnamed.StatusBarHelper;

public class ScanForCameraPermissionActivity extends BaseActivity {

    private View mVPermissionTip;
    private static final String TAG = "ScanForCameraPermissionActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // True only after an earlier denial without "don't ask again", and false both on a first
        // request and after a permanent denial, so the else branch covers both of those cases.
        boolean isCamShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(
                this, Manifest.permission.CAMERA);
        if (isCamShowRequestPermissionRationale) {
            //之前被拒绝过, 显示权限提示
        } else {
            boolean isCamResult = CheckPermissionUtils.requestPermission(this, Manifest.permission.CAMERA, 13);
            if (isCamResult) {
                // The early return skips setContentView, so mVPermissionTip stays null on this
                // path.
                gotoScanActivity();
                return;
            }
        }


        // Reached when the rationale is due or the request did not report true; the layout stays
        // shown while the system dialog decides.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_capture);
        initToolbar();
        setDisplayHomeAsUpEnabled();

        mVPermissionTip = findViewById(com.syteno.stencil.R.id.rl_permission_tip);
        // The tip starts visible only in the rationale case; otherwise it stays hidden until a
        // denial arrives.
        if (!isCamShowRequestPermissionRationale) {
            mVPermissionTip.setVisibility(View.GONE);
        }

        // The access text is filled in with the app name followed by a space.
        String cameraPermission3 = StatusBarHelper.formatString(getString(com.syteno.stencil.R.string.camera_permissions_access), getString(R.string.app_name) + " ");
        ((TextView) findViewById(com.syteno.stencil.R.id.tv_camera_permission_3)).setText(cameraPermission3);

        setTitle(getString(com.syteno.stencil.R.string.ty_profile_scan));

        findViewById(R.id.bt_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void gotoScanActivity() {
        Intent intent = new Intent(this, ScanActivity.class);
        // The source tag is passed through unchanged so ScanActivity can hand it to its presenter.
        intent.putExtra("extra_source_from", getIntent().getStringExtra("extra_source_from"));
        startActivity(intent);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // 13 matches the request code used in onCreate.
            case 13:
                // An empty grantResults array, as when the request is interrupted, is treated as a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    L.d(TAG, "EXTERNAL_CAMERA_REQ_CODE");
                    gotoScanActivity();
                    // Zero for both animations suppresses the transition out of this gate screen
                    // after finish.
                    overridePendingTransition(0, 0);
                } else {
                    // The null check covers a result arriving after onCreate returned early,
                    // before the tip view was looked up.
                    if (mVPermissionTip != null)
                        mVPermissionTip.setVisibility(View.VISIBLE);

                }
                break;
            default:
                break;
        }
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}
