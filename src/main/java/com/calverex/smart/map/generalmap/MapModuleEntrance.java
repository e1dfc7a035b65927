/*
 * Activity with two buttons that open a map picker, one for a plain location and one for a
 * geofence. Each result is stored in fields and fed back into the next launch, so the picker
 * reopens at the last chosen point and radius. Resources come from the context that
 * attachBaseContext wraps with DynamicResource, and getResources reads from that wrapped context.
 */
package com.calverex.smart.map.generalmap;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.calverex.smart.dynamic.resource.DynamicResource;
import com.calverex.smart.map.bean.ThingMapResult;
import com.calverex.smart.map.starter.ThingMapStarter;

/**
 * This is the module entrance where the map picker is launched.
 */
public class MapModuleEntrance extends AppCompatActivity {
    /**
     * Both coordinates being 0 is read as no pick yet by launchMapPicker.
     */
    private double latitude = 0;
    private double longitude = 0;
    private int geofenceRadius = 0;
    private String address = ""; // Room for storing the selected address

    private void onSelectLocationClick(View view) {
        launchMapPicker(false);
    }

    private void onSelectGeofenceClick(View view) {
        launchMapPicker(true);
    }

    /**
     * Registered as the picker callback; it overwrites all four fields, so the next launch starts
     * from this result.
     */
    private void onMapResult(ThingMapResult thingMapResult) {
        latitude = thingMapResult.getLatitude();
        longitude = thingMapResult.getLongitude();
        address = thingMapResult.getAddress(); // Save the address to reuse as the initial location
        geofenceRadius = thingMapResult.getGeofenceRadiusMeters();

        // Summary of the picked result; it is built but not displayed
        String message = "MapResult: [\n" +
                "Address: " + address + "\n" +
                "Coordinate: " + latitude + "," + longitude + "\n" +
                "Geofence radius: " + geofenceRadius + " meters\n" +
                "]";
    }

    private void launchMapPicker(boolean isGeofence) {
        ThingMapStarter mapStarter = new ThingMapStarter(this)
                .setTitle("Select Location") // Custom title
                .setAutoLocate(true)
                .setShowSearchForGoogleMap(true)
                .setConfirmButtonText("Custom Confirm Button")
                .setGeofenceEnabled(isGeofence)
                .setMarkerIcon(BitmapFactory.decodeResource(getResources(), com.calverex.smart.base.R.drawable.base_ic_default_place_holder_normal))
                .registerCallback(thingMapResult -> onMapResult(thingMapResult));

        // Reopen the map at the previously selected location, if any
        if (latitude != 0 || longitude != 0) {
            // With a stored point the picker is centred there with the saved address, and
            // auto-locate, set to true above, is turned off so the device position does not
            // replace it. A real pick at exactly 0,0 counts as no pick.
            mapStarter.setLocationNamed(latitude, longitude, address);
            mapStarter.setAutoLocate(false);
        }

        // Geofence mode passes back the last picked radius, which is 0 before any pick, together
        // with a 100 meter minimum.
        if (isGeofence) {
            // Example of setting a minimum radius for geofence selection
            mapStarter.setGeofenceRadiusMeters(geofenceRadius)
                    .setGeofenceMinRadiusMeters(100);
        }

        // open runs last so that every setting above, including the conditional ones, is already
        // applied.
        mapStarter.open();

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(DynamicResource.wrapContext(newBase));
    }


    @Override
    public Resources getResources() {
        return getBaseContext().getResources();
    }

    @Override
    protected void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_entrance);

        findViewById(R.id.select_location_button).setOnClickListener(this::onSelectLocationClick);
        findViewById(R.id.select_geofence_button).setOnClickListener(this::onSelectGeofenceClick);
    }
}
