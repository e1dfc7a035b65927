/*
 * Model contract that builds the About screen menu list from three booleans named for privacy,
 * service and open-source entries.
 */
package com.tuya.smart.personal.base.model;

import com.calverex.smart.android.mvp.model.IModel;
import com.calverex.stencil.bean.MenuBean;

import java.util.List;

public interface IAboutModel extends IModel {
    List<MenuBean> getAboutMenus(boolean privacy, boolean service, boolean openSource);
}
