/*
 * Contract for do-not-disturb switches: a main switch, per-PushType switches, the menu entries and
 * onDestroy.
 */
package com.tuya.smart.personal.base.model.nodisturb;

import com.calverex.smart.sdk.bean.push.PushType;
import com.calverex.stencil.bean.MenuBean;

import java.util.List;

public interface INodisturbSwitchModel {
    void setSwitchEnabled(boolean enable);
    void setPushTypeEnabled(PushType pushType, boolean enabled);
    List<MenuBean> getSwitchMenus();
    void onDestroy();
}
