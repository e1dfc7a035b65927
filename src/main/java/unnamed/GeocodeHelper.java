/*
 * Bridges the older point and listener types to ThingGeocodeSearch: the points are converted, one
 * search runs, and its two callbacks are mapped onto the older listener.
 */
package unnamed;

import android.app.Activity;

import com.calverex.smart.map.bean.ThingLatLonAddress;
import com.calverex.smart.map.bean.ThingLatLonPoint;
import com.calverex.smart.map.callback.OnThingGeocodeSearchListener;
import com.calverex.smart.rnplugin.trctpanelmanager.ThingGeocodeSearch;
import com.tuya.smart.map.bean.TuyaLatLonPoint;
import com.tuya.smart.map.callback.OnTuyaGeocodeSearchListener;

import java.util.ArrayList;
import java.util.List;

/** Reverse geocoding of the older panel's points, through the panel's geocoder (ThingGeocodeSearch: the map service of the account's region). */
public class GeocodeHelper {

    public void reverseGeocode(Activity activity, List<TuyaLatLonPoint> points, final OnTuyaGeocodeSearchListener listener) {
        // Each point is copied in order with its latitude, longitude and WGS84 flag.
        List<ThingLatLonPoint> thingPoints = new ArrayList<>();
        for (TuyaLatLonPoint point : points) {
            ThingLatLonPoint thingPoint = new ThingLatLonPoint(point.latitude, point.longitude);
            thingPoint.isWgs84 = point.isWgs84;
            thingPoints.add(thingPoint);
        }
        // A new search object is made for each call.
        new ThingGeocodeSearch().geocodeSearch(activity, thingPoints, new OnThingGeocodeSearchListener() {
            @Override
            public void onThingRegeocodeSearched(List<ThingLatLonAddress> addresses) {
                // The address list is handed over unchanged, while a failure carries no detail.
                listener.onGeocodeSucceeded(addresses);
            }

            @Override
            public void onThingRegeocodeError() {
                listener.onGeocodeFailed();
            }
        });
    }
}
