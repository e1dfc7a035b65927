/*
 * View callbacks for device search results, search errors and plain messages.
 */
package com.tuya.smart.bluemesh.view;

import com.calverex.smart.android.blemesh.bean.SearchDeviceBean;

import java.util.ArrayList;

public interface IMeshView {

    void onDevicesFound(ArrayList<SearchDeviceBean> result);

    void onSearchError(String error);

    void onMessage(String msg);
}
