/*
 * Hosts a map screen whose map fragment and location work come from MapPresenter, and gates that
 * work on location permission and the GPS provider. onCreate builds the presenter, attaches its
 * fragment and restores saved state, then requests fine and coarse location if either is missing;
 * the answer arrives in onRequestPermissionsResult under code 10. onResume returns early without
 * both permissions, starts location when GPS is on and otherwise shows the GPS tip, while onPause
 * stops location. The GPS tip opens location settings under code 223, and onActivityResult hands
 * that result back to the presenter.
 */
package com.tuya.smart.map.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.widget.RelativeLayout;

import com.calverex.smart.map.R;
import com.calverex.smart.map.mvp.view.IMapView;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.base.activity.BaseActivity;

import com.calverex.smart.base.utils.ThingBarUtils;
import unnamed.MapPresenter;
import com.calverex.smart.utils.ToastUtil;

public class MapActivity extends BaseActivity implements IMapView {
    protected RelativeLayout mContentLayout;
    protected MapPresenter mMapPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_activity);

        mContentLayout = (RelativeLayout) findViewById(R.id.rl_content);
        // Created before setUpMapFragment, which reads the fragment from the presenter, and before
        // restoreState, which needs the presenter to exist.
        mMapPresenter = new MapPresenter(this, this);
        setUpMapFragment();
        mMapPresenter.restoreState(savedInstanceState);

        // Runtime permissions exist only from API 23; below that they are granted at install, so
        // no request is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
            int checkCoarsePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
            // Either missing permission triggers a request for both; the code 10 is what
            // onRequestPermissionsResult matches on.
            if (checkPermission != PackageManager.PERMISSION_GRANTED
                    || checkCoarsePermission != PackageManager.PERMISSION_GRANTED) {
                String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
                ActivityCompat.requestPermissions(this, permissions, 10);
            }
        }
    }


    @Override
    protected String getPageName() {
        return "";
    }

    @Override
    public void initSystemBarColor() {
        super.initSystemBarColor();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ThingBarUtils.setStatusBarLightMode(this, true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Permissions are rechecked on every resume because the user can revoke them in settings
        // while the screen is paused; without both, location is not started and no GPS tip is
        // shown.
        int checkPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        int checkCoarsePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (checkPermission != PackageManager.PERMISSION_GRANTED
                || checkCoarsePermission != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // 检测GPS是否打开
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, so a device with network location but GPS off still
        // gets the GPS tip.
        if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            mMapPresenter.startLocation();
        } else {
            showGpsOpenTip();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with startLocation in onResume, so start and stop calls follow the foreground
        // lifecycle.
        mMapPresenter.stopLocation();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapPresenter.saveState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapPresenter.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 223 is the request code showGpsOpenTip uses for location settings; the result code is
        // ignored, so the presenter is notified whether or not the user turned GPS on.
        if (requestCode == 223) {
            mMapPresenter.onLocationSettingsResult();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 10 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only the first result is checked, which is fine location since it comes first in the
            // requested array; an empty array, as from an interrupted request, does nothing.
            // Denied with "don't ask again": rationale is false, so the app-settings dialog
            // appears; a plain denial: rationale is true, so a toast shows and the screen closes.
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                if(!shouldShowRequestPermissionRationale(permissions[0])) {
                    showNoLocationPermission();
                } else {
                    ToastUtil.showToast(this, R.string.ty_request_location_permission_fail);
                    finish();
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void mapMove() {
    }

    @Override
    public void showAddress(String address) {
    }

    @Override
    public void mapViewFail() {
        // A failed map view closes the screen instead of leaving it empty.
        finish();
    }

    @Override
    public void mapViewReady() {
    }

    @Override
    public void noLocationGPS() {
        showGpsOpenTip();
    }

    private void setUpMapFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the FragmentManager restores the previously added fragment under the
        // tag "map", so finding it means another must not be added on top.
        Fragment fragment = fragmentManager.findFragmentByTag("map");

        if (fragment != null) {
            return;
        }

        // With no fragment from the presenter, nothing is attached and the rl_map container stays
        // empty.
        if (mMapPresenter.getMapFragment() != null) {
            fragmentManager.beginTransaction().replace(R.id.rl_map, mMapPresenter.getMapFragment(), "map")
                    .show(mMapPresenter.getMapFragment()).commit();
        }
    }

    /**
     * Confirm opens system location settings with code 223 so onActivityResult can notify the
     * presenter; cancel closes the activity.
     */
    private void showGpsOpenTip() {
        String appName = getAppName(this);
        FamilyDialogUtils.a(this,
                getString(R.string.location_permission_title),
                getString(R.string.location_permission_detail_android, appName),
                getString(R.string.ty_confirm),
                getString(R.string.ty_cancel),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, 223);
                    }

                    @Override
                    public void onCancelClick() {
                        finish();
                    }
                });
    }

    /**
     * Reached after a permanent denial; confirm leads to the app settings screen, while cancel
     * leaves this screen open with location never started.
     */
    private void showNoLocationPermission() {
        String appName = getAppName(this);
        FamilyDialogUtils.a(this,
                getString(R.string.ty_gprs_locate),
                getString(R.string.ty_request_fail_to_open, appName),
                getString(R.string.ty_confirm),
                getString(R.string.ty_cancel),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        // Opens this app's details settings screen, then closes this one so
                        // it is rebuilt with fresh permission state on return.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", getPackageName(), null));
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onCancelClick() {
                    }
                });
    }

    /**
     * Reads the app label through the package's labelRes; any failure, such as a label given as
     * literal text so labelRes is 0 and getString throws, is caught and the initial value is
     * returned for use in the dialog messages.
     */
    private synchronized String getAppName(Context context) {
        String appName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return appName = context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return appName;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Guards against a call arriving before onCreate has assigned the presenter.
        if (mMapPresenter != null) {
            mMapPresenter.onLowMemory();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
