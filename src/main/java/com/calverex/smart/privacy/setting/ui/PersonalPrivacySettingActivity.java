package com.calverex.smart.privacy.setting.ui;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.privacy.setting.manager.PrivacyPolicyRecyclerViewManager;
import com.calverex.smart.privacy.setting.presenter.PrivacySettingPresenter;
import com.calverex.smart.privacy.setting.view.IPrivacySettingView;
import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.List;

/**
 * The privacy settings page (route privacy_setting): the data authorization and marketing push
 * switches, the policy and agreement, and the permissions the app holds, as its presenter builds
 * them once the cloud has told the authorizations. A switch goes to the cloud through the
 * presenter.
 */
public class PersonalPrivacySettingActivity extends BaseActivity implements IPrivacySettingView {
    private static final String TAG = "PersonalPrivacySettingActivity";

    private PrivacySettingPresenter presenter;
    private final PrivacyPolicyRecyclerViewManager listManager = new PrivacyPolicyRecyclerViewManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView list = new RecyclerView(this);
        setContentView(list);
        initToolbar();
        presenter = new PrivacySettingPresenter(this, this);
        listManager.bindWithLayout(list, presenter.getDelegates(), new LinearLayoutManager(this));
        presenter.loadData();
    }

    @Override
    public void showMenuItems(List<IUIItemBean> items) {
        listManager.setItems(items);
    }

    @Override
    public void showError(String errorCode, String error) {
        NetworkErrorHandler.showErrorTip(this, errorCode, error);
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
