/*
 * Function-list screen whose presenter is a ConditionCreateListPresenter bound to this activity;
 * the rest of its behaviour is inherited from BaseFuncListActivity.
 */
package com.tuya.smart.scene.condition.activity;

import com.tuya.smart.scene.action.view.IFuncListView;

import unnamed.BaseFuncListActivity;
import unnamed.ConditionCreateListPresenter;
import unnamed.ConditionFuncListPresenter;
import unnamed.FuncListPresenter;

public class ConditionCreateListActivity extends BaseFuncListActivity implements IFuncListView {

    @Override
    public FuncListPresenter getPresenter() {
        // Each call builds a new presenter through createPresenter; nothing is cached here.
        return createPresenter();
    }

    @Override
    public ConditionFuncListPresenter createPresenter() {
        return new ConditionCreateListPresenter(this, this);
    }

    @Override
    public String getPageName() {
        return "ConditionCreateListActivity";
    }
}
