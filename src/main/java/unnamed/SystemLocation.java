/*
 * Registers this object for updates from the GPS and network providers, whichever are enabled, and
 * passes each fix to the ILocationManager. A non-null systemManager serves as the started flag:
 * start registers only once, stop clears it, and onLocationChanged drops fixes while it is null.
 * requestLocation ignores its parameter and only starts.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.calverex.listener.ILocation;
import com.calverex.listener.ILocationManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.stencil.bean.location.LocationBean;
import com.calverex.stencil.bean.location.LocationParam;

/**
 * A location source on the phone's own providers (GPS and network): once started it hands each fix
 * but a 0,0 one to its manager as a LocationBean with latitude and longitude, until stopped.
 */
public class SystemLocation implements ILocation, LocationListener {

    private final Context context;
    private final ILocationManager locationManager;
    private LocationManager systemManager;

    public SystemLocation(Context context, ILocationManager manager) {
        this.context = context;
        this.locationManager = manager;
    }

    @Override
    public void requestLocation(LocationParam param) {
        start();
    }

    @Override
    public void start() {
        // Already registered, so a repeated start or requestLocation adds nothing.
        if (systemManager != null) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (manager.isProviderEnabled(provider)) {
                    // A time of 0 ms and a distance of 0 m ask for every fix, delivered on the
                    // main thread.
                    manager.requestLocationUpdates(provider, 0L, 0f, this, Looper.getMainLooper());
                }
            }
            // This is set even when neither provider is enabled, so later starts do nothing until
            // stop is called.
            systemManager = manager;
        } catch (SecurityException | IllegalArgumentException e) {
            // A missing permission or an unknown provider ends here with systemManager still null,
            // so a later start tries again.
            L.i("SystemLocation", "fail to request location update, ignore " + e.getMessage());
        }
    }

    @Override
    public void stop() {
        if (systemManager != null) {
            // One removeUpdates call unregisters this listener from both providers.
            systemManager.removeUpdates(this);
            systemManager = null;
        }
    }

    @Override
    public void onLocationChanged(@NonNull Location location) {
        // A fix already queued when stop ran arrives with systemManager null and is dropped.
        if (systemManager == null || (location.getLatitude() == 0.0 && location.getLongitude() == 0.0)) {
            return;
        }
        LocationBean bean = new LocationBean();
        // This source resolves no place names, so only the coordinates carry data.
        bean.setCityCode("");
        bean.setCityName("");
        bean.setAddress("");
        bean.setLat(location.getLatitude());
        bean.setLon(location.getLongitude());
        locationManager.onLocationUpdate(bean);
    }
}
