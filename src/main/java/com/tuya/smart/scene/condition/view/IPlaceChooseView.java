/*
 * IView contract for choosing a place: it shows a list of cities and, separately, the one that is
 * selected.
 */
package com.tuya.smart.scene.condition.view;

import com.calverex.smart.android.mvp.view.IView;
import com.calverex.smart.scene.model.condition.LocationCity;

import java.util.List;

public interface IPlaceChooseView extends IView {
    void showPlaceList(List<LocationCity> placeList);

    void showSelectedPlace(LocationCity placeBean);
}
