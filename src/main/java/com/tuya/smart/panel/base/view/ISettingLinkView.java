/*
 * View contract that displays link parameters as a string-to-string map and a LinkInfoBean.
 */
package com.tuya.smart.panel.base.view;

import com.calverex.smart.android.mvp.view.IView;
import com.tuya.smart.panel.base.bean.LinkInfoBean;

import java.util.HashMap;

public interface ISettingLinkView extends IView {
    void showLinkParams(HashMap<String,String> linkParms);
    void showLinkInfo(LinkInfoBean linkInfoBean);
}
