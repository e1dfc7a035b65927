/*
 * Enum of geofence condition kinds, each keyed by its string tag.
 */
package com.calverex.smart.scene.model.constant

enum class GeofencingType(val type: String) {

    GEOFENCING_TYPE_ENTER("enter"),

    GEOFENCING_TYPE_EXIT("exit"),

    GEOFENCING_TYPE_INSIDE("inside"),

    GEOFENCING_TYPE_OUTSIDE("outside")
}
