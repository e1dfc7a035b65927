/*
 * View contract for receiving menu rows, one per language, built from the loaded term tables.
 */
package com.calverex.smart.multilingual.model;

import com.calverex.smart.android.mvp.view.IView;
import com.calverex.stencil.bean.MenuBean;

import java.util.ArrayList;

public interface IChageTermsView extends IView {
    public void showTerms(ArrayList<MenuBean> groups);
}
