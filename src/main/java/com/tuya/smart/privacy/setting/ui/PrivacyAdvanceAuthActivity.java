/*
 * Shows authorization choice cards that the user picks from and saves with an enter button, with
 * the back key disabled. Choices come from a serialized PrivacyAuthorizationBean in the
 * "auth_data" intent extra, or from presenter.loadData when that extra is missing, and they reach
 * the adapter through showAuthChoices. onCreate must run initPresenter, initData and initView in
 * that order. initData calls the presenter and creates the adapter, and initView binds that
 * adapter and reads its choices on click.
 */
package com.tuya.smart.privacy.setting.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.R;
import com.tuya.smart.privacy.setting.adapter.AuthorizationPickerAdapter;
import com.calverex.smart.privacy.setting.bean.AuthChoiceBean;
import com.calverex.smart.privacy.setting.bean.AuthState;
import com.tuya.smart.privacy.setting.view.IPrivacyAdvancedView;
import com.calverex.smart.sdk.bean.privacy.PrivacyAuthorizationBean;
import com.calverex.stencil.base.activity.PadStyleAdapter;

import java.util.List;

import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.PrivacyAdvanceAuthPresenter;
import unnamed.PrivacyAdvancePadStyleAdapter;
import com.calverex.smart.utils.ToastUtil;
import unnamed.ViewClickHelper;

public class PrivacyAdvanceAuthActivity extends BaseActivity implements IPrivacyAdvancedView {
    public static final String TAG = PrivacyAdvanceAuthActivity.class.getSimpleName();

    public AuthorizationPickerAdapter adapter;
    public PrivacyAdvanceAuthPresenter presenter;

    @Override
    public void showAuthChoices(List<AuthChoiceBean> choices) {
        // The adapter only exists after initData, so choices reported before then are dropped.
        if (adapter != null) {
            adapter.replaceChoices(choices);
        }
    }


    /**
     * super is never called, so pressing back leaves this page open.
     */
    @Override
    public void onBackPressed() {
        //not allow back.
    }

    @Override
    public PadStyleAdapter getCustomPadStyleAdapter() {
        return new PrivacyAdvancePadStyleAdapter();
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    public final void initData() {
        adapter = new AuthorizationPickerAdapter(this);
        adapter.setCardChangedListener(new AuthorizationPickerAdapter.OnAuthorizationCardChangedListener() {
            @Override
            public void onLearnMoreClick(String url) {
                // The link is only shown as toast text; it is not opened.
                ToastUtil.showToast(PrivacyAdvanceAuthActivity.this, url);
            }

            @Override
            public void onAuthStateChanged(AuthState state) {
                String message = "onSelectionChanged: " + state + ", data is: " + adapter.getChoices().toArray().toString();
            }
        });
        Intent intent = getIntent();
        // Without the extra, the presenter loads the data itself. setAuthData below is still
        // called in both cases, with whatever the extra holds.
        if (intent == null || null == intent.getSerializableExtra("auth_data")) {
            presenter.loadData();
        }
        PrivacyAuthorizationBean bean = (PrivacyAuthorizationBean) intent.getSerializableExtra("auth_data");
        presenter.setAuthData(bean);
    }

    public final void initPresenter() {
        presenter = new PrivacyAdvanceAuthPresenter(this, this);
    }

    public final void initView() {
        ViewClickHelper.bindClick((Button) findViewById(R.id.advanced_auth_button_enter), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Hands the adapter's current choices, as edited by the user, to the presenter to
                // save.
                presenter.saveChoices(adapter.getChoices());
            }
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.advanced_auth_rv);
        // A vertical list; the adapter set here is the one created in initData.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_advance_auth);
        initPresenter();
        initData();
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }
}
