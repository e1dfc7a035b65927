/*
 * Shows a list of experience features and an agree button on a page that reports it needs no
 * login; tapping the button opens a privacy dialog, and only confirming that dialog hands control
 * to the presenter through onContinueClick. The presenter is given this activity as its
 * IUserInfoCompleteView, whose callbacks fill the list, toggle the progress indicator, or open the
 * login route in experience mode. Links inside the dialog lead to the four open* methods, which
 * look up a configured URL and open it with a title. onCreate must build the views before the
 * presenter, and onDestroy forwards to the presenter.
 */
package com.calverex.smart.login.base.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.login.R;
import com.calverex.smart.login.base.LoginRoute;
import com.calverex.smart.login.base.adapter.DefaultPadStyleAdapter;
import com.calverex.smart.login.base.adapter.ExperienceFeatureAdapter;
import com.calverex.smart.login.base.bean.ExperienceFeatureItemBean;
import com.calverex.smart.login.base.presenter.UserInfoCompletePresenter;
import com.calverex.smart.login.base.view.IUserInfoCompleteView;
import com.calverex.smart.splash.util.PrivacyUtil;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.uispecs.component.util.Utils;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.base.activity.PadStyleAdapter;

import java.util.ArrayList;

public class UserInfoCompleteActivity extends BaseActivity implements View.OnClickListener, IUserInfoCompleteView {

    private Button agreeButton;
    /**
     * Assigned in onCreate before initView; the item decoration reads it each time RecyclerView
     * asks for row offsets, so it must be set before the first layout pass.
     */
    private Context context;
    private UserInfoCompletePresenter presenter;
    private ExperienceFeatureAdapter featureAdapter;
    private RecyclerView featureList;

    public UserInfoCompleteActivity() {
    }

    private void setupToolbar() {
        initToolbar();
        setDisplayHomeAsUpEnabled();
    }

    /**
     * Each link in the dialog opens the matching document page, while the caller's listener
     * decides what cancel, dismiss and confirm do.
     */
    private void showPrivacyDialog(PrivacyUtil.IDialogClickListener iDialogClickListener) {
        PrivacyUtil.showPrivacyDialog(this, new PrivacyUtil.IPrivacyListener() {
            @Override
            public void onChildrenPrivacyClick() {
                UserInfoCompleteActivity.this.openChildrenPrivacy();
            }

            @Override
            public void onServiceAgreementClick() {
                UserInfoCompleteActivity.this.openServiceAgreement();
            }

            @Override
            public void onThirdSdkClick() {
                UserInfoCompleteActivity.this.openThirdSdkList();
            }

            @Override
            public void onPrivacyPolicyClick() {
                UserInfoCompleteActivity.this.openPrivacyPolicy();
            }
        }, iDialogClickListener);
    }

    private void initPresenter() {
        presenter = new UserInfoCompletePresenter(UserInfoCompleteActivity.this, this);
    }

    /**
     * TargetApi is needed because setStateListAnimator exists only from API level 21 (Lollipop).
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void initView() {
        agreeButton = findViewById(R.id.f);
        // Clearing the state list animator removes the default pressed-state elevation animation
        // that Material buttons get.
        agreeButton.setStateListAnimator(null);
        agreeButton.setOnClickListener(this);
        agreeButton.getPaint().setFakeBoldText(true);
        featureList = findViewById(R.id.c0);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        featureList.setLayoutManager(layoutManager);
        featureAdapter = new ExperienceFeatureAdapter(this);
        featureList.setAdapter(featureAdapter);
        // Adds a 20dp gap below every row, including the last, converted to pixels with the
        // context stored in onCreate.
        featureList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.set(0, 0, 0, Utils.dp2px(UserInfoCompleteActivity.this.context, 20.0F));
            }
        });
    }

    @Override
    public void showExperienceFeatures(ArrayList<ExperienceFeatureItemBean> experienceFeatures) {
        // Replaces the whole list; the adapter renders the first entry as the header row.
        featureAdapter.updateItems(experienceFeatures);
    }

    @Override
    public void showLoading4() {
        // The sign-up page in its experience mode: the guest's account is completed.
        Bundle bundle = new Bundle();
        bundle.putBoolean("experience", true);
        LoginRoute.Companion.navigate(this, bundle);
    }

    public void openChildrenPrivacy() {
        // Unlike the privacy policy and service agreement, this URL is read only from
        // ThingSecurityPreferenceGlobalUtil; a null or empty value makes the link do nothing.
        String url = ThingSecurityPreferenceGlobalUtil.getString("common_config_children_privacy");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String title = getString(R.string.P0);
        Bundle bundle = new Bundle();
        bundle.putString("Title", title);
        bundle.putBoolean("Login", false);
        UrlRouter.openUrl(UserInfoCompleteActivity.this, url, bundle);
    }

    public void openPrivacyPolicy() {
        // PreferencesUtil is checked first and the secure global store only when it yields null or
        // empty, so a value in PreferencesUtil wins; if neither store holds a URL the tap is
        // ignored.
        String url = PreferencesUtil.getString("common_config_privacy");
        if (TextUtils.isEmpty(url)) {
            url = ThingSecurityPreferenceGlobalUtil.getString("common_config_privacy");
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String title = getString(com.calverex.smart.base.R.string.u1);
        Bundle bundle = new Bundle();
        bundle.putString("Title", title);
        // Every document page here is opened with a Title extra taken from a string resource and
        // Login set to false.
        bundle.putBoolean("Login", false);
        UrlRouter.openUrl(UserInfoCompleteActivity.this, url, bundle);
    }

    public void openServiceAgreement() {
        // Same two-store fallback as openPrivacyPolicy, keyed by common_config_serviceagreement.
        String url = PreferencesUtil.getString("common_config_serviceagreement");
        if (TextUtils.isEmpty(url)) {
            url = ThingSecurityPreferenceGlobalUtil.getString("common_config_serviceagreement");
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String title = getString(R.string.H);
        Bundle bundle = new Bundle();
        bundle.putString("Title", title);
        bundle.putBoolean("Login", false);
        UrlRouter.openUrl(UserInfoCompleteActivity.this, url, bundle);
    }

    public void openThirdSdkList() {
        String url = ThingSecurityPreferenceGlobalUtil.getString("common_config_third_sdk");
        String title = getString(R.string.W0);
        Bundle bundle = new Bundle();
        bundle.putString("Title", title);
        bundle.putBoolean("Login", false);
        UrlRouter.openUrl(UserInfoCompleteActivity.this, url, bundle);
    }

    @Override
    protected PadStyleAdapter getCustomPadStyleAdapter() {
        // Supplies the large-screen wrapper that narrows and centres this page.
        return new DefaultPadStyleAdapter();
    }

    @Override
    protected String getPageName() {
        return "UserInfoCompleteActivity";
    }

    @Override
    public void hideLoading() {
        ProgressUtils.hideLoading();
    }

    @Override
    public boolean needLogin() {
        return false;
    }

    @Override
    public void onClick(View view) {
        // Only the agree button is registered with this listener; confirming the dialog is the
        // sole path to onContinueClick, while cancel and dismiss leave the page as it is.
        if (view.getId() == R.id.f) {
            showPrivacyDialog(new PrivacyUtil.IDialogClickListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onDismiss() {

                }

                @Override
                public void onConfirm() {
                    UserInfoCompleteActivity.this.presenter.onContinueClick();
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must come before initView, because every view found there lives in this layout.
        setContentView(R.layout.L);
        context = this;
        setupToolbar();
        // initView creates featureAdapter before initPresenter builds the presenter, so callbacks
        // from the presenter find the adapter already set.
        initView();
        initPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is null if onCreate did not reach initPresenter.
        if (null != presenter) {
            presenter.onDestroy();
        }
    }

    @Override
    public void showLoading() {
        ProgressUtils.showLoading(this);
    }
}
