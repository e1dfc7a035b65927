/*
 * View contract extending IView that shows a found-device tip for an SSID, a progress animation
 * and success states.
 */
package com.tuya.smart.tuyaconfig.base.view;

import com.calverex.smart.android.mvp.view.IView;

public interface IBindDeviceView extends IView {
    void showDeviceFindTip(String ssid);
    void showSuccessView();
    void showProgressAnimation();
    void showBindDeviceSuccessTip();
}
