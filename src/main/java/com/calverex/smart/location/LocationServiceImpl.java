package com.calverex.smart.location;

import android.content.Context;

import com.calverex.listener.ILocation;
import com.calverex.listener.ILocationManager;
import com.calverex.listener.LocationImmediateListener;
import com.calverex.smart.api.MicroContext;
import com.calverex.stencil.bean.location.LocationBean;
import com.calverex.stencil.location.LocationService;
import com.calverex.stencil.location.SystemLocationService;

/**
 * The app's location service, as the service table names it: a request starts a source on the phone's own providers
 * (the registered SystemLocationService), hands its first fix to the listener (longitude, latitude) and stops it;
 * the fix is kept as the last location.
 */
public class LocationServiceImpl extends LocationService {

    private static volatile LocationBean lastLocation;

    /** A started source that hands its fixes on, each kept as the last location; null without a source service. */
    static ILocation startSource(Context context, ILocationManager onFix) {
        SystemLocationService service = MicroContext.getService(SystemLocationService.class.getName());
        if (service == null) {
            return null;
        }
        ILocation source = service.createLocation(context.getApplicationContext(), location -> {
            lastLocation = location;
            onFix.onLocationUpdate(location);
        });
        source.requestLocation(null);
        return source;
    }

    @Override
    public void requestLocation(LocationImmediateListener listener) {
        ILocation[] source = new ILocation[1];
        boolean[] done = new boolean[1];
        source[0] = startSource(MicroContext.a(), location -> {
            if (done[0]) {
                return;
            }
            done[0] = true;
            source[0].stop();
            if (listener != null) {
                listener.onLocationReceived(location.getLon(), location.getLat());
            }
        });
    }

    @Override
    public void requestImmediateLocation(LocationImmediateListener listener) {
        requestLocation(listener);
    }

    @Override
    public void getLocationImmediate(LocationImmediateListener listener) {
        requestLocation(listener);
    }

    @Override
    public LocationBean getLocation() {
        return lastLocation;
    }
}
