package unnamed

import android.app.Activity
import android.os.Bundle
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.scene.business.util.RelationUtil

/**
 * The scene screens' ways to the app's location pages, each opened for a result under
 * [requestCode]: the map on which a place is picked, and the current home's location setting.
 * Both answer with the place's "lng" and "lat".
 */
object SceneGuideHelper {

    /** The map page (route `map_location_setting`), starting at the phone's position. */
    @JvmStatic
    fun openMapLocation(activity: Activity, requestCode: Int) {
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "map_location_setting", Bundle(), requestCode))
    }

    /** The current home's location page (route `family_location_setting`), at the home's position. */
    @JvmStatic
    fun openSetHomeLocation(activity: Activity, requestCode: Int) {
        val bundle = Bundle()
        bundle.putBoolean("is_family_location", true)
        bundle.putString("familyName", RelationUtil.getHomeName())
        bundle.putLong("homeId", RelationUtil.getCurrentFamilyId())
        bundle.putDouble("lat", RelationUtil.getHomeLat())
        bundle.putDouble("lng", RelationUtil.getHomeLon())
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "family_location_setting", bundle, requestCode))
    }
}
