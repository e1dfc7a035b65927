/*
 * Contract for a scan screen: show or hide a loading indicator and swap in a fragment as its
 * content.
 */
package com.tuya.smart.deviceconfig.tmobile.iview;

import com.calverex.stencil.base.fragment.BaseFragment;
public interface IDeviceScanView {
    //显示loading
    void showLoading();

    //隐藏loading
    void hideLoading();

    //显示不同的界面
    void showContent(BaseFragment fragment);
}
