/*
 * Model contract for a personal-center screen. It reports and sets the login state, loads and
 * refreshes services, exposes the service and menu lists, and takes a switch state.
 */
package com.tuya.smart.personal.base.model;

import com.calverex.smart.android.mvp.model.IModel;
import com.calverex.smart.personal.core.bean.SingleServiceBean;
import com.calverex.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

public interface IPersonalCenterModel extends IModel {

    boolean isLoggedIn();

    void loadServices();

    void refreshData();

    List<SingleServiceBean> getServiceList();

    ArrayList<MenuBean> getMenuList();


    void onLoad();

    void setLoginStatus(boolean isLogin);

    void setSwitchState(boolean isOpen);

}
