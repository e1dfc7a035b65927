/*
 * View contract that shows a place name together with the integer rangeRaduis.
 */
package com.tuya.smart.scene.condition.view;

public interface IPlaceLocationView {
    void showLocation(String placeName, int rangeRaduis);

}
