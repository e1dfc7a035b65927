/*
 * Lets a caller fetch a map's split data and change its split mode, both addressed by map id.
 */
package com.tuya.reactnativesweeper.view.sweepercommon.map;

import com.calverex.reactnativesweeper.bean.MapSplitData;

public interface ISweeperMapSplitView {

    MapSplitData getMapPointsData(String type);

    void updateSplitType(String type, int ordinal);
}
