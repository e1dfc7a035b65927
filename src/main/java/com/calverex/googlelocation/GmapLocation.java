/*
 * Adapts Google fused location to the app's ILocation interface. start creates a
 * GoogleLocationModule on demand, registers this object as its listener and asks it for updates.
 * Each usable fix that reaches onLocationChanged becomes a LocationBean handed to the manager.
 * stop removes the updates and drops the module, so a later start builds a fresh one.
 */
package com.calverex.googlelocation;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.common.GoogleApiAvailability;
import com.calverex.listener.ILocation;
import com.calverex.listener.ILocationManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.location.util.LocationChangedListener;
import com.calverex.stencil.bean.location.LocationBean;
import com.calverex.stencil.bean.location.LocationParam;

public class GmapLocation implements ILocation, LocationChangedListener  {

    private Context context;
    private ILocationManager locationManager;
    private GoogleLocationModule locationModule;

    public GmapLocation(Context context, ILocationManager manager) {
        this.context = context;
        this.locationManager = manager;
    }

    /**
     * The param is not read; every request just calls start().
     */
    @Override
    public void requestLocation(LocationParam param) {
        start();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Fixes that arrive after stop or after a failed start are dropped here.
        if (locationModule == null) {
            return;
        }
        // A fix at exactly 0,0 is treated as empty and not reported.
        if (location.getLatitude() == 0.0f
                && location.getLongitude() == 0.0f) {
            return;
        }

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(location.getLatitude());
        stringBuilder.append(",");
        stringBuilder.append(location.getLongitude());

        LocationBean locationBean = new LocationBean();
        // Only the coordinates are known here, so the city and address fields are set to empty
        // strings.
        locationBean.setCityCode("");
        locationBean.setCityName("");
        locationBean.setAddress("");
        locationBean.setLat(location.getLatitude());
        locationBean.setLon(location.getLongitude());
        locationManager.onLocationUpdate(locationBean);
    }

    @Override
    public void start() {
        //TODO：判断Google服务是否安装
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        googleApiAvailability.isGooglePlayServicesAvailable(context);
        //TODO：进行权限判断
        try {
            // Only the first start builds the module, or a later one after stop or a failed start
            // cleared it. Every start asks for updates: without location permission the module
            // registers nothing, so a start after the grant registers, and never twice.
            if (this.locationModule == null) {
                this.locationModule = new GoogleLocationModule();
                this.locationModule.init(this.context);
                this.locationModule.setLocationListener(this);
            }
            this.locationModule.requestLocationUpdates();
        } catch (SecurityException e) {
            this.locationModule = null;
            L.i("GmapLocation", "fail to request location update, ignore" + e.getMessage());
        } catch (IllegalArgumentException e) {
            this.locationModule = null;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("provider does not exist ");
            stringBuilder.append(e.getMessage());
            L.i("GmapLocation", stringBuilder.toString());
        } catch (Exception e) {
            this.locationModule = null;
            StringBuilder stringBuilder2 = new StringBuilder();
            stringBuilder2.append("Other exception ");
            stringBuilder2.append(e.getMessage());
            L.i("GmapLocation", stringBuilder2.toString());
        }
    }

    @Override
    public void stop() {


        try {
            if (this.locationModule != null) {
                this.locationModule.stopLocationUpdates();
            }
            this.locationModule = null;
        } catch (Throwable e) {
            e.toString();
        }
    }



}
