/*
 * Turns scanned QR results and device re-activation requests into device-pairing flows.
 * handleScanResult parses the scan's JSON payload with fastjson and picks a path by the action
 * string: a product confirmation popup, routing by QR or Bluetooth mode, or NB, virtual, link,
 * direct-connection or third-party Bluetooth activation. startReActiveGuide finds a device's
 * gateway, and checkPidActiveGuide then looks up the product category and opens the device guide.
 * Most activation paths fill a ThingDeviceActiveBuilder with a mode, the current home id and a
 * listener, then submit it to the active manager, so results arrive later in callbacks. The one
 * shared object holds only the log tag, and several callers finish the hosting Activity right
 * after starting that asynchronous work.
 */
package com.calverex.smart.activator.home.entrance;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.calverex.sdk.os.ThingOSActivator;
import com.calverex.sdk.os.ThingOSBLE;
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit;
import com.calverex.smart.activator.core.kit.devicecore.ThingActivatorDeviceCoreKit;
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelThirdBean;
import com.calverex.smart.activator.network.request.api.bean.ScanActionBean;
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean;
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean;
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder;
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum;
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum;
import com.calverex.smart.activator.core.kit.listener.IResultResponse;
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener;
import com.calverex.smart.activator.core.kit.utils.ThingActivatorLogKt;
import com.calverex.smart.activator.home.entrance.bean.ScanActionDataBean;
import com.calverex.smart.activator.home.entrance.bean.ThirdBtActionDataBean;
import com.calverex.smart.activator.home.entrance.devicelist.contract.presenter.DeviceTypePresenter;
import com.calverex.smart.activator.plug.mesosphere.ThingDeviceActivatorImpl;
import com.calverex.smart.activator.search.result.util.CommonFuncUtilsKt;
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit;
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext;
import com.calverex.smart.activator.ui.kit.eventbus.sender.ThingConfigEventSender;
import com.calverex.smart.activator.ui.kit.route.RouterOperator;
import com.calverex.smart.activator.ui.kit.utils.LinkModePriorityUtil;
import com.calverex.smart.activator.ui.kit.utils.PermissionUtil;
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager;
import com.calverex.smart.activator.ui.kit.utils.ViewUtilKt;
import com.calverex.smart.android.base.FenriRaSdk;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.ble.api.BluetoothDevicesCallback;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.permission.ui.callback.PermissionUIDismissListener;
import com.calverex.smart.permission.ui.callback.PermissionUIListener;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevActivatorListener;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.smart.widget.toast.ThingToastManager;
import com.calverex.stencil.event.type.DevControlPanelEventModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/* 扫码配网与重新配网引导的入口 */
public class ThingConfigManagerImpl {

    /**
     * Tag written with every log line from this class, through both L and ThingActivatorLogKt.
     */
    private final String logTag = "ThingEntrance";
    private static ThingConfigManagerImpl instance;
    private ThingConfigManagerImpl() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call. The
     * object carries no per-flow state, so any caller can reuse it.
     */
    public static ThingConfigManagerImpl getInstance() {
        if (instance == null) {
            instance = new ThingConfigManagerImpl();
        }
        return instance;
    }

    /**
     * Picks one of three outcomes for re-pairing a known device: the device guide with a gateway
     * id, the guide without one, or the home entrance route. For example, a ZigBee sub-device
     * whose mesh id names an online gateway "gw1" ends in checkPidActiveGuide(context, pid,
     * "gw1"). A devId missing from the local device cache only logs and returns, with no
     * navigation.
     */
    public void startReActiveGuide(Context context,String devId) {
        DeviceBean deviceBean = ThingActivatorDeviceCoreKit.INSTANCE.getDataInstance().getDev(devId);
        if (deviceBean == null){
            L.e(logTag, "startDeviceReActiveGuide checkPidActiveGuideInfo deviceBean null====");
            return;
        }
        // Matter devices never reach the pid lookup. They record the "offline" event point and are
        // sent straight to the route opened by RouterOperator.a.routeToHomeEntrance.
        if (deviceBean.isMatter()) {
            ThingActivatorEventPointsUploadKit.getInstance().startSessionDefault("offline");
            RouterOperator.a.routeToHomeEntrance(context);
            return;
        }
        String pid = deviceBean.getProductId();
        String gwId;
        DeviceBean gDev = null;
        // ZigBee and 433 sub-devices find their gateway through the mesh id, not the parent id.
        // This check comes first, so such a device takes this branch even when its parent id is
        // empty.
        if (deviceBean.isZigBeeSubDev() || deviceBean.is433SubDev()){
            gDev = ThingActivatorDeviceCoreKit.INSTANCE.getDataInstance().getDev(deviceBean.getMeshId());
        }else if(isProtocolBoundDevice(deviceBean) || TextUtils.isEmpty(deviceBean.getParentId())){
            L.e(logTag, "startDeviceReActiveGuide checkPidActiveGuideInfo deviceBean 2222====");
            checkPidActiveGuide(context, pid, null);
            return;
        }else{
            // Any other device with a parent id uses that parent as its gateway.
            gDev = ThingActivatorDeviceCoreKit.INSTANCE.getDataInstance().getDev(deviceBean.getParentId());
        }
        // The gateway id is passed on only when the gateway exists and is online. In every other
        // case the flow goes straight to the route opened by RouterOperator.a.routeToHomeEntrance.
        if (gDev != null && gDev.getIsOnline()){
            L.e(logTag, "checkPidActiveGuideInfo====");
            gwId = gDev.getDevId();
            checkPidActiveGuide(context, pid, gwId);
            return;
        }
        L.e(logTag, "gwBean null ===");
        RouterOperator.a.routeToHomeEntrance(context);
    }

    /**
     * An empty uuid does nothing. A null, empty or unrecognised jumpType opens the search result
     * page for this mode, uuid and mac. One of the four special jump types is broadcast as a
     * config-mode event instead. For example, jumpType "qrcode" sends the event, while "foo" or
     * null routes to search results.
     */
    public void activateByMode(Context context, int mode, String uuid, String mac, String jumpType) {
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        if (TextUtils.isEmpty(jumpType) || !isSpecialConfigMode(jumpType)) {
            RouterOperator.a.routeToSearchResult(context, mode, null, null, uuid, mac);
            return;
        }
        ThingConfigEventSender.sendConfigModeWithDevice(mode, uuid, mac);
    }

    /**
     * Exact, case-sensitive match against four fixed strings, so "QRCODE" does not count. Both
     * callers check for an empty value first, because a null here would throw.
     */
    private boolean isSpecialConfigMode(@NonNull String jumpType) {
        return jumpType.equals("bt_qrcode")
            || jumpType.equals("qrcode")
            || jumpType.equals("gprs")
            || jumpType.equals("nb_iot");
    }

    @SuppressLint("JavaChineseString")
    public void activateGprs(Context context, String gwId, String moduleName) {
        String localName = moduleName;
        if (TextUtils.isEmpty(localName)) {
            localName = gwId;
        }
        ThingDeviceActiveBuilder builder = new ThingDeviceActiveBuilder();
        builder.k0(gwId);
        builder.setDevName(localName);
        builder.G(ThingDeviceActiveModeEnum.GPRS);
        builder.a0(SDKOperateManager.a.getCurrentHomeId());
        builder.U(new IThingDeviceActiveListener() {
            @Override
            public void a(@NonNull String value) {
            }

            @Override
            public void b(@NonNull String value) {
            }

            @Override
            public void onActiveError(@NonNull ThingDeviceActiveErrorBean errorBean) {
                ToastUtil.c(ThingSdk.getApplication(), errorBean.getErrMsg());
            }

            @Override
            public void d(@NonNull ThingDeviceActiveLimitBean limitBean) {
            }

            @Override
            public void onActiveSuccess(@NonNull DeviceBean deviceBean) {
                openControlPanel(deviceBean.getDevId(),null);
            }
        });
        // Submission comes before finish() so the request is already queued when the screen
        // closes.
        ThingActivatorCoreKit.INSTANCE.getActiveManager().d().b(builder);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * Reads the "fastActive" flag from the device's meta map. A null bean, a null meta map or a
     * missing key all return FALSE. activateDirectConnection uses the result to decide whether to
     * skip the success page.
     */
    public Boolean isFastActive(DeviceBean deviceBean) {
        if(deviceBean == null || deviceBean.getMeta() == null){
            return Boolean.FALSE;
        }
        if(deviceBean.getMeta().containsKey("fastActive")){
           return (Boolean) deviceBean.getMeta().get("fastActive");
        }else{
            return Boolean.FALSE;
        }
    }

    /**
     * An empty gwId sends nothing. Otherwise the GPRS mode type is broadcast together with the
     * gateway id.
     */
    public void sendGprsEvent(String gwId) {
        if (!TextUtils.isEmpty(gwId)) {
            ThingConfigEventSender.sendConfigModeWithId(ConfigModeEnum.GPRS.getType(), gwId);
        }
    }

    @SuppressLint("JavaChineseString")
    public void activateVirtualDevice(Context context, Bundle bundle) {
        String productId = bundle.getString("productId");
        String token = bundle.getString("token");
        String configInfo = bundle.getString("configInfo");
        String jumpType = bundle.getString("jumpType");
        ThingActivatorLogKt.e("addVirtualDev jumpType = " + jumpType,logTag);

        ThingDeviceActiveBuilder builder = new ThingDeviceActiveBuilder();
        builder.G(ThingDeviceActiveModeEnum.VIRTUAL);
        builder.j0(token);
        builder.setProductId(productId);
        builder.a0(SDKOperateManager.a.getCurrentHomeId());
        builder.U(new IThingDeviceActiveListener() {

            @Override
            public void a(@NonNull String value) {
            }

            @Override
            public void b(@NonNull String value) {
            }

            @Override
            public void onActiveError(@NonNull ThingDeviceActiveErrorBean errorBean) {
                // 创建失败
                ToastUtil.c(ThingSdk.getApplication(), errorBean.getErrMsg());

                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }

            @Override
            public void d(@NonNull ThingDeviceActiveLimitBean limitBean) {
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }

            @Override
            public void onActiveSuccess(@NonNull DeviceBean deviceBean) {
                // Stores the configInfo flag per device. Only the exact text "true" stores true;
                // null, "TRUE" or any other value stores false. For example, devId "abc" writes
                // key "thingrct_universal_panelabc".
                PreferencesUtil.set("thingrct_universal_panel" + deviceBean.devId, TextUtils.equals(configInfo, "true"));
                // jumpType "activeSuccessPage" shows the bind success page. Any other value opens
                // the control panel instead.
                if(!TextUtils.isEmpty(jumpType) && Objects.equals(jumpType, "activeSuccessPage")){
                    RouterOperator.a.routeToBindSuccess(context, deviceBean, true);
                }else{
                    // The bundle cannot be null here, since it was already read above. That means
                    // openControlPanel always takes its event-posting branch for virtual devices.
                    openControlPanel(deviceBean.getDevId(),bundle);
                }
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
        ThingActivatorCoreKit.INSTANCE.getActiveManager().d().b(builder);
    }

    /**
     * An empty productId returns before any loading indicator is shown. The category query is sent
     * with a null gateway, and both callbacks dismiss the loading indicator before doing anything
     * else.
     */
    public void queryDeviceCategory(Context context, String productId, String jumpType) {
        if (TextUtils.isEmpty(productId)) {
            return;
        }
        ProgressUtils.showLoading(context, R.string.w);
        ThingActivatorCoreKit.INSTANCE.getCommonBizOpt().queryCategoryLevelThirdByGw(null, productId, new Business.ResultListener<ArrayList<CategoryLevelThirdBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<CategoryLevelThirdBean> data, String error) {
                if (ProgressUtils.isProgressShowing()) {
                    ProgressUtils.dismiss();
                }
                // On failure the server's error message is shown as a toast, and there is no
                // navigation.
                ThingToastManager.create(context).a(businessResponse.getErrorMsg()).show();

            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<CategoryLevelThirdBean> data, String error) {
                if (ProgressUtils.isProgressShowing()) {
                    ProgressUtils.dismiss();
                }
                // A null or empty list, or a null first element, ends the flow silently once
                // loading is dismissed. Only the first category is ever used.
                if (data == null || data.isEmpty() || data.get(0) == null) {
                    return;
                }
                CategoryLevelThirdBean categoryLevelThirdBean = data.get(0);
                RouterOperator.a.routeToDeviceGuide(context, categoryLevelThirdBean, jumpType);
            }
        });
    }

    /**
     * Sends the raw scan text to the server for parsing. Only the "device_net_conn_bind_nb" action
     * is acted on. A failed request toasts the server message, and any other action name, or a
     * null result, does nothing.
     */
    public void fetchScanAction(Context context, String scanResult) {
        if (TextUtils.isEmpty(scanResult)) {
            return;
        }
        ThingActivatorCoreKit.INSTANCE.getCommonBizOpt().requestParseQrCode(scanResult, new Business.ResultListener<ScanActionBean>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, ScanActionBean result, String error) {
                if (result == null || TextUtils.isEmpty(result.getActionName())) {
                    return;
                }
                if (result.getActionName().equals("device_net_conn_bind_nb")) {
                    try {
                        // Serialises the action data back to JSON and parses it again, which turns
                        // whatever object the response holds into a typed ScanActionDataBean. Any
                        // exception from this step, or from the activation it starts, is caught
                        // and ignored.
                        ScanActionDataBean actionDataBean = JSON.parseObject(JSON.toJSONString(result.getActionData()), ScanActionDataBean.class);
                        if (actionDataBean != null) {
                            // A non-Activity context skips activation, because activateNbDevice
                            // needs an Activity for its success route.
                            if (context instanceof Activity) {
                                // A null jumpType makes activateNbDevice run the NB activation
                                // itself rather than broadcast an event.
                                activateNbDevice((Activity) context, actionDataBean.getId(), null);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, ScanActionBean bizData, String error) {
                ToastUtil.c(context, businessResponse.getErrorMsg());
            }
        });
    }

    /**
     * An empty uuid does nothing. A null or non-special jumpType runs an NB activation directly
     * and opens the bind success page on success. A special jumpType only broadcasts the NB mode
     * with the uuid.
     */
    public void activateNbDevice(Activity activity, String uuid, String jumpType) {
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        if (TextUtils.isEmpty(jumpType) || !isSpecialConfigMode(jumpType)) {
            ThingDeviceActiveBuilder builder = new ThingDeviceActiveBuilder();
            builder.k0(uuid);
            // the NB-IoT use case binds the device by its scanned id, which it reads as the NB token
            builder.setNbToken(uuid);
            builder.G(ThingDeviceActiveModeEnum.NB);
            builder.a0(SDKOperateManager.a.getCurrentHomeId());
            builder.U(new IThingDeviceActiveListener() {
                @Override
                public void a(@NonNull String value) {
                }

                @Override
                public void b(@NonNull String value) {
                }

                @Override
                public void onActiveError(@NonNull ThingDeviceActiveErrorBean thingDeviceActiveErrorBean) {
                    // 创建失败
                    ToastUtil.c(ThingSdk.getApplication(), thingDeviceActiveErrorBean.getErrMsg());
                }

                @Override
                public void d(@NonNull ThingDeviceActiveLimitBean thingDeviceActiveLimitBean) {

                }

                @Override
                public void onActiveSuccess(@NonNull DeviceBean deviceBean) {
                    RouterOperator.a.routeToBindSuccess(activity, deviceBean, true);
                }
            });

            ThingActivatorCoreKit.INSTANCE.getActiveManager().d().b(builder);
            return;
        }
        // For example, jumpType "nb_iot" reaches this line and no activation is submitted here.
        ThingConfigEventSender.sendConfigModeWithId(ConfigModeEnum.NB.getType(), uuid);
    }

    /**
     * Returns early when the scan bean or its product scheme is null. Otherwise it splits the
     * optional gateway list into Wi-Fi and other configs, then either jumps straight to the
     * multi-mode replace flow or shows the confirmation popup.
     */
    private void parseDeviceCategory(Context context, ScanActionDataBean scanActionDataBean, String jumpType) {
        if (scanActionDataBean == null) {
            return;
        }
        CategoryLevelThirdBean thirdBean = scanActionDataBean.getProductSchemeData();
        ThingActivatorLogKt.e("parseDeviceCategoryData thirdBean = " + thirdBean,logTag);
        if (thirdBean == null) {
            return;
        }
        // 获取Wifi和提前绑定子设备配置
        CategoryLevelThirdBean wifiBean = null;
        CategoryLevelThirdBean zigbeeBean = null;
        if (scanActionDataBean.getWgList() != null) {
            for (CategoryLevelThirdBean tmpBean : scanActionDataBean.getWgList()) {
                // Entries are split on the type of their first link mode: WN goes to wifiBean and
                // anything else goes to zigbeeBean. With several entries, the last one of each
                // kind wins. For example, [A(WN), B(other), C(WN)] gives wifi = C and zigbee = B.
                if (tmpBean.getLinkModes().get(0).getLinkMode() == ConfigModeEnum.WN.getType()) {
                    wifiBean = tmpBean;
                } else {
                    zigbeeBean = tmpBean;
                }
            }
            // Both values, including null when no entry of that kind exists, are passed on
            // whenever the list itself is non-null.
            ThingActivatorCoreKit.INSTANCE.getCommonBizOpt().n0(wifiBean);
            ThingActivatorCoreKit.INSTANCE.getCommonBizOpt().O0(zigbeeBean);
        }

        // This jump type skips the popup. It stores the category, broadcasts the
        // REPLACE_PID_MULTI_MODE type with the pid, and finishes the Activity.
        if (TextUtils.equals(jumpType, "replace_pid_multi_mode_activate")) {
            ActivatorContext.a.setCategory(thirdBean);
            ThingConfigEventSender.sendConfigModeWithProduct(ConfigModeEnum.REPLACE_PID_MULTI_MODE.getType(),null,null,thirdBean.getPid());
            ((Activity)context).finish();
            return;
        }
        showDeviceConfirmPopup(context, thirdBean, wifiBean, zigbeeBean);
    }

    /**
     * Shows a centred product popup over the Activity's decor view with the background dimmed. One
     * button dismisses the popup and finishes the Activity. The other stores the category, tracks
     * the pid and starts the device guide with the Wi-Fi and ZigBee configs and no gateway id,
     * leaving the Activity open.
     */
    private void showDeviceConfirmPopup(Context context, CategoryLevelThirdBean thirdBean, CategoryLevelThirdBean wifiBean,
                                        CategoryLevelThirdBean zigbeeBean) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        //noinspection deprecation
        int width = windowManager.getDefaultDisplay().getWidth();
        View view = LayoutInflater.from(context).inflate(R.layout.x, null);
        // The MATCH_PARENT width given here is replaced by setWidth below.
        PopupWindow popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(view);
        // The popup is 60 pixels narrower than the display. For example, a 1080-pixel-wide screen
        // gives a 1020-pixel popup.
        popupWindow.setWidth(width - 60);
        popupWindow.setTouchable(true);//设置可点击
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setAnimationStyle(R.style.a);
        Activity activity = (Activity)context;
        Window localWindow = activity.getWindow();
        // A window that does not exist yet finishes the Activity instead of showing the popup.
        if (localWindow == null) {
            activity.finish();
            return;
        }
        popupWindow.showAtLocation(localWindow.getDecorView(), Gravity.CENTER, 0, 0);
        // The dim is applied after showing, and the dismiss listener below removes it. Every way
        // the popup closes, either button or otherwise, therefore restores the background.
        ViewUtilKt.dimBackground((ViewGroup) localWindow.getDecorView(), 0.5f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ViewUtilKt.clearDimBackground((ViewGroup) localWindow.getDecorView());
            }
        });
        // Returning true while the popup is showing consumes touches that reach the content root
        // and are not handled by a child view.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return popupWindow.isShowing();
            }
        });
        TextView tvDeviceName = view.findViewById(R.id.f0);
        ImageView devicePic = view.findViewById(R.id.g);
        tvDeviceName.setText(thirdBean.getName());
        // The icon is loaded with Glide only when a URL is present. Otherwise the layout's own
        // image stays.
        if (!TextUtils.isEmpty(thirdBean.getIcon())) {
            Glide.with(context).load(thirdBean.getIcon()).fitCenter().into(devicePic);
        }
        view.findViewById(R.id.u).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                ((Activity) context).finish();
            }
        });
        view.findViewById(R.id.f).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                ActivatorContext.a.setCategory(thirdBean);
                ThingActivatorEventPointsUploadKit.getInstance().trackPid(thirdBean.getPid());
                DeviceTypePresenter.startDeviceGuide(context,thirdBean, wifiBean, zigbeeBean, null,true);
            }
        });
    }

    /**
     * An empty pid, or a failed lookup, falls back to the route opened by RouterOperator.a.routeToHomeEntrance. A
     * successful but null result does nothing at all.
     */
    public void checkPidActiveGuide(final Context context, String pid,String gwId) {
        // An empty pid skips the network query altogether.
        if (TextUtils.isEmpty(pid)) {
            L.w(logTag, "pid is nul!!!");
            RouterOperator.a.routeToHomeEntrance(context);
            return;
        }
        ThingActivatorCoreKit.INSTANCE.getCommonBizOpt().queryCategoryLevelThirdByBiz(1, pid, new IResultResponse<CategoryLevelThirdBean>() {

            @Override
            public void onError(@NotNull String errorCode, @NotNull String errorMessage) {
                L.e(logTag, "checkPidActiveGuideInfo null" + errorCode);
                RouterOperator.a.routeToHomeEntrance(context);
            }

            @Override
            public void onSuccess(CategoryLevelThirdBean data) {
                if (data == null) {
                    return;
                }
                // On success the queried pid is written onto the result. A default "offline"
                // session is then started, and the link modes are re-sorted by priority before the
                // guide opens with the given gateway id, which is null for standalone devices.
                data.setPid(pid);
                ThingActivatorEventPointsUploadKit.getInstance().startSessionDefault("offline");
                data.setLinkModes(LinkModePriorityUtil.INSTANCE.sortByPriority(data.getLinkModes()));
                DeviceTypePresenter.startDeviceGuide(context, data, null, null, gwId,true);
            }
        });
    }

    /**
     * True only when the communication id is non-empty, equals the device's own devId, and the
     * protocol attribute is positive. For example, communication id "d1", devId "d1" and attribute
     * 2 gives true, while communication id "d2" gives false.
     */
    private boolean isProtocolBoundDevice(@NonNull DeviceBean deviceBean) {
        if (deviceBean.getCommunicationId() == null || deviceBean.getCommunicationId().isEmpty() || !deviceBean.getCommunicationId().equals(deviceBean.devId)) {
            return false;
        }
        return deviceBean.getProtocolAttribute() > 0;
    }

    /**
     * Records a tracking event for the uuid before submitting a THING_LINK activation marked as
     * coming from "homeGroup". handleScanResult finishes the Activity right after this call
     * returns, without waiting for the result.
     */
    private void activateThingLink(Activity activity, String uuid) {
        ThingActivatorEventPointsUploadKit.getInstance().trackBlankA(uuid);
        ThingActivatorCoreKit.INSTANCE.getActiveManager().d().b(
                new ThingDeviceActiveBuilder().
                        k0(uuid).
                        G(ThingDeviceActiveModeEnum.THING_LINK).
                        a0(SDKOperateManager.a.getCurrentHomeId()).
                        setFrom("homeGroup").
                        U(new IThingDeviceActiveListener() {
                            @Override
                            public void a(@NonNull String value) {
                            }

                            @Override
                            public void b(@NonNull String value) {
                            }

                            @Override
                            public void onActiveError(@NonNull ThingDeviceActiveErrorBean errorBean) {
                                // A failure is tracked with an empty device id and the error
                                // message, then shown as a toast.
                                ThingActivatorEventPointsUploadKit.getInstance().trackDeviceResult(uuid, "", false, errorBean.getErrMsg());
                                ThingToastManager.create(activity).a(errorBean.getErrMsg()).show();
                            }

                            @Override
                            public void d(@NonNull ThingDeviceActiveLimitBean thingDeviceActiveLimitBean) {
                                // ignore
                            }

                            @Override
                            public void onActiveSuccess(@NonNull DeviceBean deviceBean) {
                                // A success is tracked with the new devId, the room data refresh
                                // is triggered, and the bind success page opens.
                                ThingActivatorEventPointsUploadKit.getInstance().trackDeviceResult(uuid, deviceBean.devId, true, "");
                                ThingDeviceActivatorImpl.INSTANCE.notifyRoomDataUpdate();
                                RouterOperator.a.routeToBindSuccess(activity,deviceBean,true);
                            }
                        }));
    }

    /**
     * Asks for the Bluetooth permissions under the scene string "startThirdBlueConfig" with the
     * flag true. The grant decision is handed to handlePermissionResult.
     */
    private void requestBluetoothPermission(Activity activity) {
        PermissionUtil.requestBluetoothPermissions(activity, "startThirdBlueConfig", true, new PermissionUIListener() {
            @Override
            public void b(List<String> denied) {
            }

            @Override
            public void c(String[] permissions, int[] grantResults) {

            }

            @Override
            public void a(List<String> grant, boolean isRequest) {
            }
        }, new PermissionUIDismissListener() {
            @Override
            public void b() {

            }

            @Override
            public void a() {

            }

            @Override
            public void onDismiss() {

            }
        }, granted -> handlePermissionResult(granted));
    }

    private static void handlePermissionResult(boolean granted) {
    }

    /**
     * Returns one of three values. It returns "" when the list is null or empty. It returns the
     * address of the first device whose name contains targetName, ignoring case. When no name
     * matches, it returns null for a non-empty targetName and the first device's address for an
     * empty one. For example, devices ["Speaker X", "Buds Pro"] give the second address for
     * "buds", null for "car" and the first address for "".
     */
    private String findBluetoothAddress(List<BluetoothDevice> devices, String targetName) {
        String firstAddress = "";
        if (devices == null || devices.isEmpty()) {
            L.i(logTag, " device_net_conn_bind_third_blue devices size empty");
            return firstAddress;
        }
        for (BluetoothDevice device : devices) {
            // Remembers the first device's address so it can be returned when no target name was
            // given.
            if (firstAddress.isEmpty()) {
                firstAddress = device.getAddress();
            }
            // Devices with no name are never matched, but they can still supply the first address.
            if (device.getName() != null && !TextUtils.isEmpty(targetName) && device.getName().toLowerCase().contains(targetName.toLowerCase())) {
                return device.getAddress();
            }
        }
        // 如果没有找到匹配的设备，返回null或者默认地址（例如第一个设备的地址）
        return !TextUtils.isEmpty(targetName) ? null : firstAddress;
    }

    /**
     * Starts a self-activation of a Bluetooth device for the current home with the uuid, pid and
     * mac. The extra map always carries "sv" and "pv" set to "1.0", and the init data map is
     * empty. Errors are shown as a toast of the returned message.
     */
    private void activateBluetoothDevice(Activity activity, String uuid, String pid, String mac, Bundle extraData) {
        Map<String, Object> extraMap = new HashMap<>();
        extraMap.put("sv","1.0");
        extraMap.put("pv","1.0");
        HashMap<String, Object> initData = new HashMap<>();
        ThingOSActivator.deviceActivator().newThingSelfActivator()
                .activateBTDevice(
                        SDKOperateManager.a.getCurrentHomeId(),
                        uuid,
                        pid,
                        mac,
                        extraMap,
                        initData,
                        new IThingDevActivatorListener() {
                            @Override
                            public void onActiveSuccess(DeviceBean deviceBean) {
                                List<String> keepAlive = new ArrayList<>();
                                keepAlive.add(deviceBean.getDevId());
                                // On success the same close-all and keep-alive steps as
                                // openControlPanel run. The extra call to CommonFuncUtilsKt.addDevicesToPickedRoom is
                                // made only when both checks, isRoomPicked and hasCurrentHome, return true.
                                ThingConfigEventSender.sendAction("close_all");
                                ThingDeviceActivatorImpl.INSTANCE.notifyDevicesAdd(keepAlive);
                                if(CommonFuncUtilsKt.isRoomPicked() && CommonFuncUtilsKt.hasCurrentHome()){
                                    CommonFuncUtilsKt.addDevicesToPickedRoom(keepAlive, new IResultCallback() {
                                        @Override
                                        public void onError(String code, String error) {
                                        }

                                        @Override
                                        public void onSuccess() {
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onError(String code, String msg) {
                                ThingToastManager.create(activity).a(msg).show();
                            }

                        });
    }

    /**
     * Adds the pin and hotspot name to the builder only when a pin is present, so the hotspot name
     * may be null inside that map. The activation is submitted in DIRECT_CONNECTION mode from
     * "homeGroup". handleScanResult does not finish the Activity after calling this, so the screen
     * stays open until the result arrives.
     */
    private void activateDirectConnection(Context context, String uuid, String pin, String hotName) {
        ThingDeviceActiveBuilder builder = new ThingDeviceActiveBuilder();
        if (!TextUtils.isEmpty(pin)) {
            HashMap<String,Object> map = new HashMap<>();
            map.put("pin",pin);
            map.put("hotspotName",hotName);
            builder.O(map);
        }
        builder.G(ThingDeviceActiveModeEnum.DIRECT_CONNECTION)
                .setFrom("homeGroup")
                .k0(uuid)
                .a0(SDKOperateManager.a.getCurrentHomeId())
                .U(new IThingDeviceActiveListener() {
                    @Override
                    public void a(@NonNull String value) {
                    }

                    @Override
                    public void b(@NonNull String value) {
                    }

                    @Override
                    public void onActiveError(@NonNull ThingDeviceActiveErrorBean thingDeviceActiveErrorBean) {
                        // Failures are passed on with their code so handleApDirectFailure can
                        // choose between a dialog and a toast.
                        handleApDirectFailure(context, thingDeviceActiveErrorBean.getErrCode(), thingDeviceActiveErrorBean.getErrMsg());
                    }

                    @Override
                    public void d(@NonNull ThingDeviceActiveLimitBean thingDeviceActiveLimitBean) {

                    }

                    @Override
                    public void onActiveSuccess(@NonNull DeviceBean deviceBean) {
                        // A non-Activity context gets no navigation or fast-active handling on
                        // success.
                        if (context instanceof Activity) {
                            boolean isFastActive = isFastActive(deviceBean);
                            L.i(logTag,"isFastActive  " + deviceBean.devId + "，" + isFastActive);
                            // Fast-active devices skip the success page. The device is passed to
                            // ThingDeviceActivatorImpl.notifyDeviceActivated, and a keep-alive list holding only
                            // this device is handed to notifyDevicesAdd. Other devices go to the page opened by
                            // RouterOperator.a.routeToBindSuccess.
                            if(isFastActive){
                                ThingDeviceActivatorImpl.INSTANCE.notifyDeviceActivated(deviceBean.devId);
                                List<String> devList = new ArrayList<>();
                                devList.add(deviceBean.devId);
                                ThingDeviceActivatorImpl.INSTANCE.notifyDevicesAdd(devList);
                            }else{
                                RouterOperator.a.routeToBindSuccess(context, deviceBean, true);
                            }
                            // The isFinishing check avoids a second finish() on an Activity that
                            // is already closing.
                            if(!((Activity) context).isFinishing()){
                                ((Activity) context).finish();
                            }
                        }
                    }
                });
        ThingActivatorCoreKit.INSTANCE.getActiveManager().d().b(builder);
    }

    /**
     * A null context shows nothing. The three listed codes open a dialog with the message and the
     * confirm text R.string.v, and both buttons return true. Any other code shows a toast of the
     * message.
     */
    private void handleApDirectFailure(Context context, String errorCode, String message) {
        if (context == null) {
            return;
        }

        if (
            TextUtils.equals(errorCode, "DEVICEID_IS_BLANK")
            || TextUtils.equals(errorCode, "DEVICE_ALREADY_BIND_OTHER")
            || TextUtils.equals(errorCode, "DEVICEID_IS_EXITS_IN_GROUP")) {

            // Only DEVICEID_IS_EXITS_IN_GROUP gets cancel text. For example,
            // DEVICE_ALREADY_BIND_OTHER opens the dialog with an empty cancel string.
            String cancelTxt = "";
            if (TextUtils.equals(errorCode, "DEVICEID_IS_EXITS_IN_GROUP")) {
                cancelTxt = context.getString(R.string.o);
            }

            FamilyDialogUtils.showConfirmAndCancelDialog(context, "", message, context.getString(R.string.v), cancelTxt, new BooleanConfirmAndCancelListener() {
                @Override
                public boolean onCancel(Object o) {
                    return true;
                }

                @Override
                public boolean onConfirm(Object o) {
                    return true;
                }
            });
        } else {
            ToastUtil.c(context, message);
        }
    }

    /**
     * Parses thirdPartyData once as a ScanActionDataBean. A parse exception, or a null result,
     * ends the call silently. The exact scanResult string then selects one branch, and an unknown
     * value does nothing. Several branches cast context to Activity, so callers must pass an
     * Activity. The multi-version QR, NB, Bluetooth QR and link branches finish the Activity
     * themselves. The other branches leave closing to the flow they start.
     */
    public void handleScanResult(Context context, String scanResult, String thirdPartyData, String jumpType) {
        ScanActionDataBean scanActionDataBean;
        try {
            scanActionDataBean = JSON.parseObject(thirdPartyData, ScanActionDataBean.class);
        } catch (Exception e) {
            return;
        }
        if (scanActionDataBean == null) {
            return;
        }
        if (TextUtils.equals(scanResult, "device_net_conn")) {
            parseDeviceCategory(context, scanActionDataBean, jumpType);
        } else if (TextUtils.equals(scanResult, "device_net_conn_multi_ver")) {
            String uuid = scanActionDataBean.getUuid();
            // Uses QRCODE mode with no mac. jumpType decides between the search result page and a
            // mode event.
            activateByMode(context, ConfigModeEnum.QRCODE.getType(), uuid, null, jumpType);
            ((Activity)context).finish();
        } else if (TextUtils.equals(scanResult, "device_net_conn_bind_nb")) {
            String uuid = scanActionDataBean.getId();
            // The scanned id serves as the NB uuid, and jumpType is forwarded to choose between
            // local activation and the broadcast.
            activateNbDevice((Activity) context, uuid, jumpType);
            ((Activity)context).finish();
        } else if (TextUtils.equals(scanResult, "device_net_conn_virtual")) {
            String token = scanActionDataBean.getToken();
            String productId = scanActionDataBean.getProductId();
            // The bundle holds only productId and token. With no configInfo and no jumpType,
            // activateVirtualDevice stores false for the panel flag and, on success, opens the
            // control panel rather than the success page.
            Bundle bundle = new Bundle();
            bundle.putString("productId", productId);
            bundle.putString("token", token);
            activateVirtualDevice(context, bundle);
        } else if (TextUtils.equals(scanResult, "device_net_conn_bind_blue")) {
            String uuid = scanActionDataBean.getUuid();
            String mac = scanActionDataBean.getMac();
            // Passes both the uuid and the mac under the BT_QRCODE mode.
            activateByMode(context, ConfigModeEnum.BT_QRCODE.getType(), uuid, mac, jumpType);
            ((Activity)context).finish();
        } else if (TextUtils.equals(scanResult, "device_net_conn_bind_thinglink")) {
            String uuid = scanActionDataBean.getUuid();
            activateThingLink((Activity) context, uuid);
            ((Activity)context).finish();
        } else if (TextUtils.equals(scanResult, "device_net_conn_bind_local")) {
            activateDirectConnection(context, scanActionDataBean.getUuid(), scanActionDataBean.getPin(), scanActionDataBean.getHotspotName());
        } else if (TextUtils.equals(scanResult, "device_net_conn_bind_third_blue")) {
            // Both the connect and the scan permission are required. If either is missing, a
            // permission request starts and this scan is not processed further.
            if (!PermissionUtil.hasBluetoothConnectPermission(context) || !PermissionUtil.hasBluetoothScanPermission(context)) {
                requestBluetoothPermission((Activity) context);
                return;
            }
            // Parses the same JSON a second time into the Bluetooth-specific bean. The token still
            // comes from the first parse.
            ThirdBtActionDataBean thirdBtActionDataBean = JSON.parseObject(thirdPartyData, ThirdBtActionDataBean.class);
            if (thirdBtActionDataBean == null) {
                return;
            }
            activateThirdBluetooth(context,thirdBtActionDataBean,scanActionDataBean.getToken());
        }
    }

    /**
     * Asks for the currently connected classic Bluetooth devices and, in the callback, picks a mac
     * by matching the scanned Bluetooth name. A null mac (the name was given but nothing matched)
     * and an empty mac (no devices listed) show different toasts and stop. Only a found mac starts
     * activation, after which the Activity is finished.
     */
    private void activateThirdBluetooth(Context context,ThirdBtActionDataBean thirdBtActionDataBean,String token){
        ThingOSBLE.btManager().getConnectedClassicDevices(context,
            new BluetoothDevicesCallback() {
                @Override
                public void onResult(List<BluetoothDevice> list) {
                    String uuid = thirdBtActionDataBean.getUuid();
                    String pid = thirdBtActionDataBean.getPid();
                    String btName = thirdBtActionDataBean.getBtName();
                    String mac = findBluetoothAddress(list,btName);
                    L.i(logTag," device_net_conn_bind_third_blue uuid is :" + uuid + " pid is :" + pid + " btName is :" + btName + " mac is:" + mac);
                    if (mac == null) {
                        ThingToastManager.create(context)
                                .a(context.getString(R.string.s))
                                .show();
                        return;
                    }

                    if (mac.isEmpty()) {
                        ThingToastManager.create(context)
                                .a(context.getString(R.string.t))
                                .show();
                        return;
                    }
                    // Collects productId and token into a bundle that is handed to
                    // activateBluetoothDevice along with the uuid, pid and mac.
                    Bundle extraData = new Bundle();
                    extraData.putString("productId",pid);
                    extraData.putString("token",token);
                    activateBluetoothDevice((Activity) context, uuid, pid, mac, extraData);
                    ((Activity) context).finish();
                }
            });
    }

    /**
     * Sends the "close_all" event and passes a keep-alive list containing only this device. With
     * extra data, the panel is opened by a posted event that carries that data. Without it, the id
     * goes to ThingDeviceActivatorImpl.notifyDeviceActivated.
     */
    private void openControlPanel(String devId, Bundle extraData) {
        List<String> keepAlive = new ArrayList<>();
        keepAlive.add(devId);
        // The close-all event is sent before the keep-alive list is handed over, the same order
        // the Bluetooth success callback uses.
        ThingConfigEventSender.sendAction("close_all");
        ThingDeviceActivatorImpl.INSTANCE.notifyDevicesAdd(keepAlive);

        // activateVirtualDevice is the caller that passes a bundle here. activateGprs passes null,
        // so it takes the notifyDeviceActivated branch.
        if(extraData != null){
            DevControlPanelEventModel event = new DevControlPanelEventModel(devId);
            event.c(extraData);
            FenriRaSdk.getEventBus().post(event);
        }else{
            ThingDeviceActivatorImpl.INSTANCE.notifyDeviceActivated(devId);
        }
    }
}
