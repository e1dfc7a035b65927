/*
 * Shows a screen with a vertical feature list, a continue button and a register button, driven by
 * ExperienceInformPresenter through the IExperienceInformView callbacks. The presenter pushes in
 * the feature list, the right menu label and its pending value, the loading state and a network
 * diagnosis prompt. The continue button sends the pending value back through submit. The register
 * button first shows an agree/disagree dialog whose body links to the privacy policy and service
 * agreement, and only agreeing leads on to the complete-information page. Activity results and
 * teardown are forwarded to the presenter.
 */
package com.tuya.smart.login.base.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.login.R;
import com.calverex.smart.login.base.bean.ExperienceFeatureItemBean;
import com.tuya.smart.login.base.view.IExperienceInformView;
import com.calverex.smart.netdiagnosis.api.NetDiagnosisService;
import com.calverex.smart.uispecs.component.loadingButton.LoadingButton;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.base.activity.PadStyleAdapter;

import java.util.ArrayList;
import com.calverex.smart.api.service.MicroServiceManager;
import unnamed.ExperienceInformPresenter;
import com.calverex.stencil.base.activity.BaseActivity;
import androidx.core.content.ContextCompat;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.base.utils.ThingSizeUtils;
import unnamed.ColorIds;
import unnamed.StringIds;
import unnamed.ViewIds4;
import unnamed.LayoutIds2;
import unnamed.ExperienceNavigation;
import unnamed.ExperiencePadStyleAdapter;
import unnamed.ExperienceFeatureAdapter;
import unnamed.LinkSpanBuilder;
import com.calverex.smart.thingpackconfig.PackConfig;
import com.calverex.smart.uispecs.component.ProgressUtils;

public class ExperienceInformActivity extends BaseActivity implements View.OnClickListener, IExperienceInformView {
    public LoadingButton continueButton;
    public Button registerButton;
    public RecyclerView featuresList;
    public ExperienceFeatureAdapter featureAdapter;
    public ExperienceInformPresenter presenter;
    public Context mContext;
    public String titleText;
    public String pendingValue;
    public ImageView leftIcon;
    public TextView rightMenuText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds2.login_activity_experience_inform);
        mContext = this;
        setupToolbar();
        initView();
        initPresenter();
    }

    public void openPrivacyPolicy() {
        // The URL stored in preferences takes priority. When it is null or empty the packaged
        // config value is used instead, and if that is absent too, null is what gets passed on to
        // openWebPage.
        String url = PreferencesUtil.getString("common_config_privacy");
        if (TextUtils.isEmpty(url))
            url = PackConfig.getString("common_config_privacy", null);
        String title = getString(StringIds.privacy);
        Bundle bundle = new Bundle();
        bundle.putString("Title", title);
        // Both agreement pages receive the same bundle shape: the localized title under "Title"
        // and false under "Login".
        bundle.putBoolean("Login", false);

        UrlRouter.openWebPage(this, url, bundle);
    }

    /**
     * Same as openPrivacyPolicy, but uses the service agreement config key and title.
     */
    public void openServiceAgreement() {
        String url = PreferencesUtil.getString("common_config_serviceagreement");
        if (TextUtils.isEmpty(url))
            url = PackConfig.getString("common_config_serviceagreement", null);
        String title = getString(StringIds.service_agreement);
        Bundle bundle = new Bundle();
        bundle.putString("Title", title);
        bundle.putBoolean("Login", false);

        UrlRouter.openWebPage(this, url, bundle);
    }

    public final void navigateToRegister() {
        ExperienceNavigation.navigator.openCompleteInformation(this);
    }

    public void setupAgreementLinks(TextView privacyLinkView) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        String protocol = getString(StringIds.service_agreement);
        String privacy = getString(StringIds.privacy);
        String text = protocol + privacy;

        spannableString.append(text);

        // The pieces are added in a fixed order, all at size 15: the privacy link, then the
        // localized "and" padded with a space on each side, then the service agreement link. Both
        // links share one color, and the joining word uses the subtitle color.
        LinkSpanBuilder spanBuilder = new LinkSpanBuilder();
        int color = ColorIds.color_2374CC;
        // Each link's listener reports the click to the tracker before opening its page.
        spanBuilder.appendLink(privacy, 15, ContextCompat.getColor(this, color), new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                ViewTrackerAgent.onClick(v);
                openPrivacyPolicy();
            }
        });
        spanBuilder.appendText(" " + getString(StringIds.login_privacy_and) + " ", 15, getResources().getColor(ColorIds.device_subtitle_font));
        spanBuilder.appendLink(protocol, 15, ContextCompat.getColor(this, color), new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                ViewTrackerAgent.onClick(v);
                openServiceAgreement();
            }
        });
        spanBuilder.applyTo(privacyLinkView);
    }


    @Override
    public void showNetDiagnosisDialog() {
        // The diagnosis service is looked up by its interface name at call time; when no
        // implementation is registered, the call does nothing.
        NetDiagnosisService service = (NetDiagnosisService) MicroServiceManager.getInstance().getService(NetDiagnosisService.class.getName());
        if (service != null) {
            service.showNetDiagnosisDialog(mContext);
        }
    }


    public final void setupToolbar() {
        mToolBar = (Toolbar) findViewById(ViewIds4.toolbar_top_view);
        leftIcon = setDisplayLeftFirstIcon(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                onBackPressed();
            }
        });

        // This listener reads presenter only when the menu is tapped, not when the listener is
        // created, so it works even though setupToolbar runs before initPresenter in onCreate.
        rightMenuText = setDisplayRightBlackText(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                presenter.onRightMenuClicked();
            }
        });
        rightMenuText.setTextSize(16);
        rightMenuText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        // The compound drawable sits after the menu text, separated from it by 6 pixels of
        // padding.
        rightMenuText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.login_menu_name_more), null);
        rightMenuText.setCompoundDrawablePadding(6);
        setMenuLine(false);

    }

    public final void showPrivacyDialog(FamilyDialogUtils.ConfirmAndCancelListener listener) {
        // The content is inflated without a parent, so no container applies layout params to its
        // root. The link view is filled with the agreement text before the dialog is built around
        // it.
        LinearLayout viewContent = (LinearLayout) LayoutInflater.from(this).inflate(LayoutIds2.login_privacy_content, null);
        TextView privacyLinkView = viewContent.findViewById(ViewIds4.tv_privacy_link);
        setupAgreementLinks(privacyLinkView);
        privacyLinkView.setOnClickListener(this);
        String titleText = getString(StringIds.login_privacy_title);
        String cancel = getString(StringIds.ty_disagree);
        String sure = getString(StringIds.ty_agree);
        FamilyDialogUtils.B(this, titleText, null, viewContent, cancel, sure, listener);
    }

    /**
     * 继续体验
     */
    public final void continueExperience() {
        // pendingValue holds whatever showExperienceDetail last stored and stays null until the
        // presenter has called it. If the presenter has not been created yet, nothing is
        // submitted.
        if (presenter != null) {
            presenter.submit(pendingValue);
        }
    }

    @Override
    public void showExperienceDetail(String labelText, String rightMenuValue, String checkedValue, boolean cannotEdit) {
        // The same label fills both the right menu text and titleText, while rightMenuValue is
        // kept on its own as the value that continueExperience submits.
        rightMenuText.setText(labelText);
        pendingValue = rightMenuValue;
        titleText = labelText;
    }

    @Override
    public void showEmptyView() {
        // An empty result ends the continue button's loading state in the same way an error does.
        continueButton.setLoading(false);
    }

    @Override
    public void showErrorView() {
        // The error view ends the loading state of the continue button.
        continueButton.setLoading(false);
    }

    /**
     * 初始化 View，对元素进行包装 并添加监听
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final void initView() {
        continueButton = findViewById(ViewIds4.btn_experience_continue);
        // The API 21 guard is needed because setStateListAnimator does not exist on older
        // platforms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            continueButton.setStateListAnimator(null);
        }
        // LoadingButton exposes its inner TextView, so bold is applied to that text's paint and
        // not to the button itself.
        continueButton.getTextView().getPaint().setFakeBoldText(true);
        continueButton.setOnClickListener(this);
        registerButton = findViewById(ViewIds4.btn_register_account);
        registerButton.setOnClickListener(this);
        featuresList = findViewById(ViewIds4.rcv_experience_features);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        featuresList.setLayoutManager(layoutManager);
        featureAdapter = new ExperienceFeatureAdapter(this);
        featuresList.setAdapter(featureAdapter);
        // Every row, the last one included, gets a bottom gap of 20 dp converted to pixels for the
        // current context, and no offset on the other sides.
        featuresList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(0, 0, 0, ThingSizeUtils.dp2px(mContext, 20.0F));
            }
        });
    }

    public final void initPresenter() {
        presenter = new ExperienceInformPresenter(this, this);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed to the presenter after the base class has seen them; presenter is
        // assigned in onCreate, so any result arriving later finds it set.
        presenter.onResult(requestCode, resultCode, data);
    }

    @Override
    public void showLoading() {
        ProgressUtils.showLoading(this);
    }

    @Override
    public void hideLoading() {
        ProgressUtils.hideLoading();
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        int id = v.getId();
        if (id == ViewIds4.btn_experience_continue) {
            continueExperience();
        } else if (id == ViewIds4.btn_register_account) {
            // Only the confirm callback leads on to registration; the cancel callback is empty, so
            // disagreeing keeps the user on this screen.
            showPrivacyDialog(new FamilyDialogUtils.ConfirmAndCancelListener() {
                @Override
                public void onConfirmClick() {
                    navigateToRegister();
                }

                @Override
                public void onCancelClick() {
                }
            });
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void showFeatureList(ArrayList<ExperienceFeatureItemBean> list) {
        // The adapter receives the list exactly as the presenter supplies it.
        featureAdapter.setData(list);
    }

    @Override
    public boolean needLogin() {
        return false;
    }

    @Override
    public PadStyleAdapter getCustomPadStyleAdapter() {
        // This screen returns its own pad style adapter rather than the default one used by the
        // exit screen.
        return new ExperiencePadStyleAdapter();
    }

    @Override
    public String getPageName() {
        return "ExperienceInformActivity";
    }
}
