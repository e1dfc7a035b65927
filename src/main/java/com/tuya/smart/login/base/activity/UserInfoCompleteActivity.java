/*
 * Shows a list of experience features with a complete button; tapping the button opens a privacy
 * dialog, and only on agree is UserInfoPresenter asked to complete the user info. The presenter
 * answers through IUserInfoCompleteView: showFeatureList fills the adapter, showLoading and
 * hideLoading toggle progress, and onInfoCompleted goes to home. onCreate builds the views before
 * the presenter, so featureAdapter exists when its callbacks arrive.
 */
package com.tuya.smart.login.base.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.login.base.bean.ExperienceFeatureItemBean;
import com.tuya.smart.login.base.view.IUserInfoCompleteView;
import com.tuya.smart.splash.util.PrivacyUtil;
import com.calverex.stencil.base.activity.PadStyleAdapter;

import java.util.ArrayList;

import unnamed.UserInfoPresenter;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.smart.api.router.UrlRouter;
import unnamed.DimenUtils;
import unnamed.ViewIds4;
import unnamed.LayoutIds2;
import unnamed.StringIds;
import unnamed.LoginNavigator;
import unnamed.FeaturePadStyleAdapter;
import unnamed.FeatureAdapter;
import com.calverex.smart.uispecs.component.ProgressUtils;

public class UserInfoCompleteActivity extends BaseActivity implements View.OnClickListener,
        IUserInfoCompleteView {

    public Button completeButton;
    public RecyclerView featureList;
    public FeatureAdapter featureAdapter;
    public UserInfoPresenter userInfoPresenter;
    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds2.login_activity_user_info_complete);
        context = this;

        initToolbar();
        setDisplayHomeAsUpEnabled();
        initView();
        initPresenter();

    }

    public final void initPresenter() {
        userInfoPresenter = new UserInfoPresenter(this, this);
    }

    /**
     * setStateListAnimator(null) removes the button's default press elevation animation, which
     * exists only from API 21.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final void initView() {
        completeButton = (Button) findViewById(ViewIds4.btn_complete_info);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            completeButton.setStateListAnimator(null);
        }
        completeButton.setOnClickListener(this);
        completeButton.getPaint().setFakeBoldText(true);
        featureList = (RecyclerView) findViewById(ViewIds4.rcv_experience_features);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        featureList.setLayoutManager(layoutManager);
        featureAdapter = new FeatureAdapter(this);
        featureList.setAdapter(featureAdapter);

        // Adds a 20dp gap below every feature item.
        featureList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(0, 0, 0, DimenUtils.dp2px(context, 20.0f));
            }
        });
    }

    /**
     * Opens the stored privacy URL through UrlRouter with a privacy title and Login set to false.
     */
    public void openPrivacyPage() {
        String data = PreferencesUtil.getString("common_config_privacy");
        if (TextUtils.isEmpty(data)) {
            data = PreferencesUtil.getString("common_config_privacy");
        }
        String title =  getString(StringIds.privacy);
        Bundle bundle = new Bundle();
        bundle.putString("Title",title);
        bundle.putBoolean("Login",false);
        UrlRouter.execute(this, data, bundle);
    }

    /**
     * Same as openPrivacyPage, but for the service agreement URL and title.
     */
    public void openServiceAgreement() {
        String data = PreferencesUtil.getString("common_config_serviceagreement");
        if (TextUtils.isEmpty(data)) {
            data = PreferencesUtil.getString("common_config_serviceagreement");
        }
        String title =  getString(StringIds.service_agreement);
        Bundle bundle = new Bundle();
        bundle.putString("Title",title);
        bundle.putBoolean("Login",false);
        UrlRouter.execute(this, data, bundle);
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        // Completion runs only after the user agrees in the privacy dialog; disagreeing does
        // nothing.
        if (v.getId() == ViewIds4.btn_complete_info) {
            showPrivacyDialog(new PrivacyUtil.IDialogClickListener() {
                @Override
                public void onDisagree() {

                }

                @Override
                public void onAgree() {
                    userInfoPresenter.completeUserInfo();
                }
            });
        }
    }

    /**
     * Routes the dialog's three link clicks: the agreement and privacy pages open here, the policy
     * through PrivacyUtil, and the agree or disagree choice goes to the given listener.
     */
    public final void showPrivacyDialog(PrivacyUtil.IDialogClickListener listener) {
        PrivacyUtil.showPrivacyDialog(this, new PrivacyUtil.IPrivacyListener() {
            @Override
            public void onServiceAgreementClick() {
                openServiceAgreement();
            }

            @Override
            public void onPolicyClick() {
                PrivacyUtil.openPolicy(UserInfoCompleteActivity.this);
            }

            @Override
            public void onPrivacyClick() {
                openPrivacyPage();
            }
        }, listener);
    }

    /**
     * Called by the presenter once completion succeeds; goes to home.
     */
    @Override
    public void onInfoCompleted() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("experience", true);
        LoginNavigator.INSTANCE.gotoHome(this);
    }

    @Override
    public void showFeatureList(ArrayList<ExperienceFeatureItemBean> list) {
        featureAdapter.setData(list);
    }

    @Override
    public PadStyleAdapter getCustomPadStyleAdapter() {
        return new FeaturePadStyleAdapter();
    }

    @Override
    public void showLoading() {
        ProgressUtils.showLoading(this);
    }

    @Override
    public void hideLoading() {
        ProgressUtils.hideLoading();
    }

    /**
     * The presenter is released after the base class is destroyed; the null check covers a
     * presenter never created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (userInfoPresenter != null) {
            userInfoPresenter.onDestroy();
        }
    }

    @Override
    public boolean needLogin() {
        return false;
    }


    @Override
    public String getPageName() {
        return "UserInfoCompleteActivity";
    }
}
