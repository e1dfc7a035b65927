/*
 * Presenter behind a device's "more" settings page. It builds the list row delegates, routes each
 * row click and switch change to a device action, and reports results to the page's view and
 * handler. The constructor looks up the device handle, fetches the OTA and stat services,
 * subscribes to the device, registers a device listener and starts a Bluetooth bond state query.
 * Unbinding runs removeDevice or a factory reset. When a bond state with a MAC is cached, the
 * system bond is then removed through BondRemovalCallback, before handleUnbindResult picks the
 * final handler message. Banner and recommendation presenters captured while rows bind are shared
 * with the OTA status and recommended-goods code.
 */
package com.tuya.smart.panel.base.presenter;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.core.PluginManager;
import com.tuya.smart.activator.config.api.ITyWifiOperateCallback;
import com.calverex.smart.android.base.FenriRaSdk;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.ble.api.BluetoothBondStateBean;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.android.device.utils.ThingBleUtil;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.user.api.IBaseUser;
import com.calverex.smart.commonbiz.api.AbsDeviceService;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.sdk.ThingSdk;
import com.tuya.smart.home.sdk.bean.DeviceBizPropBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.calverex.smart.interior.api.IThingBlePlugin;
import com.calverex.smart.interior.api.IThingDeviceActivatorPlugin;
import com.calverex.smart.interior.api.IThingDeviceSharePlugin;
import com.calverex.smart.manage_accessories_api.IPluginManageAccessoriesService;
import com.tuya.smart.panel.base.activity.DevInfoActivity;
import com.calverex.netdiagnosis.panel.activity.NetworkCheckActivity;
import com.tuya.smart.panel.base.view.IPanelMoreExtensionView;
import com.tuya.smart.panel.base.view.IPanelMoreView;
import com.calverex.smart.panel.ota.api.IOTACheckResult;
import com.calverex.smart.panel.ota.service.AbsOTACheckService;
import com.calverex.smart.panel.ota.service.AbsOtaCallerService;
import com.calverex.smart.panel.usecase.panelmore.bean.RecommendGoodsBean;
import com.tuya.smart.panel.usecase.panelmore.bean.RemoveEnum;
import com.calverex.smart.panel.usecase.panelmore.bean.ShareInfoBean;
import com.tuya.smart.panel.usecase.panelmore.interactor.bean.UpdateOffLineBean;
import com.tuya.smart.panel.usecase.panelmore.service.PanelMoreItemClickService;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IMultiModeActivatorListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.MultiModeActivatorBean;
import com.calverex.smart.sim.api.AbsIotCardFlowService;
import com.tuya.smart.sim.api.plugin.IIotCardLogic;
import com.calverex.smart.statapi.StatService;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate;
import com.calverex.smart.uispec.list.plug.text.OnTextItemClickListener;
import com.tuya.smart.uispec.list.plug.text.switchbt.OnSwitchListener;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.widget.loading.api.IThingLoadingToastController;
import com.syteno.stencil.event.DeviceRelinkEvent;
import com.calverex.stencil.event.PageCloseEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

import unnamed.HeaderDelegate;
import unnamed.ProductBindEvent;
import unnamed.ValueItemDelegate;
import com.calverex.smart.businessinject.BusinessInjectManager;
import unnamed.HeaderItemBean;
import unnamed.StringRes;
import com.calverex.smart.api.MicroContext;
import unnamed.HeaderHolder;
import com.calverex.smart.utils.ToastUtil;
import unnamed.TextItemBean;
import unnamed.DeviceRemovedEvent;
import unnamed.TextDelegate;
import unnamed.DeviceEntryDelegate;
import unnamed.TextHolder;
import unnamed.SwitchItemBean;
import unnamed.DeviceCacheHelper;
import unnamed.RecommendPresenter;
import unnamed.SwitchDelegate;
import unnamed.ActivationGuard;
import unnamed.MigrationDelegate;
import unnamed.MigrationPresenter;
import com.calverex.smart.api.router.UrlBuilder;
import com.tuya.smart.panel.base.bean.BannerPresenter;
import com.calverex.smart.api.router.UrlRouter;
import unnamed.GoodsBannerDelegate;
import unnamed.DeviceChangedEvent;
import unnamed.SpaceItemBean;
import unnamed.PanelTracker;
import unnamed.GoodsPresenter;
import com.calverex.smart.panel.usecase.panelmore.manager.PanelMoreUseCaseManager;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.uispec.list.plug.empty.EmptyDelegate;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.uispec.list.plug.empty.EmptyViewHolder;
import unnamed.ActionItemDelegate;
import unnamed.FeedbackNavigator;
import unnamed.ShortcutHelper;
import com.calverex.smart.uispec.list.plug.text.TextBean;
import unnamed.ProductPreferenceKeys;
import unnamed.PanelMoreRegistry;
import com.calverex.stencil.event.type.PageCloseEventModel;
import unnamed.LogoutItemBean;
import unnamed.PageEventReporter;
import unnamed.LogoutItemDelegate;
import com.calverex.smart.uispecs.component.ProgressUtils;
import unnamed.DeviceSubscription;
import com.calverex.smart.uispec.list.plug.text.button.ButtonTextViewHolder;
import com.calverex.stencil.utils.MessageUtil;
import unnamed.ToastBuilder;
import unnamed.SceneLogItem;
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextUIDelegate;
import unnamed.StringUtil;
import com.calverex.smart.panel.ota.enums.OTACheckStatusEnum;
import unnamed.PanelBusiness;
import unnamed.GroupNavigator;
import unnamed.WifiActivatorManager;
import com.calverex.smart.widget.loading.ThingLoadingToastController;
import unnamed.InfoItemDelegate;
import unnamed.ItemIds;
import unnamed.MenuActionId;

/**
 * Implements the page-close and relink events, plus the text click and switch listeners, so that
 * createMenuDelegates can register the presenter itself on each delegate.
 */
public class DevPanelMorePresenter extends PanelMorePresenter implements PageCloseEvent, DeviceRelinkEvent, OnTextItemClickListener, OnSwitchListener {
    /**
     * Device handle looked up once in the constructor. registerDevListener, removeDevice,
     * renameDevice and the factory reset use it, and onDestroy releases it.
     */
    public IThingDevice tuyaDevice;

    public AbsOtaCallerService otaCallerService;
    public IPanelMoreExtensionView extensionView;
    /**
     * recommendPresenter and migrationPresenter are set by the migration row's binder and read by
     * openRecommendGoods and saveRecommendGoods. They stay null until that row has been bound.
     */
    public RecommendPresenter recommendPresenter;
    public MigrationPresenter migrationPresenter;
    /**
     * goodsPresenter and bannerPresenter are set by the goods banner row's binder. setOtaStatus
     * changes nothing until both are non-null.
     */
    public GoodsPresenter goodsPresenter;
    public BannerPresenter bannerPresenter;
    public AbsOTACheckService otaCheckService;
    /**
     * Cached answer of the bond state query, null until it arrives. removeDevice and
     * FactoryResetCallback remove the system bond only when this holds a non-empty MAC. A removal
     * that succeeds before the query answers therefore skips that step.
     */
    public BluetoothBondStateBean bluetoothBondState;
    public StatService statService;
    /**
     * Time of the last evaluate-row click, in milliseconds. It starts at 0, so the first click
     * always passes the one-second check.
     */
    public long lastEvaluateTime;
    /**
     * Cancelled and then destroyed in onDestroy when it has been set.
     */
    public PanelBusiness business;
    // Not read in this class.
    public boolean stateFlag = false;

    /**
     * Account id used as the key in the stored recommended-goods JSON. It starts empty so
     * refreshUid can call equals on it, and it is refreshed before each write.
     */
    public String uid;


    public DevPanelMorePresenter(Context context, Intent intent, IPanelMoreView view) {
        super(context, intent, view);
        // The view passed in must also implement IPanelMoreExtensionView, or this cast throws
        // ClassCastException.
        extensionView = (IPanelMoreExtensionView) view;
        uid = "";
        // Must be looked up before registerDevListener runs, because that method registers on this
        // object. devId is an inherited field used throughout the class.
        tuyaDevice = BusinessInjectManager.getInstance().getDeviceCoreCache().getThingDevice(devId);

        otaCheckService = (AbsOTACheckService)
                MicroServiceManager.getInstance().getService(AbsOTACheckService.class.getName());
        otaCallerService = (AbsOtaCallerService)
                MicroServiceManager.getInstance().getService(AbsOtaCallerService.class.getName());
        statService = (StatService) MicroServiceManager.getInstance().getService(StatService.class.getName());
        DeviceSubscription.instance.subscribe(devId);
        // The listener registration and the bond query come last, after the services and the
        // device handle are in place.
        registerDevListener();
        checkBluetoothState();
    }

    public void onPageReady() {
    }

    /**
     * Activates the device's extension module over BLE. It is reached from startActivation when
     * the meta value ext_module_in is 0 and the device is locally online. A loading toast stays up
     * until either callback answers. Without the BLE plugin nothing is shown and nothing happens.
     */
    public final void activateBleExtModule(DeviceBean device) {
        IThingBlePlugin plugin = PluginManager.service(IThingBlePlugin.class);
        if (plugin != null) {
            IThingLoadingToastController loading = ThingLoadingToastController.getInstance();
            loading.show(context);

            plugin.getThingBleManager().activeExtenModuleByBLEActived(device.getDevId(), new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    // The two known codes get localized messages; any other failure shows the
                    // error text as received. Both paths clear the activating state and close the
                    // loading toast.
                    if (code.equals("205230")) {
                        ToastBuilder.with(context).type(SceneLogItem.ERROR).message(context.getString(StringRes.blex_device_active_fail_timeout)).show();
                    } else if (code.equals("BLE_FRONT_OPERATION_ILLEGAL")) {
                        ToastBuilder.with(context).type(SceneLogItem.ERROR).message(context.getString(StringRes.blex_device_active_fail_front_error)).show();
                    } else {
                        ToastBuilder.with(context).type(SceneLogItem.ERROR).message(error).show();
                    }
                    view.setActivating(false);
                    loading.dismiss();
                }

                @Override
                public void onSuccess() {
                    view.setActivating(false);
                    ToastBuilder.with(context).type(SceneLogItem.SUCCESS).message(context.getString(StringRes.ty_device_connect_cloud_activation_success)).show();
                    // After success the menu is reloaded with the device name and the current
                    // room, so the rows show the new activation state.
                    loadMenuData(device.getName(), roomName);
                    loading.dismiss();
                }
            });
        }
    }

    /**
     * Queries the Bluetooth bond state, but skips devices that fail the capability 6 check and
     * skips when a state is already cached. A failed or null answer leaves the field null, so a
     * later call would query again; in this class only the constructor calls it.
     */
    public final void checkBluetoothState() {
        if (!isBleCapable(6) || bluetoothBondState != null) {
            return;
        }
        IThingBlePlugin plugin = PluginManager.service(IThingBlePlugin.class);
        if (plugin != null) {
            plugin.getThingBleManager().getBluetoothState(devId, new ITuyaResultCallback<BluetoothBondStateBean>() {
                @Override
                public void onSuccess(BluetoothBondStateBean result) {
                    if (result != null) {
                        bluetoothBondState = result;
                    } else {
                        L.e("DevPanelMorePresenter", "BluetoothBondStateBean is null or result.mac is null!!!!");
                    }
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    L.e("DevPanelMorePresenter", "getBluetoothState failure : errorCode = " + errorCode + ";errorMessage : " + errorMessage);
                }
            });
        }
    }

    /**
     * Reads the device bean fresh from the shared cache on every call. Callers must handle null
     * when the device is no longer cached.
     */
    public DeviceBean currentDeviceBean() {
        return BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(getDevId());
    }

    /**
     * Asks for the gateway migration state and acts only when the answer contains transferStatus.
     * It then opens the GatewayMigration route with the source and target gateway ids, the device
     * id and name, and that status. A null answer does nothing, and errors are shown only when
     * they carry a message.
     */
    public void migrateGateway() {
        deviceBusiness.queryGatewayMigration(getDevId(), new ITuyaResultCallback<Map<String, Object>>() {
            @Override
            public void onSuccess(Map<String, Object> result) {
                if (result == null) {
                    return;
                }

                if (result.containsKey("transferStatus")) {
                    String transferStatus = (String) result.get("transferStatus");
                    String sourceGwId = (String) result.get("sourceGwId");
                    String targetGwId = (String) result.get("targetGwId");
                    UrlBuilder request = new UrlBuilder(context, "GatewayMigration");
                    Bundle bundle = new Bundle();
                    bundle.putString("sourceGwId", sourceGwId);
                    bundle.putString("targetGwId", targetGwId);
                    bundle.putString("dev_id", getDevId());
                    bundle.putString("dev_name", currentDeviceBean().name);
                    bundle.putString("transferStatus", transferStatus);
                    request.putExtras(bundle);

                    UrlRouter.execute(request);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (!TextUtils.isEmpty(errorMessage)) {
                    NetworkErrorHandler.showError(context, errorCode, errorMessage);
                }
            }
        });
    }

    /**
     * Fetches the share details for this device; refreshData calls it only for shared devices. The
     * answer is wrapped in a Result and posted as MSG_SHARE_INFO to the handler. A failure posts
     * MSG_SHARE_INFO_FAILED to the same handler and shows the error.
     */
    public void fetchShareInfo() {
        deviceBusiness.queryShareInfo(devId, new ITuyaResultCallback<ShareInfoBean>() {
            @Override
            public void onSuccess(ShareInfoBean result) {
                String name = "name--" + result.getName();
                String phone = "phone--" + result.getMobile();
                Result ret = new Result(result);
                mHandler.sendMessage(MessageUtil.getMessage(MSG_SHARE_INFO, ret));
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                errorHandlerOf(DevPanelMorePresenter.this).sendEmptyMessage(MSG_SHARE_INFO_FAILED);
                NetworkErrorHandler.showError(context, errorCode, errorMessage);
            }
        });
    }

    /**
     * Copies the signed-in account id into uid when the user service is present and returns a
     * different id. Otherwise uid keeps its last value, which at first is the empty string.
     */
    public final void refreshUid() {
        IBaseUser service = PluginManager.service(IBaseUser.class);
        if (service != null && !uid.equals(service.getUid())) {
            uid = service.getUid();
        }
    }

    /**
     * Marks the device's product as opened in the recommended-goods store before the jump URL is
     * checked, so the dot clears even when the URL is empty. A non-empty URL opens in the web
     * route with a single-space title.
     */
    public final void openRecommendGoods() {
        if (recommendPresenter == null || recommendPresenter.getData() == null) {
            return;
        }

        RecommendGoodsBean recommendGoodsBean = (RecommendGoodsBean) recommendPresenter.getData();
        String url = recommendGoodsBean.getJumpUrl();
        saveRecommendGoods();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        UrlBuilder request = UrlRouter.makeBuilder(context, "tuyaweb")
                .putString("Uri", url)
                .putString("Title", " ");
        UrlRouter.execute(request);
    }


    /**
     * Reports the group page view and opens group management. Nothing happens for an uncached
     * device or when the context is not an Activity.
     */
    public void openDeviceGroup() {
        DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(getDevId());
        if (deviceBean == null) {
            return;
        }
        PageEventReporter.reportPage("device_group_page", deviceBean);
        if (context instanceof Activity) {
            GroupNavigator.getInstance().openDeviceGroup((Activity) context, getDevId());
        }
    }

    public void openNetworkCheck() {
        NetworkCheckActivity.start(context, getDevId());
    }

    /**
     * Opens the position picker with the device and room ids under request code 1005. onResult
     * answers an OK result for that code with onDataChanged.
     */
    public void openDevConfigPosition() {
        Bundle args = new Bundle();
        args.putString("intent_action_deviceid", getDevId());
        args.putLong("intent_action_roomid", roomId);
        UrlBuilder networkCheckRequest = UrlRouter.buildForResult(context, "dev_config_position", args, 1005);
        UrlRouter.execute(networkCheckRequest);
    }

    /**
     * Opens the base info page for a single device (extra_is_group false) with its cached name. An
     * uncached device opens nothing.
     */
    public void openDevBaseInfo() {
        DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(getDevId());
        if (deviceBean == null) {
            return;
        }
        String name = deviceBean.getName();

        Bundle bundle = new Bundle();
        bundle.putString("intent_devid", getDevId());
        bundle.putBoolean("extra_is_group", false);
        bundle.putString("extra_panel_name", name);
        UrlRouter.execute(UrlRouter.makeBuilder(context, "dev_base_info").putExtras(bundle));
    }


    /**
     * Casts the context to Activity, so the presenter must have been created with an Activity
     * context for this row to work.
     */
    public void openDevInfo() {
        DevInfoActivity.start((Activity) context, getDevId());
    }


    /**
     * Builds one delegate per row type and registers the presenter as their click or switch
     * listener, so row events land in onItemClick and onSwitchChanged. Some delegates also get
     * binders that either restyle rows to theme colours or, when their rows bind, capture the
     * banner and recommendation presenters into fields.
     */
    @Nullable
    @Override
    public List<BaseUIDelegate<?, ?>> createMenuDelegates() {
        List<BaseUIDelegate<?, ?>> menuDelegates = new ArrayList<>();

        ClickableTextUIDelegate arrowItemDelegate = new ClickableTextUIDelegate(context);
        arrowItemDelegate.setOnItemClickListener(this);
        menuDelegates.add(arrowItemDelegate);

        SwitchDelegate switchDelegate = new SwitchDelegate(context);
        switchDelegate.setSwitchListener(this);
        menuDelegates.add(switchDelegate);

        TextDelegate textDelegate = new TextDelegate(context);
        textDelegate.setItemClickListener(this);
        textDelegate.setHolderViewListener(new BaseUIDelegate.HolderViewListener<TextHolder, TextItemBean>() {
            @Override
            public void onBind(TextHolder holder, TextItemBean item) {
                // Only the row keyed by textId loses its compound drawables; other text rows keep
                // theirs.
                if (item != null && item.getKey() != null && item.getKey().equals(ItemIds.Ids.textId())) {
                    TextView textView = holder.getTitleView();
                    textView.setCompoundDrawables(null, null, null, null);
                }
            }
        });
        menuDelegates.add(textDelegate);

        ValueItemDelegate valueItemDelegate = new ValueItemDelegate(context);
        valueItemDelegate.setItemClickListener(this);
        menuDelegates.add(valueItemDelegate);

        InfoItemDelegate infoItemDelegate = new InfoItemDelegate(context);
        infoItemDelegate.setItemClickListener(this);
        menuDelegates.add(infoItemDelegate);

        BaseUIDelegate<HeaderItemBean, HeaderHolder> headerItemDelegate = new HeaderDelegate(context);
        headerItemDelegate.setHolderViewListener(new BaseUIDelegate.HolderViewListener<HeaderHolder, HeaderItemBean>() {
            @Override
            public void onBind(HeaderHolder holder, HeaderItemBean item) {
                holder.itemView.setBackgroundColor(ThingTheme.INSTANCE.getB1());
            }
        });
        menuDelegates.add(headerItemDelegate);

        DeviceEntryDelegate deviceEntryDelegate = new DeviceEntryDelegate(context, devId);
        menuDelegates.add(deviceEntryDelegate);

        LogoutItemDelegate logoutItemDelegate = new LogoutItemDelegate(context);
        logoutItemDelegate.setItemClickListener(this);
        logoutItemDelegate.setHolderViewListener(new BaseUIDelegate.HolderViewListener<ButtonTextViewHolder, LogoutItemBean>() {
            @Override
            public void onBind(ButtonTextViewHolder holder, LogoutItemBean item) {
                View itemView = holder.itemView;
                // The colour is set only when the row view itself is a TextView.
                if (itemView instanceof TextView) {
                    ((TextView) itemView).setTextColor(ThingTheme.INSTANCE.getM2());
                }
            }
        });
        menuDelegates.add(logoutItemDelegate);

        // The empty delegate's rows are EmptyBeans; the space rows are of that kind.
        BaseUIDelegate spaceItemDelegate = new EmptyDelegate(context);
        spaceItemDelegate.setListener(new BaseUIDelegate.HolderViewListener<EmptyViewHolder, SpaceItemBean>() {
            @Override
            public void onBind(EmptyViewHolder holder, SpaceItemBean item) {
                holder.itemView.setBackgroundColor(ThingTheme.INSTANCE.getB1());
            }
        });
        menuDelegates.add(spaceItemDelegate);

        GoodsBannerDelegate goodsBannerDelegate = new GoodsBannerDelegate(context);
        goodsBannerDelegate.setItemClickListener(this);
        goodsBannerDelegate.setHolderViewListener(new BaseUIDelegate.HolderViewListener<GoodsPresenter, BannerPresenter>() {
            @Override
            public void onBind(GoodsPresenter goodsPresenter, BannerPresenter bannerPresenter) {
                // Fields are captured only for the row keyed bannerId. goodsPresenter keeps an
                // earlier value when a null one arrives, while bannerPresenter is always replaced;
                // setOtaStatus needs both.
                if (bannerPresenter.getKey().equals(ItemIds.Ids.bannerId())) {
                    if (goodsPresenter != null) {
                        DevPanelMorePresenter.this.goodsPresenter = goodsPresenter;
                    }
                    DevPanelMorePresenter.this.bannerPresenter = bannerPresenter;
                }
            }
        });
        menuDelegates.add(goodsBannerDelegate);

        MigrationDelegate migrationDelegate = new MigrationDelegate(context);
        migrationDelegate.setItemClickListener(this);
        migrationDelegate.setHolderViewListener(new BaseUIDelegate.HolderViewListener<MigrationPresenter, RecommendPresenter>() {
            @Override
            public void onBind(MigrationPresenter migrationPresenter, RecommendPresenter recommendPresenter) {
                // Same capture rule for the row keyed migrationId. saveRecommendGoods later uses
                // both captured presenters.
                if (recommendPresenter.getKey().equals(ItemIds.Ids.migrationId())) {
                    if (migrationPresenter != null) {
                        DevPanelMorePresenter.this.migrationPresenter = migrationPresenter;
                    }
                    DevPanelMorePresenter.this.recommendPresenter = recommendPresenter;
                }
            }
        });
        menuDelegates.add(migrationDelegate);

        ActionItemDelegate actionItemDelegate = new ActionItemDelegate(context);
        actionItemDelegate.setItemClickListener(this);
        menuDelegates.add(actionItemDelegate);

        return menuDelegates;
    }

    public void openDevLink() {
        UrlRouter.execute(UrlRouter.makeBuilder(context, "devLink").putString("devId", getDevId()));
    }

    public void openMultiModeLink() {
        UrlRouter.execute(UrlRouter.makeBuilder(context, "devMultiLink").putString("devId", getDevId()));
    }

    /**
     * Opens sharing after asking which share type applies, and stops with a tip while the
     * activation guard is busy. A positive type opens the share edit page with that type. 0 or a
     * negative type opens the not-supported help page. The loading dialog is hidden on every
     * answer.
     */
    public void shareDevice() {
        if (ActivationGuard.isBusy()) {
            ActivationGuard.showBusyTip(context);
            return;
        }

        ProgressUtils.showLoading(context);
        deviceBusiness.queryShareType(devId, new ITuyaResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer shareType) {
                ProgressUtils.hideLoading();
                if (shareType > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("intent_devid", getDevId());
                    bundle.putString("intent_mode", "dev");
                    bundle.putInt("device_share_type", shareType);
                    bundle.putBoolean("not finish before activity", true);
                    UrlRouter.execute(UrlRouter.makeBuilder(context, "dev_share_edit").putExtras(bundle));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("intent_devid", getDevId());
                    UrlRouter.execute(UrlRouter.makeBuilder(context, "not_share_support_help").putExtras(bundle));
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                ProgressUtils.hideLoading();
                NetworkErrorHandler.showError(context, errorCode, errorMessage);
            }
        });
    }

    /**
     * Starts the OTA flow through the caller service, passing false as its flag. Without the
     * service nothing happens.
     */
    public final void callOtaUpgrade() {
        if (otaCallerService == null) {
            return;
        }
        otaCallerService.startOta(context, getDevId(), false);
    }

    /**
     * Starts the cellular card flow: a real-name auth query, then a card info query, then the
     * recharge page, each step in its own callback class. The loading dialog shown here is closed
     * by those callbacks. Without the card service nothing is shown.
     */
    public final void openCellularManage() {
        AbsIotCardFlowService service = (AbsIotCardFlowService) MicroContext.findService(AbsIotCardFlowService.class.getName());
        if (service == null) {
            return;
        }
        IIotCardLogic logic = service.createCardLogic(context);
        ProgressUtils.showLoading(context);
        logic.queryRealNameAuth(devId, new IotCardAuthCallback(this, logic));
    }

    /**
     * After the superclass refresh, updates the room, fetches share info for shared devices only,
     * and rechecks OTA status, which reloads the menu when the check answers.
     */
    @Override
    public void refreshData() {
        super.refreshData();
        refreshRoom();

        DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(getDevId());
        if (deviceBean != null && deviceBean.isShare) {
            fetchShareInfo();
        }
        checkOtaStatus();
    }

    public void syncControl() {
        UrlRouter.execute(UrlRouter.makeBuilder(context, "devSyncControl").putString("devId", getDevId()));
    }

    /**
     * Tests one capability in the device's Bluetooth capability string through ThingBleUtil. A
     * missing device bean or business property bean gives false. Callers pass 6 before the bond
     * state query and 3 when unbinding.
     */
    public final boolean isBleCapable(int capability) {
        DeviceBean deviceBean = currentDeviceBean();

        if (deviceBean == null) {
            return false;
        }

        DeviceBizPropBean deviceBizPropBean = deviceBean.getDeviceBizPropBean();
        if (deviceBizPropBean == null) {
            return false;
        }

        String bluetoothCapability = deviceBizPropBean.getBluetoothCapability();
        return ThingBleUtil.parseBleDeviceCapability(bluetoothCapability, capability);
    }

    /**
     * Checks for firmware updates and reloads the menu with a numeric status. It runs only when
     * both OTA services exist, the device id is non-empty and the caller service reports OTA
     * support.
     */
    public void checkOtaStatus() {
        if (otaCheckService == null || TextUtils.isEmpty(getDevId())) {
            return;
        }
        if (otaCallerService == null) {
            return;
        }
        if (!otaCallerService.isOtaSupported(getDevId())) {
            return;
        }
        otaCheckService.checkUpgrade(context, getDevId(), new IOTACheckResult() {
            @Override
            public void onUpgradeInfoReceived(List<UpgradeInfoBean> list, OTACheckStatusEnum upgradeStatus) {
                // Maps the check result to the status the menu takes: NO_NEW_VERSION is 2,
                // UPDATING or WAIT_FOR_WAKING is 1, READY is 0, anything else is -1. setOtaStatus
                // reads 0 as a dot and 2 as the no-update hint.
                int status;
                String message = "fetch ota status success: " + upgradeStatus;
                if (upgradeStatus == OTACheckStatusEnum.NO_NEW_VERSION) {
                    status = 2;
                } else if (upgradeStatus == OTACheckStatusEnum.UPDATING || upgradeStatus == OTACheckStatusEnum.WAIT_FOR_WAKING) {
                    status = 1;
                } else if (upgradeStatus == OTACheckStatusEnum.READY) {
                    status = 0;
                } else {
                    status = -1;
                }

                // The menu title prefers panelName and falls back to the cached device name. With
                // neither available, no reload happens.
                if (!TextUtils.isEmpty(panelName)) {
                    loadMenuDataAt(panelName, roomName, status);
                } else {
                    DeviceBean deviceBean = currentDeviceBean();
                    if (deviceBean != null) {
                        loadMenuDataAt(deviceBean.getName(), roomName, status);
                    }
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                L.e("DevPanelMorePresenter", "fetch ota status failed, errorCode = " +
                        errorCode + ", error message = " + errorMessage);
                // A failed check is shown on the banner as no update available.
                setOtaStatus(2);
            }
        });
    }

    /**
     * Decides whether the unbind row may proceed. Missing and shared devices are always allowed. A
     * device whose schema has hid_bind and whose MAC is bonded or bonding in the system is allowed
     * only while online. Example: a hid_bind device that is bonded and offline returns false, and
     * onItemClick then shows the need-online hint.
     */
    public final boolean canUnbindDevice() {
        DeviceBean deviceBean = currentDeviceBean();
        if (deviceBean == null || deviceBean.isShare) {
            return true;
        }
        try {
            Map<String, SchemaBean> schemaBeanMap = null;
            // Uses the bean's own schema map when present, otherwise the product's dp-code schema
            // map.
            if (deviceBean.schemaMap != null) {
                schemaBeanMap = deviceBean.schemaMap;
            } else {
                schemaBeanMap = deviceBean.getProductBean().getSchemaInfo().getDpCodeSchemaMap();
            }
            SchemaBean schemaBean = schemaBeanMap != null ? schemaBeanMap.get("hid_bind") : null;
            if (schemaBean != null) {
                String mac = ThingBleUtil.convertMac(deviceBean.getMac());
                IThingBlePlugin plugin = PluginManager.service(IThingBlePlugin.class);
                if (plugin != null) {
                    L.i("DevPanelMorePresenter", "bondState:" + plugin.getThingBleOperator().getBondState(mac));
                    if (plugin.getThingBleOperator().getBondState(mac) == BluetoothDevice.BOND_BONDED || plugin.getThingBleOperator().getBondState(mac) == BluetoothDevice.BOND_BONDING) {
                        return deviceBean.getIsOnline();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception while reading the schema or bond state is logged, and the unbind is
            // allowed.
            L.e("DevPanelMorePresenter", "isDeviceSupportUnbind:" + e.getMessage());
        }
        return true;
    }

    /**
     * Final step of the Bluetooth-aware unbind paths. The flag captured before removal picks
     * MSG_CUSTOM_ACTION when true and MSG_DEVICE_REMOVED when false, and both go to the handler.
     */
    public void handleUnbindResult(boolean bleRemove) {
        if (bleRemove) {
            mHandler.sendEmptyMessage(MSG_CUSTOM_ACTION);
        } else {
            mHandler.sendEmptyMessage(MSG_DEVICE_REMOVED);
        }
    }

    /**
     * Dispatches a row click by action id. Rename, add group, share and position act only when
     * supportsRoomInfo is true, and startActivation applies the same check. Unmatched ids go to
     * the PanelMoreItemClickService if one is registered, else to the PanelMoreRegistry handler,
     * and are otherwise ignored.
     */
    @Override
    public void onItemClick(TextBean item) {
        if (item.getActionId() == MenuActionId.action_rename) {
            if (supportsRoomInfo) showRenameDialog();
        } else if (item.getActionId() == MenuActionId.action_close) {
            mHandler.sendEmptyMessage(MSG_DEVICE_REMOVED);
        } else if (item.getActionId() == MenuActionId.action_check_update) {
            checkOta();
        } else if (item.getActionId() == MenuActionId.action_add_group) {
            if (supportsRoomInfo) {
                PanelTracker.get().track(3, null);
                openDeviceGroup();
            }
        } else if (item.getActionId() == MenuActionId.action_resume_factory_reset) {
            factoryReset();
        } else if (item.getActionId() == MenuActionId.action_location_access) {
            UrlRouter.execute(UrlRouter.buildForResult(context, "location_access_settings", null, 777)
                    .putString("dev_id", devId)
            );
        } else if (item.getActionId() == MenuActionId.action_feedback) {
            if (ActivationGuard.isBusy()) {
                ActivationGuard.showBusyTip(context);
                return;
            }

            PanelTracker.get().track(1, null);
            DeviceBean deviceBean = currentDeviceBean();
            PageEventReporter.reportPage("device_faq_page", deviceBean);
            FeedbackNavigator.open(context, getDevId(),
                    deviceBean != null ? deviceBean.name : panelName);
        } else if (item.getActionId() == MenuActionId.action_share) {
            if (supportsRoomInfo) {
                PanelTracker.get().track(4, null);
                shareDevice();
            }
        } else if (item.getActionId() == MenuActionId.action_link) {
            openDevLink();
        } else if (item.getActionId() == MenuActionId.action_mutil_switch_link) {
            openMultiModeLink();
        } else if (item.getActionId() == MenuActionId.action_dev_info) {
            openDevInfo();
        } else if (item.getActionId() == MenuActionId.action_unconnect) {
            // Removal is blocked with the need-online hint when canUnbindDevice refuses. Otherwise
            // the row key picks device removal or leaving a share, and any other key does nothing.
            if (canUnbindDevice()) {
                if (RemoveEnum.to(item.getKey()) == RemoveEnum.REMOVE_DEVICE) {
                    showRemoveDeviceDialog();
                } else if (RemoveEnum.to(item.getKey()) == RemoveEnum.REMOVE_SHARE) {
                    confirmRemoveShare();
                }
            } else {
                showUnbindHint(StringRes.panel_unbind_hid_device_need_online);
            }
        } else if (item.getActionId() == MenuActionId.action_dev_network_check) {
            openNetworkCheck();
        } else if (item.getActionId() == MenuActionId.action_dev_position) {
            if (supportsRoomInfo) {
                PanelTracker.get().track(5, null);
                openDevConfigPosition();
            }
        } else if (item.getActionId() == MenuActionId.action_sync_control) {
            syncControl();
        } else if (item.getActionId() == MenuActionId.rl_panel_edit_device_rl) {
            // The params carry groupId for a group or thingId for a device, never both. The two
            // stat events are sent only when the stat service exists.
            Map<String, String> buriedPointParams = new HashMap<>(1);
            if (isGroup) {
                buriedPointParams.put("groupId", String.valueOf(groupId));
            } else {
                buriedPointParams.put("thingId", devId);
            }
            if (statService != null) {
                statService.event("ty_kuwf7ik0mjl3xelhx0xfsqg4naoy50ra", buriedPointParams);
                statService.event("313feb9fdb407bcf03a28ce0e1e3765d", buriedPointParams);
            }
            PanelTracker.get().track(16, null);
            openDevBaseInfo();
        } else if (item.getActionId() == MenuActionId.action_smart_and_auto) {
            PanelTracker.get().track(2, null);
            UrlRouter.execute(context, "syteNo://devManualAndSmart?devId=" + getDevId());
        } else if (item.getActionId() == MenuActionId.action_evaluate) {
            //防抖
            if (System.currentTimeMillis() - lastEvaluateTime > 1000) {
                UrlRouter.execute(UrlRouter.makeBuilder(context, "EvaluationDevice").putString("devId", getDevId()));
            }
            // The time is stored on every click, ignored ones included, so a click counts only
            // when 1000 ms have passed since the previous click. Example: clicks at t, t+500 and
            // t+1200 open the page once, because t+1200 is only 700 ms after t+500.
            lastEvaluateTime = System.currentTimeMillis();
        } else if (item.getActionId() == MenuActionId.action_add_shortcut) {
            DeviceBean deviceBean = currentDeviceBean();
            if (deviceBean != null) {
                String name = deviceBean.getName();
                String iconUrl = deviceBean.getIconUrl();
                // The shortcut uses the bean's own device id, a local that shadows the devId field
                // inside this branch.
                String devId = deviceBean.getDevId();
                ShortcutHelper.createShortcut(context, devId, name, iconUrl);
            } else {
                L.e("DevPanelMorePresenter", "devicebean is null");
            }
        } else if (item.getActionId() == MenuActionId.action_migration) {
            migrateGateway();
        } else if (item.getActionId() == MenuActionId.action_device_net_info) {
            UrlRouter.execute(UrlRouter.makeBuilder(context, "DeviceNetInfo").putString("devId", getDevId()));
        } else if (item.getActionId() == MenuActionId.action_goto_web) {
            // The web row needs a url extra; a missing extras bundle or an empty url does nothing.
            if (item.getExtras() == null) {
                return;
            }
            String url = item.getExtras().getString("url");
            if (TextUtils.isEmpty(url)) {
                return;
            }
            UrlRouter.execute(UrlRouter.makeBuilder(context, "tuyaweb").putString("Uri", url).putString("Title", " "));
        } else if (item.getActionId() == MenuActionId.action_show_control) {
            toggleSubDevice();
        } else if (item.getActionId() == MenuActionId.action_recommend_goods) {
            openRecommendGoods();
        } else if (item.getActionId() == MenuActionId.action_connect_cloud_activation) {
            // 连接云激活
            startActivation();
        } else if (item.getActionId() == MenuActionId.action_accessories_manager) {
            openManageAccessories();
        } else if (item.getActionId() == MenuActionId.action_cellular_manage) {
            openCellularManage();
        } else {
            PanelMoreItemClickService clickService = (PanelMoreItemClickService)
                    MicroServiceManager.getInstance().getService(PanelMoreItemClickService.class.getName());
            if (clickService != null) {
                clickService.onDeviceItemClick(context, item.getActionId(), item, currentDeviceBean(), supportsRoomInfo);
            } else if (PanelMoreRegistry.get().getHandler() != null) {
                PanelMoreRegistry.get().getHandler().onItemClick(context, item.getActionId(), currentDeviceBean(), supportsRoomInfo);
            }
        }
    }

    /**
     * Only device info updates are handled. The bean is looked up by the id the callback gives,
     * and when it is cached the room is refreshed and the menu reloaded with its name. The other
     * callbacks are empty.
     */
    public void registerDevListener() {
        tuyaDevice.registerDevListener(new IDevListener() {
            @Override
            public void onDpUpdate(String subDevId, String dpStr) {

            }

            @Override
            public void onRemoved(String subDevId) {

            }

            @Override
            public void onStatusChanged(String subDevId, boolean online) {

            }

            @Override
            public void onNetworkStatusChanged(String subDevId, boolean online) {

            }

            @Override
            public void onDevInfoUpdate(String subDevId) {
                DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(subDevId);
                if (deviceBean != null) {
                    refreshRoom();
                    loadMenuData(deviceBean.getName(), roomName);
                }
            }
        });
    }

    /**
     * Chooses how to activate the device to the cloud. When the meta key ext_module_in is present,
     * 0 leads to BLE extension activation if the device is locally online (otherwise an offline
     * toast), and any other value stops. Without that key, the Wi-Fi path runs only when
     * getWifiEnableState() is 1. Example: ext_module_in 0 and locally online calls
     * activateBleExtModule; no key with Wi-Fi state 1 opens the Wi-Fi picker.
     */
    public final void startActivation() {
        String gwId = devId;
        if (!supportsRoomInfo) {
            return;
        }

        DeviceBean device = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(gwId);
        if (device == null) {
            return;
        }

        Map<String, Object> map = device.getMeta();
        if (map != null) {
            // The meta value must be an Integer, or this cast throws ClassCastException.
            Integer extType = (Integer) map.get("ext_module_in");
            if (extType != null) {
                if (extType.intValue() != 0) {
                    return;
                }
                if (!device.getIsLocalOnline()) {
                    ToastBuilder.with(context).type(SceneLogItem.ERROR).message(context.getString(StringRes.blex_device_offline)).show();
                    return;
                }
                activateBleExtModule(device);
                return;
            }
        }

        if (device.getWifiEnableState() != 1) {
            return;
        }

        // The context must be an Activity. The picker's ssid and password reach startWifiActivator
        // through the static helper.
        WifiActivatorManager.get().startWifiConfig((Activity) context, gwId, new ITyWifiOperateCallback() {
            @Override
            public void onSuccess(String ssid, String password) {
                startWifiActivation(DevPanelMorePresenter.this, device, ssid, password);
            }
        });
    }

    /**
     * Static bridges let the anonymous callbacks and the helper classes reach presenter methods
     * and state.
     */
    public static void startWifiActivation(DevPanelMorePresenter presenter, DeviceBean bean, String ssid, String pwd) {
        presenter.startWifiActivator(bean, ssid, pwd);
    }

    public static void restartActivation(DevPanelMorePresenter presenter) {
        presenter.startActivation();
    }

    /**
     * errorHandlerOf, renameHandlerOf, renameResultHandlerOf and unbindHandlerOf all return the
     * same mHandler, so every message they carry goes to one handler.
     */
    public static SafeHandler errorHandlerOf(DevPanelMorePresenter presenter) {
        return presenter.mHandler;
    }

    public static SafeHandler renameHandlerOf(DevPanelMorePresenter presenter) {
        return presenter.mHandler;
    }

    public static SafeHandler renameResultHandlerOf(DevPanelMorePresenter presenter) {
        return presenter.mHandler;
    }

    /**
     * Lets BondRemovalCallback and FactoryResetCallback read the cached bond state; it may return
     * null.
     */
    public static BluetoothBondStateBean getBluetoothBondState(DevPanelMorePresenter presenter) {
        return presenter.bluetoothBondState;
    }

    /**
     * After the superclass cleanup, releases the device handle and, when business was assigned,
     * cancels its pending work before destroying it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (tuyaDevice != null) {
            tuyaDevice.onDestroy();
        }

        if (business != null) {
            business.cancelAll();
            business.onDestroy();
        }
    }


    /**
     * The event model is not inspected, so any page close event finishes this page's activity.
     */
    @Override
    public void onEvent(PageCloseEventModel event) {
        view.finishActivity();
    }

    // Closes the loading dialog.
    @Override
    public void onEvent(DeviceChangedEvent event) {
        ProgressUtils.dismiss();
    }

    /**
     * Updates the OTA banner: status 0 shows the dot, 2 shows the no-update hint, and 1 or -1
     * shows neither, with an empty hint. Nothing changes until the banner row has bound both
     * presenters. Example: status 2 gives no dot and the firmware-no-update text.
     */
    public final void setOtaStatus(int status) {
        if (bannerPresenter != null && goodsPresenter != null) {
            bannerPresenter.setShowDot(status == 0);
            bannerPresenter.setHint(status == 2 ? context.getString(StringRes.firmware_no_update_title) : "");
            goodsPresenter.update(bannerPresenter);
        }
    }

    /**
     * Records, under the current account, that the device's product recommendation was opened. The
     * preference holds a JSON object mapping account id to an array of product ids. A new id is
     * appended, the whole object is written back, a ProductBindEvent is posted and the
     * recommendation dot is cleared. Example: stored {"u1":["p1"]} with account u1 and product p2
     * becomes {"u1":["p1","p2"]}; a second call with p2 writes nothing.
     */
    public final void saveRecommendGoods() {
        DeviceBean deviceBean = currentDeviceBean();
        JSONObject jsonObject = new JSONObject();
        refreshUid();
        if (deviceBean != null) {
            String certainRecommendGoods = PreferencesUtil.getString(ProductPreferenceKeys.KEYS.recommendGoodsKey(), "");
            // With no stored value, the new object holds only this account's entry, so nothing is
            // overwritten.
            if (StringUtil.isBlank(certainRecommendGoods)) {
                JSONArray newProductIds = new JSONArray();
                newProductIds.add(deviceBean.productId);
                jsonObject.put(uid, newProductIds);
                PreferencesUtil.set(ProductPreferenceKeys.KEYS.recommendGoodsKey(), jsonObject.toString());
                ProductBindEvent productBindEvent = new ProductBindEvent(uid, deviceBean.productId, false);
                ThingSdk.getEventBus().post(productBindEvent);
                recommendPresenter.setShowDot(false);
                migrationPresenter.update(recommendPresenter);
            } else {
                jsonObject = JSON.parseObject(certainRecommendGoods);
                // A stored value that parses to null leaves the store untouched and posts nothing.
                if (jsonObject != null) {
                    JSONArray preProductIdArray = jsonObject.getJSONArray(uid);
                    // Entries saved for another account have no array for this uid yet.
                    if (preProductIdArray == null) {
                        preProductIdArray = new JSONArray();
                    }
                    if (!preProductIdArray.contains(deviceBean.productId)) {
                        preProductIdArray.add(deviceBean.productId);
                        jsonObject.put(uid, preProductIdArray);
                        PreferencesUtil.set(ProductPreferenceKeys.KEYS.recommendGoodsKey(), jsonObject.toString());
                        ProductBindEvent productBindEvent = new ProductBindEvent(uid, deviceBean.productId, false);
                        ThingSdk.getEventBus().post(productBindEvent);
                        recommendPresenter.setShowDot(false);
                        migrationPresenter.update(recommendPresenter);
                    }
                }
            }
        }
    }

    /**
     * Runs when the check-update row is clicked. It refreshes the banner from the result and then
     * starts the OTA flow for any answer, including statuses outside the three mapped ones, which
     * leave the banner unchanged. A failed check only sets the no-update banner.
     */
    public void checkOta() {
        if (otaCheckService == null) {
            return;
        }
        otaCheckService.checkUpgrade(context, getDevId(), new IOTACheckResult() {
            @Override
            public void onUpgradeInfoReceived(List<UpgradeInfoBean> list, OTACheckStatusEnum upgradeStatus) {
                if (upgradeStatus == OTACheckStatusEnum.NO_NEW_VERSION) {
                    setOtaStatus(2);
                } else if (upgradeStatus == OTACheckStatusEnum.UPDATING || upgradeStatus == OTACheckStatusEnum.WAIT_FOR_WAKING) {
                    setOtaStatus(1);
                } else if (upgradeStatus == OTACheckStatusEnum.READY) {
                    setOtaStatus(0);
                }
                callOtaUpgradeSafely(DevPanelMorePresenter.this);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                setOtaStatus(2);
            }
        });
    }

    /**
     * Static bridge so checkOta's anonymous callback can call callOtaUpgrade.
     */
    public static void callOtaUpgradeSafely(DevPanelMorePresenter presenter) {
        presenter.callOtaUpgrade();
    }

    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Request codes are handled as follows. 1002 rechecks OTA when the result carries
        // ota_upgrade_state. 777, from the location access row, reloads the menu when the action
        // reports changed settings, using the same name fallback as checkOtaStatus. 1101
        // (accessories) and 1005 (position picker) call onDataChanged. Other codes are ignored.
        switch (requestCode) {
            case 1002:
                if (data == null) {
                    return;
                }
                if (data.hasExtra("ota_upgrade_state")) {
                    String message = "obtain upgrade state from ota page: " + data.getIntExtra("ota_upgrade_state", -1);
                    checkOtaStatus();
                }
                break;
            case 777:
                if ("LOCATION_ACCESS_SETTINGS_CHANGED".equals(data.getAction())) {
                    String name = panelName;
                    if (TextUtils.isEmpty(name)) {
                        DeviceBean deviceBean = currentDeviceBean();
                        if (deviceBean != null) {
                            name = deviceBean.getName();
                        }
                    }
                    loadMenuData(name, roomName);
                }
                break;
            case 1101:
            case 1005:
                onDataChanged();
                break;
        }
    }


    /**
     * Asks for confirmation, then records tracker event 17 with position remove and runs
     * removeDevice. removeCompletely takes the same path and differs only in the position value
     * and the dialog text.
     */
    public void confirmRemoveDevice() {
        FamilyDialogUtils.showConfirmDialog((Activity) context, context.getResources().getString(StringRes.ty_panel_confirm_unbind_device)
                , context.getResources().getString(StringRes.device_confirm_remove), new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        Map<String, Object> params = new HashMap<String, Object>();
                        params.put("thingId", devId);
                        params.put("position", "remove");
                        PanelTracker.get().track(17, params);
                        removeDevice();
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }

    /**
     * Handles the offline reminder switch only. While autoRefresh is set, one change just clears
     * the flag and sends nothing. Otherwise the new state is tracked and sent to the server. A
     * returned status shows its warning text in a dialog, a null result shows the change-failure
     * toast, and an error flips the switch back and shows the error.
     */
    @Override
    public void onSwitchChanged(final SwitchItemBean item) {
        if (item.getKey().equals(ItemIds.Ids.switchId())) {
            if (autoRefresh) {
                autoRefresh = false;
            } else {
                Map<String, Object> params = new HashMap<>();
                params.put("isOn", item.isChecked());
                PanelTracker.get().track(9, params);
                ProgressUtils.showLoading(context);
                trackActivationResult(item.isChecked());
                deviceBusiness.updateNotifySwitch(devId, item.isChecked(), PanelMoreUseCaseManager.SwitchType.OFFLINE_REMIND, new ITuyaResultCallback<UpdateOffLineBean>() {
                    @Override
                    public void onSuccess(UpdateOffLineBean result) {
                        ProgressUtils.hideLoading();
                        if (result != null) {
                            if (result.isStatus()) {
                                String warnText = result.getWarnText();
                                FamilyDialogUtils.showBooleanConfirmDialog(context, null, warnText, context.getResources().getString(StringRes.cancel_tip), null, new BooleanConfirmAndCancelListener() {
                                    @Override
                                    public boolean onCancel(Object param) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onConfirm(Object param) {
                                        return true;
                                    }
                                });
                            }
                        } else {
                            ToastUtil.showToastRes(context, StringRes.ty_activator_status_change_failure);
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        L.e("DevPanelMorePresenter", "onUploadOffLineWarnStatusFailure:" + !item.isChecked());
                        // Restores the switch to its state before the tap, because the update
                        // request failed.
                        item.getSwitchButton().setChecked(!item.isChecked());
                        NetworkErrorHandler.showError(context, errorCode, context.getString(StringRes.ty_activator_status_change_failure));
                        ProgressUtils.hideLoading();
                    }
                });
            }
        }
    }


    /**
     * Shows the Bluetooth unbind alert. Both buttons end with finishWithExit, and confirm first
     * opens the system Bluetooth settings.
     */
    @Override
    public void onRefreshComplete() {
        FamilyDialogUtils.showBooleanDialog(context,
                context.getString(StringRes.ble_system_unbind_alert_title),
                context.getString(StringRes.ble_system_unbind_alert_message),
                context.getString(StringRes.ble_system_unbind_alert_confirm_title),
                context.getString(StringRes.ty_cancel),
                false,
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object param) {
                        finishWithExit();
                        return true;
                    }

                    @Override
                    public boolean onConfirm(Object param) {
                        context.startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                        finishWithExit();
                        return true;
                    }
                });
    }


    /**
     * Leaves a device shared with this account by calling removeReceivedShare after confirmation;
     * cancel does nothing.
     */
    public void confirmRemoveShare() {
        FamilyDialogUtils.showSimpleConfirmDialog((Activity) context, StringRes.ty_simple_confirm_title, StringRes.device_confirm_removeshare, new FamilyDialogUtils.ConfirmAndCancelListener() {
            @Override
            public void onConfirmClick() {
                removeReceivedShare();
            }

            @Override
            public void onCancelClick() {

            }
        });
    }


    public final void openManageAccessories() {
        // The accessories screen opens through its service, with the device under "intent_deviceId".
        IPluginManageAccessoriesService service = MicroContext.getService(IPluginManageAccessoriesService.class.getName());
        if (service != null) {
            // Request code 1101 comes back to onResult, which answers an OK result with
            // onDataChanged.
            service.startManageAccessories(context, getDevId(), 1101);
        }
    }

    /**
     * Enables Wi-Fi on the device through the multi-mode activator, using the picked network and a
     * timeout of 120L * 1000 = 120000 ms. The view is marked activating before the request and
     * cleared when the activator answers.
     */
    public final void startWifiActivator(final DeviceBean deviceBean, final String ssid, String pwd) {
        if (TextUtils.isEmpty(devId)) {
            return;
        }

        MultiModeActivatorBean activatorBean = new MultiModeActivatorBean();
        activatorBean.devId = devId;
        activatorBean.ssid = ssid;
        activatorBean.pwd = pwd;
        activatorBean.timeout = 120L * 1000;

        view.setActivating(true);
        IThingDeviceActivatorPlugin plugin = PluginManager.service(IThingDeviceActivatorPlugin.class);
        if (plugin == null) {
            return;
        }

        plugin.getActivator().newMultiModeActivator().startWifiEnable(activatorBean, new IMultiModeActivatorListener() {
            @Override
            public void onFailure(int errorCode, String errorMsg, Object handle) {
                // Error code 3 offers a retry dialog whose confirm runs startActivation again,
                // which reopens the Wi-Fi picker. Other codes show the failure toast.
                if (errorCode == 3) {
                    FamilyDialogUtils.showConfirmDialog(context, context.getString(StringRes.ty_activator_wifi_pwd_error_dialog_tip), null, new FamilyDialogUtils.ConfirmAndCancelListener() {
                        @Override
                        public void onConfirmClick() {
                            restartActivation(DevPanelMorePresenter.this);
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });
                } else {
                    ToastUtil.showToast(context, context.getString(StringRes.ty_device_connect_cloud_activation_failed));
                }
                view.setActivating(false);
            }

            @Override
            public void onSuccess(DeviceBean result) {
                // On success the password is stored in preferences under TY_WIFI_PASSWD followed
                // by the SSID, so each network gets its own key. The menu is then reloaded with
                // the name of the bean passed in.
                PreferencesUtil.set("TY_WIFI_PASSWD" + ssid, pwd);
                view.setActivating(false);
                ToastUtil.showToast(context, context.getString(StringRes.ty_device_connect_cloud_activation_success));

                loadMenuData(deviceBean.getName(), roomName);
            }
        });
    }

    /**
     * Nothing is reported when there is no device bean, as in trackActivationResult.
     */
    public final void trackRemoveType(String removeType) {
        HashMap<String, String> tracker = new HashMap<>();
        DeviceBean deviceBean = currentDeviceBean();
        if (deviceBean == null) {
            return;
        }
        // removeDevice passes "0" and factoryReset passes "1". The category fields are added only
        // when a product bean exists, and is_simulation_device is "1" for a virtual device.
        tracker.put("pid", deviceBean.getProductId());
        if (deviceBean.getProductBean() != null) {
            tracker.put("category", deviceBean.getProductBean().getCategory());
            tracker.put("category_code", deviceBean.getProductBean().getCategoryCode());
        }
        tracker.put("subId", deviceBean.getDevId());
        tracker.put("remove_type", removeType);
        tracker.put("is_simulation_device", deviceBean.isVirtual() ? "1" : "0");
        PageEventReporter.reportEvent("ty_Cab2Hogjhtk4F9rCykAkahfSzxsndbC2", tracker);
    }

    public final void trackActivationResult(boolean result) {
        HashMap<String, String> tracker = new HashMap<>();
        DeviceBean deviceBean = currentDeviceBean();
        if (deviceBean == null) {
            return;
        }
        tracker.put("pid", deviceBean.getProductId());
        if (deviceBean.getProductBean() != null) {
            tracker.put("category", deviceBean.getProductBean().getCategory());
            tracker.put("category_code", deviceBean.getProductBean().getCategoryCode());
        }
        tracker.put("subId", deviceBean.getDevId());
        // onSwitchChanged calls this with the switch's new checked state, sent as "1" or "0".
        tracker.put("result", result ? "1" : "0");
        tracker.put("is_simulation_device", deviceBean.isVirtual() ? "1" : "0");
        PageEventReporter.reportEvent("ty_gFbW1cc01T1CWkNdA1vh3Xq2hNFv1Do9", tracker);
    }

    /**
     * 切换子设备开关 仅支持红外宝
     */
    public final void toggleSubDevice() {
        // Flips, after confirmation, whether the infrared device's sub-devices are displayed in
        // the current home. It stops for an uncached or non-infrared-Wi-Fi device, when the home
        // id is 0 or the family service is missing, and when the device service is missing.
        // Example: with display currently on, the close tip is shown, and confirming stores false
        // and reloads the menu.
        DeviceBean device = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
        if (device == null) {
            return;
        }

        if (!device.isInfraredWifi()) {
            return;
        }

        long familyId = 0L;
        AbsFamilyService familyService = (AbsFamilyService) MicroServiceManager.getInstance().getService(AbsFamilyService.class.getName());
        if (familyService != null) {
            familyId = familyService.getCurrentHomeId();
        }

        if (familyId == 0L || TextUtils.isEmpty(devId)) {
            return;
        }
        AbsDeviceService deviceService = (AbsDeviceService) MicroContext.findService(AbsDeviceService.class.getName());
        if (deviceService == null) {
            return;
        }

        final boolean subDeviceOpen = deviceService.getInfraredSubDevDisplayManager().isDisplayEnabled(familyId, devId);
        String message = context.getString(subDeviceOpen ? StringRes.ty_device_detail_close_sub_device_tip : StringRes.ty_device_detail_open_sub_device_tip);

        // Copies familyId into a final local so the anonymous listener can capture it.
        final long groupFamilyId = familyId;
        FamilyDialogUtils.showConfirmDialog(context, null, message, new FamilyDialogUtils.ConfirmAndCancelListener() {
            @Override
            public void onConfirmClick() {
                deviceService.getInfraredSubDevDisplayManager().setDisplayEnabled(groupFamilyId, devId, !subDeviceOpen);

                loadMenuData(device.getName(), roomName);
            }

            @Override
            public void onCancelClick() {

            }
        });
    }

    /**
     * Unbinds the device. It records remove type 0, posts DeviceRemovedEvent and shows loading
     * before sending the request. Errors hide loading and show the failure text. Success hides
     * loading, shows the unbound toast, and then either removes the system bond or finishes at
     * once.
     */
    public void removeDevice() {
        trackRemoveType("0");
        ThingSdk.getEventBus().post(new DeviceRemovedEvent());
        view.showLoading();

        // Read before the request and handed to handleUnbindResult directly, or through
        // BondRemovalCallback when a bond is removed.
        final boolean bleRemove = isBleCapable(3);
        tuyaDevice.removeDevice(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                view.hideLoading();
                NetworkErrorHandler.showError(context, code, context.getString(StringRes.fail) + " " + error);
            }

            @Override
            public void onSuccess() {
                view.hideLoading();
                ToastUtil.showToastRes(context, StringRes.device_has_unbinded);
                // With a cached bond state that has a MAC, cache cleanup and the result message
                // happen in BondRemovalCallback instead.
                if (bluetoothBondState != null && !TextUtils.isEmpty(bluetoothBondState.mac)) {
                    removeBluetoothBond();
                } else {
                    DeviceCacheHelper.remove(getDevId());
                    handleUnbindResult(bleRemove);
                }
            }
        });
    }

    /**
     * Removes the system Bluetooth bond for the cached MAC, keeping a progress dialog up until
     * BondRemovalCallback answers. That callback then clears the cache entry and calls
     * handleUnbindResult. Returns at once when no bond state with a MAC is cached.
     */
    public final void removeBluetoothBond() {
        if (bluetoothBondState == null || TextUtils.isEmpty(bluetoothBondState.mac)) {
            return;
        }
        final boolean bleRemove = isBleCapable(3);
        ProgressUtils.show(context, null);

        IThingBlePlugin plugin = PluginManager.service(IThingBlePlugin.class);
        if (plugin != null) {
            plugin.getThingBleOperator().removeBond(bluetoothBondState.mac, new BondRemovalCallback(this, bleRemove));
        }
    }

    /**
     * Removes a share received by this account. Success clears the device cache entry and sends
     * MSG_DEVICE_REMOVED, with no Bluetooth bond step and no capability check; errors only show a
     * message.
     */
    public void removeReceivedShare() {
        ThingSdk.getEventBus().post(new DeviceRemovedEvent());

        IThingDeviceSharePlugin plugin = PluginManager.service(IThingDeviceSharePlugin.class);
        if (plugin == null) {
            return;
        }
        plugin.getShareInstance().removeReceivedDevShare(getDevId(), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                NetworkErrorHandler.showError(context, code, context.getString(StringRes.fail) + " " + error);
            }

            @Override
            public void onSuccess() {
                DeviceCacheHelper.remove(getDevId());
                unbindHandlerOf(DevPanelMorePresenter.this).sendEmptyMessage(MSG_DEVICE_REMOVED);
            }
        });
    }

    public static SafeHandler unbindHandlerOf(DevPanelMorePresenter presenter) {
        return presenter.mHandler;
    }

    public interface RequestPermissionCallBack {

    }

    /**
     * Renames through the sig mesh instance of the device's mesh for sig mesh devices, and through
     * the device handle otherwise. On success panelName and the cached name are updated and
     * MSG_RENAME_SUCCESS is posted with the new name; failure only shows the error.
     */
    @Deprecated
    public void renameDevice(final String name) {

        IResultCallback callback = new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                NetworkErrorHandler.showError(context, code, context.getString(StringRes.fail) + " " + error);
            }

            @Override
            public void onSuccess() {
                ToastUtil.showToast(context, context.getString(StringRes.success));
                panelName = name;
                DeviceCacheHelper.updateName(getDevId(), name);
                Result ret = new Result(name);
                renameResultHandlerOf(DevPanelMorePresenter.this).sendMessage(MessageUtil.getMessage(MSG_RENAME_SUCCESS, ret));
            }
        };


        DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(getDevId());
        if (deviceBean != null && deviceBean.isSigMesh()) {
            BusinessInjectManager.getInstance().getDeviceCoreCache().newSigMeshDeviceInstance(deviceBean.getMeshId()).renameMeshSubDev(deviceBean.getDevId(), name, callback);
        } else {
            tuyaDevice.renameDevice(name, callback);
        }
    }

    /**
     * Records remove type 1 and asks for confirmation. FactoryResetConfirmListener carries the
     * capability 3 flag read here and performs the reset. The context must be an Activity.
     */
    public void factoryReset() {
        trackRemoveType("1");

        boolean bleRemove = isBleCapable(3);

        Activity activity = (Activity) context;
        FamilyDialogUtils.showConfirmDialog(activity, context.getResources().getString(StringRes.ty_panel_confirm_unbind_and_remove_data)
                , context.getResources().getString(StringRes.ty_control_panel_factory_reset_info),
                new FactoryResetConfirmListener(this, bleRemove));
    }

    /**
     * Offers the removal choices. A BLE mesh device that is not sig mesh Wi-Fi gets one option,
     * and choosing it runs removeCompletely. Other devices get two options: index 0 runs
     * confirmRemoveDevice and index 1 runs factoryReset. Example: with two options, picking the
     * second runs factoryReset.
     */
    public final void showRemoveDeviceDialog() {
        String[] deviceOptions;
        DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
        if (deviceBean != null && deviceBean.isBleMesh() && !deviceBean.isSigMeshWifi()) {
            deviceOptions = new String[]{context.getString(StringRes.ty_remove_binding_and_clean_data)};
        } else {
            deviceOptions = new String[]{context.getString(StringRes.ty_remove_binding),
                    context.getString(StringRes.ty_remove_binding_and_clean_data),};
        }

        final String[] Item = deviceOptions;
        FamilyDialogUtils.showSingleChooseDialog(context, "", "", deviceOptions, context.getString(StringRes.cancel), new FamilyDialogUtils.SingleChooseListener() {
            @Override
            public void onChoose(int which) {
                // The index is read against the option count: with one option, index 0 is
                // remove-and-clean-data; with two, it is plain removal.
                if (which == 0) {
                    if (Item != null && Item.length == 1) {
                        removeCompletely();
                    } else {
                        confirmRemoveDevice();
                    }
                } else {
                    factoryReset();
                }
            }

            @Override
            public void onCancelClick() {

            }
        });
    }


    /**
     * Prefills the input with panelName. An empty name posts MSG_SHOW_TOAST with the name-empty
     * text and returns false. A non-empty name records tracker event 6, starts renameDevice and
     * returns true.
     */
    public void showRenameDialog() {
        Activity activity = (Activity) context;

        FamilyDialogUtils.showInputDialog(activity, context.getString(StringRes.rename), "", "", panelName, context.getString(StringRes.save),
                context.getString(StringRes.cancel), new FamilyDialogUtils.SaveListener() {
                    @Override
                    public boolean onConfirm(String newName) {
                        if (newName == null || newName.length() == 0) {
                            renameHandlerOf(DevPanelMorePresenter.this).sendMessage(MessageUtil.getMessage(MSG_SHOW_TOAST, StringRes.device_name_is_null));
                            return false;
                        } else {
                            PanelTracker.get().track(6, null);
                            renameDevice(newName);
                        }
                        return true;
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Informational dialog: both listeners are empty, so either button only closes it.
     */
    public final void showUnbindHint(int resText) {
        FamilyDialogUtils.showHintDialog((Activity) context, StringRes.ty_simple_confirm_title, resText, StringRes.ty_net_pool_confirm, new FamilyDialogUtils.ConfirmAndCancelListener() {

            @Override
            public void onConfirmClick() {

            }

            @Override
            public void onCancelClick() {

            }
        });
    }

    /**
     * Shows the unbind-and-remove-data confirmation. Confirming records tracker event 17 with
     * position removeCompletely and runs removeDevice, the same request that confirmRemoveDevice
     * sends.
     */
    public void removeCompletely() {
        Activity activity = (Activity) context;
        FamilyDialogUtils.showConfirmDialog(activity, context.getResources().getString(StringRes.ty_panel_confirm_unbind_and_remove_data)
                , context.getResources().getString(StringRes.ty_control_panel_factory_reset_info), new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        Map<String, Object> params = new HashMap<String, Object>();
                        params.put("thingId", devId);
                        params.put("position", "removeCompletely");
                        PanelTracker.get().track(17, params);
                        removeDevice();
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }

}
