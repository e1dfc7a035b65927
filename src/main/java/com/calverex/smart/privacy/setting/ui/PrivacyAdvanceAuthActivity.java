/*
 * Lets the user pick advanced authorization choices for a PrivacyAuthorizationBean passed in the
 * intent as auth_data. onCreate must create AdvancedAuthPresenter before initData, which either
 * hands the bean to it or asks it to navigate home when the extra is missing. showAuthChoices, the
 * view callback, fills AuthorizationPickerAdapter, which backs the RecyclerView. The submit button
 * hands the adapter's current choices to submitChoices.
 */
package com.calverex.smart.privacy.setting.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.R;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.privacy.setting.adapter.AuthorizationPickerAdapter;
import com.calverex.smart.privacy.setting.adapter.DefaultPadStyleAdapter;
import com.calverex.smart.privacy.setting.bean.AuthChoiceBean;
import com.calverex.smart.privacy.setting.bean.AuthState;
import com.calverex.smart.privacy.setting.presenter.AdvancedAuthPresenter;
import com.tuya.smart.privacy.setting.view.IPrivacyAdvancedView;
import com.calverex.smart.sdk.bean.privacy.PrivacyAuthorizationBean;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.base.activity.PadStyleAdapter;
import com.calverex.stencil.utils.ViewUtil;

import java.util.List;

public class PrivacyAdvanceAuthActivity extends BaseActivity implements IPrivacyAdvancedView {
    public static final String pageName = "PrivacyAdvanceAuthActivity";
    private AdvancedAuthPresenter presenter;

    private AuthorizationPickerAdapter pickerAdapter;

    private void initData() {
        // The adapter is built before any early return, so initView can attach it to the list in
        // every case.
        pickerAdapter = new AuthorizationPickerAdapter(this);
        pickerAdapter.setCardChangedListener(new AuthorizationPickerAdapter.OnAuthorizationCardChangedListener() {
            @Override
            public void onAuthStateChanged(AuthState state) {
                new StringBuilder().append("onSelectionChanged: ").append(state).append(", ")
                        .append("data is: ").append(pickerAdapter.getAuthChoices().toArray().toString());
            }
        });
        Intent bean = getIntent();
        // A null intent or a missing auth_data extra ends setup with navigateHome. The list is
        // still attached afterwards, but it gets no choices from here.
        if (bean==null||bean.getSerializableExtra("auth_data")==null) {
            this.presenter.navigateHome();
            return;
        }
        PrivacyAuthorizationBean authorizationBean = (PrivacyAuthorizationBean) bean.getSerializableExtra("auth_data");
        this.presenter.onAuthorizationLoaded(authorizationBean);
    }

    private void initPresenter() {
        this.presenter = new AdvancedAuthPresenter(this, this);
    }

    private void initView() {
        ViewUtil.setClickListener((Button) findViewById(R.id.b), new View.OnClickListener() {
            public void onClick(View view) {
                // Submits whatever choices the adapter holds at tap time.
                presenter.submitChoices(pickerAdapter.getAuthChoices());
            }
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.c);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(pickerAdapter);
    }

    @Override // com.calverex.smart.privacy.setting.view.IPrivacyAdvancedView
    public void showAuthChoices(List<AuthChoiceBean> choices) {
        AuthorizationPickerAdapter authorizationPickerAdapter = this.pickerAdapter;
        // The null check covers a call that arrives before initData has created the adapter.
        if (authorizationPickerAdapter != null) {
            authorizationPickerAdapter.setAuthChoices(choices);
        }
    }

    @Override
    protected PadStyleAdapter getCustomPadStyleAdapter() {
        return new DefaultPadStyleAdapter();
    }

    @Override
    protected String getPageName() {
        return pageName;
    }

    @Override
    public void initSystemBarColor() {
        int mBackgroundColor = ContextCompat.getColor(this, com.calverex.smart.theme.R.color.d);
        // The status bar takes the theme background color, and the last flag is true only when
        // that color is not dark.
        CommonUtil.setStatusBarColor(this, mBackgroundColor, true, !ThingTheme.INSTANCE.isDarkColor(mBackgroundColor));
    }

    /**
     * The override is empty and does not call super, so the back key leaves this page open.
     */
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f);
        // The presenter has to exist before initData, which calls it.
        initPresenter();
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter with the activity; the null check skips this if the presenter was
        // never created.
        BasePresenter basePresenter = this.presenter;
        if (basePresenter != null) {
            basePresenter.onDestroy();
        }
    }
}
