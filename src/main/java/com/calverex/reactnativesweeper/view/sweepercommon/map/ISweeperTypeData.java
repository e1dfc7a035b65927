package com.calverex.reactnativesweeper.view.sweepercommon.map;

import com.calverex.reactnativesweeper.bean.MapTypeAreaBean;

/**
 * Supplies per-map selection data, keyed by an integer type, to the state manager.
 */
public interface ISweeperTypeData {
    /**
     * 获取每个地图框选的房间pixel和extend信息
     *
     * @param mapId map id
     * @param type  不同类型的信息
     * @return 对应type的数据
     */
    MapTypeAreaBean getTypeAreaData(String mapId, int type);

}
