/*
 * View callbacks that deliver either a list of DevLinkBean entries or an error message.
 */
package com.tuya.smart.control.view;

import com.calverex.smart.android.mvp.view.IView;
import com.tuya.smart.panel.base.bean.DevLinkBean;

import java.util.List;

public interface IDevLinkView extends IView {

    public void showDevLinks(List<DevLinkBean> devLinks);

    void showErrorMessage(String message);
}
