/*
 * Keeps the light scene list screen in step with home, device and scene changes. The constructor
 * registers four observers with the family and device services, one MQTT listener on the device
 * plugin, and this object on the event bus; onDestroy undoes each registration against the same
 * cached references. Most triggers funnel into refreshIfHomeSelected, which calls
 * loadScenes(false). The model then reloads the home and its scenes and reports back through
 * handleMessage codes, while refreshSceneData refreshes the edit-mode flags and supported
 * products. Family observers also set the title passed to view.navigateToScene and the selected
 * item.
 */
package com.calverex.smart.light.scene.home.presenter;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.base.FenriRaSdk;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.AbsDeviceService;
import com.calverex.smart.commonbiz.api.OnDeviceServiceListener;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.api.family.OnFamilyChangeExObserver2;
import com.calverex.smart.commonbiz.api.family.OnFamilyDetailObserver;
import com.calverex.smart.commonbiz.api.family.OnFamilyUpdateToolBarObserver;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.homepage.api.AbsHomeCustomToolbarService;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.interior.api.IThingHomePlugin;
import com.calverex.smart.interior.device.IDeviceMqttProtocolListener;
import com.calverex.smart.interior.device.confusebean.MQ_401_SmartEnableUpdate;
import com.calverex.smart.light.scene.api.LightSceneSktUtil;
import com.calverex.smart.light.scene.api.bean.LightSceneRoomBean;
import com.calverex.smart.light.scene.api.bean.LightSceneVasUIBean;
import com.calverex.smart.light.scene.api.utils.LightSceneUtil;
import com.calverex.smart.light.scene.core.data.LightSceneVasManager;
import com.tuya.smart.light.scene.data.event.LightingSceneTabSwitchEvent;
import com.calverex.smart.light.scene.core.event.LightingSceneTabSwitchModel;
import com.calverex.smart.light.scene.home.R;
import com.calverex.smart.light.scene.home.model.ILightSceneListModel;
import com.calverex.smart.light.scene.home.model.LightSceneListModel;
import com.calverex.smart.light.scene.home.view.ILightSceneListView;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.stencil.event.PersonalInfoEvent;
import com.calverex.stencil.event.UIUpdateEvent;
import com.calverex.stencil.event.type.PersonalInfoEventModel;
import com.calverex.stencil.event.type.UIUpdateEventModel;

import java.util.List;
import java.util.Map;

/**
 * 灯光场景列表的Presenter层
 * 
 */
public class LightSceneListPresenter extends BasePresenter implements UIUpdateEvent, LightingSceneTabSwitchEvent,
        PersonalInfoEvent {
    /**
     * Reacts only to removed devices, removed or dissolved groups and batch status changes; every
     * other device or group callback is empty.
     */
    private OnDeviceServiceListener deviceListener = new OnDeviceServiceListener() {
        @Override
        public void onDevicesRefreshed() {

        }

        @Override
        public void onDeviceDpUpdate(String devId, String name) {

        }

        @Override
        public void onGroupRemoved(long groupId) {
            refreshIfHomeSelected();
        }

        @Override
        public void onGroupDpUpdate(long groupId, String name) {

        }

        // For each id, the device is looked up through the home plugin, and ids with no plugin or
        // no bean are skipped. Each device for which any of the five is…Wifi checks is true
        // triggers its own refresh, so a batch of three ids with two such devices refreshes twice.
        @Override
        public void onBatchStatusChanged(List<String> devId, boolean isOnline) {
            if (null == devId || devId.isEmpty()) return;
            for (String devid : devId) {
                IThingHomePlugin instance = PluginManager.service(IThingHomePlugin.class);
                if (null == instance) continue;
                DeviceBean device = instance.getDataInstance().getDeviceBean(devid);
                if (null == device) {
                    continue;
                }

                if (device.is433Wifi() || device.isZigBeeWifi() || device.isSigMeshWifi() || device.isBleMeshWifi() || device.isBlueMeshWifi()) {
                    refreshIfHomeSelected();
                }
            }
        }

        @Override
        public void onGroupDissolved(long groupId) {
            refreshIfHomeSelected();
        }

        @Override
        public void onDeviceListUpdated(List<DeviceBean> list) {

        }

        @Override
        public void onGroupListUpdated(List<GroupBean> groupBeanList) {

        }

        @Override
        public void onDeviceRemoved(String devId) {
            refreshIfHomeSelected();
        }

    };

    /**
     * A newly delivered current-family detail reloads the list.
     */
    private OnFamilyDetailObserver familyDetailObserver = new OnFamilyDetailObserver() {

        @Override
        public void onGetCurrentFamilyDetail(HomeBean familyBean) {
            refreshIfHomeSelected();
        }
    };

    private OnFamilyChangeExObserver2 familyChangeObserver = new OnFamilyChangeExObserver2() {

        @Override
        public void onFamilyRefreshed() {
        }

        @Override
        public void onLoadingStateChanged(boolean isClear) {
        }

        @Override
        public void onFamilyUpdated(long familyId, String familyName, boolean isFullUpdate) {
        }

        // A known current home passes its name to the view. Without one, a name is passed only
        // when the custom toolbar is enabled and the list holds exactly one home. For example, a
        // null current home with two homes leaves the view unchanged.
        @Override
        public void onHomeListChanged(List<HomeBean> homeBeans, HomeBean currentBean) {
            if (currentBean != null) {
                view.navigateToScene(currentBean.getName());
            } else if (isCustomToolbarEnabled()) {
                if (homeBeans != null && homeBeans.size() == 1) {
                    // 单家庭直接用名字当title
                    HomeBean bean = homeBeans.get(0);
                    view.navigateToScene(bean.getName());
                }
            }

        }

        @Override
        public void onFamilyNameChanged(String familyName) {
            view.navigateToScene(familyName);
        }

        // Besides the name, a family switch selects item 0.
        @Override
        public void onFamilyChanged(long familyId, String familyName) {
            view.navigateToScene(familyName);
            view.updateItemSelection(0, true);
        }
    };

    private OnFamilyUpdateToolBarObserver toolbarObserver = new OnFamilyUpdateToolBarObserver() {

        @Override
        public void onToolBarVisibilityChanged(boolean refreshing) {
            view.setRefreshing(refreshing);
        }
    };
    /**
     * Ignores a null result or a null result.a(). Otherwise it reads the "type" string and
     * refreshes only for "add-simple" or "delete-simple"; any other or missing type changes
     * nothing.
     */
    private final IDeviceMqttProtocolListener<MQ_401_SmartEnableUpdate> mqttListener = new IDeviceMqttProtocolListener<MQ_401_SmartEnableUpdate>() {

        @Override
        public void onResult(MQ_401_SmartEnableUpdate result) {
            if (result == null || null == result.a())
                return;
            String type = result.a().getString("type");
            if (type != null && (type.equals("add-simple") || type.equals("delete-simple"))) {
               refreshIfHomeSelected();
            }
        }
    };

    protected ILightSceneListModel model;

    protected ILightSceneListView view;
    private AbsFamilyService familyService;
    private AbsDeviceService deviceService;
    private IThingDevicePlugin devicePlugin;

    /**
     * view is assigned before any observer is registered, so callbacks that touch view never find
     * the field unset. Each service is looked up once and kept in a field so that onDestroy
     * unregisters from the same instance. A missing service or plugin just skips its registration.
     */
    public LightSceneListPresenter(Activity activity, ILightSceneListView view) {
        super(activity);
        model = new LightSceneListModel(activity, mHandler);
        this.view = view;
        familyService = (AbsFamilyService) MicroServiceManager.b().a(AbsFamilyService.class.getName());
        if (familyService != null) {
            familyService.registerDetailObserver(familyDetailObserver);
            familyService.registerFamilyChangeObserver(familyChangeObserver);
            familyService.registerToolBarObserver(toolbarObserver);

        }

        deviceService = (AbsDeviceService) MicroServiceManager.b().a(AbsDeviceService.class.getName());
        if (null != deviceService) {
            deviceService.registerDeviceServiceListener(deviceListener);

        }

        devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin != null) {
            devicePlugin.getFenriRaDeviceInstance().registerDeviceMqttListener(MQ_401_SmartEnableUpdate.class, mqttListener);
        }
        FenriRaSdk.getEventBus().register(this);

    }

    /**
     * Asks LightSceneVasManager for edit-mode flags and passes isExperience and isExpired to
     * view.setEditMode; errors are dropped. The two data-service calls after it are issued at
     * once, without waiting for that result.
     */
    private void refreshSceneData() {
        LightSceneVasManager.getInstance().requestSceneVas(new LightSceneVasManager.SceneVasRequestListener() {
            @Override
            public void onVasResult(LightSceneVasUIBean lightSceneVasUIBean) {
                view.setEditMode(lightSceneVasUIBean.isExperience(), lightSceneVasUIBean.isExpired());
            }

            @Override
            public void onError(String code, String message) {

            }
        });

        // 刷新数据
        LightSceneSktUtil.getDataService().fetchSupportProducts(LightSceneUtil.getCurrentFamilyId());
        LightSceneSktUtil.getDataService().O();
    }
    public void releaseVasData() {
        LightSceneVasManager.getInstance().markVasInitialized();
    }

    /**
     * 刷新整个列表包括主机add、delete;家庭选择;mesh状态刷新 等
     */
    public void refreshIfHomeSelected() {
        // A current family id of 0 skips the load.
        if (LightSceneUtil.getCurrentFamilyId() == 0) {
            return;
        }
        loadScenes(false);
    }

    /**
     * 1234 and 1235 are the codes LightSceneListModel.refreshHomeScenes reports on failure and
     * success, and 1235 also shows the empty state. 1238 and 20003 expect a Result in obj; for
     * 20003 the Result holds a Map whose "error" entry is shown when the map is non-null. 1236,
     * 2008 and 20002 are consumed without effect. Every listed code returns true, and unknown
     * codes go to BasePresenter.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1234:
                view.refreshList();
                break;
            case 1235:
                view.refreshList();
                view.showEmptyState();
                break;
            case 1236:
                break;
            case 1239:
                view.refreshList();
                break;
            case 1238:
                Result toastResult = (Result) msg.obj;
                view.showToast(toastResult.getError());
                break;
            case 1237:
                view.showToast(R.string.h);
                break;
            case 20003:
                Result errorResult = (Result) msg.obj;
                Map errorPayload = (Map) errorResult.getObj();
                if (null != errorPayload) {
                    String error = (String) errorPayload.get("error");
                    view.showErrorMessage(error);
                }
                break;
            case 2008:
                Result result = (Result) msg.obj;
                break;
            case 20002:
                break;
            default:
                return super.handleMessage(msg);
        }
        return true;
    }

    /**
     * Unregisters everything the constructor registered, skipping any service that was missing
     * then. The model's teardown body is empty.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        FenriRaSdk.getEventBus().unregister(this);
        if (null != model) {
            model.onDestroy();
        }
        if (familyService != null) {
            familyService.unregisterDetailObserver(familyDetailObserver);
            familyService.unregisterFamilyChangeObserver(familyChangeObserver);
            familyService.unregisterToolBarObserver(toolbarObserver);
        }
        if (deviceService != null)
            deviceService.unregisterDeviceServiceListener(deviceListener);
        if (devicePlugin != null) {
            devicePlugin.getFenriRaDeviceInstance().unRegisterDeviceMqttListener(MQ_401_SmartEnableUpdate.class, mqttListener);
        }
    }

    /**
     * With showDialog false, only the home and its scene list reload, as refreshIfHomeSelected
     * does. With true, the view's dialog is dismissed first and all scene details are also synced
     * for the current family. refreshSceneData runs in both cases, right after the model calls
     * start their asynchronous work.
     */
    public void loadScenes(boolean showDialog) {
        L.e("---", "-----> getSceneList " + showDialog);

        if (showDialog)
            view.dismissDialog();

        model.loadHomeBean();
        if (showDialog)
            model.loadSceneList();

        refreshSceneData();
    }

    /**
     * Returns false when the custom toolbar service is not registered.
     */
    public boolean isCustomToolbarEnabled() {
        AbsHomeCustomToolbarService service = (AbsHomeCustomToolbarService) MicroContext
                .a(AbsHomeCustomToolbarService.class.getName());
        if (null != service) {
            return service.A3();
        }
        return false;

    }

    /**
     * Does nothing without a family service or when the current home id is 0L; otherwise it passes
     * the current home name to the view.
     */
    public void updateFamilyName() {
        if (null != familyService) {
            if (0L == familyService.getCurrentHomeId()) {
                return;
            }
            view.navigateToScene(familyService.getCurrentHomeName());
        }
    }

    /**
     * Any personal-info event puts the view into its loading state.
     */
    @Override
    public void onEvent(PersonalInfoEventModel familyChangeEventModel) {
        view.showLoadingView();
    }

    /**
     * Only an event whose a() is 909 reloads the list; all others are ignored.
     */
    @Override
    public void onEventMainThread(UIUpdateEventModel uiUpdateEventModel) {
        switch (uiUpdateEventModel.a()) {
            case 909:
                refreshIfHomeSelected();
                break;
            default:
                break;
        }
    }

    /**
     * Compares switchModel.a() with each room id turned into a string and selects every matching
     * index. For rooms with ids 11 and 22 and an a() of "22", item 1 is selected. A null room list
     * or an empty a() does nothing.
     */
    @Override
    public void onEvent(LightingSceneTabSwitchModel switchModel) {
        List<LightSceneRoomBean> roomList = LightSceneSktUtil.getDataService().getRoomList();
        if (roomList == null) return;
        if (TextUtils.isEmpty(switchModel.a())) return;
        for (int i = 0; i < roomList.size(); i++) {
            if (TextUtils.equals(switchModel.a(),
                    String.valueOf(roomList.get(i).getRoomBean().getRoomId()))) {
                view.updateItemSelection(i, true);
            }
        }
    }
}
