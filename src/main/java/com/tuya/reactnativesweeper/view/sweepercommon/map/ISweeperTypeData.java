/*
 * Returns area data as a MapTypeAreaBean for a map id and a numeric type.
 */
package com.tuya.reactnativesweeper.view.sweepercommon.map;

import com.calverex.reactnativesweeper.bean.MapTypeAreaBean;

public interface ISweeperTypeData {
    MapTypeAreaBean getTypeAreaData(String type, int ordinal);
}
