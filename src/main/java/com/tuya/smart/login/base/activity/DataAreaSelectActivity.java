/*
 * Shows the data regions (servers) for a country and lets the user pick one, but only after a
 * privacy-agreement toggle is on. initData reads the country code, the current region code and a
 * personal-switch flag from the intent, then asks DataAreaSelectPresenter for the regions while a
 * spinner shows. The presenter answers through the IDataAreaSelectView callbacks: showRegion fills
 * the list, showAreaNameAt opens an agreement page, and showEmpty and showAreaName end a switch.
 * Picking another region passes through up to two confirm dialogs. In personal-switch mode the
 * presenter switches the region in place; otherwise the chosen server goes back to the caller as
 * the activity result.
 */
package com.tuya.smart.login.base.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.user.bean.Region;
import com.calverex.smart.commonbiz.api.login.AbsLoginEventService;
import com.tuya.smart.login.base.adapter.DataAreaSelectAdapter;
import com.tuya.smart.login.base.view.IDataAreaSelectView;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.List;

import com.calverex.stencil.utils.ActivityUtils;
import unnamed.AgreementSpanBuilder;
import com.calverex.smart.api.MicroContext;
import com.calverex.stencil.base.activity.BaseActivity;
import androidx.core.content.ContextCompat;
import unnamed.DataAreaSelectPresenter;
import com.calverex.smart.uispecs.component.ProgressUtils;
import unnamed.LoginResource;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.smart.api.router.UrlRouter;

public class DataAreaSelectActivity extends BaseActivity implements View.OnClickListener, IDataAreaSelectView {

    /**
     * Created in initData and used by the agreement links and confirmRegionSwitch, so it is null
     * until initData runs.
     */
    private    DataAreaSelectPresenter presenter;
    private RecyclerView recyclerView;

    private DataAreaSelectAdapter adapter;
    /**
     * Server code of the region now in use, taken from the intent and possibly null. It preselects
     * the matching row, and taps on that row are ignored.
     */
    private String selectedRegionCode;
    private String countryCode;
    /**
     * The toggle is changed only through agreeLayout's click handler and the agree dialog, because
     * the toggle itself is made not clickable in initViews.
     */
    private ToggleButton agreeToggle;
    private TextView privacyText;
    private View agreeLayout;
    /**
     * From the "isPersonalSwitch" extra, false if absent. It picks the confirm dialog text and
     * decides whether a confirmed pick calls the presenter or returns a result.
     */
    private boolean personalSwitch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(12293);
        super.onCreate(savedInstanceState);
        setContentView(LoginResource.LayoutRes.login_activity_data_area_select);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(LoginResource.StringRes.login_title_region_select);
        // initViews must run before initData, because setAgreementText writes into privacyText and
        // showRegion needs recyclerView to have its layout manager.
        initViews();
        initData();
        AppMethodBeat.o(12293);
    }

    private void initViews() {
        AppMethodBeat.i(12294);
        recyclerView = (RecyclerView) findViewById(LoginResource.IdRes.rcv_data_area);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        agreeToggle = (ToggleButton) findViewById(LoginResource.IdRes.tgl_agree_privacy);
        // Taps fall through to agreeLayout, whose onClick flips the toggle, so a tap anywhere in
        // the row changes it exactly once.
        agreeToggle.setClickable(false);
        privacyText = (TextView) findViewById(LoginResource.IdRes.tv_privacy_agreement);
        agreeLayout = findViewById(LoginResource.IdRes.ll_tgl_agree);
        agreeLayout.setOnClickListener(this);
        AppMethodBeat.o(12294);
    }

    private void initData() {
        AppMethodBeat.i(12295);
        Intent intent = getIntent();
        countryCode = intent.getStringExtra("countryCode");
        selectedRegionCode = intent.getStringExtra("select_region_code");
        personalSwitch = intent.getBooleanExtra("isPersonalSwitch",false);
        presenter = new DataAreaSelectPresenter(this,this);
        // The progress shown two lines below stays up until showRegion calls hideProgress.
        presenter.requestRegion(countryCode);
        setAgreementText(privacyText);
        ProgressUtils.showProgress(this);
        AppMethodBeat.o(12295);
    }



    /**
     * Builds the sentence "tip, service agreement, and, privacy" from string resources. The two
     * document names are clickable: each click asks the presenter for that document for
     * countryCode and shows a loading dialog, which showAreaNameAt hides. Every part is added with
     * size 13, plain parts in the subtitle color and links in the darker color.
     */
    public void setAgreementText(TextView textView) {
        AppMethodBeat.i(12296);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String privacy;
        String and;
        String name;
        String url;
        privacy = getString(LoginResource.StringRes.ty_private_user_agree_tip) + " ";
        name = getString(LoginResource.StringRes.service_agreement);
        and = getString(LoginResource.StringRes.login_and);
        url = getString(LoginResource.StringRes.privacy);
        builder.append(privacy + name + url);
        AgreementSpanBuilder spanBuilder = new AgreementSpanBuilder();
        spanBuilder.appendText(privacy, 13, ContextCompat.getColor(getApplicationContext(), LoginResource.ColorRes.device_subtitle_font));
        spanBuilder.appendClickableText(name, 13, ContextCompat.getColor(getApplicationContext(), LoginResource.ColorRes.color_22242C), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(12288);
                ViewTrackerAgent.onClick(v);
                presenter.requestServiceAgreement(countryCode);
                ProgressUtils.showLoading(DataAreaSelectActivity.this);
                AppMethodBeat.o(12288);
            }
        });
        spanBuilder.appendText(" " + and + " ", 13, getResources().getColor(LoginResource.ColorRes.device_subtitle_font));
        spanBuilder.appendClickableText(url, 13, ContextCompat.getColor(getApplicationContext(), LoginResource.ColorRes.color_22242C), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(12289);
                ViewTrackerAgent.onClick(v);
                presenter.requestPrivacyPolicy(countryCode);
                ProgressUtils.showLoading(DataAreaSelectActivity.this);
                AppMethodBeat.o(12289);
            }
        });
        spanBuilder.applyTo(textView);
        AppMethodBeat.o(12296);
    }

    @Override
    public String getPageName() {
        AppMethodBeat.i(12297);
        String pageName = DataAreaSelectActivity.class.getSimpleName();
        AppMethodBeat.o(12297);
        return pageName;
    }

    @Override
    public void showRegion(Region region) {
        AppMethodBeat.i(12298);
        ProgressUtils.hideProgress();
        List<Region.Server> servers = region.getServers();
        if (servers != null) {
            Region.Server defaultServer = null;
            // Finds the first server whose code equals the region's default server code.
            for (Region.Server server : servers) {
                if (TextUtils.equals(region.getDefaultServer(), server.getServer())) {
                    defaultServer = server;
                    break;
                }
            }

            // Moves the default server to the top of the list that getServers returned. For
            // example, [A, B, C] with default C becomes [C, A, B]; with no match the order is
            // kept.
            if (null != defaultServer) {
                servers.remove(defaultServer);
                servers.add(0, defaultServer);
            }

            adapter = new DataAreaSelectAdapter(this, servers);
            recyclerView.setAdapter(adapter);
            // Runs after the reorder, so the index found matches the adapter's rows. If nothing
            // matches, the adapter keeps its own initial selection.
            if (!TextUtils.isEmpty(selectedRegionCode)) {
                for (int i = 0; i < servers.size(); i++) {
                    if (TextUtils.equals(servers.get(i).getServer(),selectedRegionCode)) {
                        adapter.setSelectedPosition(i);
                        break;
                    }
                }
            }
            adapter.setOnItemClickListener(new DataAreaSelectAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(final Region.Server server, final int position) {
                    AppMethodBeat.i(12291);
                    // A tap on the region already in use does nothing.
                    if (!TextUtils.equals(server.getServer(),selectedRegionCode)) {
                        // If the agreement is off, the user must accept it first. Confirm turns
                        // the toggle on and continues to confirmRegionSwitch; cancel leaves
                        // everything unchanged.
                        if (!agreeToggle.isChecked()) {
                            FamilyDialogUtils.showConfirmAndCancelDialog(DataAreaSelectActivity.this, DataAreaSelectActivity.this.getString(LoginResource.StringRes.login_dialog_region_needagree_title),
                                    DataAreaSelectActivity.this.getString(LoginResource.StringRes.login_dialog_region_needagree_content), DataAreaSelectActivity.this.getString(LoginResource.StringRes.ty_agree),
                                    DataAreaSelectActivity.this.getString(LoginResource.StringRes.ty_cancel), new FamilyDialogUtils.ConfirmAndCancelListener() {
                                        @Override
                                        public void onConfirmClick() {
                                            AppMethodBeat.i(12290);
                                            agreeToggle.setChecked(true);
                                            // A second guard so a row the adapter already marks as
                                            // selected does not open the switch dialog.
                                            if (!adapter.isSelected(position)) {
                                                confirmRegionSwitch(position, server);
                                            }
                                            AppMethodBeat.o(12290);
                                        }

                                        @Override
                                        public void onCancelClick() {
                                        }
                                    });
                        } else if(!adapter.isSelected(position)){
                            confirmRegionSwitch(position, server);
                        }
                    }
                    AppMethodBeat.o(12291);
                }
            });
        }
        AppMethodBeat.o(12298);
    }

    @Override
    public void showAreaNameAt(String url, int type) {
        AppMethodBeat.i(12299);
        ProgressUtils.hideLoading();
        Bundle bundle = new Bundle();
        if (type == 2) {
            bundle.putString("Title", getString(LoginResource.StringRes.service_agreement));
        } else if(type == 1){
            bundle.putString("Title", getString(LoginResource.StringRes.privacy));
        }
        bundle.putBoolean("Login", false);
        UrlRouter.open(this, url, bundle);
        AppMethodBeat.o(12299);
    }

    @Override
    public void showEmpty() {
        AppMethodBeat.i(12300);
        AbsLoginEventService absLoginEventService = (AbsLoginEventService) MicroContext.findService(AbsLoginEventService.class.getName());
        if (absLoginEventService != null) {
            absLoginEventService.onRegionSwitched(this);
            absLoginEventService.reLogin(this, null);
            finish();
        }
        ProgressUtils.hideLoading();
        AppMethodBeat.o(12300);
    }

    @Override
    public void showAreaName(String regionName) {
        AppMethodBeat.i(12301);
        ProgressUtils.hideLoading();
        ToastUtil.showToast(this, regionName);
        AppMethodBeat.o(12301);
    }

    /**
     * Second confirm dialog. Its body text is the change-region message in personal-switch mode
     * and the not-match message otherwise.
     */
    private void confirmRegionSwitch(final int position, final Region.Server server){
        AppMethodBeat.i(12302);
        FamilyDialogUtils.showConfirmAndCancelDialog(this, getString(LoginResource.StringRes.login_dialog_notmatch_title), getString(personalSwitch ? LoginResource.StringRes.login_dialog_changeregion_content : LoginResource.StringRes.login_dialog_notmatch_content),
                getString(LoginResource.StringRes.login_dialog_notmatch_sure), getString(LoginResource.StringRes.ty_cancel), new FamilyDialogUtils.ConfirmAndCancelListener() {
            @Override
            public void onConfirmClick() {
                AppMethodBeat.i(12292);
                if (personalSwitch) {
                    // Checks the code again so confirming the region already in use starts no
                    // request. Both showEmpty and showAreaName hide this loading dialog.
                    if (!TextUtils.equals(server.getServer(), selectedRegionCode)) {
                        ProgressUtils.showLoading(DataAreaSelectActivity.this);
                        presenter.switchRegion(server.getServer());
                    }
                } else {
                    // Non-personal mode: marks the row, returns the chosen Server under "server"
                    // with result code 54321, and closes. A caller must test for that code, not
                    // RESULT_OK.
                    adapter.setSelectedPosition(position);
                    Intent intent = new Intent();
                    intent.putExtra("server", server);
                    setResult(54321, intent);
                    ActivityUtils.finishActivity(DataAreaSelectActivity.this);
                }
                AppMethodBeat.o(12292);
            }

            @Override
            public void onCancelClick() {
            }
        });
        AppMethodBeat.o(12302);
    }

    @Override
    public void onClick(View v) {
        AppMethodBeat.i(12303);
        ViewTrackerAgent.onClick(v);
        if (v.getId() == LoginResource.IdRes.ll_tgl_agree) {
            if (agreeToggle.isChecked()) {
                agreeToggle.setChecked(false);
            } else if(!agreeToggle.isChecked()) {
                agreeToggle.setChecked(true);
            }
        }
        AppMethodBeat.o(12303);
    }

    @Override
    public boolean needLogin() {
        return false;
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
