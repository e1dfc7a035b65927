/*
 * View contract that shows either a device count or an empty state.
 */
package com.tuya.smart.panel.base.view;

import com.calverex.smart.android.mvp.view.IView;

public interface IMultiDevLinkView extends IView{

    void showDeviceCount(int count);

    void showEmpty();
}
