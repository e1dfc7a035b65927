package com.calverex.smart.map.marker;

import android.os.Parcelable;

/**
 * A marker icon that the map starter hands to the map screen inside its extras.
 */
public interface IThingMapMarkerIcon extends Parcelable {
}
