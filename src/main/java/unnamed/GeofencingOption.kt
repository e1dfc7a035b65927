package unnamed

import com.calverex.smart.scene.model.constant.GeofencingType

/**
 * One choice of the geofence condition's screen (leave or arrive): its type, the string that names
 * it and whether it is the selected one.
 */
class GeofencingOption(val type: GeofencingType, val nameResId: Int, val selected: Boolean)
