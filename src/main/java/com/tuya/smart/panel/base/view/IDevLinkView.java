/*
 * View contract for device links that shows a list of DevLinkBean entries or an error message
 * text.
 */
package com.tuya.smart.panel.base.view;

import com.calverex.smart.android.mvp.view.IView;
import com.tuya.smart.panel.base.bean.DevLinkBean;

import java.util.List;

public interface IDevLinkView extends IView {

    void showErrorMessage(String errorMessage);

    void showLinks(List<DevLinkBean> linkBeans);
}
