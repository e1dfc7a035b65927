/*
 * Model behind the switch screen: sets do-not-disturb and per-type push switches, supplies the
 * menu rows, and releases on destroy.
 */
package com.tuya.smart.message.base.model.nodisturb;

import com.calverex.smart.sdk.bean.push.PushType;
import com.calverex.stencil.bean.MenuBean;

import java.util.List;

public interface INodisturbSwitchModel {
    void setNoDisturb(boolean enabled);

    void setPushSwitch(PushType type, boolean enabled);

    List<MenuBean> getMenuList();

    void onDestroy();
}
