/*
 * Receives each device found while scanning broadcast packets, and a notice when the search stops.
 */
package com.tuya.smart.android.blemesh.api;

import com.calverex.smart.android.blemesh.bean.SearchDeviceBean;

public interface ITuyaBlueMeshSearchListener {
    /**
     * 当在广播包中搜索到设备后，则回调该函数
     * @param bean 回调搜到啊的设备，没做去重，可能会收到重复的数据
     */
    void onSearched(SearchDeviceBean bean);

    /**
     * 若在搜索超时之前停掉广播，会回调该方法
     */
    void onSearchFinish();
}
