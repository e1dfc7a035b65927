package unnamed;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;

/**
 * Keeps a family's new location in the home data that the app holds for it, once the cloud has
 * taken the update (the family module calls it for the current family only).
 */
public class FamilyLocationUpdater {

    public void updateLocation(long homeId, double lat, double lng, String country, String province, String city,
                               String address) {
        HomeBean home = ThingHomeSdk.getDataInstance().getHomeBean(homeId);
        if (home == null) {
            return;
        }
        home.setLat(lat);
        home.setLon(lng);
        home.setGeoName(address);
    }
}
