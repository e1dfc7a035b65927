/*
 * Shows the screen after a device pairing attempt fails, choosing tip text and buttons from the
 * pairing mode and the error code read from the launching intent. onCreate calls readIntentExtras,
 * initViews and initData in that order: the extras set configWay, errorCode, failureTitle and
 * failureMessage; the views must exist before initData styles them; and initData fills tipItems,
 * then calls loadDeviceTip and setupStepList. One click listener sends the retry button to a
 * mode-specific restart, the switch button from EZ to AP, and the report link to helpUrl, which
 * loadHelpUrl fetches asynchronously. Tapping a tip opens a help page taken from common config or
 * from a stored FAQ URL.
 */
package com.tuya.smart.activator.result.failure;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelThirdBean;
import com.tuya.smart.activator.guide.api.TyGuideDeviceService;
import com.calverex.smart.activator.core.kit.listener.IResultResponse;
import com.tuya.smart.activator.reslut.R;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.user.api.ICommonConfigCallback;
import com.calverex.smart.android.user.bean.CommonConfigBean;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType;
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import unnamed.ActivatorColors;
import unnamed.ActivatorConfig;
import unnamed.ActivatorDeviceHelper;
import unnamed.ActivatorIds;
import unnamed.ActivatorLayouts;
import unnamed.ActivatorModeFactory;
import unnamed.ActivatorPageRouter;
import unnamed.ActivatorRouter;
import unnamed.ActivatorStatsManager;
import unnamed.ActivatorStrings;
import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.BleWifiNavigator;
import unnamed.ConfigHelpAdapter;
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum;
import unnamed.DomainManager;
import unnamed.ErrorCode;
import unnamed.HelpUrlRequest;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon;
import unnamed.PackageNameUtil;
import unnamed.RestartType;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.smart.utils.ToastUtil;

public class ConfigFailureActivity extends BaseActivity {
    /**
     * Pairing mode type code from the CONFIG_WAY extra, -1 when that key is missing; initData,
     * setupStepList and the click handler all branch by comparing it with ConfigModeEnum types.
     */
    public int configWay;
    /**
     * Subtitle text. It starts as the config_failure_msg extra, and applyErrorCode replaces it
     * when an error code is present; initData adds it as a tip for AP and BLE_WIFI errors and for
     * custom NB/GPRS messages.
     */
    public String failureMessage;

    public TextView noResponseView;
    public TextView retryTextView;
    public TextView retryButton;
    public TextView switchWayButton;
    public RecyclerView stepList;
    // 故障描述列表
    public List<String> tipItems;
    // 要点列表
    public List<String> feedbackItems;
    /**
     * Heading set only by applyErrorCode and shown in noResponseView for AP and BLE_WIFI failures
     * that carry an error code.
     */
    public String failureTitle;
    /**
     * Report-problem page URL, filled asynchronously by loadHelpUrl; a report click does nothing
     * while it is empty or null.
     */
    public String helpUrl;

    public String deviceName;
    public String devicePid;

    /**
     * Set from the BLE_WIFI_OR_AP_ERROR_CODE extra; when it is non-null, tapping a tip requests
     * common config to choose a help page instead of opening the stored FAQ.
     */
    public ErrorCode errorCode;

    /**
     * Looked up lazily by loadDeviceTip through MicroServiceManager and then kept for later calls.
     */
    public TyGuideDeviceService guideService;

    /**
     * Category found for devicePid by loadDeviceTip. It is null until that query succeeds and
     * again after it fails, and the BLE_WIFI and ZIGSUB retry paths fall back to the category page
     * while it is null.
     */
    public CategoryLevelThirdBean categoryInfo;

    /**
     * One listener serves the retry button, the switch-way button and the report link, and tells
     * them apart by view id.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reports the click to the tracker before any branch, so every tap is recorded even
            // when the branch then does nothing.
            ViewTrackerAgent.onClick(v);

            if (v.getId() == ActivatorIds.activity_retry_step_bt) {
                // 重试
                ConfigModeEnum configMode = ConfigModeEnum.getFromType(configWay);
                // An unknown configWay, such as the -1 default, makes a retry tap do nothing and
                // keeps the screen open.
                if (configMode == null) return;
                if (configWay == ConfigModeEnum.EZ.getType() || configWay == ConfigModeEnum.AP.getType()) {
                    // EZ, AP
                    if (ActivatorModeFactory.Companion.getInstance().isNativeSupported(configWay)) {
                        ActivatorRouter.INSTANCE.restartConfig(ConfigFailureActivity.this, RestartType.RETRY, configMode);
                    } else {
                        // When the mode is not handled natively, its guide web page opens with the
                        // retry flag set; with no URL nothing opens, but the screen still finishes
                        // below.
                        String url = ActivatorModeFactory.Companion.getInstance().getConfigGuideUrl(configWay);
                        if (!TextUtils.isEmpty(url)) {
                            openWebPage(url, true, "");
                        }
                    }
                } else if (configWay == ConfigModeEnum.NB.getType()
                        || configWay == ConfigModeEnum.GPRS.getType()) {
                    ActivatorRouter.INSTANCE.startNbGprsConfig(ConfigFailureActivity.this, configWay);
                } else if (configWay == ConfigModeEnum.BLE_WIFI.getType()) {
                    // Without a resolved category, the user restarts from the category page of the
                    // current home.
                    if (categoryInfo == null) {
                        ActivatorPageRouter.openDeviceCategoryPage(ConfigFailureActivity.this,
                                ActivatorDeviceHelper.Companion.getInstance().getCurrentHomeId());
                    } else {
                        BleWifiNavigator.INSTANCE.startBleWifiConfig(ConfigFailureActivity.this, categoryInfo, true);
                    }
                } else if (configWay == ConfigModeEnum.ZIGSUB.getType() && !TextUtils.isEmpty(devicePid)) {
                    // Zigbee 子设备重试
                    if (categoryInfo != null) {
                        // Returns before finish, so this screen stays open underneath the
                        // sub-device flow.
                        BleWifiNavigator.INSTANCE.startSubDeviceConfig(ConfigFailureActivity.this, categoryInfo);
                        return;
                    } else {
                        ActivatorPageRouter.openDeviceCategoryPage(ConfigFailureActivity.this,
                                ActivatorDeviceHelper.Companion.getInstance().getCurrentHomeId());
                    }
                } else if (configWay == ConfigModeEnum.WA.getType()) {
                    ActivatorRouter.INSTANCE.startAccessoryConfig(ConfigFailureActivity.this, configWay, deviceName);
                } else {
                    // Handles every other mode, including ZIGSUB with an empty devicePid, which
                    // restarts through the generic config entry.
                    ActivatorRouter.INSTANCE.startConfig(ConfigFailureActivity.this, configWay);
                }
                // Closes this screen after every retry path except the ZIGSUB one with a category,
                // which has already returned.
                finish();
            } else if (v.getId() == ActivatorIds.activity_switch_config_way_bt) {
                // 切换配网方式
                if (configWay == ConfigModeEnum.EZ.getType()) {
                    // 仅在 EZ 配网时切换到 AP 配网
                    if (ActivatorModeFactory.Companion.getInstance().isNativeSupported(ConfigModeEnum.AP.getType())) {
                        // Restarts in AP mode with the SWITCH type. initData makes this button
                        // visible only when the stored category lists both EZ and AP and no switch
                        // has happened yet.
                        ActivatorRouter.INSTANCE.restartConfig(ConfigFailureActivity.this,
                                RestartType.SWITCH, ConfigModeEnum.AP);
                    } else {
                        String url = ActivatorModeFactory.Companion.getInstance().getConfigGuideUrl(ConfigModeEnum.AP.getType());
                        if (!TextUtils.isEmpty(url)) {
                            openWebPage(url, true, "");
                        }
                    }
                    // Finishes only on the EZ path; a switch tap in any other mode leaves the
                    // screen as it is.
                    finish();
                }

            } else if (v.getId() == ActivatorIds.tv_report_problem) {
                // 问题反馈
                if (TextUtils.isEmpty(helpUrl)) {
                    return;
                }
                // Opens the page without the retry flag and without a title.
                openWebPage(helpUrl, false, "");
            }
        }
    };

    /**
     * Shows and wires the report link only when the running app's package matches one of four
     * fixed names; otherwise the link keeps its layout visibility. It runs from the loadHelpUrl
     * success callback, so helpUrl is already set when the link becomes tappable.
     */
    public final void checkReportProblemVisible() {
        String packageName = PackageNameUtil.getAppPackage(ThingSdk.getApplication());
        if (TextUtils.equals(packageName, "com.tuya.smart")
                || TextUtils.equals(packageName, "com.tuya.smartlife")
                || TextUtils.equals(packageName, "com.tuya.smartiot")
                || TextUtils.equals(packageName, "com.tuya.smartlifeiot")) {
            TextView textView = findViewById(ActivatorIds.tv_report_problem);
            textView.setVisibility(View.VISIBLE);
            textView.setOnClickListener(clickListener);
        }
    }


    /**
     * Starts this screen with the caller's bundle as extras, so the keys that readIntentExtras
     * reads must be in that bundle; a null activity is ignored.
     */
    public static void launch(Activity activity, Bundle bundle) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ConfigFailureActivity.class);
        intent.putExtras(bundle);
        ActivityUtils.startActivity(activity, intent, 0, false);
    }

    private void onCloseClick(View v) {
        goBack();
    }

    /**
     * Goes through onBackPressed so that the close icon also triggers ActivatorRouter.close.
     */
    public final void goBack() {
        onBackPressed();
    }

    /**
     * The position does not change the result: every tip opens the same destination. With an error
     * code the page comes from freshly requested common config; otherwise the stored FAQ URL
     * opens, and nothing happens if it is empty.
     */
    private void onHelpItemClick(int position) {
        if (errorCode != null) {
            loadHelpConfig();
        } else {
            String url = PreferencesUtil.getString("common_config_faq");
            openWebPage(url, false, "");
        }
    }

    /**
     * 根据 pid 查询品类信息，决定重试按钮的文案
     */
    public final void loadDeviceTip() {
        // With no pid there is nothing to query; for BLE_WIFI the retry button gets the
        // failed-know text, replacing the empty text that initData set.
        if (TextUtils.isEmpty(devicePid)) {
            if (configWay == ConfigModeEnum.BLE_WIFI.getType()) {
                retryButton.setText(getString(ActivatorStrings.ty_ez_status_failed_know));
            }
            return;
        }
        // The service is looked up once; if the lookup returns null, the retry text stays as
        // initData left it.
        if (guideService == null) {
            guideService = (TyGuideDeviceService) MicroServiceManager.getInstance().findService(TyGuideDeviceService.class.getName());
        }
        if (guideService == null) {
            return;
        }
        if (!TextUtils.isEmpty(devicePid)) {
            // Shows a loading dialog that both callbacks dismiss. The outcome then sets the retry
            // text and categoryInfo, which the retry branches read.
            ProgressUtils.showLoading(this, ActivatorStrings.loading);
            // Example: for a BLE_WIFI failure with a pid, success stores the category and shows
            // the tryAgain text, so retry calls startBleWifiConfig; on error categoryInfo is null
            // and retry opens the category page.
            guideService.queryThirdByBiz(1, devicePid, new IResultResponse<CategoryLevelThirdBean>() {
                @Override
                public void onSuccess(CategoryLevelThirdBean categoryLevelThirdBean) {
                    if (ProgressUtils.isShowing()) {
                        ProgressUtils.dismiss();
                    }
                    categoryInfo = categoryLevelThirdBean;
                    retryButton.setText(getString(ActivatorStrings.ty_activator_tryAgain));
                }

                @Override
                public void onError(@NotNull String errorCode, @NotNull String errorMessage) {
                    if (ProgressUtils.isShowing()) {
                        ProgressUtils.dismiss();
                    }
                    categoryInfo = null;
                    retryButton.setText(getString(ActivatorStrings.ty_ez_status_failed_know));
                }
            });
        }
    }

    /**
     * Called from onHelpItemClick only when errorCode is set. It shows a loading dialog and
     * requests common config; on error it shows the message as a toast and opens nothing.
     */
    public final void loadHelpConfig() {
        // 如果是网络相关的错误，无线配网给指定的链接
        ProgressUtils.showLoading(this);
        DomainManager.INSTANCE.requestCommonConfig(new ICommonConfigCallback() {
            @Override
            public void onError(String code, String error) {
                ProgressUtils.hideLoading();
                ToastUtil.showToast(ThingSdk.getApplication(), error);
            }

            @Override
            public void onSuccess(CommonConfigBean commonConfigBean) {
                ProgressUtils.hideLoading();
                // Picks the router help page for NOT_FOUND_ROUTER and the network-failure page for
                // any other code, both titled with the help string.
                if (errorCode != null) {
                    if (errorCode == ErrorCode.NOT_FOUND_ROUTER) {
                        openWebPage(commonConfigBean.getRouter_help(), false, getString(ActivatorStrings.ty_ez_help));
                    } else {
                        openWebPage(commonConfigBean.getNetwork_failure(), false, getString(ActivatorStrings.ty_ez_help));
                    }
                } else {
                    openWebPage(PreferencesUtil.getString("common_config_faq"), false, "");
                }
            }
        });
    }

    /**
     * Every page goes through the web route with the login and toolbar flags set, and isTryRetry
     * is passed as extra_from_retry. The title is added only when it is non-empty, and an empty
     * URL does nothing.
     */
    public final void openWebPage(String url, boolean isTryRetry, String title) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("Uri", url);
        bundle.putBoolean("Login", true);
        bundle.putBoolean("Toolbar", true);
        bundle.putBoolean("extra_from_retry", isTryRetry);
        if (!TextUtils.isEmpty(title)) {
            bundle.putString("Title", title);
        }
        UrlRouter.execute(UrlRouter.buildIntent(this, "tuyaweb", bundle));
    }


    /**
     * configWay defaults to -1 when missing, which ConfigModeEnum.getFromType is expected not to
     * match. applyErrorCode runs before the pid and name are read, and it overwrites
     * failureMessage.
     */
    public void readIntentExtras() {
        if (getIntent() == null) {
            return;
        }
        // When the intent has no extras, every field keeps its default, so configWay stays at the
        // int default 0 rather than -1.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            configWay = bundle.getInt("CONFIG_WAY", -1);
            failureMessage = bundle.getString("config_failure_msg", "");
            Serializable serializable = bundle.getSerializable("BLE_WIFI_OR_AP_ERROR_CODE");
            if (serializable != null) {
                // The extra must hold an ErrorCode, or the cast fails.
                errorCode = (ErrorCode) serializable;
                applyErrorCode(errorCode);
            }

            devicePid = bundle.getString("config_failure_pid", "");
            deviceName = bundle.getString("config_device_name", "");
        }
    }

    /**
     * Must run after setContentView and before initData, which uses these views. The switch button
     * starts hidden, and only initData can show it.
     */
    public void initViews() {
        initToolbar();
        noResponseView = (TextView) findViewById(ActivatorIds.tv_activity_dev_no_response);
        retryTextView = (TextView) findViewById(ActivatorIds.tv_activity_retry);
        retryButton = (TextView) findViewById(ActivatorIds.activity_retry_step_bt);
        retryButton.setOnClickListener(clickListener);
        switchWayButton = (TextView) findViewById(ActivatorIds.activity_switch_config_way_bt);
        switchWayButton.setOnClickListener(clickListener);
        switchWayButton.setVisibility(View.GONE);
        stepList = (RecyclerView) findViewById(ActivatorIds.rv_step);
        // Starts the help URL fetch here; its result arrives later, and only then can the report
        // link appear. On error helpUrl stays null and the link keeps its layout state.
        loadHelpUrl();
    }

    public void loadHelpUrl() {
        new HelpUrlRequest().request(new IResultResponse<String>() {
            @Override
            public void onSuccess(String result) {
                helpUrl = result;
                // 解析汇报异常的入口
                checkReportProblemVisible();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {

            }
        });
    }

    /**
     * Maps an error code to title and subtitle strings: the password, data-format and
     * sub-device-limit errors clear the subtitle, and any unlisted code gets the generic
     * connect-failed title. errorCode must not be null, because switching on a null enum throws.
     */
    public final void applyErrorCode(ErrorCode errorCode) {
        switch (errorCode) {
            case NOT_FOUND_ROUTER:
                failureTitle = getString(ActivatorStrings.config_ble_wifi_not_found_router);
                failureMessage = getString(ActivatorStrings.config_ble_wifi_not_found_router_sub_title);
                break;
            case WIFI_PASSWORD_ERROR:
                failureTitle = getString(ActivatorStrings.config_ble_wifi_wifi_password_error);
                // An empty message still becomes a tip item in AP and BLE_WIFI modes, because
                // initData adds failureMessage without checking it.
                failureMessage = "";
                break;
            case CANNOT_NOT_CONNECT_ROUTER:
                failureTitle = getString(ActivatorStrings.config_ble_wifi_connot_connect_router);
                failureMessage = getString(ActivatorStrings.config_ble_wifi_other_sub_title);
                break;
            case DHCP_DISPATCH_FAIL:
                failureTitle = getString(ActivatorStrings.config_ble_wifi_dhcp_dispatch_fail);
                failureMessage = getString(ActivatorStrings.config_ble_wifi_other_sub_title);
                break;
            case CONNOT_NOT_CONNECT_CLOUDY:
                failureTitle = getString(ActivatorStrings.config_ble_wifi_connot_connect_cloudy);
                failureMessage = getString(ActivatorStrings.config_ble_wifi_other_sub_title);
                break;
            case DATA_FORM_ERROR:
                failureTitle = getString(ActivatorStrings.config_ble_wifi_form_error);
                failureMessage = "";
                break;
            case SUB_DEV_OVER_LIMIT:
                failureTitle = getString(ActivatorStrings.current_sub_devices_over_the_limit);
                failureMessage = "";
                break;
            default:
                failureTitle = getString(ActivatorStrings.config_connect_fail_title);
                failureMessage = getString(ActivatorStrings.config_ble_wifi_other_sub_title);
                break;
        }
    }

    @SuppressLint({"StringFormatInvalid", "ResourceAsColor"})
    public void initData() {
        // Both lists are rebuilt on each call; setupStepList passes only tipItems to the adapter,
        // and feedbackItems is filled only for EZ, and for AP without an error code.
        tipItems = new ArrayList<>();
        feedbackItems = new ArrayList<>();
        if (configWay == ConfigModeEnum.EZ.getType()) {
            feedbackItems.add(getString(ActivatorStrings.ty_activator_feedback_item1));
            feedbackItems.add(getString(ActivatorStrings.ty_activator_feedback_item2));
            feedbackItems.add(getString(ActivatorStrings.ty_activator_feedback_item4));

            tipItems.add(getString(ActivatorStrings.ty_activator_ez_failure1));
            tipItems.add(getString(ActivatorStrings.ty_activator_ez_failure2));
            tipItems.add(getString(ActivatorStrings.ty_activator_ezAp_failure));

            // The switch button appears only when the stored category lists both the EZ and AP
            // types and no switch has happened yet; for example, linkModeTypes [EZ, AP] with
            // isSwitched false shows it.
            CategoryLevelThirdBean category = ActivatorConfig.INSTANCE.getCategoryBean();
            List<Integer> linkModeTypes = null;
            if (category != null) {
                linkModeTypes = category.getLinkModeTypes();
                if (!ActivatorConfig.INSTANCE.isSwitched()
                        && linkModeTypes != null
                        && linkModeTypes.contains(ConfigModeEnum.EZ.getType())
                        && linkModeTypes.contains(ConfigModeEnum.AP.getType())) {
                    switchWayButton.setVisibility(View.VISIBLE);
                }
            }

            // From the second failure on, unless a switch has already happened, the styles are
            // swapped: the switch button takes the m1 shape and colour, and retry drops to b3.
            if (ActivatorConfig.INSTANCE.getFailCount() > 1) {
                if (!ActivatorConfig.INSTANCE.isSwitched()) {
                    retryButton.setBackgroundResource(R.drawable.shape_config_failure_b3);
                    retryButton.setTextColor(ThingTheme.getColor(this, ActivatorColors.ty_theme_color_b3_n1));
                    switchWayButton.setBackgroundResource(R.drawable.shape_config_failure_m1);
                    switchWayButton.setTextColor(ThingTheme.getColor(this, ActivatorColors.ty_theme_color_m1_n1));
                }
                // Link mode 2 is compared literally, not through a ConfigModeEnum constant.
                if (linkModeTypes != null && linkModeTypes.contains(2)) {
                    // linkModeTypes stays null when no category was stored, which skips this tip
                    // change.
                    retryTextView.setText(ActivatorStrings.ty_activator_failure_switch_tips);
                }
            }

        } else if (configWay == ConfigModeEnum.AP.getType()) {
            // With an error code, the mapped title replaces the no-response heading, and the
            // mapped message is the only tip until setupStepList appends the more-question item.
            if (errorCode != null) {
                retryTextView.setVisibility(View.GONE);
                noResponseView.setText(failureTitle);
                tipItems.add(failureMessage);
            } else {
                feedbackItems.add(getString(ActivatorStrings.ty_activator_feedback_item1));
                feedbackItems.add(getString(ActivatorStrings.ty_activator_feedback_item3));
                feedbackItems.add(getString(ActivatorStrings.ty_activator_feedback_item4));

                tipItems.add(getString(ActivatorStrings.ty_activator_ap_failure1));
                tipItems.add(getString(ActivatorStrings.ty_activator_ap_failure2));
                tipItems.add(getString(ActivatorStrings.ty_activator_ezAp_failure));
            }
        } else if (configWay == ConfigModeEnum.ZIGSUB.getType() || configWay == ConfigModeEnum.SUB433.getType()) {
            // Without a pid, generic sub-device tips are shown; with a pid, a single tip is shown
            // and the retry text is blank until loadDeviceTip sets it.
            if (TextUtils.isEmpty(devicePid)) {
                tipItems.add(getString(ActivatorStrings.ty_activator_sub_failure1));
                tipItems.add(getString(ActivatorStrings.ty_activator_sub_failure2));
                tipItems.add(getString(ActivatorStrings.ty_activator_qrcodeSub_failure));
            } else {
                tipItems.add(getString(ActivatorStrings.ty_activator_feedback_ble_sub_title));
                retryButton.setText("");
            }
        } else if (configWay == ConfigModeEnum.QC.getType()) {
            tipItems.add(getString(ActivatorStrings.ty_activator_qrcodeSub_failure));
            tipItems.add(getString(ActivatorStrings.ty_activator_qrcode_failure2));
            tipItems.add(getString(ActivatorStrings.ty_activator_ezAp_failure));

            tipItems.add(getString(ActivatorStrings.ty_activator_qrcode_failure3));
            tipItems.add(getString(ActivatorStrings.ty_activator_qrcode_failure4));
        } else if (configWay == ConfigModeEnum.WN.getType()) {
            tipItems.add(getString(ActivatorStrings.ty_activator_gateway_failure));
        } else if (configWay == ConfigModeEnum.QC_NO_WIFI.getType()) {
            // Foreign accounts get one extra leading tip, three in all; other accounts get two.
            if (ThingSdk.isForeignAccount()) {
                tipItems.add(getString(ActivatorStrings.ty_activator_4g_config_failure1));
                tipItems.add(getString(ActivatorStrings.ty_activator_4g_config_failure2));
                tipItems.add(getString(ActivatorStrings.ty_activator_4g_config_failure3));
            } else {
                tipItems.add(getString(ActivatorStrings.ty_activator_4g_config_failure2));
                tipItems.add(getString(ActivatorStrings.ty_activator_4g_config_failure3));
            }
        } else if (configWay == ConfigModeEnum.NB.getType() || configWay == ConfigModeEnum.GPRS.getType()) {
            // A custom message replaces the default tip and hides the no-response heading.
            if (!TextUtils.isEmpty(failureMessage)) {
                // 将自定义过的错误信息进行显示
                tipItems.add(failureMessage);
                noResponseView.setVisibility(View.GONE);
            } else {
                tipItems.add(getString(ActivatorStrings.ty_activator_gprsNB_failure));
            }
        } else if (configWay == ConfigModeEnum.BLE_WIFI.getType()) {
            if (errorCode != null) {
                noResponseView.setText(failureTitle);
                tipItems.add(failureMessage);
            } else {
                tipItems.add(getString(ActivatorStrings.ty_activator_feedback_ble_sub_title));
                retryButton.setText("");
            }
            // Runs after both branches, so the retry button is blank until loadDeviceTip sets its
            // text from the pid lookup.
            retryTextView.setVisibility(View.GONE);
            retryButton.setText("");
        } else if (configWay == ConfigModeEnum.WA.getType()) {

            noResponseView.setText(getString(ActivatorStrings.ty_activator_accessory_timeout));
            retryTextView.setText(getString(ActivatorStrings.ty_activator_accessory_failure_tips));
            retryButton.setText(getString(ActivatorStrings.retry));

            // The assist-device tip is added only when no device with the supportAssistActive
            // ability exists. deviceName fills the format in the last two tips and is empty when
            // the extra was missing.
            if (!hasAssistDevice()) {
                tipItems.add(getString(ActivatorStrings.ty_activator_accessory_ensure_contain_assist_device));

            }
            tipItems.add(getString(ActivatorStrings.ty_activator_accessory_assist_device_online));
            tipItems.add(getString(ActivatorStrings.ty_activator_accessory_reset_ensure, deviceName));
            tipItems.add(getString(ActivatorStrings.ty_activator_accessory_assist_device_near, deviceName));
        } else {
            tipItems.add(getString(ActivatorStrings.ty_activator_gprsNB_failure));
        }
        // Runs after the mode branches, so the text it sets replaces theirs. The list is bound
        // right after, while the pid query may still be pending.
        loadDeviceTip();
        setupStepList();
    }

    @Override
    public void initSystemBarColor() {
        CommonUtil.setStatusBarColor(this,
                ThingTheme.INSTANCE.getB6(), true, ThingTheme.INSTANCE.isLightColor(ThingTheme.INSTANCE.getB6()));
    }

    @Override
    public void initToolbar() {
        ThingCommonToolbar mToolbar = findViewById(ActivatorIds.toolbar);
        mToolbar.addStartAction(new ToolbarBean(
                ToolbarActionType.Icon,
                ToolbarIcon.CLOSE.getResId(),
                view -> onCloseClick(view)
        ));
    }

    /**
     * Returns false for a null or an empty device list.
     */
    public final boolean hasAssistDevice() {
        List<DeviceBean> accessoryWifiList = ActivatorDeviceHelper.Companion.getInstance().getDevicesWithAbility("supportAssistActive");
        if (accessoryWifiList == null || accessoryWifiList.isEmpty()) {
            return false;
        }
        return true;

    }

    public final void setupStepList() {
        // EZ and AP lists end with the more-question item; for example, EZ shows three tips plus
        // this one, four in all.
        if (configWay == ConfigModeEnum.EZ.getType() || configWay == ConfigModeEnum.AP.getType()) {
            tipItems.add(getString(ActivatorStrings.ty_activator_more_question));
        }
        stepList.setLayoutManager(new LinearLayoutManager(ConfigFailureActivity.this));
        // Each tip click goes to onHelpItemClick.
        ConfigHelpAdapter adapter = new ConfigHelpAdapter(ConfigFailureActivity.this, position -> onHelpItemClick(position));
        stepList.setAdapter(adapter);
        adapter.submitList(tipItems);
    }


    public final void reportPageView() {
        // Sends a fixed page-view event once per onCreate.
        ActivatorStatsManager.getInstance().event("ty_gs4e2zoxcrouo3bw1x1xf4dgpkgya0f9");
    }

    @Override
    public void onBackPressed() {
        // Runs the default back handling first, then calls ActivatorRouter.close, so both the back
        // key and the close icon reach it.
        super.onBackPressed();
        ActivatorRouter.INSTANCE.close();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ActivatorLayouts.activity_new_activator_failure);
        // The order matters: the extras supply configWay and the error strings, initViews must
        // create the views before initData uses them, and initData reads both.
        readIntentExtras();
        initViews();
        initData();
        reportPageView();
    }

    @Override
    public String getPageName() {
        return "ConfigFailureActivity";
    }

}
