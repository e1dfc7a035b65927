/*
 * Callback for a mesh device search: reports each device found, or that nothing was found, or that
 * the search was canceled.
 */
package com.tuya.sdk.tuyamesh.blemesh.response;

import com.calverex.smart.android.blemesh.bean.SearchDeviceBean;

/**
 * 搜索mesh设备结果回调
 */
public interface BlueMeshSearchRespone {
    /**
     * 搜索到的mesh设备
     * 
     * @param device 见{@link SearchDeviceBean}
     */
    void onSearchRespone(SearchDeviceBean device);

    /**
     * 无搜索结果
     */
    void onSearchNothing();

    void onSearchCanceled();
}
