/*
 * Shows the screen reached after device pairing fails. It reads the pairing mode and two help URLs
 * from the launching intent, then fills in the failure hints and buttons for EZ or AP mode. One
 * click listener routes every tappable view. Retry and switch either restart the Wi-Fi choice
 * screen and finish, or open a retry web page when ConfigRetryHelper supplies a URL instead. The
 * feedback flow opens a dialog built from the items chosen in initViews, checks that one is
 * ticked, then hands the answers to FeedbackPresenter. Launch it through start, since initViews
 * expects the extras that start writes.
 */
package com.tuya.smart.deviceconfig.result.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.deviceconfig.base.activity.ConfigAllDMSActivity;
import com.tuya.smart.deviceconfig.base.activity.ConfigBaseActivity;
import com.tuya.smart.deviceconfig.base.activity.WorkWifiChooseActivity;
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelThirdBean;
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum;
import com.tuya.smart.deviceconfig.result.iview.IConfigFailureView;
import com.tuya.smart.deviceconfig.result.iview.IFeedbackView;
import com.tuya.smart.deviceconfig.result.view.ConfigLoadingButton;
import com.tuya.smart.deviceconfig.result.view.FeedbackDialogView;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.List;

import unnamed.AppResources;
import com.calverex.stencil.utils.ActivityUtils;
import unnamed.CategoryCache;
import androidx.core.content.ContextCompat;
import unnamed.ConfigModePresenter;
import unnamed.ConfigRetryHelper;
import unnamed.FeedbackPresenter;
import com.calverex.loguploader.util.ProcessUtils;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.smart.api.router.UrlRouter;

public class ConfigFailureActivity extends ConfigBaseActivity implements IConfigFailureView, IFeedbackView {

    /**
     * Pairing mode type from the CONFIG_WAY extra, compared against ConfigModeEnum types. It is -1
     * when the extra is absent, which matches neither the EZ nor the AP branch, so the step texts
     * keep their layout defaults and feedbackItems stays null.
     */
    private int configWay;
    private TextView step1Text;
    private TextView step2Text;
    private TextView step3Text;
    private ConfigLoadingButton retryStepButton;
    private ConfigLoadingButton switchConfigWayButton;
    private TextView moreConfigWayText;
    private FeedbackPresenter feedbackPresenter;
    private Dialog feedbackDialog;
    private FeedbackDialogView feedbackDialogView;
    /**
     * Three labels for the feedback dialog, built in initViews only for EZ or AP. It stays null
     * for any other mode, which keeps the right toolbar button from opening the dialog.
     */
    private String[] feedbackItems;
    private String reportTitle;
    private String feedbackPlaceholder;
    private TextView closeTitleView;
    private TextView saveRightView;
    private ConfigModePresenter modePresenter;
    private String ezHelpUrl;
    private String apHelpUrl;
    private TextView tvRetry;


    /**
     * One listener serves the retry and switch buttons, the more-ways text and both toolbar views,
     * dispatching on the clicked view's id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == AppResources.id.activity_retry_step_bt) {
                // Retry keeps the same mode. A native retry restarts the Wi-Fi choice screen in
                // RETRY mode and finishes this screen so it is not left behind. Otherwise a
                // non-empty retry URL is opened in a web page and this screen stays open.
                if (ConfigRetryHelper.Companion.getInstance().canRetryNatively(configWay)) {
                    WorkWifiChooseActivity.Companion.start(ConfigFailureActivity.this, WorkWifiChooseActivity.RestartWifiChooseType.RETRY, ConfigModeEnum.getFromType(configWay));
                    finish();
                } else {
                    String retryUrl = ConfigRetryHelper.Companion.getInstance().getRetryUrl(configWay);
                    if (!TextUtils.isEmpty(retryUrl)) {
                        openRetryWebPage(retryUrl);
                    }
                }
            } else if (id == AppResources.id.activity_switch_config_way_bt) {
                // Switching always targets AP mode regardless of configWay, so an EZ failure
                // switches to AP; the fallback URL is likewise looked up for AP.
                if (ConfigRetryHelper.Companion.getInstance().canRetryNatively(ConfigModeEnum.AP.getType())) {
                    WorkWifiChooseActivity.Companion.start(ConfigFailureActivity.this, WorkWifiChooseActivity.RestartWifiChooseType.SWITCH, ConfigModeEnum.AP);
                    finish();
                } else {
                    String switchUrl = ConfigRetryHelper.Companion.getInstance().getRetryUrl(ConfigModeEnum.AP.getType());
                    if (!TextUtils.isEmpty(switchUrl)) {
                        openRetryWebPage(switchUrl);
                    }
                }
            } else if (id == AppResources.id.tv_activity_more_config_way) {
                modePresenter.showMoreConfigWays(apHelpUrl, ezHelpUrl);
            } else if (id == AppResources.id.toolbar_left_title) {
                goToAllDevices();
            } else if (id == AppResources.id.tv_right_color) {
                // Guards against opening the dialog when configWay was neither EZ nor AP and no
                // items were built.
                if (feedbackItems != null) {
                    showFeedbackDialog();
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return AppResources.layout.activity_config_failure;
    }

    @Override
    public void initViews() {
        Intent intent = getIntent();
        // These keys must match the ones written in start.
        configWay = intent.getIntExtra("CONFIG_WAY", -1);
        apHelpUrl = intent.getStringExtra("AP_HELP_URL");
        ezHelpUrl = intent.getStringExtra("EZ_HELP_URL");

        feedbackPresenter = new FeedbackPresenter(this);
        modePresenter = new ConfigModePresenter(this);

        reportTitle = getString(AppResources.string.ty_report_pairing_issue);
        feedbackPlaceholder = getString(AppResources.string.ty_activator_feedback_placehold);
        // EZ and AP share items 1 and 4 and differ only in the middle item (item2 for EZ, item3
        // for AP), so the dialog always gets three entries, matching the three defaults in
        // showFeedbackDialog.
        if (configWay == ConfigModeEnum.EZ.getType()) {
            feedbackItems = new String[]{
                    getString(AppResources.string.ty_activator_feedback_item1),
                    getString(AppResources.string.ty_activator_feedback_item2),
                    getString(AppResources.string.ty_activator_feedback_item4)
            };
        } else if (configWay == ConfigModeEnum.AP.getType()) {
            feedbackItems = new String[]{
                    getString(AppResources.string.ty_activator_feedback_item1),
                    getString(AppResources.string.ty_activator_feedback_item3),
                    getString(AppResources.string.ty_activator_feedback_item4)
            };
        }
        tvRetry = (TextView) findViewById(AppResources.id.tv_activity_retry);
        step1Text = (TextView) findViewById(AppResources.id.tv_activity_config_step1);
        step2Text = (TextView) findViewById(AppResources.id.tv_activity_config_step2);
        step3Text = (TextView) findViewById(AppResources.id.tv_activity_config_step3);

        retryStepButton = (ConfigLoadingButton) findViewById(AppResources.id.activity_retry_step_bt);
        retryStepButton.setOnClickListener(clickListener);
        switchConfigWayButton = (ConfigLoadingButton) findViewById(AppResources.id.activity_switch_config_way_bt);
        switchConfigWayButton.setOnClickListener(clickListener);
        moreConfigWayText = (TextView) findViewById(AppResources.id.tv_activity_more_config_way);
        moreConfigWayText.setOnClickListener(clickListener);


        // Visibility from the selected category is decided first, then overwritten by the mode
        // checks below, so for EZ or AP failures the mode wins. For example, an EZ failure on a
        // category listing only EZ still shows the switch button.
        CategoryLevelThirdBean thirdBean = CategoryCache.getSelectedCategory();
        // 多模式配网展示切换配网方式
        List<Integer> linkModeTypes = null;
        if (thirdBean != null) {
            linkModeTypes = thirdBean.getLinkModeTypes();
            //同时支持EZ和AP配网时展示切换配网方式
            if (linkModeTypes != null && linkModeTypes.contains(ConfigModeEnum.EZ.getType())
                    && linkModeTypes.contains(ConfigModeEnum.AP.getType())) {
                switchConfigWayButton.setVisibility(View.VISIBLE);
            } else {
                switchConfigWayButton.setVisibility(View.GONE);
            }
        }
        //如果是EZ配网 需要显示切换配网方式，如果是AP模式 则不需要
        if (configWay == ConfigModeEnum.EZ.getType()) {
            switchConfigWayButton.setVisibility(View.VISIBLE);
        } else if (configWay == ConfigModeEnum.AP.getType()) {
            switchConfigWayButton.setVisibility(View.GONE);
        }

        if (configWay == ConfigModeEnum.EZ.getType()) {
            step1Text.setText(getString(AppResources.string.ty_activator_ez_failure1));
            step2Text.setText(getString(AppResources.string.ty_activator_ez_failure2));
            step3Text.setText(getString(AppResources.string.ty_activator_ezAp_failure));
            // When the retry count is 1, the retry button is the normal one and switch is shown
            // disabled; on any other count the roles swap. The disabled button is still made
            // clickable and recoloured, so tapping it still reaches the click listener.
            if (modePresenter.getRetryCount() == 1) {
                retryStepButton.setState(ConfigLoadingButton.STATE_NORMAL);
                switchConfigWayButton.setState(ConfigLoadingButton.STATE_DISABLED);
                switchConfigWayButton.setClickable(true);
                switchConfigWayButton.setTextColor(ContextCompat.getColor(this, AppResources.color.text_color));
            } else {
                switchConfigWayButton.setState(ConfigLoadingButton.STATE_NORMAL);
                retryStepButton.setState(ConfigLoadingButton.STATE_DISABLED);
                retryStepButton.setClickable(true);
                retryStepButton.setTextColor(ContextCompat.getColor(this, AppResources.color.text_color));
                // The switch tip replaces the retry text only when the category's link modes
                // include type 2.
                if (linkModeTypes != null && linkModeTypes.contains(2)) {
                    tvRetry.setText(AppResources.string.ty_activator_failure_switch_tips);
                }
            }
        } else if (configWay == ConfigModeEnum.AP.getType()) {
            step1Text.setText(getString(AppResources.string.ty_activator_ap_failure1));
            step2Text.setText(getString(AppResources.string.ty_activator_ap_failure2));
            step3Text.setText(getString(AppResources.string.ty_activator_ezAp_failure));
        }
    }


    @Override
    public void setupToolbar() {
        // The base toolbar must be initialised before the left and right views are requested from
        // it.
        super.initToolbar();
        closeTitleView = setDisplayLeftTitle(clickListener);
        // Clearing all compound drawables removes the icon so the left view shows only the close
        // text; tapping it reaches goToAllDevices through the shared listener.
        closeTitleView.setCompoundDrawables(null, null, null, null);
        closeTitleView.setText(getString(AppResources.string.ty_activator_feedback_close));
        closeTitleView.setTextColor(ContextCompat.getColor(this, AppResources.color.ty_tab_item_normal));
        // The feedback button is added only when the current process name equals one of two fixed
        // package names; in any other process saveRightView stays null and no feedback entry
        // exists.
        String processName = ProcessUtils.getProcessName(ThingSdk.getApplication());
        if (TextUtils.equals(processName, "com.tuya.smart") ||
                TextUtils.equals(processName, "com.tuya.smartlife")){
            saveRightView = setDisplayRightRedSave(clickListener);
            saveRightView.setText(AppResources.string.app_guide_feedback_ok);
            saveRightView.setTextColor(ContextCompat.getColor(this, AppResources.color.ty_tab_item_normal));
        }
    }

    /**
     * Opens the all-devices screen and finishes this one, so going back does not return to the
     * failure screen.
     */
    private void goToAllDevices() {
        Intent goToAllIntent = new Intent(this, ConfigAllDMSActivity.class);
        startActivity(goToAllIntent);
        finish();
    }


    private void showFeedbackDialog() {
        // One false entry per feedback item, so the dialog opens with nothing ticked.
        boolean[] defaultCheck = {false, false, false};
        // A new dialog view is created on each opening, replacing the previous feedbackDialogView
        // that the commit listener later resets.
        feedbackDialogView = new FeedbackDialogView(this, reportTitle, feedbackItems, defaultCheck);
        View view = feedbackDialogView.getView();
        feedbackDialogView.setInputHint(feedbackPlaceholder);
        feedbackDialogView.setCloseClickListener(new FeedbackDialogView.CloseClickListener() {
            @Override
            public void onClose() {
                if (feedbackDialog != null) {
                    feedbackDialog.dismiss();
                }
            }
        });
        feedbackDialogView.setCommitClickListener(commitListener);

        // The returned dialog is kept in feedbackDialog so the close and commit listeners can
        // dismiss it.
        feedbackDialog = FamilyDialogUtils.a(this, view, false);
    }

    /**
     * FeedbackPresenter's submit-loading callback is where the commit success toast is shown;
     * hideSubmitLoading does nothing.
     */
    @Override
    public void showSubmitLoading() {
        ToastUtil.showToast(this, AppResources.string.ty_activator_feedback_commitSuccess);
    }

    @Override
    public void hideSubmitLoading() {
    }

    private FeedbackDialogView.CommitClickListener commitListener = new FeedbackDialogView.CommitClickListener() {
        @Override
        public void onCommit(boolean[] checkItems, String itemDesc) {
            // Scans for at least one ticked item; a null or empty array counts as none ticked.
            boolean itemChecked = false;
            if (checkItems != null && checkItems.length > 0) {
                for (int i = 0; i < checkItems.length; i++) {
                    if (checkItems[i]) {
                        itemChecked = true;
                        break;
                    }
                }
            }
            // With nothing ticked, a tip is shown and the dialog stays open for another try.
            if (!itemChecked) {
                ToastUtil.showToast(ConfigFailureActivity.this,getResources()
                        .getString(AppResources.string.ty_activator_feedback_unSelectedTips));
                return;
            }

            // request commit info
            if (feedbackDialog != null) {
                // Submission happens only while a dialog reference exists. The dialog is dismissed
                // first, then the presenter receives the mode, the title, all items and the
                // matching check flags, and the view is reset for its next use.
                feedbackDialog.dismiss();

                String mTitle = getString(AppResources.string.ty_report_pairing_issue);
                feedbackPresenter.commitFeedback(configWay, mTitle, feedbackItems, checkItems, itemDesc);
                feedbackDialogView.reset();
            }
        }
    };

    /**
     * Opens the given URL in the device web view screen without login, with refresh and toolbar
     * enabled and a flag marking it as reached from a retry. This screen is not finished, so back
     * returns here.
     */
    public void openRetryWebPage(String uri) {
        Intent intent = new Intent(ConfigFailureActivity.this, ConfigDeviceWebViewActivity.class);
        intent.putExtra("Login", false);
        intent.putExtra("Refresh", true);
        intent.putExtra("Toolbar", true);
        intent.putExtra("Uri", uri);
        intent.putExtra("extra_from_retry", true);
        startActivity(intent);
    }

    @Override
    public void showFailure(String failResponse, String requestId) {
        // The failure callback ignores failResponse and requestId. It opens the common FAQ URL
        // stored in preferences through the router's web route, titled with the EZ help string,
        // and does nothing when no URL is stored.
        String helpUrl = PreferencesUtil.getString("common_config_faq");
        if (!TextUtils.isEmpty(helpUrl)) {
            Bundle bundle = new Bundle();
            bundle.putString("Uri", helpUrl);
            bundle.putString("Title", getString(AppResources.string.ty_ez_help));
            bundle.putBoolean("Login", false);
            UrlRouter.open(UrlRouter.build(this, "tuyaweb", bundle));
        }
    }

    /**
     * A null activity is ignored. The extras written here are the ones initViews reads. Note that
     * the EZ help URL parameter comes before the AP one, while the AP extra is written first.
     */
    public static void start(Activity activity, int configWays, String ezelpUrl, String apHelpUrl) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ConfigFailureActivity.class);
        intent.putExtra("CONFIG_WAY", configWays);
        intent.putExtra("AP_HELP_URL", apHelpUrl);
        intent.putExtra("EZ_HELP_URL", ezelpUrl);
        ActivityUtils.startActivity(activity,intent,0,true);
    }
}
