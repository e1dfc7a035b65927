/*
 * Decides whether a map entrance can be offered, by looking up map services by class name through
 * MicroContext. Foreign accounts need AbsHWmapService when the package's is_hw_pkg flag is set, or
 * else AbsGoogleMapService plus a non-empty key in the app's manifest meta-data. Other accounts
 * need AbsAmapService plus a non-empty key, which is read through ThingMapUtils. Both meta-data
 * key names come from Base64-encoded string resources.
 */
package com.calverex.smart.light.scene.plug.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Base64;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.light.scene.plug.R;
import com.calverex.smart.map.AbsAmapService;
import com.calverex.smart.map.AbsGoogleMapService;
import com.calverex.smart.map.AbsHWmapService;
import com.calverex.smart.map.utils.ThingMapUtils;
import com.calverex.smart.sdk.ThingBaseSdk;

public class MapEntranceHelper {

    /**
     * Returns true only for a non-null, non-empty value found under the decoded key name.
     */
    private static boolean hasMapApiKey() {
        // the meta-data key name is kept Base64-encoded in the string resources
        String gaodeMapKey = ThingMapUtils.getMetaDataFromContext(
                new String(
                        Base64.decode(
                                ThingBaseSdk.getApplication().getString(R.string.amap_meta_key_name),
                                Base64.NO_WRAP)),
                MicroContext.getApplication());
        return (gaodeMapKey != null && gaodeMapKey.length() > 0);
    }

    public static boolean isMapServiceAvailable(){
        boolean isForeign = ThingBaseSdk.isForeignAccount();
        if(isForeign){
            boolean is_hw_myfence = ThingBaseSdk.getApplication().getResources().getBoolean(com.calverex.smart.map.R.bool.is_hw_pkg);
            new StringBuilder().append("====ThingMapUtils====is_hw_pkg:").append(is_hw_myfence);
            if(is_hw_myfence){
                return MicroContext.getService(AbsHWmapService.class.getName()) != null;
            }
            // && short-circuits, so the meta-data check runs only when the service is registered.
            return MicroContext.getService(AbsGoogleMapService.class.getName()) != null && hasMetaDataKey();
        }else{
            return MicroContext.getService(AbsAmapService.class.getName()) != null && hasMapApiKey();
        }
    }


    private static boolean hasMetaDataKey() {
        String googleMapKey = "";
        try {
            PackageManager pm = ThingBaseSdk.getApplication().getPackageManager();
            // Reads this app's own manifest meta-data. A NameNotFoundException leaves the empty
            // default in place, so the method returns false.
            ApplicationInfo packageInfo = pm.getApplicationInfo(ThingBaseSdk.getApplication().getPackageName(), PackageManager.GET_META_DATA);
            googleMapKey = packageInfo.metaData.getString(
                    new String(
                            Base64.decode(
                                    ThingBaseSdk.getApplication().getString(R.string.google_map_meta_key_name),
                                    Base64.NO_WRAP)),
                    "");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return !TextUtils.isEmpty(googleMapKey);
    }
}
