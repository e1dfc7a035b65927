/*
 * Contract for a model that supplies the main, one-time and repeat menu lists, reloads them, sets
 * a push switch by type and is told when it is destroyed.
 */
package com.calverex.smart.message.base.model.nodisturb;

import com.calverex.smart.sdk.bean.push.PushType;
import com.calverex.stencil.bean.MenuBean;

import java.util.List;

public interface INodisturbSwitchModel {
    List<MenuBean> getMainMenus();

    List<MenuBean> getOnceMenus();

    List<MenuBean> getRepeatMenus();

    void onDestroy();

    void reload();

    void setPushSwitch(PushType pushType, boolean enabled);
}
