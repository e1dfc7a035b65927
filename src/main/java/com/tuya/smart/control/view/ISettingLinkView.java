/*
 * View contract that shows one LinkInfoBean and a string-to-string map of link properties.
 */
package com.tuya.smart.control.view;

import com.calverex.smart.android.mvp.view.IView;
import com.tuya.smart.panel.base.bean.LinkInfoBean;

import java.util.HashMap;

public interface ISettingLinkView extends IView {

    void showLinkInfo(LinkInfoBean srcBean);

    void showLinkProperties(HashMap<String, String> map);
}
