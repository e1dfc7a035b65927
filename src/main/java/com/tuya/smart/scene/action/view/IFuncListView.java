/*
 * View contract, built on the MVP IView base, that shows a list of menu beans and a title string.
 */
package com.tuya.smart.scene.action.view;

import com.calverex.smart.android.mvp.view.IView;
import com.calverex.stencil.bean.MenuBean;

import java.util.ArrayList;

public interface IFuncListView extends IView {

    public void showMenus(ArrayList<MenuBean> data);

    public void showTitle(String title);

}
