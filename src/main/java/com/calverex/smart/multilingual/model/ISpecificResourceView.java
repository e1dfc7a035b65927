/*
 * View contract for receiving one row per term key of the selected language, with the term text as
 * subtitle.
 */
package com.calverex.smart.multilingual.model;

import com.calverex.smart.android.mvp.view.IView;
import com.calverex.stencil.bean.MenuBean;

import java.util.ArrayList;

public interface ISpecificResourceView extends IView {
    public void showSpecificResources(ArrayList<MenuBean> groups);
}
