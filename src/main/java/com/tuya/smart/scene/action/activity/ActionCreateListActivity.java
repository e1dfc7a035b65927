/*
 * Reuses BaseListActivity's list screen with an ActionCreatePresenter built on this activity as
 * context and IFuncListView; showTitle leaves the title unchanged.
 */
package com.tuya.smart.scene.action.activity;

import com.tuya.smart.scene.action.view.IFuncListView;

import unnamed.ActionCreatePresenter;
import unnamed.ActionListPresenter;
import unnamed.BaseListActivity;

public class ActionCreateListActivity  extends BaseListActivity implements IFuncListView {

    @Override
    public ActionListPresenter createPresenter() {
        return new ActionCreatePresenter(this, this);
    }
    @Override
    public void showTitle(String title) {
    }
    @Override
    public String getPageName() {
        return "ActionCreateListActivity";
    }
}
