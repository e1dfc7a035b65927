/*
 * Callbacks for a map screen: show the map, and a city with an address.
 */
package com.calverex.smart.family.main.view.api.view;

public interface IMapView {

    void showMap();

    void showAddress(String city, String address);

}
