/*
 * Callbacks for a map: map ready, and an address together with its city name.
 */
package com.tuya.smart.family.main.view.api.view;

public interface IMapView {
    void onMapReady();
    void onLocationResult(String address, String cityName);
}
