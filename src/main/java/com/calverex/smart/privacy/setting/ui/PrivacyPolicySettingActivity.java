/*
 * Builds the privacy policy list in code from a bare RecyclerView and three row delegates wired to
 * the presenter, then loads the menus once the list is bound. The presenter sends its rows back
 * through updateList, which hands them to the list manager. Returning from the parent
 * authorisation page loads the menus again, so the rows reflect whatever changed there.
 */
package com.calverex.smart.privacy.setting.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.privacy.setting.manager.PrivacyPolicyRecyclerViewManager;
import com.calverex.smart.privacy.setting.presenter.PrivacyPolicySettingPresenter;
import com.calverex.smart.privacy.setting.view.IPrivacyPolicySettingView;
import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate;
import com.calverex.smart.uispec.list.plug.empty.EmptyDelegate;
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextUIDelegate;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The privacy policy page (route privacy_policy_setting): the policy, agreement and optional rows
 * its presenter builds; a row's tap goes to the presenter, the withdraw button to its withdraw
 * handling. The information export's result page comes back here.
 */
public class PrivacyPolicySettingActivity extends BaseActivity implements IPrivacyPolicySettingView {
    private static final String TAG = "PrivacyPolicySettingActivity";
    /** The parent authorisation page's request code, as the model opens it. */
    private static final int REQUEST_PARENT_AUTHORIZE = 1010;

    private PrivacyPolicySettingPresenter presenter;
    private final PrivacyPolicyRecyclerViewManager listManager = new PrivacyPolicyRecyclerViewManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView list = new RecyclerView(this);
        setContentView(list);
        initToolbar();
        // The presenter is set before the delegates are built; their click lambdas read this field
        // when a row is tapped.
        presenter = new PrivacyPolicySettingPresenter(this, this);
        listManager.bindWithLayout(list, delegates(), new LinearLayoutManager(this));
        // Loading comes after the list manager is bound, so the rows the presenter sends through
        // updateList have a list to land in.
        presenter.loadMenus(false);
    }

    private List<BaseUIDelegate> delegates() {
        List<BaseUIDelegate> delegates = new ArrayList<>();
        delegates.add(new EmptyDelegate(this));
        ClickableTextUIDelegate clickable = new ClickableTextUIDelegate(this);
        // Taps on plain text rows go to the presenter's item handling; the withdraw delegate below
        // sends its taps to the withdraw handling instead.
        clickable.setOnItemClickListener(bean -> presenter.handleItemClick(bean));
        delegates.add(clickable);
        PrivacyButtonTextUIDelegate withdraw = new PrivacyButtonTextUIDelegate(this);
        withdraw.setOnItemClickListener(bean -> presenter.handleWithdrawClick(bean));
        delegates.add(withdraw);
        return delegates;
    }

    @Override
    public void updateList(List<IUIItemBean> items) {
        listManager.setItems(items);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the parent authorisation request reloads the menus; any other result is ignored
        // here, whatever its result code.
        if (requestCode == REQUEST_PARENT_AUTHORIZE) {
            presenter.loadMenus(false);
        }
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }
}
