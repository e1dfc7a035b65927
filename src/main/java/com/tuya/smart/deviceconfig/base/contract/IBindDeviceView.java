/*
 * MVP view for device binding: show or hide progress, then report success or an error string.
 */
package com.tuya.smart.deviceconfig.base.contract;

import com.calverex.smart.android.mvp.view.IView;

public interface IBindDeviceView extends IView {

    void showBindingProgress();

    void hideBindingProgress();

    void showBindSuccess();

    void showBindError(String error);
}
