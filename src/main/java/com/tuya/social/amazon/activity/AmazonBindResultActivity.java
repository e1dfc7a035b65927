/*
 * Shows the Alexa account-linking screen in one of three states, picked by the "type" extra: a
 * link prompt, a bind in progress using the "code" extra, or the already-linked success view.
 * AlexaBindPresenter runs linking and binding and reports back through the IAlexaBindView methods.
 * Each of those methods first resets the shared views through setViewsVisibility and then restyles
 * them. Back, up and the negative button finish this instance and relaunch the class in link mode
 * with clear-top flags. They also set a static flag that makes the next resumed instance finish
 * itself. Taps on the help texts open a help URL in the web container.
 */
package com.tuya.social.amazon.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.statapi.StatService;
import com.calverex.smart.uispecs.component.loadingButton.LoadingButton;
import com.calverex.social.amazon.AmazonApp;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.tuya.social.amazon.bean.AmazonUrlBean;
import com.tuya.social.amazon.view.IAlexaBindView;

import unnamed.AlexaBindPresenter;
import unnamed.AlexaUrls;
import com.calverex.smart.api.MicroContext;
import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.smart.uispecs.component.util.Utils;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.pushcenter.R;
import com.calverex.smart.api.router.UrlRouter;

public class AmazonBindResultActivity extends BaseActivity implements IAlexaBindView, View.OnClickListener {

    private LoadingButton positiveButton;
    private ImageView infoIcon;

    private TextView infoText;

    private TextView bindResultInfo;
    private TextView bindInfo;
    /**
     * This is static, so it is shared by all instances. restartLinkPage and the negative button
     * set it, and the next onResume clears it and finishes.
     */
    private static boolean finishOnResume;
    /**
     * This is also static. When it is true, the next onResume switches back to link mode, starts
     * linking and then clears the flag.
     */
    private static boolean relinkOnResume;
    private Context context;
    /**
     * This default is overwritten in readIntentExtras by the "type" extra, which is null when the
     * extra is absent.
     */
    private String launchType = "goto_link";
    private String authCode = "";
    private AlexaBindPresenter bindPresenter;
    private LoadingButton negativeButton;

    private TextView speechExampleView;
    /**
     * Sent as the "title" extra when the link page is relaunched, and set as the toolbar title in
     * the error view.
     */
    private String titleName = "Alexa";
    private String skillName = "";
    /**
     * A non-empty device id switches the help text to more_connect_and_voice and adds a deviceid
     * query parameter to the help URL.
     */
    private String deviceId;

    private ImageView alexaIcon;
    private TextView infoSuccessTitle;
    private LinearLayout infoLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(12950);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_amazon_bind);
        context = this;
        // Extras are read before the views and the presenter are set up, and setupMenu runs before
        // any show method because those methods look up the relink item on the toolbar menu.
        readIntentExtras();
        initViews();
        initPresenter();
        setupMenu();
        // When the "type" extra is missing, launchType is null and none of the three branches
        // runs, so the layout stays as inflated.
        if ("goto_link".equals(launchType)) {
            showLinkView();
        } else if ("bind_result".equals(launchType)) {
            hideInfoIcon();
            // The bind outcome comes back through the view callbacks, such as showBindSuccessView
            // or showBindErrorView.
            bindPresenter.bindWithCode(authCode);
        } else if ("bind_status_true".equals(launchType)) {
            showBindSuccessView(skillName);
        }
        AppMethodBeat.o(12950);
    }

    private void setupMenu() {
        AppMethodBeat.i(12951);
        setMenu(R.menu.alexa_menu, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                AppMethodBeat.i(12948);
                // Only the relink item starts linking, but the listener returns true for every
                // item.
                if (item.getItemId() == R.id.relink) {
                    bindPresenter.startLink();
                }
                AppMethodBeat.o(12948);
                return true;
            }
        });
        AppMethodBeat.o(12951);
    }

    @Override
    public void onResume() {
        AppMethodBeat.i(12952);
        super.onResume();
        L.i("AmazonBindResultActivity", "onResume");
        if (finishOnResume) {
            finishOnResume = false;
            finish();
        }
        if (relinkOnResume) {
            launchType = "goto_link";
            showLinkView();
            bindPresenter.startLink();
            relinkOnResume = false;
        }
        AppMethodBeat.o(12952);
    }

    private void initPresenter() {
        AppMethodBeat.i(12953);
        bindPresenter = new AlexaBindPresenter(context, this);
        AppMethodBeat.o(12953);
    }

    private void readIntentExtras() {
        AppMethodBeat.i(12954);
        // Each missing extra yields null, including a null authCode passed on to bindWithCode.
        launchType = getIntent().getStringExtra("type");
        authCode = getIntent().getStringExtra("code");
        skillName = getIntent().getStringExtra("skill");
        deviceId = getIntent().getStringExtra("devId");
        AppMethodBeat.o(12954);
    }

    private void hideInfoIcon() {
        AppMethodBeat.i(12955);
        infoIcon.setVisibility(View.GONE);
        AppMethodBeat.o(12955);
    }


    private void initViews() {
        AppMethodBeat.i(12956);
        initToolbar();
        setDisplayHomeAsUpEnabled(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppMethodBeat.i(12949);
                ViewTrackerAgent.onClick(view);
                restartLinkPage();
                AppMethodBeat.o(12949);
            }
        });
        positiveButton = (LoadingButton) findViewById(R.id.btn_positive);
        positiveButton.setOnClickListener(this);
        negativeButton = (LoadingButton) findViewById(R.id.btn_negative);
        negativeButton.setOnClickListener(this);
        negativeButton.setBackgroundResource(R.drawable.uispecs_selector_button_white);
        infoIcon = (ImageView) findViewById(R.id.iv_info);
        bindResultInfo = (TextView) findViewById(R.id.tv_bind_result_info);
        bindInfo = (TextView) findViewById(R.id.tv_bind_info);
        bindInfo.setOnClickListener(this);
        infoText = (TextView) findViewById(R.id.tv_info);
        alexaIcon = (ImageView) findViewById(R.id.iv_icon_alexa);
        infoSuccessTitle = (TextView) findViewById(R.id.tv_info_success_title);
        infoLayout = (LinearLayout) findViewById(R.id.ll_infos);
        speechExampleView = (TextView) findViewById(R.id.tv_speech_exm);
        AppMethodBeat.o(12956);
    }

    public void showLinkView() {
        AppMethodBeat.i(12957);
        L.i("AmazonBindResultActivity", "initBindView");
        setViewsVisibility(View.VISIBLE);

        infoIcon.setImageResource(R.drawable.social_alexa_guide_icon);

        bindResultInfo.setText(getString(R.string.alexa_link_alexa_info));
        bindResultInfo.setTextColor(0xFF81828B);
        if (!TextUtils.isEmpty(deviceId)) {
            bindInfo.setText(getString(R.string.more_connect_and_voice));
        } else {
            bindInfo.setText(getString(R.string.more_connect_type));
        }
        bindInfo.setTextColor(0xFF0076FF);
        positiveButton.setText(getString(R.string.alexa_login));
        negativeButton.setVisibility(View.GONE);
        bindInfo.setOnClickListener(this);
        bindInfo.setClickable(true);
        // The relink item is hidden in link mode, even though setViewsVisibility has just made it
        // visible.
        mToolBar.getMenu().findItem(R.id.relink).setVisible(false);
        infoText.setVisibility(View.GONE);
        alexaIcon.setVisibility(View.VISIBLE);
        infoSuccessTitle.setVisibility(View.GONE);
        setTitle("");
        AppMethodBeat.o(12957);
    }

    @Override
    public void showBindSuccessView(String skill) {
        AppMethodBeat.i(12958);
        L.i("AmazonBindResultActivity", "showBindSuccessView");
        setViewsVisibility(View.VISIBLE);
        // Relink is offered only when the screen opened in the already-linked state, not right
        // after a fresh bind.
        if ("bind_status_true".equals(launchType)) {
            mToolBar.getMenu().findItem(R.id.relink).setVisible(true);
        } else {
            mToolBar.getMenu().findItem(R.id.relink).setVisible(false);
        }
        ProgressUtils.dismissLoading();
        infoIcon.setImageResource(R.drawable.social_alexa_echo);
        speechExampleView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(deviceId)) {
            speechExampleView.setText(getString(R.string.more_connect_and_voice));
        } else {
            speechExampleView.setText(getString(R.string.more_connect_type));
        }
        String str = getResources().getString(R.string.alexa_success_tip_content);
        MicroContext.getInstance().refresh();
        int regFrom = ThingHomeSdk.getUserInstance().getUser().getRegFrom();
        if (regFrom == 0 || regFrom == 1) {
            ThingHomeSdk.getUserInstance().getUser().getUsername();
        }
        bindResultInfo.setText(str);
        bindResultInfo.setTextColor(0xFF81828B);
        positiveButton.setVisibility(View.GONE);
        bindInfo.setTextColor(0xFF81828B);
        String exp = String.format(getString(R.string.alexa_how_to_remove_link), skill);
        bindInfo.setText(exp);
        bindInfo.setOnClickListener(this);
        // In the success state the bind text is not clickable, and help is reached through
        // speechExampleView instead, whose listener is set below.
        bindInfo.setClickable(false);

        negativeButton.setText(getString(R.string.action_back));
        infoText.setVisibility(View.VISIBLE);
        alexaIcon.setVisibility(View.GONE);
        infoSuccessTitle.setVisibility(View.VISIBLE);
        setTitle("");

        //修改布局
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) infoLayout.getLayoutParams();
        // A value of 0 removes a rule. The block is placed below the action bar with 20dp side
        // margins and a top margin of 60 - 20 = 40dp, each converted to pixels.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.action_bar_layout);
        layoutParams.addRule(RelativeLayout.ALIGN_TOP, 0);
        layoutParams.setMargins(Utils.dp2px(this, 20f), Utils.dp2px(this, 60f - 20f), Utils.dp2px(this, 20f), Utils.dp2px(this, 0f));
        infoLayout.setLayoutParams(layoutParams);

        speechExampleView.setOnClickListener(this);
        AppMethodBeat.o(12958);
    }

    @Override
    public void showBindErrorView() {
        AppMethodBeat.i(12959);
        L.i("AmazonBindResultActivity", "showBindErrorView");
        setViewsVisibility(View.VISIBLE);
        mToolBar.getMenu().findItem(R.id.relink).setVisible(false);
        ProgressUtils.dismissLoading();
        infoIcon.setImageResource(R.drawable.social_alexa_bind_fail);
        bindResultInfo.setText(R.string.alexa_link_fail);
        bindResultInfo.setTextColor(0xFF81828B);
        if (!TextUtils.isEmpty(deviceId)) {
            bindInfo.setText(getString(R.string.more_connect_and_voice));
        } else {
            bindInfo.setText(getString(R.string.more_connect_type));
        }
        bindInfo.setTextColor(0xFF0076FF);
        bindInfo.setOnClickListener(this);
        bindInfo.setClickable(true);
        infoText.setVisibility(View.GONE);
        positiveButton.setText(getString(R.string.retry));
        negativeButton.setText(getString(R.string.action_back));
        alexaIcon.setVisibility(View.GONE);
        infoSuccessTitle.setVisibility(View.GONE);
        setTitle(titleName);
        AppMethodBeat.o(12959);
    }

    @Override
    public void showBindingProgress() {
        AppMethodBeat.i(12960);
        // Hides every view, the relink item included, while the loading dialog is up; the success
        // and error views dismiss that dialog.
        setViewsVisibility(View.GONE);
        ProgressUtils.showLoading(context, R.string.alexa_binding);
        AppMethodBeat.o(12960);
    }

    public void setViewsVisibility(int visibility) {
        AppMethodBeat.i(12961);
        positiveButton.setVisibility(visibility);
        negativeButton.setVisibility(visibility);
        infoIcon.setVisibility(visibility);
        bindResultInfo.setVisibility(visibility);
        bindInfo.setVisibility(visibility);
        infoText.setVisibility(visibility);
        // The relink item follows the same visibility: VISIBLE shows it and GONE hides it.
        mToolBar.getMenu().findItem(R.id.relink).setVisible(visibility == View.VISIBLE);
        alexaIcon.setVisibility(visibility);
        infoSuccessTitle.setVisibility(visibility);
        AppMethodBeat.o(12961);
    }

    @Override
    public void handleBindCallback(String code, String state) {

    }

    @Override
    public void openLoginUrl(AmazonUrlBean urlBean) {
        AppMethodBeat.i(12962);
        Bundle bundle = new Bundle();
        // Opens the LWA fallback URL from the presenter's url bean in the web container.
        bundle.putString("Uri", urlBean.getLwaFallbackUrl());
        UrlRouter.execute(UrlRouter.build(this, "tuyaweb", bundle));
        AppMethodBeat.o(12962);

    }

    @Override
    public void onDestroy() {
        AppMethodBeat.i(12963);
        super.onDestroy();
        bindPresenter.onDestroy();
        AppMethodBeat.o(12963);
    }

    @Override
    public String getPageName() {
        return "AmazonBindResultActivity";
    }

    @Override
    public boolean needLogin() {
        return true;
    }

    @Override
    public void onClick(View view) {
        AppMethodBeat.i(12964);
        ViewTrackerAgent.onClick(view);
        int viewId = view.getId();
        // In goto_link mode the positive button starts linking. In bind_result mode it acts as a
        // retry: it starts linking again and sets AmazonApp.retryBind. In any other mode it does
        // nothing. Each stat event is recorded only when the stat service is found.
        if (viewId == R.id.btn_positive) {
            StatService statService = (StatService) MicroContext.getServiceManager().findService(StatService.class.getName());
            if ("goto_link".equals(launchType)) {
                bindPresenter.startLink();
                if (statService != null) {
                    statService.onEvent("ee9948b5bb7465ef037b413f94756b1d");
                }
            } else if ("bind_result".equals(launchType)) {
                if (statService != null) {
                    statService.onEvent("23a568c59376fe457ea928fb0b574ef2");
                }
                bindPresenter.startLink();
                AmazonApp.retryBind = true;
            }
        } else if (viewId == R.id.btn_negative) {
            // Does the same as restartLinkPage, but uses this activity directly instead of the
            // stored context.
            finishOnResume = true;
            finish();
            Intent intent = new Intent(this, AmazonBindResultActivity.class);
            intent.putExtra("title", titleName);
            intent.putExtra("type", "goto_link");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            ActivityUtils.startActivity(this, intent, 0, false);
            ((Activity) this).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        } else if (viewId == R.id.tv_bind_info || viewId == R.id.tv_speech_exm) {
            //跳转h5
            StatService statService = (StatService) MicroContext.getServiceManager().findService(StatService.class.getName());
            if (statService != null) {
                statService.onEvent("543e371fa3b0acec628c61221ca05b42");
            }
            String urlStr = AlexaUrls.getHelpUrl();
            Bundle bundle = new Bundle();
            // appendQueryParameter encodes the id and adds it to any existing query. For example,
            // a device id of abc gives ?deviceid=abc, or &deviceid=abc when the URL already has a
            // query.
            if (!TextUtils.isEmpty(deviceId)) {
                Uri uri = Uri.parse(urlStr);
                bundle.putString("Uri", uri.buildUpon().appendQueryParameter("deviceid", deviceId).toString());
            } else {
                bundle.putString("Uri", urlStr);
            }
            UrlRouter.execute(UrlRouter.build(this, "tuyaweb", bundle));
        }
        AppMethodBeat.o(12964);
    }

    @Override
    public void onBackPressed() {
        AppMethodBeat.i(12965);
        // The base class handles the back press first, and then restartLinkPage relaunches the
        // link page.
        super.onBackPressed();
        restartLinkPage();
        AppMethodBeat.o(12965);
    }

    private void restartLinkPage() {
        AppMethodBeat.i(12966);
        // The flag is set before finishing, so the first instance to resume afterwards finishes
        // itself.
        finishOnResume = true;
        finish();
        Intent intent = new Intent(context, AmazonBindResultActivity.class);
        intent.putExtra("title", titleName);
        intent.putExtra("type", "goto_link");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        ActivityUtils.startActivity((Activity) context, intent, 0, false);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        AppMethodBeat.o(12966);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Forwards focus changes to the method tracer.
        AppMethodBeat.at(this, hasFocus);
    }
}
