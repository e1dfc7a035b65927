/*
 * Hosts a map fragment supplied by the presenter and handles the location permission and GPS
 * prompts around it. onCreate builds the presenter, adds its fragment and starts map setup. When
 * the map is ready with auto positioning on, it asks for permission if access or location is
 * missing, and onResume starts locating once both are present. A GPS-off report leads to the
 * settings screen, and the return from it restarts location. Lifecycle events go to the presenter,
 * and most view callbacks are empty hooks for subclasses.
 */
package com.calverex.smart.map.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.map.R;
import com.calverex.smart.map.bean.ThingLatLonAddress;
import com.calverex.smart.map.bean.ThingMapAddress;
import com.calverex.smart.map.inter.IThingMapMarker;
import com.calverex.smart.map.inter.MapInitConfig;
import com.calverex.smart.map.inter.ThingMapLocation;
import com.calverex.smart.map.mvp.presenter.MapFragmentPresenter;
import com.calverex.smart.map.mvp.view.IMapView;
import com.calverex.smart.permission.ui.ThingPermissionUI;
import com.calverex.smart.permission.ui.callback.PermissionUIDismissListener;
import com.calverex.smart.permission.ui.callback.PermissionUIListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.utilscore.thingpermission.ThingPermission;

import java.util.List;

public class MapActivity extends BaseActivity implements IMapView {

    /**
     * Taken from the layout in onCreate and left protected for subclasses to use.
     */
    protected RelativeLayout mapContainer;

    /**
     * Holds the only permission prompt this screen owns, so a new one can dismiss the old and
     * onDestroy can close it.
     */
    private ThingPermissionUI permissionUI;
    protected MapFragmentPresenter presenter;

    //是否自动定位
    protected boolean autoPositioning = true;

    /**
     * Resolves the app label through its resource id; when the label is not a resource, labelRes
     * is 0, getString throws, and an empty string is returned.
     */
    private synchronized String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 取消打开GPS时，是否关闭页面
     */
    protected boolean shouldFinishOnCancel() {
        return false;
    }

    /**
     * 未获取到授权，是否关闭页面
     */
    protected boolean isExitWithoutPermission() {
        return false;
    }

    public String getAutoPositioningTip() {
        return "thing_map_base_auto_positioning";
    }

    public MapInitConfig getMapInitConfig() {
        return MapInitConfig.create()
                .setCompassEnabled(isAutoPositioning());
    }

    /**
     * Either fine or coarse access is enough to count as permitted.
     */
    protected boolean hasLocationPermission() {
        return ThingPermission.checkPermissionGranted(this, Manifest.permission.ACCESS_FINE_LOCATION)
                || ThingPermission.checkPermissionGranted(this, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Shows the prompt with no tip when neither location permission is granted.
     */
    protected void requestLocationOrPermission() {
        if (hasLocationPermission()) {
            requestLocation();
        } else {
            showPermissionDialog(false, null);
        }
    }

    public boolean isAutoPositioning() {
        return autoPositioning;
    }

    //判断是否开了GPS
    private boolean isGpsEnabled() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return lm.isLocationEnabled();
        }
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /** Locates the phone: with location access at once, else after asking for it. */
    protected void startLocation() {
        requestLocationOrPermission();
    }

    protected void requestLocation() {
        L.i("MapActivity", "requestLocation");
        presenter.startLocation();
    }

    @Override
    protected String getPageName() {
        return "";
    }

    private void onLocationPermissionResult(boolean granted) {
        if (!granted && hasLocationPermission()) {
            requestLocation();
        }
    }

    /**
     * A second call first dismisses any open prompt, so only one is shown and tracked.
     */
    protected void showPermissionDialog(boolean showTip, String permissionTip) {
        if (permissionUI != null) {
            permissionUI.dismiss();
        }

        permissionUI = new ThingPermissionUI.Builder(this)
                .setPermissions(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                )
                .setTip(permissionTip, showTip)
                .setResultCallback(this::onLocationPermissionResult)
                .setDismissListener(new PermissionUIDismissListener() {
                    @Override
                    public void onCancel() {
                        boolean hasLocationPermission = hasLocationPermission();
                        if (!hasLocationPermission && isExitWithoutPermission()) {
                            finish();
                        } else {
                            presenter.notifyNoPermission(!hasLocationPermission);
                        }
                    }

                    @Override
                    public void onConfirm() {
                        boolean hasLocationPermission = hasLocationPermission();
                        if (!hasLocationPermission && isExitWithoutPermission()) {
                            finish();
                        } else {
                            presenter.notifyNoPermission(!hasLocationPermission);
                        }
                    }

                    @Override
                    public void onDismiss() {
                        boolean hasLocationPermission = hasLocationPermission();
                        if (!hasLocationPermission && isExitWithoutPermission()) {
                            finish();
                        } else {
                            presenter.notifyNoPermission(!hasLocationPermission);
                        }
                    }
                })
                .setPermissionListener(new PermissionUIListener() {
                    @Override
                    public void onGranted(List<String> permissions, boolean multiRequest) {
                        requestLocation();
                        presenter.notifyNoPermission(false);
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        presenter.notifyNoPermission(true);
                    }

                    @Override
                    public void onRequestPermissionsResult(String[] permissions, int[] grantResults) {

                    }
                })
                .build();
        permissionUI.show();
    }

    protected void showGpsDialog() {
        // The app label becomes the format argument of the second string shown in the dialog.
        String appName = getAppName(this);
        FamilyDialogUtils.showConfirmAndCancelDialog(this,
                getString(R.string.c),
                getString(R.string.b, appName),
                getString(com.calverex.smart.base.R.string.i2),
                getString(com.calverex.smart.base.R.string.f2), new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        // 直接跳转GPS设置界面
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // The request code must match the one onActivityResult checks, or
                        // returning from settings will not restart location.
                        startActivityForResult(intent, 0xDF);
                    }

                    @Override
                    public void onCancelClick() {
                        // The dialog is left without further action unless the subclass asks to
                        // finish.
                        if (shouldFinishOnCancel()) {
                            finish();
                        }
                    }
                });
    }

    @Override
    public void mapMove() {

    }

    @Override
    public void mapViewFail() {
        // A map that fails to load ends the page.
        finish();
    }

    /**
     * Subclasses that override this must call it, or the permission prompt at map ready is lost.
     */
    @Override
    @CallSuper
    public void mapViewReady() {
        // The prompt carries the auto-positioning tip and opens if either permission or the
        // location setting is missing.
        if (isAutoPositioning() && (!hasLocationPermission() || !isGpsEnabled())) {
            showPermissionDialog(true, this.getAutoPositioningTip());
        }
    }

    @Override
    public void nextStatus(boolean pointSearch) {

    }

    @Override
    public void noLocationGPS() {
        // Each report of GPS being off opens a new confirm dialog.
        showGpsDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Location restarts on any return from the settings screen with this request code; that
        // screen reports no result.
        if (requestCode == 0xDF) {
            presenter.startLocation();
        }
    }

    @Override
    public void onCameraChangeFinish(ThingMapLocation latLonPoint) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the presenter must exist before addMapFragment asks it for a view, and
        // initMap runs after the fragment is placed.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a);
        mapContainer = findViewById(R.id.a);

        presenter = new MapFragmentPresenter(this, this);

        addMapFragment();

        presenter.initMap(savedInstanceState, this.getMapInitConfig());
    }

    @Override
    protected void onDestroy() {
        // Closes any open permission prompt so it does not outlive the activity.
        super.onDestroy();
        presenter.onDestroy();
        if (permissionUI != null) {
            permissionUI.dismiss();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // This is the only lifecycle method here that checks the presenter for null.
        if (presenter != null) {
            presenter.handleLowMemory();
        }
    }

    @Override
    public void onMapClick(ThingMapLocation latLng) {

    }

    @Override
    public void onMapLongClick(ThingMapLocation latLng) {

    }

    @Override
    public void onMarkerClick(IThingMapMarker marker) {

    }

    @Override
    public void onMarkerInfoWindowClick(IThingMapMarker marker) {

    }

    @Override
    public void onMyLocationChanged(ThingMapLocation location) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resuming, for example back from the system permission or settings screen, retries
        // location with no prompt once both access and the location setting are present.
        presenter.onResume();
        L.i("MapActivity", "onResume hasPermission:" + hasLocationPermission() + " isGpsProviderEnabled:" + isGpsEnabled() + " isAutoPositioning:" + isAutoPositioning());
        if (isAutoPositioning()) {
            if (hasLocationPermission() && isGpsEnabled()) {
                requestLocation();
            }
        }
        // Runs on every resume, so the no-permission state follows changes made while the page was
        // away.
        presenter.notifyNoPermission(!hasLocationPermission());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the presenter keep map state for the restore that onCreate passes to initMap.
        presenter.saveState(outState);
    }

    @Override
    public void showAddress(@Nullable ThingMapAddress thingMapPOI) {

    }

    @Override
    public void showDetailedAddress(String formatAddress) {

    }

    @Override
    public void showNoPermissionTip(boolean showTip) {

    }

    @Override
    public void showPlacesAddresses(List<ThingLatLonAddress> thingPlacesAddresses) {

    }

    @Override
    public void showRadius(String radius) {

    }

    @Override
    public void showAddress(String address) {

    }


    @Override
    public void updateGeofenceCircleRadiusMeters(double metricRange) {

    }

    /**
     * A fragment tagged "map" is already restored after recreation, so adding again would stack a
     * second map.
     */
    private void addMapFragment() {
        if (getSupportFragmentManager().findFragmentByTag("map") != null) {
            return;
        }
        // With no fragment from the presenter, nothing is added; commitAllowingStateLoss lets the
        // commit go through even after state has been saved.
        if (presenter.getView() != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.b, presenter.getView(), "map").show(presenter.getView()).commitAllowingStateLoss();
        }
    }

}
