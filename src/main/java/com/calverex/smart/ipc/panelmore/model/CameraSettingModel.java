/*
 * Builds and maintains the ordered list of setting entries (funcs) for one camera device, which
 * getDisplayItems turns into display items, and routes user switches and clicks on those entries.
 * The constructor picks a build path: an ipc_ap_mode query when AP mode is available, otherwise
 * buildFuncsByDeviceType. That method branches by base station, shared, TOSEE or AP-direct device,
 * or checks the product config and then picks a freeze, private, normal or standard layout. Server
 * requests started along the way fill in or toggle entries later, and the list-changing paths send
 * 1203 through mHandler. onDestroy releases the business objects and the device-service listener.
 */
package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.FenriRaSdk;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.callback.IQueryDpsCallback;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.camera.base.HomeDataManagerUtil;
import com.calverex.smart.camera.base.bean.ProductConfigBean;
import com.calverex.smart.camera.base.business.HBusiness;
import com.calverex.smart.camera.base.func.DevFunc;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DeviceInfoUtils;
import com.calverex.smart.camera.base.utils.FamilyManagerUtils;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.mode.PIRMode;
import com.calverex.smart.camera.devicecontrol.operate.DPOfflineManager;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.calverex.smart.camera.panelimpl.base.devicecontrol.operate.DPModel;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.bean.ThirdControlBean;
import com.calverex.smart.camera.uiview.bean.ThirdIntegrationBean;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.commonbiz.api.AbsDeviceService;
import com.calverex.smart.commonbiz.api.OnDeviceServiceListener;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.IThingCameraSettingInterceptCallback;
import com.calverex.smart.ipc.panel.api.IThingCameraSettingOperateCallback;
import com.calverex.smart.ipc.panel.api.ThingCameraSettingConfigBean;
import com.calverex.smart.ipc.panelmore.bean.ShareInfoBean;
import com.calverex.smart.ipc.panelmore.business.PanelMoreBusiness;
import com.calverex.smart.ipc.panelmore.func.DoorbellMessageFun;
import com.calverex.smart.ipc.panelmore.func.FaceDetectModel;
import com.calverex.smart.ipc.panelmore.func.FuncAddDesktop;
import com.calverex.smart.ipc.panelmore.func.FuncAntiDismantle;
import com.calverex.smart.ipc.panelmore.func.FuncBackupNetwork;
import com.calverex.smart.ipc.panelmore.func.FuncBaseCameraMode;
import com.calverex.smart.ipc.panelmore.func.FuncBaseCollisionAlert;
import com.calverex.smart.ipc.panelmore.func.FuncBaseDisplayAdjust;
import com.calverex.smart.ipc.panelmore.func.FuncBaseFirmWareInfo;
import com.calverex.smart.ipc.panelmore.func.FuncBaseMessagePush;
import com.calverex.smart.ipc.panelmore.func.FuncBaseMotionMonitor;
import com.calverex.smart.ipc.panelmore.func.FuncBaseNightMode;
import com.calverex.smart.ipc.panelmore.func.FuncBaseNightVisionMode;
import com.calverex.smart.ipc.panelmore.func.FuncBaseParkingMode;
import com.calverex.smart.ipc.panelmore.func.FuncBasePrivacyZone;
import com.calverex.smart.ipc.panelmore.func.FuncBaseRecordingTime;
import com.calverex.smart.ipc.panelmore.func.FuncBaseSetting;
import com.calverex.smart.ipc.panelmore.func.FuncBaseSoundCheck;
import com.calverex.smart.ipc.panelmore.func.FuncBellChimeManager;
import com.calverex.smart.ipc.panelmore.func.FuncCallService;
import com.calverex.smart.ipc.panelmore.func.FuncCameraAP;
import com.calverex.smart.ipc.panelmore.func.FuncCarInspection;
import com.calverex.smart.ipc.panelmore.func.FuncCommonEnumItem;
import com.calverex.smart.ipc.panelmore.func.FuncCommonItem;
import com.calverex.smart.ipc.panelmore.func.FuncCommonSwitchItem;
import com.calverex.smart.ipc.panelmore.func.FuncDevElectric;
import com.calverex.smart.ipc.panelmore.func.FuncDevFrom;
import com.calverex.smart.ipc.panelmore.func.FuncDevInfo;
import com.calverex.smart.ipc.panelmore.func.FuncDevOffline;
import com.calverex.smart.ipc.panelmore.func.FuncDevShareRemove;
import com.calverex.smart.ipc.panelmore.func.FuncDeviceSleepSwitch;
import com.calverex.smart.ipc.panelmore.func.FuncDynamicTitle;
import com.calverex.smart.ipc.panelmore.func.FuncEmpty;
import com.calverex.smart.ipc.panelmore.func.FuncFeedback;
import com.calverex.smart.ipc.panelmore.func.FuncIPCGatewyModel;
import com.calverex.smart.ipc.panelmore.func.FuncManualAndSmart;
import com.calverex.smart.ipc.panelmore.func.FuncModifyDevName;
import com.calverex.smart.ipc.panelmore.func.FuncNonCarInspection;
import com.calverex.smart.ipc.panelmore.func.FuncOnvifSetting;
import com.calverex.smart.ipc.panelmore.func.FuncOtherSupport;
import com.calverex.smart.ipc.panelmore.func.FuncPCClient;
import com.calverex.smart.ipc.panelmore.func.FuncPIRSensitivitySetting;
import com.calverex.smart.ipc.panelmore.func.FuncPIRSetting;
import com.calverex.smart.ipc.panelmore.func.FuncPresetPoint;
import com.calverex.smart.ipc.panelmore.func.FuncProductManual;
import com.calverex.smart.ipc.panelmore.func.FuncRecordSetting;
import com.calverex.smart.ipc.panelmore.func.FuncRemoteUnlock;
import com.calverex.smart.ipc.panelmore.func.FuncRemoveDev;
import com.calverex.smart.ipc.panelmore.func.FuncResetPwd;
import com.calverex.smart.ipc.panelmore.func.FuncRestartDev;
import com.calverex.smart.ipc.panelmore.func.FuncRestartStationDev;
import com.calverex.smart.ipc.panelmore.func.FuncSDSetting;
import com.calverex.smart.ipc.panelmore.func.FuncSMSService;
import com.calverex.smart.ipc.panelmore.func.FuncShare;
import com.calverex.smart.ipc.panelmore.func.FuncSirenAdjust;
import com.calverex.smart.ipc.panelmore.func.FuncStationAlarmSetting;
import com.calverex.smart.ipc.panelmore.func.FuncStationCloudStore;
import com.calverex.smart.ipc.panelmore.func.FuncStationDoorbellSetting;
import com.calverex.smart.ipc.panelmore.func.FuncStationIndicatorLight;
import com.calverex.smart.ipc.panelmore.func.FuncStationSDSetting;
import com.calverex.smart.ipc.panelmore.func.FuncThingMall;
import com.calverex.smart.ipc.panelmore.func.FuncVideoCloudStore;
import com.calverex.smart.ipc.panelmore.func.FuncVideoLayout;
import com.calverex.smart.ipc.panelmore.func.FuncVoiceAdjustSetting;
import com.calverex.smart.ipc.panelmore.func.FuncWifi;
import com.calverex.smart.ipc.panelmore.func.PlayBackSettingFun;
import com.calverex.smart.ipc.panelmore.func.RingToneSettingFun;
import com.calverex.smart.ipc.panelmore.func.ScreenSettingFun;
import com.calverex.smart.ipc.panelmore.utils.AddShortcutUtils;
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingItemName;
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingManager;
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingManagerV2;
import com.calverex.smart.modular.annotation.ThingRequireApi;
import com.calverex.smart.panel.base.event.SelfRemove;
import com.calverex.smart.panel.model.DevPanelMoreDotEventModel;
import com.calverex.smart.panel.usecase.panelmore.bean.InstructionBean;
import com.calverex.smart.panel.usecase.panelmore.bean.RecommendGoodsBean;
import com.calverex.smart.panel.usecase.panelmore.data.OfflineStatusRepositoryImpl;
import com.calverex.smart.panel.usecase.panelmore.interactor.OffLineInteractor;
import com.calverex.smart.panel.usecase.panelmore.interactor.bean.UpdateOffLineBean;
import com.calverex.smart.panel.usecase.panelmore.interactor.impl.OffLineInteractorImpl;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.stencil.app.Wgine;
import com.calverex.stencil.event.EventSender;
import com.calverex.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Extends BasePanelMoreModel, which supplies the mDeviceBean, mMQTTCamera, mHandler, mContext,
 * firmwareInfoModel and selfRemove members that this class uses but does not declare.
 */
@ThingRequireApi
public class CameraSettingModel extends BasePanelMoreModel implements ICameraSettingModel{

    /**
     * Per-device preferences keyed by getDevId(); holds the cached mode_ap_support flag and the
     * callmode_count value read for shared devices.
     */
    private final SharedPreferencesUtil prefs;
    /**
     * Section headers (FuncDynamicTitle) sit just before their entries, so append order is display
     * order. Copy-on-write, so loops inside async callbacks walk a snapshot and are not disturbed
     * by a clear or add from another build.
     */
    private final List<ICameraFunc> funcs = new CopyOnWriteArrayList<>();
    private PIRMode pirMode = null;
    private final AbsDeviceService deviceService;
    private PanelMoreBusiness panelMoreBusiness = new PanelMoreBusiness();
    private com.calverex.smart.panel.usecase.panelmore.business.PanelMoreBusiness panelUseCaseBusiness
            = new com.calverex.smart.panel.usecase.panelmore.business.PanelMoreBusiness();
    private HBusiness hBusiness = new HBusiness();
    /**
     * Set from the ipc_ap_mode query and from DEVICE_STATUS events; when true the list is limited
     * to what rebuildBasicFuncs adds.
     */
    private boolean apOpened;
    /**
     * Filled only by requestThirdControls, which clears it first, and handed to FuncOtherSupport
     * by addThirdPartyFuncs.
     */
    private final ArrayList<ThirdControlBean> thirdControls = new ArrayList<>();
    /**
     * Only onDeviceNameChanged does anything: it calls dismiss so the rename entry shows the
     * bean's current name. The listener is passed to deviceService.w2 in the constructor and to
     * deviceService.y2 in onDestroy.
     */
    private OnDeviceServiceListener deviceServiceListener = new OnDevNameUpgradeListener() {
        @Override
        public void onDeviceNameChanged(String oldDevId, String newDevId) {
            dismiss();
        }
    };
    /**
     * Last known AP-mode support. It starts from prefs in readApModeSupport and is overwritten
     * when the server answers in fetchApModeSupport.
     */
    private boolean apModeSupport;
    /**
     * Kept as fields so requestCallServices can enable them and set their URLs after its request
     * returns; addValueAddFuncs creates new instances on each call.
     */
    private FuncCallService callServiceFunc;
    private FuncSMSService smsServiceFunc;
    private FuncDynamicTitle valueAddTitleFunc;
    /**
     * Created once by addMallFunc and reused across rebuilds, so the recommend-goods result set on
     * it survives a later list rebuild.
     */
    private FuncThingMall thingMallFunc;
    /**
     * productManualFunc and pcClientFunc are created lazily in addOtherFuncs and then reused, but
     * their server requests run again on every addOtherFuncs call.
     */
    private FuncProductManual productManualFunc;
    private FuncPCClient pcClientFunc;
    /**
     * Null until startOffLineCheck creates it, and set back to null in onDestroy; setAudioEnabled
     * does nothing while it is null.
     */
    private OffLineInteractor offLineInteractor;
    /**
     * Read by addOfflineFuncs: offlineSupported decides whether the offline header and entry are
     * shown, and offlineStatus gives the entry its current state.
     */
    private boolean offlineSupported;
    private boolean offlineStatus;
    /**
     * Set when a non-empty trafficRenewal4g config exists for the product, whether cached or
     * fetched. It routes online devices through checkFreezeStatus and is passed to
     * FuncVideoCloudStore.
     */
    private boolean traffic4gConfigured;


    /**
     * The device service is looked up by class name and may be null, so each use of it is guarded.
     * With no device bean the constructor returns before any build, leaving funcs empty. When AP
     * mode is available, building waits for the ipc_ap_mode query; otherwise it starts at once.
     */
    public CameraSettingModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
        AbsDeviceService service = (AbsDeviceService) MicroContext.d().a(AbsDeviceService.class.getName());
        deviceService = service;
        if (deviceService != null) {
            deviceService.w2(deviceServiceListener);
        }
        // getDevId() reads mDeviceBean, so when the bean is missing these preferences are keyed by
        // null.
        prefs = new SharedPreferencesUtil(mContext, getDevId());
        DPOfflineManager.a.d(devId);
        if (null == mDeviceBean) {
            L.c("CameraSettingModel", "deviceBean is null");
            return;
        }
        L.e("CameraSettingModel", "isApModelSupport =" + isApModeAvailable());
        if (isApModeAvailable()) {
            // Building continues only inside the query callback, so funcs stays empty until the
            // device answers.
            queryApModeState();
            return;
        } else {
            buildFuncsByDeviceType();
            return;
        }
    }

    /**
     * Null-safe; selects addStationFuncs in buildFuncsByDeviceType and hides the share entry in
     * addOtherFuncs.
     */
    private boolean isBaseStationDevice() {
        return this.mDeviceBean != null && "ipcBaseStation".equals(this.mDeviceBean.getUiName());
    }

    /**
     * Returns the cached value at once and starts a server refresh; that refresh can later update
     * the FuncCameraAP entry built from this return value. Missing prefs count as false.
     */
    private boolean readApModeSupport() {
        this.apModeSupport = this.prefs != null && this.prefs.d("mode_ap_support", false);
        fetchApModeSupport();
        return this.apModeSupport;
    }

    /**
     * Reads the bean fresh from the SDK home data rather than from mDeviceBean. True only for
     * category sp with category code wf_zig_sp or wf_sub_sp; it decides whether the gateway header
     * is visible.
     */
    private boolean isSpGatewayDevice() {
        DeviceBean bean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(getDevId());
        if (bean != null && bean.getProductBean() != null) {
            String category = bean.getProductBean().getCategory();
            String CategoryCode = bean.getProductBean().getCategoryCode();
            return "sp".equals(category) && ("wf_zig_sp".equals(CategoryCode) || "wf_sub_sp".equals(CategoryCode));
        }
        return false;
    }

    /**
     * Used as the visibility flag of the advanced header in addStationFuncs; a null manager gives
     * false.
     */
    private boolean isStorageSupported(IThingMqttCameraDeviceManager manager) {
        return manager != null && (manager.W() || manager.L());
    }

    private boolean isToseeCamera() {
        return this.mDeviceBean != null && "TOSEECamera".equals(this.mDeviceBean.getUiName());
    }

    /**
     * When mMQTTCamera is null nothing is queried, and funcs stays empty. An open AP gives only
     * the basic sections from rebuildBasicFuncs. A closed AP or a failed query falls back to the
     * normal device-type build.
     */
    private void queryApModeState() {
        if (this.mMQTTCamera != null) {
            this.mMQTTCamera.K2("ipc_ap_mode", new IQueryDpsCallback<Object>() {
                @Override
                public void onQueryDpsSuccess(String dpCode, Object value) {
                    CameraSettingModel.this.apOpened = CameraSettingModel.this.parseApOpened(value);
                    L.e("CameraSettingModel", "isApOpened is " + CameraSettingModel.this.apOpened);
                    if (CameraSettingModel.this.apOpened) {
                        CameraSettingModel.this.rebuildBasicFuncs();
                    } else {
                        CameraSettingModel.this.buildFuncsByDeviceType();
                    }
                }

                @Override
                public void onQueryDpsFail(String errorCode, String dpCode, String message) {
                    L.e("CameraSettingModel", "onQueryDpsFail ");
                    CameraSettingModel.this.buildFuncsByDeviceType();
                }
            }, Object.class);
        }
    }

    /**
     * On success, a null result counts as unsupported. When the answer differs from the cached
     * value, the first FuncCameraAP entry gets the new value and 1203 is sent. In every success
     * case the answer is written to prefs for the next readApModeSupport. A failure leaves both
     * the cache and the entry unchanged.
     */
    private void fetchApModeSupport() {
        if (this.panelMoreBusiness != null) {
            this.panelMoreBusiness.queryApModeSupport(getDevId(), new Business.ResultListener<JSONObject>() {
                @Override
                public void onSuccess(BusinessResponse businessResponse, JSONObject result, String apiName) {
                    boolean support = false;
                    if (result != null) {
                        support = result.getBoolean("businessResult");
                        if (support != CameraSettingModel.this.apModeSupport) {
                            for (ICameraFunc func : CameraSettingModel.this.funcs) {
                                if (func instanceof FuncCameraAP) {
                                    ((FuncCameraAP) func).setApModeSupport(support);
                                    CameraSettingModel.this.mHandler.sendEmptyMessage(1203);
                                    break;
                                }
                            }
                        }
                        CameraSettingModel.this.apModeSupport = support;
                    } else {
                        CameraSettingModel.this.apModeSupport = false;
                    }
                    if (CameraSettingModel.this.prefs != null) {
                        CameraSettingModel.this.prefs.putBoolean("mode_ap_support", CameraSettingModel.this.apModeSupport);
                    }
                }

                @Override
                public void onFailure(BusinessResponse businessResponse, JSONObject result, String apiName) {

                }
            });
        }
    }

    /**
     * Runs once the product config is known. Offline devices get the standard list. Online devices
     * with a 4G traffic config check freeze status first. Other online devices get the private
     * list when isPrivateMode is true and the normal list otherwise.
     */
    private void refreshSettingsPage() {
        if (!inOnline()) {
            refreshStandardSettings();
        } else if (this.traffic4gConfigured) {
            checkFreezeStatus();
        } else if (isPrivateMode()) {
            refreshPrivateSettings();
        } else {
            refreshNormalSettings();
        }
    }

    /**
     * Only REQUEST_STATUS and OVER are acted on: REQUEST_STATUS forwards msg.f() as a 1402 result,
     * and OVER sends 2086. Other states are ignored.
     */
    private void firmwareVersionDeal(CameraNotifyModel msg) {
        switch (msg.h()) {
            case REQUEST_STATUS:
                L.b("CameraSettingModel", "get a firmwareVersionDeal REQUEST_STATUS");
                resultSuccess(1402, msg.f());
                break;
            case OVER:
                L.b("CameraSettingModel", "get a firmwareVersionDeal OVER");
                this.mHandler.sendEmptyMessage(2086);
                break;
            default:
                break;
        }
    }

    /**
     * A g() value other than 2 sends 1405 whatever the event's origin. Value 2 sends 1404 only
     * when retMsg is true, which onEventMainThread sets when e() equals this instance's identity
     * hash.
     */
    private void handlePirEvent(CameraNotifyModel msg, boolean retMsg) {
        if (msg.g() != 2) {
            this.mHandler.sendEmptyMessage(1405);
        } else if (retMsg) {
            this.mHandler.sendEmptyMessage(1404);
        }
    }

    /**
     * Acts only when e() equals this instance's identity hash, and never for shared devices. It
     * rebuilds the private or normal list according to isPrivateMode at that moment.
     */
    private void handleSleepEvent(CameraNotifyModel msg) {
        L.e("CameraSettingModel", msg.toString());
        if (msg.e() == System.identityHashCode(this)) {
            if (isShare()) {
                return;
            }
            L.e("CameraSettingModel", "isPrivateMode =" + isPrivateMode());
            if (isPrivateMode()) {
                refreshPrivateSettings();
            } else {
                refreshNormalSettings();
            }
        }
    }

    /**
     * Copies the display fields one by one. When isIsNeedDeal is set, clientId, appId, homeId and
     * lang are appended as query parameters; any query the URL already has is kept, and the four
     * parameters follow it. appId comes from an integer resource.
     */
    private ThirdControlBean convertThirdBean(ThirdIntegrationBean bean) {
        ThirdControlBean controlBean;
        controlBean = new ThirdControlBean();
        controlBean.setAttributeKey(bean.getAttributeKey());
        controlBean.setAttributeSign(bean.getAttributeSign());
        controlBean.setIcon(bean.getIconV2());
        controlBean.setWidgetUrl(bean.getWidgetUrl());
        controlBean.setId(bean.getId());
        controlBean.setRemark(bean.getRemark());
        if (bean.isIsNeedDeal()) {
            Uri.Builder parse = Uri.parse(bean.getUrl()).buildUpon();
            parse.appendQueryParameter("clientId", Wgine.b)
                    .appendQueryParameter("appId", MicroContext.b().getResources().getInteger(R.integer.a) + "")
                    .appendQueryParameter("homeId", FamilyManagerUtils.getCurrentHomeId() + "")
                    .appendQueryParameter("lang", Locale.getDefault().getLanguage());
            controlBean.setUrl(parse.build().toString());
        } else {
            controlBean.setUrl(bean.getUrl());
        }
        controlBean.setGroup(bean.getGroup());
        return controlBean;
    }

    /**
     * Only the first FuncDevFrom receives the name, and 1203 is sent only when such an entry
     * exists.
     */
    private void applyShareName(ShareInfoBean bean) {
        for (ICameraFunc func : this.funcs) {
            if (func instanceof FuncDevFrom) {
                ((FuncDevFrom) func).setShareName(bean.getShareName());
                this.mHandler.sendEmptyMessage(1203);
                return;
            }
        }
    }

    /**
     * If a setting config is registered under itemName with an operate callback, that callback
     * takes over and decides whether to call callback.onContinue. Without one, the default action
     * runs at once. itemName is the func's dynamic type name, or the raw id when no func matched.
     */
    private void dispatchDynamicOperate(String itemName, Object value, IThingCameraSettingInterceptCallback callback) {
        ThingCameraSettingConfigBean item = DynamicSettingManagerV2.getInstance().getSettingConfig(itemName);
        if (item != null) {
            IThingCameraSettingOperateCallback operate = item.getOperateCallback();
            if (operate != null) {
                operate.onOperate(value, callback);
                return;
            }
        }
        callback.onContinue();
    }

    /**
     * resetDynamicSettings runs first on every branch. The base station and shared checks come
     * first and return, so a shared base station still gets the station list.
     */
    private void buildFuncsByDeviceType() {
        resetDynamicSettings();
        if (isBaseStationDevice()) {
            addStationFuncs();
            return;
        }
        if (isShare()) {
            addShareFuncs();
            return;
        }
        if (isToseeCamera()) {
            addStationSettingFuncs();
        } else if (DeviceInfoUtils.isApDirectDev(getDevId()) && this.mDeviceBean.getIsLocalOnline()) {
            rebuildFuncs();
        } else {
            checkProductConfig();
        }
    }

    /**
     * Fetches third-party integrations for the current home. An entry is used only when its group
     * parses to 2 and its name key matches the NAME_KEY of the call or SMS entry. Each match
     * enables that entry and sets its remark and URL, adding clientId, homeId and lang when
     * isIsNeedDeal is set. The value-added header is shown, and 1203 sent, only if at least one
     * matched entry reports support.
     */
    private void requestCallServices() {
        if (this.panelMoreBusiness != null) {
            this.panelMoreBusiness.requestThirdIntegration(FamilyManagerUtils.getCurrentHomeId(), new Business.ResultListener<ArrayList<ThirdIntegrationBean>>() {
                @Override
                public void onSuccess(BusinessResponse businessResponse, ArrayList<ThirdIntegrationBean> result, String apiName) {
                    if (result != null && !result.isEmpty()) {
                        try {
                            boolean isSupport = false;
                            long homeId = FamilyManagerUtils.getCurrentHomeId();
                            for (ThirdIntegrationBean bean : result) {
                                // A group that is not a number makes parseInt throw inside the
                                // try. The catch then drops the remaining entries and the header
                                // update.
                                if (Integer.parseInt(bean.getGroup()) == 2) {
                                    if (CameraSettingModel.this.callServiceFunc != null && Objects.equals(bean.getNameKey(), FuncCallService.NAME_KEY)) {
                                        CameraSettingModel.this.callServiceFunc.setEnabled(true);
                                        Uri.Builder params = Uri.parse(bean.getUrl()).buildUpon();
                                        if (bean.isIsNeedDeal()) {
                                            params.appendQueryParameter("clientId", Wgine.b)
                                                    .appendQueryParameter("homeId", String.valueOf(homeId))
                                                    .appendQueryParameter("lang", Locale.getDefault().getLanguage());
                                        }
                                        String namedUrl = params.build().toString();
                                        CameraSettingModel.this.callServiceFunc.setServiceInfo(bean.getRemark(), namedUrl);
                                        // isSupport becomes true when any matching bean's item is
                                        // supported.
                                        isSupport = isSupport || CameraSettingModel.this.callServiceFunc.isSupport();
                                    }
                                    if (CameraSettingModel.this.smsServiceFunc != null && Objects.equals(bean.getNameKey(), FuncSMSService.NAME_KEY)) {
                                        CameraSettingModel.this.smsServiceFunc.setEnabled(true);
                                        Uri.Builder params = Uri.parse(bean.getUrl()).buildUpon();
                                        if (bean.isIsNeedDeal()) {
                                            params.appendQueryParameter("clientId", Wgine.b)
                                                    .appendQueryParameter("homeId", String.valueOf(homeId))
                                                    .appendQueryParameter("lang", Locale.getDefault().getLanguage());
                                        }
                                        String namedUrl = params.build().toString();
                                        CameraSettingModel.this.smsServiceFunc.setServiceInfo(bean.getRemark(), namedUrl);
                                        isSupport = isSupport || CameraSettingModel.this.smsServiceFunc.isSupport();
                                    }
                                }
                            }
                            // isSupport stays false when nothing matched, so a home with no
                            // group-2 call or SMS integration leaves the header as
                            // addValueAddFuncs set it.
                            if (isSupport) {
                                if (CameraSettingModel.this.valueAddTitleFunc != null) {
                                    CameraSettingModel.this.valueAddTitleFunc.setVisible(true);
                                }
                                CameraSettingModel.this.mHandler.sendEmptyMessage(1203);
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }

                @Override
                public void onFailure(BusinessResponse businessResponse, ArrayList<ThirdIntegrationBean> result, String apiName) {
                    L.c("CameraSettingModel", "requestThirdIntegration failed :" + apiName);
                }
            });
        }
    }

    /**
     * A status of FREEZE shows the standard list; any other status picks the private or normal
     * list by isPrivateMode. On failure, message 1000001 carries string e1, and the standard list
     * is used, just as for a frozen device.
     */
    private void checkFreezeStatus() {
        if (this.panelMoreBusiness != null) {
            this.panelMoreBusiness.queryFreezeStatus(getDevId(), new Business.ResultListener<JSONObject>() {
                @Override
                public void onSuccess(BusinessResponse businessResponse, JSONObject result, String apiName) {
                    if ("FREEZE".equals(result.getString("status"))) {
                        CameraSettingModel.this.showFreezeSettings();
                    } else if (CameraSettingModel.this.isPrivateMode()) {
                        CameraSettingModel.this.refreshPrivateSettings();
                    } else {
                        CameraSettingModel.this.refreshNormalSettings();
                    }
                }

                @Override
                public void onFailure(BusinessResponse businessResponse, JSONObject result, String apiName) {
                    CameraSettingModel.this.mHandler.sendMessage(
                            MessageUtil.getMessage(1000001, com.calverex.smart.base.R.string.e1));
                    CameraSettingModel.this.showFreezeSettings();
                }
            });
        }
    }

    /**
     * The Boolean result goes straight to pcClientFunc.setAuthorized, and 1203 follows. Failures
     * are only logged, leaving the entry as it was.
     */
    private void loadStationAuth() {
        if (this.panelMoreBusiness != null) {
            this.panelMoreBusiness.getIPCStationAuth(getDevId(), new Business.ResultListener<Boolean>() {
                @Override
                public void onSuccess(BusinessResponse businessResponse, Boolean result, String apiName) {
                    if (CameraSettingModel.this.pcClientFunc != null) {
                        CameraSettingModel.this.pcClientFunc.setAuthorized(result);
                        CameraSettingModel.this.mHandler.sendEmptyMessage(1203);
                    }
                }

                @Override
                public void onFailure(BusinessResponse businessResponse, Boolean result, String apiName) {
                    L.c("CameraSettingModel", "getIPCStationAuth failed :" + apiName);
                }
            });
        }
    }

    /**
     * Creates a new interactor on each call. The support answer is stored and the full list is
     * rebuilt right away. Only when support is reported is the current status queried, and that
     * answer rebuilds the list again. A supporting device is therefore rebuilt twice, the first
     * time with offlineStatus still at its earlier value.
     */
    private void startOffLineCheck() {
        this.offLineInteractor = new OffLineInteractorImpl(new OfflineStatusRepositoryImpl());
        this.offLineInteractor.a(getDevId(), new OffLineInteractor.IsSupportOffLineCallback() {
            @Override
            public void a(boolean isSupport) {
                CameraSettingModel.this.offlineSupported = isSupport;
                CameraSettingModel.this.rebuildFuncs();
                if (!isSupport) {
                    return;
                }
                if (CameraSettingModel.this.offLineInteractor != null) {
                    CameraSettingModel.this.offLineInteractor.c(CameraSettingModel.this.getDevId(), new OffLineInteractor.OffLineStatusCallback() {
                        @Override
                        public void a(boolean open) {
                            CameraSettingModel.this.offlineStatus = open;
                            CameraSettingModel.this.rebuildFuncs();
                        }
                    });
                }
            }
        });
    }

    /**
     * The 4G traffic config is cached in preferences keyed by product id, not device id, so
     * devices of the same product share it. A cached non-empty value skips the request. Otherwise
     * the product id is sent as a one-element JSON array, and only the first result with the same
     * product id is checked. An empty or missing trafficRenewal4g leaves traffic4gConfigured
     * false. The page refreshes whether or not a match was found.
     */
    private void checkProductConfig() {
        if (this.mDeviceBean == null) {
            return;
        }
        final String productId = this.mDeviceBean.getProductId();
        final SharedPreferencesUtil preferencesUtil = new SharedPreferencesUtil(this.mContext, productId);
        if (TextUtils.isEmpty(preferencesUtil.i("spu_ipc_product_config_4g", null))) {
            List<String> productIds = new ArrayList<>();
            productIds.add(productId);
            final String idList = JSON.toJSONString(productIds);
            this.hBusiness.getProductConfig(idList, new Business.ResultListener<ArrayList<ProductConfigBean>>() {
                @Override
                public void onSuccess(BusinessResponse businessResponse, ArrayList<ProductConfigBean> result, String apiName) {
                    if (result != null && result.size() > 0) {
                        Iterator<ProductConfigBean> it = result.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            ProductConfigBean bean = it.next();
                            if (productId.equals(bean.getProductId())) {
                                if (bean.getConfigMetas() != null) {
                                    String trafficRenewal4g = bean.getConfigMetas().getTrafficRenewal4g();
                                    if (!TextUtils.isEmpty(trafficRenewal4g)) {
                                        preferencesUtil.n("spu_ipc_product_config_4g", trafficRenewal4g);
                                        CameraSettingModel.this.traffic4gConfigured = true;
                                    }
                                }
                                break;
                            }
                        }
                    }
                    CameraSettingModel.this.refreshSettingsPage();
                }

                @Override
                public void onFailure(BusinessResponse businessResponse, ArrayList<ProductConfigBean> result, String apiName) {
                    // On failure refreshSettingsPage is skipped; message 1000001 carries string
                    // e1, and the standard list is shown.
                    CameraSettingModel.this.mHandler.sendMessage(
                            MessageUtil.getMessage(1000001, com.calverex.smart.base.R.string.e1));
                    CameraSettingModel.this.refreshStandardSettings();
                }
            });
        } else {
            this.traffic4gConfigured = true;
            refreshSettingsPage();
        }
    }

    /**
     * Each call asks for the product's manual again. The entry becomes visible with the URL only
     * when the result is visible and has a non-empty URL. Nothing here sets it invisible, so a
     * reused entry keeps visibility from an earlier success.
     */
    private void requestProductManual() {
        if (this.panelUseCaseBusiness != null) {
            this.panelUseCaseBusiness.t(getProductId(), new Business.ResultListener<InstructionBean>() {
                @Override
                public void onSuccess(BusinessResponse businessResponse, InstructionBean result, String apiName) {
                    L.b("CameraSettingModel", "getProductManual failed :" + businessResponse);
                    if (result != null && result.isVisible() && !TextUtils.isEmpty(result.getUrl()) && CameraSettingModel.this.productManualFunc != null) {
                        CameraSettingModel.this.productManualFunc.setVisible(true);
                        CameraSettingModel.this.productManualFunc.setUrl(result.getUrl());
                        CameraSettingModel.this.mHandler.sendEmptyMessage(1203);
                    }
                }

                @Override
                public void onFailure(BusinessResponse businessResponse, InstructionBean result, String apiName) {
                    L.c("CameraSettingModel", "getProductManual failed :" + apiName);
                }
            });
        }
    }

    /**
     * Needs the user's phone code; an empty code skips the request, and any exception while
     * reading user or device data is swallowed. When access is false the entry is left untouched.
     * With access, the URL is set, and 1203 is sent only when isMallVisible reports true.
     */
    private void requestRecommendGoods() {
        try {
            String phoneCode = ThingIPCSdk.getHomeProxy().getUserInstance().getUser().getPhoneCode();
            String productId = this.mDeviceBean.getProductId();
            if (!TextUtils.isEmpty(phoneCode)) {
                this.panelUseCaseBusiness.u(phoneCode, productId, new Business.ResultListener<RecommendGoodsBean>() {
                    @Override
                    public void onSuccess(BusinessResponse businessResponse, RecommendGoodsBean result, String apiName) {
                        if (CameraSettingModel.this.thingMallFunc != null) {
                            if (!result.getAccess()) {
                                return;
                            }
                            CameraSettingModel.this.thingMallFunc.setAccess(true);
                            CameraSettingModel.this.thingMallFunc.setJumpUrl(result.getJumpUrl());
                            if (CameraSettingModel.this.thingMallFunc.isMallVisible()) {
                                CameraSettingModel.this.mHandler.sendEmptyMessage(1203);
                            }
                        }
                    }

                    @Override
                    public void onFailure(BusinessResponse businessResponse, RecommendGoodsBean result, String apiName) {
                        L.c("CameraSettingModel", "querySupportRecommendGoods failed :" + apiName);
                    }
                });
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * thirdControls is cleared before it is filled, so repeated calls do not stack duplicates. The
     * list is rebuilt on success and on failure alike, so a failed request still produces the full
     * list, just without third-party controls.
     */
    private void requestThirdControls() {
        if (this.panelMoreBusiness != null) {
            this.panelMoreBusiness.getThirdControlList(new Business.ResultListener<ArrayList<ThirdIntegrationBean>>() {
                @Override
                public void onSuccess(BusinessResponse businessResponse, ArrayList<ThirdIntegrationBean> result, String apiName) {
                    CameraSettingModel.this.thirdControls.clear();
                    if (result != null && result.size() > 0) {
                        for (ThirdIntegrationBean bean : result) {
                            if (CameraSettingModel.this.mDeviceBean != null) {
                                // << binds tighter than &, so this tests attribute & (1L <<
                                // attributeSign); e.g. attributeSign 3 gives mask 8, and an
                                // attribute of 10 (binary 1010) passes. Entries with id 13 are
                                // excluded even when the bit is set.
                                if ((CameraSettingModel.this.mDeviceBean.getAttribute() & 1L << bean.getAttributeSign()) != 0 && bean.getId() != 13) {
                                    CameraSettingModel.this.thirdControls.add(CameraSettingModel.this.convertThirdBean(bean));
                                }
                            }
                        }
                    }
                    CameraSettingModel.this.rebuildFuncs();
                }

                @Override
                public void onFailure(BusinessResponse businessResponse, ArrayList<ThirdIntegrationBean> result, String apiName) {
                    CameraSettingModel.this.rebuildFuncs();
                }
            });
        }
    }

    private void addFaceFuncs() {
        this.funcs.add(new FuncDynamicTitle(DynamicSettingItemName.FACE_HEADER.getName(), R.string.b7, this.mMQTTCamera.F1()));
        this.funcs.add(new FaceDetectModel(this.mMQTTCamera, 1229));
    }

    /**
     * Creates fresh call and SMS entries on each call, then requests their service info again. The
     * value-added header starts visible only when cloud storage is supported, and
     * requestCallServices may switch it on later. Append order is header, cloud storage, SMS, then
     * call.
     */
    private void addValueAddFuncs() {
        FuncVideoCloudStore cloudStore = new FuncVideoCloudStore(1223, this.mMQTTCamera, this.traffic4gConfigured);
        boolean storageSupported = cloudStore.isSupport();
        this.callServiceFunc = new FuncCallService(1332);
        this.smsServiceFunc = new FuncSMSService(1333);
        this.valueAddTitleFunc = new FuncDynamicTitle(DynamicSettingItemName.VALUE_ADD_HEADER.getName(), R.string.l8, storageSupported);
        this.funcs.add(this.valueAddTitleFunc);
        this.funcs.add(cloudStore);
        this.funcs.add(smsServiceFunc);
        this.funcs.add(callServiceFunc);
        // 增值服务
        requestCallServices();

    }

    /**
     * Clears and rebuilds the full list; with no bean it stops after clearing and sends no 1203.
     * The online-only sections sit between device info plus mall and the final other section,
     * which is added whether or not the device is online.
     */
    private void rebuildFuncs() {
        this.funcs.clear();
        if (this.mDeviceBean == null) {
            return;
        }
        addDeviceInfoFuncs();
        addMallFunc();
        if (inOnline()) {
            addThirdPartyFuncs();
            addBasicFuncs();
            addAdvanceFuncs();
            addGatewayFuncs();
            addStorageFuncs();
            addFaceFuncs();
            addValueAddFuncs();
            addOfflineFuncs();
        }
        addOtherFuncs();
        this.mHandler.sendEmptyMessage(1203);
    }

    /**
     * True only when isSupportSleep() and J0() both return true; mMQTTCamera must be non-null
     * here.
     */
    private boolean isPrivateMode() {
        return this.mMQTTCamera.isSupportSleep() && this.mMQTTCamera.J0();
    }

    /**
     * The header and entries are added with no support check here, unlike addAdvanceFuncs, which
     * computes header visibility from its entries.
     */
    private void addBasicFuncs() {
        this.funcs.add(new FuncDynamicTitle(DynamicSettingItemName.BASIC_HEADER.getName(), R.string.h8));
        this.funcs.add(new FuncDeviceSleepSwitch(this.mMQTTCamera, 1227));
        this.funcs.add(new FuncBaseSetting(getDevId(), this.mMQTTCamera, 1210));
        this.funcs.add(new FuncBaseNightVisionMode(this.mMQTTCamera, 1234));
        this.funcs.add(new FuncBaseNightMode(this.mMQTTCamera, 1230));
        this.funcs.add(new FuncBaseDisplayAdjust(this.mMQTTCamera, 1111));
        this.funcs.add(new FuncVoiceAdjustSetting(1235, this.mMQTTCamera));
        this.funcs.add(new FuncBaseCameraMode(this.mMQTTCamera, 1231));
        this.funcs.add(new FuncBaseCollisionAlert(1240, this.mMQTTCamera));
        this.funcs.add(new FuncBaseMessagePush(1241, this.mMQTTCamera));
        this.funcs.add(new FuncCommonEnumItem(1242, this.mMQTTCamera, R.string.ab, "record_speaker_vol", DPModel.a.e(this.mContext), DynamicSettingItemName.RECORDER_SPEAKER_VOL.getName()));
        this.funcs.add(new FuncCommonSwitchItem(this.mMQTTCamera, R.string.kc, "turn_off_screen", DynamicSettingItemName.AUTO_TURN_OFF_SCREEN.getName()));
    }

    /**
     * The header is visible only for sp gateway devices, while the gateway entry itself is always
     * appended.
     */
    private void addGatewayFuncs() {
        this.funcs.add(new FuncDynamicTitle(DynamicSettingItemName.GATEWAY_HEADER.getName(), com.calverex.smart.base.R.string.P2, isSpGatewayDevice()));
        this.funcs.add(new FuncIPCGatewyModel(getDevId(), 1408));
    }

    /**
     * The header and the entry both take offlineSupported, so they are shown or hidden together;
     * the entry also receives the current offlineStatus.
     */
    private void addOfflineFuncs() {
        this.funcs.add(new FuncDynamicTitle(DynamicSettingItemName.OFFLINE_HEADER.getName(), R.string.wb,  this.offlineSupported));
        this.funcs.add(new FuncDevOffline(1401, this.offlineSupported, offlineStatus));
    }

    /**
     * Appends the final section. The share entry is left out for base stations and sub-devices,
     * firmware info needs the device online or AP-direct, and the restart and reset entries are
     * added only online. FuncRemoveDev receives isContinue, which is true when offline or when the
     * restart entry is unsupported; e.g. online with restart supported gives false. NVR/DVR
     * sub-devices get no remove entry at all.
     */
    private void addOtherFuncs() {
        this.funcs.add(new FuncDynamicTitle(DynamicSettingItemName.OTHER_HEADER.getName(), R.string.i8));
        this.funcs.add(new FuncFeedback(1214));
        if (productManualFunc == null) {
            productManualFunc = new FuncProductManual(1339);
        }
        requestProductManual();
        this.funcs.add(this.productManualFunc);
        if (!isBaseStationDevice() && !DeviceInfoUtils.isSubDevice(this.mDeviceBean)) {
            this.funcs.add(new FuncShare(1207));
        }
        if (AddShortcutUtils.isSupportShortcut(this.mContext, getDevId())) {
            this.funcs.add(new FuncAddDesktop(1236));
        }
        if (inOnline() || DeviceInfoUtils.isApDirectDev(getDevId())) {
            this.funcs.add(new FuncBaseFirmWareInfo(1025, firmwareInfoModel));
        }
        if (pcClientFunc == null) {
             pcClientFunc = new FuncPCClient(1334);
        }
        loadStationAuth();
        this.funcs.add(pcClientFunc);
        boolean isContinue = true;
        if (inOnline()) {
            DevFunc funcRemove;
            if (isNvrOrDvrStation(this.mDeviceBean)) {
                FuncResetPwd pwd = new FuncResetPwd(1305, this.mMQTTCamera);
                funcRemove = new FuncRestartStationDev(1310, this.mMQTTCamera);
                // A spacer goes before the reset entry only when reset or station restart is
                // supported and DynamicSettingManager reports dynamic settings off.
                if ((pwd.isSupport() || funcRemove.isSupport()) && !DynamicSettingManager.getInstance().isDynamicEnabled(this.mContext)) {
                    this.funcs.add(new FuncEmpty(DynamicSettingItemName.OTHER_SPACE_ITEM.getName()));
                }
                this.funcs.add(pwd);
            } else {
                funcRemove = new FuncRestartDev(1225, this.mMQTTCamera);
            }
            this.funcs.add(funcRemove);
            // Taken from whichever restart entry was chosen, the station one for NVR/DVR stations
            // and the plain one otherwise.
            isContinue = !funcRemove.isSupport();
        }
        if (!isNvrDvrSubDevice(this.mDeviceBean)) {
            this.funcs.add(new FuncRemoveDev(1216, isContinue));
        }
    }

    /**
     * The rename entry is added only when home data exists and the bean is set; a device with no
     * room gets an empty room name. The Wi-Fi entry is added only while the device is online.
     */
    private void addDeviceInfoFuncs() {
        String roomName;
        if (HomeDataManagerUtil.getDataInstance() != null) {
            RoomBean roomBean = HomeDataManagerUtil.getDataInstance().getDeviceRoomBean(getDevId());
            roomName = roomBean != null ? roomBean.getName() : "";
            if (this.mDeviceBean != null) {
                this.funcs.add(new FuncModifyDevName(getDeviceName(), this.mDeviceBean.getIconUrl(), roomName, 1206));
            }
        }
        this.funcs.add(new FuncDevInfo(1208));
        this.funcs.add(new FuncManualAndSmart(1232));
        if (inOnline()) {
            this.funcs.add(new FuncWifi(this.mMQTTCamera, 1233));
        }
    }

    /**
     * Collects the advanced entries in a temporary list so the header can be visible exactly when
     * at least one entry is supported; the header is then appended before them. If every isSupport
     * returns false, the header is added hidden and the entries are still appended.
     * readApModeSupport here also starts the AP-support server refresh.
     */
    private void addAdvanceFuncs() {
        List<ICameraFunc> tempList = new ArrayList<>();
        tempList.add(new FuncCommonItem(1337, this.mMQTTCamera, R.string.h3, "ipc_doorbell_disturb", DynamicSettingItemName.DOORBELL_NO_DISTURB.getName()));
        tempList.add(new FuncCameraAP(1215, readApModeSupport()));
        tempList.add(new FuncBaseMotionMonitor(1211, this.mMQTTCamera));
        tempList.add(new FuncBaseRecordingTime(1238, this.mMQTTCamera));
        tempList.add(new FuncBaseParkingMode(1239, this.mMQTTCamera));
        tempList.add(new FuncBasePrivacyZone(1237, this.mMQTTCamera));
        tempList.add(new FuncPIRSetting(this.mMQTTCamera, 1220));
        tempList.add(new FuncPIRSensitivitySetting(this.mMQTTCamera, 1421));
        tempList.add(new FuncDevElectric(this.mMQTTCamera, 1219));
        tempList.add(new FuncBellChimeManager(this.mMQTTCamera, 1226));
        tempList.add(new FuncBackupNetwork(this.mMQTTCamera, 1336));
        tempList.add(new FuncSirenAdjust(this.mMQTTCamera, 1112));
        tempList.add(new FuncVideoLayout(this.mMQTTCamera, 1113));
        tempList.add(new FuncPresetPoint(this.mMQTTCamera, 1114));
        tempList.add(new FuncOnvifSetting(1410, this.mMQTTCamera));
        tempList.add(new FuncRemoteUnlock(1414, this.mMQTTCamera));  // 远程开锁
        tempList.add(new FuncAntiDismantle(this.mMQTTCamera, 1422)); // 防拆报警
        tempList.add(new ScreenSettingFun(this.mMQTTCamera, 1322));
        tempList.add(new RingToneSettingFun(this.mMQTTCamera, 1323)); // 门铃铃声
        tempList.add(new FuncCommonItem(1244, this.mMQTTCamera, R.string.y5, "ipc_receiver", DynamicSettingItemName.INDOOR_RECEIVER.getName())); // 门铃室内机
        tempList.add(new DoorbellMessageFun(this.mMQTTCamera, 1331));
        tempList.add(new FuncCarInspection(this.mMQTTCamera, 1325)); // 车辆在位检测
        tempList.add(new FuncNonCarInspection(this.mMQTTCamera, 1326)); // 非机动车在位检测
        tempList.add(new FuncCommonEnumItem(1243, this.mMQTTCamera, R.string.S, "video_sensitivity", DPModel.a.e(this.mContext), DynamicSettingItemName.EMERGENCY_VIDEO_SENSITIVITY.getName())); // 紧急录像
        tempList.add(new FuncCommonSwitchItem(this.mMQTTCamera, R.string.ec, "time_iapse_video", DynamicSettingItemName.TIME_LAPSE_VIDEO.getName()));   // 延时摄像
        tempList.add(new FuncCommonSwitchItem(this.mMQTTCamera, R.string.vb, "car_ahead", DynamicSettingItemName.CAR_AHEAD.getName()));   // 前车启动
        tempList.add(new FuncCommonSwitchItem(this.mMQTTCamera, R.string.y, "warning_ahead", DynamicSettingItemName.WARNING_AHEAD.getName()));  // 前方预警
        tempList.add(new FuncCommonSwitchItem(this.mMQTTCamera, R.string.ic, "traffic_light_reco", DynamicSettingItemName.TRAFFIC_LIGHT_RECOGNITION.getName()));  // 红绿灯识别
        tempList.add(new FuncCommonSwitchItem(this.mMQTTCamera, R.string.sb, "speed_limit_sign", DynamicSettingItemName.SPEED_LIMIT_SIGN.getName()));    // 限速标志
        tempList.add(new FuncCommonItem(1338, this.mMQTTCamera, R.string.T0, "ipc_auto_lock_screen",DynamicSettingItemName.IPC_AUTO_LOCK_SCREEN.getName())); // 自动锁屏

        boolean visible = false;
        for (int i = 0; i < tempList.size(); i++) {
            if (tempList.get(i).isSupport()) {
                visible = true;
                break;
            }
        }
        // The header must be appended before addAll so it precedes its entries in display order.
        this.funcs.add(new FuncDynamicTitle(DynamicSettingItemName.ADVANCE_HEADER.getName(), R.string.S6, visible));
        this.funcs.addAll(tempList);
    }

    /**
     * Shared devices get a reduced list, appended without clearing funcs. The basic section
     * appears only when prefs holds callmode_count 2; a missing value reads as -1. The sharer's
     * name arrives later through applyShareName, and 1203 is sent now for the list as built.
     */
    private void addShareFuncs() {
        this.funcs.add(new FuncDevFrom());
        this.funcs.add(new FuncDevInfo(1208));

        if (this.prefs.f("callmode_count", -1) == 2) {
            this.funcs.add(new FuncDynamicTitle(DynamicSettingItemName.BASIC_HEADER.getName(), R.string.h8));
            this.funcs.add(new FuncBaseSetting(getDevId(), this.mMQTTCamera, 1210));
        }
        addMallFunc();
        this.funcs.add(new FuncDynamicTitle(DynamicSettingItemName.OTHER_HEADER.getName(), R.string.i8));
        this.funcs.add(new FuncFeedback(1214));
        this.funcs.add(new FuncDevShareRemove(1217));
        if (this.mDeviceBean != null) {
            this.panelMoreBusiness.getShareInfo(this.mDeviceBean.getDevId(), new Business.ResultListener<ShareInfoBean>() {
                @Override
                public void onSuccess(BusinessResponse businessResponse, ShareInfoBean result, String apiName) {
                    if (result != null) {
                        CameraSettingModel.this.applyShareName(result);
                    }
                }

                @Override
                public void onFailure(BusinessResponse businessResponse, ShareInfoBean result, String apiName) {

                }
            });
        }
        this.mHandler.sendEmptyMessage(1203);
    }

    /**
     * Appends without clearing. The indicator light and the storage and advanced station entries
     * are added only online, each section header with its own visibility flag, while the cloud
     * store entry is added in both states. addOtherFuncs then sees isBaseStationDevice true, so no
     * share entry is added.
     */
    private void addStationFuncs() {
        addDeviceInfoFuncs();
        if (inOnline()) {
            this.funcs.add(new FuncDynamicTitle(DynamicSettingItemName.BASIC_HEADER.getName(), R.string.h8, this.mMQTTCamera.I1()));
            this.funcs.add(new FuncStationIndicatorLight(this.mMQTTCamera));
            this.funcs.add(new FuncDynamicTitle(DynamicSettingItemName.STORAGE_HEADER.getName(), R.string.j8, FuncStationSDSetting.isSupportStorage(this.mMQTTCamera)));
            this.funcs.add(new FuncStationSDSetting(1302, this.mMQTTCamera));
            this.funcs.add(new FuncDynamicTitle(DynamicSettingItemName.ADVANCE_HEADER.getName(), R.string.S6, isStorageSupported(this.mMQTTCamera)));
            this.funcs.add(new FuncStationAlarmSetting(1320, this.mMQTTCamera));
            this.funcs.add(new FuncStationDoorbellSetting(1321, this.mMQTTCamera));
        }
        this.funcs.add(new FuncStationCloudStore(1409, this.mMQTTCamera));
        addOtherFuncs();
        this.mHandler.sendEmptyMessage(1203);
    }

    /**
     * The storage header follows FuncSDSetting.isSupportStorage. The record header and
     * FuncRecordSetting share one isSupportRecord result, so they show together. The playback
     * entry follows without a header of its own.
     */
    private void addStorageFuncs() {
        this.funcs.add(new FuncDynamicTitle(DynamicSettingItemName.STORAGE_HEADER.getName(), R.string.j8, FuncSDSetting.isSupportStorage(this.mMQTTCamera)));
        this.funcs.add(new FuncSDSetting(1213, this.mMQTTCamera));
        boolean isShow = FuncRecordSetting.isSupportRecord(getDevId(), this.mMQTTCamera, this.mMQTTGWCamera);
        this.funcs.add(new FuncDynamicTitle(DynamicSettingItemName.RECORD_HEADER.getName(), R.string.D1, isShow));
        this.funcs.add(new FuncRecordSetting(1329, isShow));
        this.funcs.add(new PlayBackSettingFun(this.mMQTTCamera, 1330));
    }

    /**
     * The mall entry is created only once, and only then are recommend goods requested. The
     * contains check keeps a single copy when appending to a list that was not cleared.
     */
    private void addMallFunc() {
        if (thingMallFunc == null) {
            thingMallFunc = new FuncThingMall(getDevId());
            requestRecommendGoods();
        }
        if (!this.funcs.contains(thingMallFunc)) {
            this.funcs.add(thingMallFunc);
        }
    }

    /**
     * Checks getIsOnline on the bean directly, in addition to the caller's inOnline check. The
     * section is added only when requestThirdControls has kept at least one control.
     */
    private void addThirdPartyFuncs() {
        if (this.mDeviceBean == null || !this.mDeviceBean.getIsOnline()) {
            return;
        }
        if (this.thirdControls != null && this.thirdControls.size() > 0) {
            this.funcs.add(new FuncDynamicTitle(DynamicSettingItemName.THIRD_PARTY_HEADER.getName(), R.string.k8));
            this.funcs.add(new FuncOtherSupport(-1, this.thirdControls));
        }
    }

    /**
     * Used for TOSEECamera devices: a flat list with no section headers around the online entries,
     * followed by the other section.
     */
    private void addStationSettingFuncs() {
        addDeviceInfoFuncs();
        addMallFunc();
        if (inOnline()) {
            this.funcs.add(new FuncDevElectric(this.mMQTTCamera, 1219));
            this.funcs.add(new FuncBaseSetting(getDevId(), this.mMQTTCamera, 1210));
            this.funcs.add(new FuncPIRSetting(this.mMQTTCamera, 1220));
            this.funcs.add(new FuncBaseSoundCheck(1327, 1328, this.mMQTTCamera));
            this.funcs.add(new FuncBaseMotionMonitor(1211, this.mMQTTCamera));
            this.funcs.add(new FuncSDSetting(1213, this.mMQTTCamera));
        }
        addOtherFuncs();
        this.mHandler.sendEmptyMessage(1203);
    }

    private boolean isApOpenedFromDevice() {
        return parseApOpened(this.mMQTTCamera.i4());
    }

    /**
     * Parses value.toString() as JSON; a null value or a parse error gives false. True only when
     * is_ap is 1 and the bean is locally online: {"is_ap":1} on a locally online device gives
     * true, {"is_ap":0} gives false.
     */
    private boolean parseApOpened(Object value) {
        JSONObject jObject = null;
        if (value != null) {
            try {
                jObject = JSON.parseObject(value.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        boolean apOpen = false;
        if (jObject != null) {
            int isAp = jObject.getInteger("is_ap");
            if (isAp == 1 && this.mDeviceBean != null && this.mDeviceBean.getIsLocalOnline()) {
                apOpen = true;
            }
        }
        return apOpen;
    }

    /**
     * Needs a camera whose d4() returns true, a bean, and local online status; if any fails, the
     * constructor goes straight to buildFuncsByDeviceType.
     */
    private boolean isApModeAvailable() {
        return this.mMQTTCamera != null
                && this.mMQTTCamera.d4()
                && this.mDeviceBean != null
                && this.mDeviceBean.getIsLocalOnline();
    }

    /**
     * Reads the category from fresh SDK data. True only for an ipcBaseStation whose category is
     * nvr or dvr; addOtherFuncs uses it to choose reset plus station restart over plain restart.
     */
    private boolean isNvrOrDvrStation(DeviceBean deviceBean) {
        if (deviceBean == null) {
            return false;
        }
        if ("ipcBaseStation".equals(deviceBean.getUiName())) {
            DeviceBean devBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(deviceBean.getDevId());
            if (devBean == null) {
                return false;
            }
            String category = devBean.getProductBean().getCategory();
            if (category.equals("nvr") || category.equals("dvr")) {
                return true;
            }
        }
        return false;
    }

    private boolean isNvrDvrSubDevice(DeviceBean deviceBean) {
        return CameraConstant.isNvrDVRSubDevice(deviceBean);
    }

    /**
     * Publishes nvr_pwd_reset = true. The outcome is reported as message 1000001 carrying string
     * ra on success or V on failure; with no camera nothing is published.
     */
    @Override
    public void reload() {
        if (this.mMQTTCamera != null) {
            this.mMQTTCamera.E3("nvr_pwd_reset", Boolean.valueOf(true), new IPublishDpsCallback() {
                @Override
                public void a() {
                    CameraSettingModel.this.mHandler.sendMessage(
                            MessageUtil.getMessage(1000001, R.string.ra));
                }

                @Override
                public void b(String errorCode, String errorMsg) {
                    CameraSettingModel.this.mHandler.sendMessage(
                            MessageUtil.getMessage(1000001, R.string.V));
                }
            });
        }
    }

    /**
     * With a bean, sets selfRemove and posts SelfRemove before calling removeShareDevice. Success
     * sends 1200 and tells deviceService the device was removed. Failure reports 1201 with the
     * response's error code and message.
     */
    @Override
    public void onResume() {
        if (this.mDeviceBean != null) {
            this.selfRemove = true;
            FenriRaSdk.getEventBus().post(new SelfRemove());
            this.panelMoreBusiness.removeShareDevice(this.mDeviceBean.getDevId(), new Business.ResultListener<Boolean>() {
                @Override
                public void onSuccess(BusinessResponse businessResponse, Boolean result, String apiName) {
                    CameraSettingModel.this.mHandler.sendEmptyMessage(1200);
                    if (CameraSettingModel.this.deviceService != null && CameraSettingModel.this.mDeviceBean != null) {
                        CameraSettingModel.this.deviceService.onDeviceRemoved(CameraSettingModel.this.mDeviceBean.getDevId());
                    }
                }

                @Override
                public void onFailure(BusinessResponse businessResponse, Boolean result, String apiName) {
                    CameraSettingModel.this.resultError(1201, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            });
        }
    }

    /**
     * A frozen device gets the same list as an offline one.
     */
    public void showFreezeSettings() {
        refreshStandardSettings();
    }

    @Override
    public void onPause() {
        if (this.mMQTTCamera != null) {
            this.mMQTTCamera.l4(true);
        }
    }


    /**
     * Appends to funcs without clearing it. Reached from offline, frozen and failed product-config
     * paths.
     */
    public void refreshStandardSettings() {
        addDeviceInfoFuncs();
        addMallFunc();
        addValueAddFuncs();
        addOtherFuncs();
        this.mHandler.sendEmptyMessage(1203);
    }

    /**
     * Both requests rebuild the full list when they answer, so the normal list can be rebuilt up
     * to three times, in whatever order the answers arrive.
     */
    public void refreshNormalSettings() {
        requestThirdControls();
        startOffLineCheck();
    }

    /**
     * Clears first, then shows only device info, the sleep switch, and the value-added and other
     * sections.
     */
    public void refreshPrivateSettings() {
        this.funcs.clear();
        addDeviceInfoFuncs();
        this.funcs.add(new FuncDynamicTitle(DynamicSettingItemName.BASIC_HEADER.getName(), R.string.h8));
        this.funcs.add(new FuncDeviceSleepSwitch(this.mMQTTCamera, 1227));
        addValueAddFuncs();
        addOtherFuncs();
        this.mHandler.sendEmptyMessage(1203);
    }

    public void resetDynamicSettings() {
        firmwareInfoModel.d(mContext);
    }

    @Override
    public void saveSettings() {
        if (this.mMQTTCamera != null) {
            this.mMQTTCamera.r4(true);
        }
    }

    /**
     * Both managers receive the same funcs. DynamicSettingManager is used when isDynamicEnabled is
     * true; otherwise DynamicSettingManagerV2 is used, and it also receives the device id.
     */
    @Override
    public List<IDisplayableItem> getDisplayItems() {
        if (DynamicSettingManager.getInstance().isDynamicEnabled(mContext)) {
            return DynamicSettingManager.getInstance().getDisplayItems(mContext, funcs);
        } else {
            return DynamicSettingManagerV2.getInstance().getDisplayItems(this.mContext, getDevId(), funcs);
        }
    }


    /**
     * Null without a bean, and callers pass that on; e.g. the constructor keys prefs with it.
     */
    @Override
    public String getDevId() {
        return mDeviceBean != null ? mDeviceBean.getDevId() : null;
    }

    @Override
    public String getProductId() {
        return mDeviceBean != null ? mDeviceBean.getProductId() : null;
    }

    @Override
    public String getUUID() {
        return mDeviceBean != null ? mDeviceBean.getUuid() : null;
    }

    /**
     * Sends isEnable to offLineInteractor.b for this device. Nothing happens before
     * startOffLineCheck has created the interactor, or after onDestroy. The a callback sends 1030
     * with 1. The b callback stores isEnable as offlineStatus, updates the first FuncDevOffline
     * and sends 1203 if one exists, then sends 1030 with 0 and the result.
     */
    @Override
    public void setAudioEnabled(boolean isEnable) {
        if (this.offLineInteractor != null) {
            this.offLineInteractor.b(getDevId(), isEnable, new OffLineInteractor.UpdateOfflineStatusListener() {
                @Override
                public void a(boolean error) {
                    mHandler.sendMessage(MessageUtil.getMessage(1030, 1));
                }

                @Override
                public void b(UpdateOffLineBean result) {
                    offlineStatus = isEnable;
                    for (ICameraFunc func: funcs ) {
                        if (func instanceof FuncDevOffline) {
                            ((FuncDevOffline)func).setOfflineStatus(offlineStatus);
                            mHandler.sendEmptyMessage(1203);
                            break;
                        }
                    }
                    mHandler.sendMessage(MessageUtil.getMessage(1030, 0, result));
                }
            });
        }
    }

    /**
     * Used when AP mode is open. It leaves out device info, mall, value-added and other sections,
     * keeping only basic, advanced, gateway and storage.
     */
    public void rebuildBasicFuncs() {
        this.funcs.clear();
        addBasicFuncs();
        addAdvanceFuncs();
        addGatewayFuncs();
        addStorageFuncs();
        this.mHandler.sendEmptyMessage(1203);
    }

    /**
     * Every func whose id equals id is dispatched, so duplicate ids each get a switch. If none
     * matches, the id itself is offered to the dynamic config, and the default action does
     * nothing.
     */
    @Override
    public void setOptionState(String id, boolean isEnable) {
        boolean state = false;
        for (ICameraFunc func : funcs) {
            if (func.getId().equals(id)) {
                state = true;
                dispatchDynamicOperate(func.dynamicTypeName(), isEnable, () -> performSwitch(func, id, isEnable));
            }
        }

        if (!state) {
            dispatchDynamicOperate(id, isEnable, () -> noopSwitch());
        }
    }

    /**
     * Hands the listener to deviceService.y2, then destroys and nulls each business object and
     * drops the interactor. The methods that null-check these fields skip their requests after
     * this.
     */
    @Override
    public void onDestroy() {
        if (this.deviceService != null) {
            this.deviceService.y2(this.deviceServiceListener);
        }

        if (this.panelMoreBusiness != null) {
            this.panelMoreBusiness.onDestroy();
            this.panelMoreBusiness = null;
        }

        if (this.panelUseCaseBusiness != null) {
            this.panelUseCaseBusiness.onDestroy();
            this.panelUseCaseBusiness = null;
        }
        if (this.hBusiness != null) {
            this.hBusiness.onDestroy();
            this.hBusiness = null;
        }
        this.offLineInteractor = null;
        super.onDestroy();
    }

    @Override
    public void onDeviceDpUpdate(String dpCode) {
        // The base class handles the update first. Only these three dp codes additionally send
        // 1203.
        super.onDeviceDpUpdate(dpCode);
        if ("ipc_anti_dismantle".equals(dpCode)
                || "basic_nightvision".equals(dpCode)
                || "pir_switch".equals(dpCode)) {
            this.mHandler.sendEmptyMessage(1203);
        }
    }

    /**
     * Any panel-more dot event sends 1203, with no change to funcs.
     */
    public void onEventMainThread(DevPanelMoreDotEventModel event) {
        this.mHandler.sendEmptyMessage(1203);
    }

    /**
     * Returns early when mMQTTCamera.w0() is null. Otherwise it sets selfRemove and posts
     * SelfRemove before calling removeDevice. Success closes earlier activities, sends 1200 and
     * tells deviceService the device was removed. An error reports 1201 with the code and text.
     */
    @Override
    public void clearCache() {
        if (this.mMQTTCamera.w0() == null) {
            return;
        }
        this.selfRemove = true;
        FenriRaSdk.getEventBus().post(new SelfRemove());
        this.mMQTTCamera.w0().removeDevice(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                CameraSettingModel.this.resultError(1201, code, error);
            }

            @Override
            public void onSuccess() {
                EventSender.closeBeforeActivity();
                CameraSettingModel.this.mHandler.sendEmptyMessage(1200);
                if (CameraSettingModel.this.deviceService != null && CameraSettingModel.this.mDeviceBean != null) {
                    CameraSettingModel.this.deviceService.onDeviceRemoved(CameraSettingModel.this.mDeviceBean.getDevId());
                }
            }
        });
    }

    /**
     * Same dispatch as setOptionState, but as a CLICK with no value; every func whose id equals
     * itemCode is dispatched.
     */
    @Override
    public void renameDevice(String itemCode) {
        boolean state = false;
        for (ICameraFunc func : funcs) {
            if (func.getId().equals(itemCode)) {
                state = true;
                dispatchDynamicOperate(func.dynamicTypeName(), null,
                        () -> performClick(func, itemCode));
            }
        }

        if (!state) {
            dispatchDynamicOperate(itemCode, null, () -> noopClick());
        }
    }

    /**
     * Updates the room name on the first rename entry from home data, using empty text when there
     * is no room. Nothing happens without a bean, home data or a rename entry.
     */
    @Override
    public void showDetail() {
        if (mDeviceBean != null) {
            String roomName;
            for (ICameraFunc funcModel : this.funcs) {
                if (funcModel instanceof FuncModifyDevName && HomeDataManagerUtil.getDataInstance() != null) {
                    RoomBean roomBean = HomeDataManagerUtil.getDataInstance().getDeviceRoomBean(mDeviceBean.getDevId());
                    roomName = roomBean != null ? roomBean.getName() : "";
                    ((FuncModifyDevName) funcModel).setRoomName(roomName);
                    mHandler.sendEmptyMessage(1203);
                    return;
                }
            }
        }
    }

    /**
     * Puts the bean's current name back on the first rename entry. deviceServiceListener also
     * calls it when a device name changes.
     */
    @Override
    public void dismiss() {
        if (mDeviceBean != null) {
            for (ICameraFunc funcModel : funcs) {
                if (funcModel instanceof FuncModifyDevName) {
                    ((FuncModifyDevName) funcModel).setDevName(mDeviceBean.getName());
                    mHandler.sendEmptyMessage(1203);
                    return;
                }
            }
        }
    }

    /**
     * Handles FIRMWARE_UPGRADE, PIR, SLEEP and DEVICE_STATUS after the base class; other actions
     * fall through.
     */
    @Override
    public void onEventMainThread(final CameraNotifyModel msg) {
        super.onEventMainThread(msg);
        CameraNotifyModel.ACTION action = msg.a();
        if (action == CameraNotifyModel.ACTION.FIRMWARE_UPGRADE) {
            firmwareVersionDeal(msg);
        } else if (action == CameraNotifyModel.ACTION.PIR) {
            // An event counts as a response to this instance when e() equals
            // System.identityHashCode(this).
            boolean isResponse = msg.e() == System.identityHashCode(this);
            handlePirEvent(msg, isResponse);
        } else if (action == CameraNotifyModel.ACTION.SLEEP) {
            handleSleepEvent(msg);
        } else if (action == CameraNotifyModel.ACTION.DEVICE_STATUS) {
            boolean isResponse = msg.e() == System.identityHashCode(this);
            // Rebuilds only when the AP is now open; a closed AP leaves the current list in place.
            if (isResponse) {
                apOpened = isApOpenedFromDevice();
                if (apOpened) {
                    rebuildBasicFuncs();
                }
            }
        }
    }

    /**
     * Passes itemCode, a CLICK type, false and mHandler to the func's onOperate.
     */
    private void performClick(ICameraFunc func, final String itemCode) {
        func.onOperate(itemCode,
                ICameraFunc.OPERATE_TYPE.CLICK,
                false, mHandler);
    }

    private static void noopClick() {
        // Nothing to do when no item matches.
    }

    /**
     * Passes id, a SWITCH type, isEnable and mHandler to the func's onOperate.
     */
    private void performSwitch(ICameraFunc func, final String id, final boolean isEnable) {
        func.onOperate(id,
                ICameraFunc.OPERATE_TYPE.SWITCH,
                isEnable, mHandler);
    }

    private static void noopSwitch() {
        // Nothing to do when no item matches.
    }

    /**
     * Supplies empty bodies for the other listener callbacks, so the deviceServiceListener field
     * only has to implement onDeviceNameChanged.
     */
    private static abstract class OnDevNameUpgradeListener implements OnDeviceServiceListener {

        @Override
        public void onShareDeviceChanged(List<DeviceBean> shareDeviceBeans) {

        }

        @Override
        public void onDevicesAdd(List<String> devIds, boolean success) {

        }

        @Override
        public void onDeviceRemoved(String devId) {

        }

        @Override
        public void onGroupAdd(long groupId) {

        }

        @Override
        public void onGroupDissolved(long groupId) {

        }

        @Override
        public void onGroupNameChanged(long groupId, String groupName) {

        }

        @Override
        public void onShareFamilyRemoved() {

        }

        @Override
        public void onShareGroupChanged(List<GroupBean> groupBeans) {

        }
    }
}
