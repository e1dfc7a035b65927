/*
 * Marker view contract that adds no methods to IView.
 */
package com.tuya.smart.activator.ui.kit.contract;

import com.calverex.smart.android.mvp.view.IView;

public interface IBindDeviceView extends IView {

}
