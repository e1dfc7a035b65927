/*
 * Gatekeeper for the camera permission before scanning. On create it sets up the permission-tip
 * layout, then forwards straight to ScanActivity when the permission is held, keeps the tip
 * visible when a rationale should be shown, or requests the permission. The request result either
 * forwards to scanning or reveals the tip, and in both cases posts an event whose body status is 1
 * for granted and 0 for denied. Forwarding passes along the extra_source_from intent extra and
 * finishes this activity.
 */
package com.tuya.smart.scan.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.calverex.android.tracker.core.ViewTrackerAgent;

import java.util.HashMap;
import java.util.Map;

import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.EventDispatcher;
import unnamed.LayoutIds;
import com.calverex.smart.camera.utils.PermissionUtils;
import unnamed.StatusBarUtil;
import unnamed.StringIds;
import unnamed.ViewIds;

public class ScanForCameraPermissionActivity extends BaseActivity {
  private static final int REQUEST_PERMISSION_CODE = 13;
  public View rlPermissionTip;

  /**
   * Finishing after the start removes this screen from the back stack, so Back from scanning does
   * not return here.
   */
  public final void goToScan() {
    Intent intent = new Intent(ScanForCameraPermissionActivity.this, ScanActivity.class);
    intent.putExtra("extra_source_from", getIntent().getStringExtra("extra_source_from"));
    startActivity(intent);
    ScanForCameraPermissionActivity.this.finish();
  }

  @SuppressLint("JavaChineseString")
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    setContentView(LayoutIds.activity_activator_capture);
    rlPermissionTip = findViewById(ViewIds.rl_permission_tip);
    String appNameText = getString(StringIds.app_name) + " ";
    String permissionText = StatusBarUtil.formatText(getString(StringIds.camera_permissions_access), appNameText);
    ((TextView)findViewById(ViewIds.tv_camera_permission_3)).setText(permissionText);
    // The button opens this app's system details page, where the permission can be granted by
    // hand, then leaves this screen.
    findViewById(ViewIds.bt_know).setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", getApplicationContext().getPackageName(), null));
        startActivity(intent);
        onBackPressed();
      }
    });
    View ivMenuLeft = findViewById(ViewIds.iv_menu_left_1);
    if (ivMenuLeft != null) {
      ivMenuLeft.setVisibility(View.VISIBLE);
      ivMenuLeft.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          ViewTrackerAgent.onClick(v);
          finish();
        }
      });
    }
    // Three outcomes: a held permission forwards to scanning; the rationale case keeps the tip
    // visible; otherwise the request is sent and the method returns before the hide step, leaving
    // the tip's visibility as the layout set it until the result arrives.
    boolean showPermissionRequestTip = false;
    if (PermissionUtils.hasPermission(this, "android.permission.CAMERA")) {
      goToScan();
    } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
      showPermissionRequestTip = true;
    } else {
      PermissionUtils.requestPermission(this, "android.permission.CAMERA", REQUEST_PERMISSION_CODE);
      return;
    }
    if (!showPermissionRequestTip) {
      rlPermissionTip.setVisibility(View.GONE);
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    if (requestCode == REQUEST_PERMISSION_CODE) {
      Map<String, Object> body = new HashMap<>();
      // An empty grantResults array, which Android delivers when the request is interrupted,
      // counts as denied.
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        body.put("status", 1);
        goToScan();
        // Zero animations make the switch to the scan screen immediate.
        overridePendingTransition(0,0);
      } else {
        body.put("status", 0);
        if (rlPermissionTip != null) {
          rlPermissionTip.setVisibility(View.VISIBLE);
        }
      }
      EventDispatcher.getInstance().post("ty_is0uquan3b5oec673zlyh9ynzeq4x6f9", body);
    }
  }

  @Override
  public String getPageName() {
    return "ScanForCameraPermissionActivity";
  }
}
