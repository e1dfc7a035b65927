package com.calverex.smart.framework.config;

import androidx.annotation.Keep;
import com.calverex.sensor.SensorModuleApp;
import com.calverex.smart.HomeAdvLoginoutEvent;
import com.calverex.smart.HomeAdvPipeline;
import com.calverex.smart.activator.matter.ui.ActivatorMatterUiApp;
import com.calverex.smart.activator.panel.search.ThingPanelSearchApp;
import com.calverex.smart.ai.aiassistant.homecard.AIRecommendModule;
import com.calverex.smart.ai.aiassistant.incercept.PrivacyModule;
import com.calverex.smart.ai.podcast.homecard.AIPodcastRecommendModule;
import com.calverex.smart.antlost.UserLoginEvent;
import com.calverex.smart.beacon.ThingBeaconLoginEvent;
import com.calverex.smart.bluemesh.BlueMeshApp;
import com.calverex.smart.bluet.ThingBluetoothLoginEvent;
import com.calverex.smart.camera.CameraApp;
import com.calverex.smart.camera.CameraCardApp;
import com.calverex.smart.camera.CameraDeviceListPipeline;
import com.calverex.smart.camera.base.IPCBaseApp;
import com.calverex.smart.doorlock.ipc.DoorLockApp;
import com.calverex.smart.doorlock.ipc.DoorLockClearCacheApp;
import com.calverex.smart.dynamic.string.service.DynamicEventApp;
import com.calverex.smart.earphone.enhance.RecordModuleApp;
import com.calverex.smart.family.FamilyManageApp;
import com.calverex.smart.homearmed.camera.homepro.HomeProLargeCameraApp;
import com.calverex.smart.homearmed.camera.spacesmart.SpaceSmartCameraApp;
import com.calverex.smart.homepage.HomePageApp;
import com.calverex.smart.homepage.light.LightDevicePipeLine;
import com.calverex.smart.homepage.light.room.LightOemRoomApp;
import com.calverex.smart.initializer.custompipeline.UserAgreePiplineTask;
import com.calverex.smart.intelligence_bridge.data.recently_mini.RecentlyMiniWidgetDataApp;
import com.calverex.smart.ipc.UIVideoModuleApp;
import com.calverex.smart.ipc.camera.rnpanel.RnPanelApp;
import com.calverex.smart.jsbridge.HyBridBrowserApp;
import com.calverex.smart.light.scene.room.LightSceneHomePipeLine;
import com.calverex.smart.light.scene.room.LightSceneRoomApp;
import com.calverex.smart.login.base.LoginApp;
import com.calverex.smart.luncherwidget.WidgetEvent;
import com.calverex.smart.message.MessageApp;
import com.calverex.smart.mqtt_compensation.MqttCompensationApp;
import com.calverex.smart.nearunlock.enter.NearUnlockUserLoginEvent;
import com.calverex.smart.p2p.load.ThingP2PLoadManager;
import com.calverex.smart.personal.center.plug.PersonalCenterModuleApp;
import com.calverex.smart.personal.setting.plug.cell.diyHome.pipeline.DiyHomeModeEvent;
import com.calverex.smart.pods.impl.PodsUserLoginEvent;
import com.calverex.smart.privacy.setting.PrivacySettingApp;
import com.calverex.smart.push.keeplive.KeepAliveApp;
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.p2p.P2PModuleManager;
import com.calverex.smart.rnplugin.trcttransfermanager.ThingSweeperP2PManager;
import com.calverex.smart.scene.business.SceneModuleApp;
import com.calverex.smart.scene.home.FamilyScheduleModuleApp;
import com.calverex.smart.space.container.module.SpaceApp;
import com.calverex.smart.splash.SplashApp;
import com.calverex.smart.splash.custompipeline.CubeUserAgreePipelineTask;
import com.calverex.smart.thingmall.MallModuleApp;
import com.calverex.social.amazon.AmazonApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Process-wide registry that maps string keys to module, service, interceptor, event, page-route
 * and pipeline classes. Each map starts empty and is filled the first time its getter runs. The
 * maps are static, but the init flags are instance fields. That split works only because
 * getInstance always returns the same holder instance; a second instance would start with its
 * flags false.
 */
@Keep
public class ModuleConfigClazzCache {

    /**
     * The constructor capacities are sizing hints only. HashMap grows past them as needed, so
     * adding entries never fails because of these numbers.
     */
    private static Map<String, Class<?>> moduleMap = new HashMap<>(200);
    private static Map<String, Class<?>> serviceMap = new HashMap<>(200);
    private static Map<String, Class<?>> routeInterceptorMap = new HashMap<>(100);
    private static Map<String, List<EventModuleModel>> eventMap = new HashMap<>(40);
    private static Map<String, RoutePageModel> pageRouteMap = new HashMap<>(60);
    private static Map<String, List<Class<?>>> pipeLineMap = new HashMap<>(80);
    private static Map<Class<?>, List<Class<?>>> pipeLineDeps = new HashMap<>(60);
    /**
     * These four flags are plain booleans with no lock. Their getters may run the init twice if
     * two threads race. For eventMap that is harmless: a second run puts freshly built lists under
     * the same keys, so the content ends up the same.
     */
    private boolean isRouteInterceptorMapInit;
    private boolean isPipeLineDepMapInit;
    private boolean isEventMapInit;
    private boolean isPageRouteMapInit;
    /**
     * These three flags are volatile because their getters use double-checked locking. A reader
     * that sees true is guaranteed to also see every put made before the flag was set.
     */
    private volatile boolean isModuleMapInit;
    private volatile boolean isPipeLineMapInit;
    private volatile boolean isServiceMapInit;

    /**
     * Returns the single shared instance that the nested holder class provides.
     */
    public static ModuleConfigClazzCache getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Builds eventMap on the first call and returns the same map on later calls. The flag is set
     * only after initEventMap returns. If the init throws, the flag stays false and the next call
     * tries again.
     */
    public Map<String, List<EventModuleModel>> getEventMap() {
        // This check is unsynchronized. A caller racing with the first call can see the flag still
        // false and run the init a second time.
        if (!isEventMapInit) {
            initEventMap();
            isEventMapInit = true;
        }
        return eventMap;
    }

    /**
     * Double-checked lazy init. The outer check skips the lock once the map is built. The inner
     * check stops a second thread that was waiting on the lock from filling the map again.
     */
    public Map<String, Class<?>> getModuleMap() {
        if (!isModuleMapInit) {
            synchronized (this) {
                if (!isModuleMapInit) {
                    initModuleMap();
                    // The flag is set after the init finishes, never before. If it were set first,
                    // another thread passing the outer check could read a map that is only partly
                    // filled.
                    isModuleMapInit = true;
                }
            }
        }
        // The live static map is returned, not a copy. Any change a caller makes is seen by every
        // other caller.
        return moduleMap;
    }

    /**
     * Same unsynchronized lazy pattern as getEventMap. The flag is set only after initPageRouteMap
     * returns.
     */
    public Map<String, RoutePageModel> getPageRouteMap() {
        if (!isPageRouteMapInit) {
            initPageRouteMap();
            isPageRouteMapInit = true;
        }
        return pageRouteMap;
    }

    /**
     * Builds the pipeline dependency map once and returns it. The map is keyed by Class, not by
     * string. The init is not synchronized, so concurrent first calls may both run it.
     */
    public Map<Class<?>, List<Class<?>>> getPipeLineDep() {
        if (!isPipeLineDepMapInit) {
            initPipelineDepMap();
            isPipeLineDepMapInit = true;
        }
        return pipeLineDeps;
    }

    /**
     * Double-checked lazy init guarded by the same monitor as the module and service maps. The
     * first call to any of these three getters blocks first calls to the other two until it
     * finishes.
     */
    public Map<String, List<Class<?>>> getPipeLineMap() {
        if (!isPipeLineMapInit) {
            synchronized (this) {
                if (!isPipeLineMapInit) {
                    initPipelineMap();
                    isPipeLineMapInit = true;
                }
            }

        }
        return pipeLineMap;
    }

    /**
     * Unsynchronized lazy init. The flag flips to true only after initRouteInterceptMap returns.
     */
    public Map<String, Class<?>> getRouteInterceptorMap() {
        if (!isRouteInterceptorMapInit) {
            initRouteInterceptMap();
            isRouteInterceptorMapInit = true;
        }
        return routeInterceptorMap;
    }

    /**
     * Double-checked lazy init, matching getModuleMap, under the instance monitor.
     */
    public Map<String, Class<?>> getServiceMap() {
        if (!isServiceMapInit) {
            synchronized (this) {
                if (!isServiceMapInit) {
                    initServiceMap();
                    isServiceMapInit = true;
                }
            }
        }
        return serviceMap;
    }

    /**
     * Fills eventMap with one list per event key. Each list holds its listener classes in
     * insertion order, and that order is the order a caller iterating the list will see them in.
     * Every entry here has thread set to false. The method is public, so calling it again directly
     * replaces each key's list with a new one of equal content rather than appending to it.
     */
    public void initEventMap() {
        List<EventModuleModel> global_clear_event = null;
        EventModuleModel global_clear_event_1 = null;
        // The holder variables are reused for every entry of an event. Each entry therefore needs
        // its own new EventModuleModel before its fields are set. Reusing one object would add the
        // same instance again and again, leaving only the last class in every slot.
        global_clear_event = new ArrayList<>();
        global_clear_event_1 = new EventModuleModel();
        global_clear_event_1.name = DoorLockClearCacheApp.class;
        global_clear_event_1.thread = false;
        global_clear_event.add(global_clear_event_1);
        global_clear_event_1 = new EventModuleModel();
        global_clear_event_1.name = IPCBaseApp.class;
        global_clear_event_1.thread = false;
        global_clear_event.add(global_clear_event_1);
        global_clear_event_1 = new EventModuleModel();
        global_clear_event_1.name = RecentlyMiniWidgetDataApp.class;
        global_clear_event_1.thread = false;
        global_clear_event.add(global_clear_event_1);
        // put replaces any earlier list stored under this key instead of merging with it.
        eventMap.put("global_clear_event", global_clear_event);
        List<EventModuleModel> global_user_event = null;
        EventModuleModel global_user_event_1 = null;
        global_user_event = new ArrayList<>();
        global_user_event_1 = new EventModuleModel();
        global_user_event_1.name = KeepAliveApp.class;
        global_user_event_1.thread = false;
        global_user_event.add(global_user_event_1);
        global_user_event_1 = new EventModuleModel();
        global_user_event_1.name = HyBridBrowserApp.class;
        global_user_event_1.thread = false;
        global_user_event.add(global_user_event_1);
        global_user_event_1 = new EventModuleModel();
        global_user_event_1.name = AmazonApp.class;
        global_user_event_1.thread = false;
        global_user_event.add(global_user_event_1);
        global_user_event_1 = new EventModuleModel();
        global_user_event_1.name = ThingP2PLoadManager.class;
        global_user_event_1.thread = false;
        global_user_event.add(global_user_event_1);
        global_user_event_1 = new EventModuleModel();
        global_user_event_1.name = PodsUserLoginEvent.class;
        global_user_event_1.thread = false;
        global_user_event.add(global_user_event_1);
        global_user_event_1 = new EventModuleModel();
        global_user_event_1.name = ThingBeaconLoginEvent.class;
        global_user_event_1.thread = false;
        global_user_event.add(global_user_event_1);
        global_user_event_1 = new EventModuleModel();
        global_user_event_1.name = UserLoginEvent.class;
        global_user_event_1.thread = false;
        global_user_event.add(global_user_event_1);
        global_user_event_1 = new EventModuleModel();
        global_user_event_1.name = HomeAdvLoginoutEvent.class;
        global_user_event_1.thread = false;
        global_user_event.add(global_user_event_1);
        global_user_event_1 = new EventModuleModel();
        global_user_event_1.name = HomePageApp.class;
        global_user_event_1.thread = false;
        global_user_event.add(global_user_event_1);
        global_user_event_1 = new EventModuleModel();
        global_user_event_1.name = ThingBluetoothLoginEvent.class;
        global_user_event_1.thread = false;
        global_user_event.add(global_user_event_1);
        global_user_event_1 = new EventModuleModel();
        global_user_event_1.name = BlueMeshApp.class;
        global_user_event_1.thread = false;
        global_user_event.add(global_user_event_1);
        global_user_event_1 = new EventModuleModel();
        global_user_event_1.name = WidgetEvent.class;
        global_user_event_1.thread = false;
        global_user_event.add(global_user_event_1);
        global_user_event_1 = new EventModuleModel();
        global_user_event_1.name = SensorModuleApp.class;
        global_user_event_1.thread = false;
        global_user_event.add(global_user_event_1);
        global_user_event_1 = new EventModuleModel();
        global_user_event_1.name = SceneModuleApp.class;
        global_user_event_1.thread = false;
        global_user_event.add(global_user_event_1);
        global_user_event_1 = new EventModuleModel();
        global_user_event_1.name = DoorLockApp.class;
        global_user_event_1.thread = false;
        global_user_event.add(global_user_event_1);
        global_user_event_1 = new EventModuleModel();
        // This class has the same simple name as the UserLoginEvent already imported from another
        // package. It is therefore written fully qualified so the two stay distinct in the same
        // list.
        global_user_event_1.name = com.calverex.smart.ws.channel.UserLoginEvent.class;
        global_user_event_1.thread = false;
        global_user_event.add(global_user_event_1);
        global_user_event_1 = new EventModuleModel();
        global_user_event_1.name = LightSceneRoomApp.class;
        global_user_event_1.thread = false;
        global_user_event.add(global_user_event_1);
        global_user_event_1 = new EventModuleModel();
        global_user_event_1.name = LoginApp.class;
        global_user_event_1.thread = false;
        global_user_event.add(global_user_event_1);
        global_user_event_1 = new EventModuleModel();
        global_user_event_1.name = SplashApp.class;
        global_user_event_1.thread = false;
        global_user_event.add(global_user_event_1);
        global_user_event_1 = new EventModuleModel();
        global_user_event_1.name = MallModuleApp.class;
        global_user_event_1.thread = false;
        global_user_event.add(global_user_event_1);
        global_user_event_1 = new EventModuleModel();
        global_user_event_1.name = UIVideoModuleApp.class;
        global_user_event_1.thread = false;
        global_user_event.add(global_user_event_1);
        global_user_event_1 = new EventModuleModel();
        global_user_event_1.name = ThingPanelSearchApp.class;
        global_user_event_1.thread = false;
        global_user_event.add(global_user_event_1);
        global_user_event_1 = new EventModuleModel();
        global_user_event_1.name = ActivatorMatterUiApp.class;
        global_user_event_1.thread = false;
        global_user_event.add(global_user_event_1);
        global_user_event_1 = new EventModuleModel();
        global_user_event_1.name = MessageApp.class;
        global_user_event_1.thread = false;
        global_user_event.add(global_user_event_1);
        global_user_event_1 = new EventModuleModel();
        global_user_event_1.name = PrivacySettingApp.class;
        global_user_event_1.thread = false;
        global_user_event.add(global_user_event_1);
        global_user_event_1 = new EventModuleModel();
        global_user_event_1.name = PersonalCenterModuleApp.class;
        global_user_event_1.thread = false;
        global_user_event.add(global_user_event_1);
        global_user_event_1 = new EventModuleModel();
        global_user_event_1.name = DiyHomeModeEvent.class;
        global_user_event_1.thread = false;
        global_user_event.add(global_user_event_1);
        global_user_event_1 = new EventModuleModel();
        global_user_event_1.name = CameraApp.class;
        global_user_event_1.thread = false;
        global_user_event.add(global_user_event_1);
        global_user_event_1 = new EventModuleModel();
        global_user_event_1.name = RnPanelApp.class;
        global_user_event_1.thread = false;
        global_user_event.add(global_user_event_1);
        global_user_event_1 = new EventModuleModel();
        global_user_event_1.name = LightOemRoomApp.class;
        global_user_event_1.thread = false;
        global_user_event.add(global_user_event_1);
        global_user_event_1 = new EventModuleModel();
        global_user_event_1.name = FamilyManageApp.class;
        global_user_event_1.thread = false;
        global_user_event.add(global_user_event_1);
        global_user_event_1 = new EventModuleModel();
        global_user_event_1.name = PrivacyModule.class;
        global_user_event_1.thread = false;
        global_user_event.add(global_user_event_1);
        global_user_event_1 = new EventModuleModel();
        global_user_event_1.name = MqttCompensationApp.class;
        global_user_event_1.thread = false;
        global_user_event.add(global_user_event_1);
        global_user_event_1 = new EventModuleModel();
        global_user_event_1.name = NearUnlockUserLoginEvent.class;
        global_user_event_1.thread = false;
        global_user_event.add(global_user_event_1);
        global_user_event_1 = new EventModuleModel();
        global_user_event_1.name = P2PModuleManager.class;
        global_user_event_1.thread = false;
        global_user_event.add(global_user_event_1);
        global_user_event_1 = new EventModuleModel();
        global_user_event_1.name = ThingSweeperP2PManager.class;
        global_user_event_1.thread = false;
        global_user_event.add(global_user_event_1);
        // The whole list is inserted only after every listener has been added. However,
        // getEventMap's flag is not volatile, so another thread can still see the map before this
        // init has finished.
        eventMap.put("global_user_event", global_user_event);
        List<EventModuleModel> ai_record_prepare = null;
        EventModuleModel ai_record_prepare_1 = null;
        ai_record_prepare = new ArrayList<>();
        ai_record_prepare_1 = new EventModuleModel();
        ai_record_prepare_1.name = RecordModuleApp.class;
        ai_record_prepare_1.thread = false;
        ai_record_prepare.add(ai_record_prepare_1);
        // A key may carry a single listener. It is still stored as a list so that every value in
        // eventMap has the same shape.
        eventMap.put("ai_record_prepare", ai_record_prepare);
        List<EventModuleModel> event_user_agree_terms = null;
        EventModuleModel event_user_agree_terms_1 = null;
        event_user_agree_terms = new ArrayList<>();
        event_user_agree_terms_1 = new EventModuleModel();
        event_user_agree_terms_1.name = UserAgreePiplineTask.class;
        event_user_agree_terms_1.thread = false;
        event_user_agree_terms.add(event_user_agree_terms_1);
        event_user_agree_terms_1 = new EventModuleModel();
        event_user_agree_terms_1.name = CubeUserAgreePipelineTask.class;
        event_user_agree_terms_1.thread = false;
        event_user_agree_terms.add(event_user_agree_terms_1);
        // The two classes listed under this key both have type names that end in pipeline task.
        // They are registered here as event listeners all the same.
        eventMap.put("event_user_agree_terms", event_user_agree_terms);
        List<EventModuleModel> home_card_custom_initialized = null;
        EventModuleModel home_card_custom_initialized_1 = null;
        home_card_custom_initialized = new ArrayList<>();
        home_card_custom_initialized_1 = new EventModuleModel();
        home_card_custom_initialized_1.name = CameraCardApp.class;
        home_card_custom_initialized_1.thread = false;
        home_card_custom_initialized.add(home_card_custom_initialized_1);
        home_card_custom_initialized_1 = new EventModuleModel();
        home_card_custom_initialized_1.name = AIPodcastRecommendModule.class;
        home_card_custom_initialized_1.thread = false;
        home_card_custom_initialized.add(home_card_custom_initialized_1);
        home_card_custom_initialized_1 = new EventModuleModel();
        home_card_custom_initialized_1.name = AIRecommendModule.class;
        home_card_custom_initialized_1.thread = false;
        home_card_custom_initialized.add(home_card_custom_initialized_1);
        home_card_custom_initialized_1 = new EventModuleModel();
        home_card_custom_initialized_1.name = SpaceApp.class;
        home_card_custom_initialized_1.thread = false;
        home_card_custom_initialized.add(home_card_custom_initialized_1);
        home_card_custom_initialized_1 = new EventModuleModel();
        home_card_custom_initialized_1.name = HomeProLargeCameraApp.class;
        home_card_custom_initialized_1.thread = false;
        home_card_custom_initialized.add(home_card_custom_initialized_1);
        home_card_custom_initialized_1 = new EventModuleModel();
        home_card_custom_initialized_1.name = FamilyScheduleModuleApp.class;
        home_card_custom_initialized_1.thread = false;
        home_card_custom_initialized.add(home_card_custom_initialized_1);
        eventMap.put("home_card_custom_initialized", home_card_custom_initialized);
        List<EventModuleModel> space_home_card_service_initialized = null;
        EventModuleModel space_home_card_service_initialized_1 = null;
        space_home_card_service_initialized = new ArrayList<>();
        space_home_card_service_initialized_1 = new EventModuleModel();
        space_home_card_service_initialized_1.name = SpaceSmartCameraApp.class;
        space_home_card_service_initialized_1.thread = false;
        space_home_card_service_initialized.add(space_home_card_service_initialized_1);
        eventMap.put("space_home_card_service_initialized", space_home_card_service_initialized);
        List<EventModuleModel> ui_mode_change = null;
        EventModuleModel ui_mode_change_1 = null;
        ui_mode_change = new ArrayList<>();
        ui_mode_change_1 = new EventModuleModel();
        ui_mode_change_1.name = DynamicEventApp.class;
        ui_mode_change_1.thread = false;
        ui_mode_change.add(ui_mode_change_1);
        eventMap.put("ui_mode_change", ui_mode_change);
        List<EventModuleModel> device_list_initialized = null;
        EventModuleModel device_list_initialized_1 = null;
        device_list_initialized = new ArrayList<>();
        device_list_initialized_1 = new EventModuleModel();
        device_list_initialized_1.name = HomeAdvPipeline.class;
        device_list_initialized_1.thread = false;
        device_list_initialized.add(device_list_initialized_1);
        device_list_initialized_1 = new EventModuleModel();
        device_list_initialized_1.name = LightSceneHomePipeLine.class;
        device_list_initialized_1.thread = false;
        device_list_initialized.add(device_list_initialized_1);
        device_list_initialized_1 = new EventModuleModel();
        device_list_initialized_1.name = CameraDeviceListPipeline.class;
        device_list_initialized_1.thread = false;
        device_list_initialized.add(device_list_initialized_1);
        device_list_initialized_1 = new EventModuleModel();
        device_list_initialized_1.name = LightDevicePipeLine.class;
        device_list_initialized_1.thread = false;
        device_list_initialized.add(device_list_initialized_1);
        // After this put the map holds exactly eight keys. Looking up any other key returns null,
        // not an empty list, so callers must handle null.
        eventMap.put("device_list_initialized", device_list_initialized);
    }
}
