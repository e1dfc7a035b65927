package com.calverex.smart.map.mvp.view;

import android.view.View;

import com.calverex.smart.map.inter.IThingMapMarker;

/**
 * The view a map shows as a marker's info window. The map's adapter ({@code DefaultInfoWindow})
 * calls it by its older names ({@code setInfo}, {@code setMarker}, {@code getView}), which hand on
 * to the names that implementations give.
 */
public interface IInfoWindowView {

    View getInfoWindowView();

    void bindMarker(IThingMapMarker marker);

    void setTitleAndContent(String title, String content);

    default void setInfo(String title, String content) {
        setTitleAndContent(title, content);
    }

    default void setMarker(IThingMapMarker marker) {
        bindMarker(marker);
    }

    default View getView() {
        return getInfoWindowView();
    }
}
