/*
 * Empty type with no members or behavior.
 */
package com.calverex.smart.map.geofence;

public class GeoFenceRouter {
}
