/*
 * Drives mini-app plug-in APIs through a TUNIApiManagerV2 under Robolectric and checks, for each
 * plug-in, which calls end on the success side or the failure side and with which error code. Each
 * test opens a TUNIContext for a mini-app id through open, which registers it with the current
 * manager. It then calls callAsync with a plug-in name, a method name and a bean or null, and
 * collects the answers in the shared successes and failures lists. The assertions index those
 * lists, so they rely on answers arriving in call order. Tests that need a second context with
 * plug-ins of its own swap in a new manager first.
 */
package com.calverex.smart.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.android.universal.apimanager2.TUNIApiManagerV2;
import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEvent;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniapdirectlydevicemanager.bean.Param;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniaudiomanager.bean.AudioFileParams;
import com.calverex.smart.plugin.tuniaudiomanager.bean.InnerAudioContextBean;
import com.calverex.smart.plugin.tuniforegroundvideomanager.bean.ForegroundMediaByTemplateParams;
import com.calverex.smart.plugin.tuniforegroundvideomanager.bean.ForegroundMediaTemplateEffectObject;
import com.calverex.smart.plugin.tuniforegroundvideomanager.bean.ForegroundMediaTemplateObject;
import com.calverex.smart.plugin.tuniimageenhancemanager.bean.EnhanceCalibrationParams;
import com.calverex.smart.plugin.tuniimageenhancemanager.bean.EnhanceClarityParams;
import com.calverex.smart.plugin.tuniimagegenerationmanager.bean.PixelGifImageResult;
import com.calverex.smart.plugin.tuniimagegenerationmanager.bean.PixelImageGifParams;
import com.calverex.smart.plugin.tunilightscenegeneratemanager.bean.PredictLightSceneRequestParams;
import com.calverex.smart.plugin.tuniotamanager.bean.CheckOTAUpgradeStatusParams;
import com.calverex.smart.plugin.tunirequestcachemanager.bean.RemoveApiRequestCacheBean;
import com.calverex.smart.plugin.tunirequestcachemanager.bean.RemoveApiRequestCacheReq;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.cache.RequestCacheManager;
import com.calverex.smart.plugin.tuniminipagerefreshmanager.bean.RefreshParams;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.plugin.tuniextminiappinfomanager.bean.DebugModeSetting;
import com.calverex.smart.plugin.tuniiapmanager.bean.PaymentParam;
import com.calverex.smart.plugin.tuniiapmanager.bean.TypeResponse;
import com.calverex.smart.plugin.tunimqttmanager.bean.ClientBean;
import com.calverex.smart.plugin.tunimusicmanager.bean.ManagerContext;
import com.calverex.smart.plugin.tunipaymanager.bean.PayInfoBean;
import com.calverex.smart.plugin.tunipaymanager.bean.iapPayReadyReq;
import com.calverex.smart.plugin.tunipaymanager.bean.iapPayReadyResp;
import com.calverex.smart.plugin.tuniwidgetmanager.bean.MiniWidgetRemoveBean;
import com.zenlanex.smart.gzlminiapp.core.api.widget.IWidgetDeployAblitity;
import com.zenlanex.smart.gzlminiapp.core.channel.BaseMiniContext;
import com.calverex.smart.plugin.tunipanelagentmanager.bean.AgentEnableBean;
import com.calverex.smart.speech.skill.auth.manager.SpeechSkillPageRefreshManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Plug-in APIs registered in the mini-app API registry answer a call through the API manager. */
@RunWith(RobolectricTestRunner.class)
public class MiniAppPluginApiTest {

    /**
     * Not final: tests that open a second context assign a fresh manager here, and open always
     * registers with whichever manager this field holds at that moment.
     */
    private TUNIApiManagerV2 manager = new TUNIApiManagerV2();
    /**
     * Every callAsync here passes successes::add and failures::add, so each list holds one entry
     * per answer on its side. JUnit builds a new test instance per test, so both lists start
     * empty.
     */
    private final List<ThingPluginResult<Object>> successes = new ArrayList<>();
    private final List<ThingPluginResult<Object>> failures = new ArrayList<>();

    /**
     * Wraps the host (the application or an Activity) into a MiniAppWeb context with the given id.
     * It registers that context through onCreate before any call uses it.
     */
    private TUNIContext open(android.content.Context host, String miniAppId) {
        TUNIContext context = new TUNIContext(host, TUNIChannelType.MiniAppWeb);
        context.setId(miniAppId);
        manager.onCreate(context);
        return context;
    }

    @Test
    public void panelAgentNeedsAnActivityAndThePanelService() {
        // The application context is no Activity, so this first call is expected to end in
        // failures with ACTIVITY_IS_INVALID.
        TUNIContext noActivity = open(RuntimeEnvironment.getApplication(), "app1");
        manager.callAsync(noActivity, "TUNIPanelAgentManager", "enablePanelAgent", new AgentEnableBean(),
                successes::add, failures::add);
        // A plug-in is created once per manager with its first context, so the second mini app
        // gets a manager of its own.
        manager = new TUNIApiManagerV2();
        // A Robolectric Activity taken through create gives the second context a host that passes
        // the activity check.
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        TUNIContext withActivity = open(activity, "app2");
        manager.callAsync(withActivity, "TUNIPanelAgentManager", "enablePanelAgent", new AgentEnableBean(),
                successes::add, failures::add);

        // Only the call with an activity reaches the panel's common service, which holds the agent add-on.
        assertEquals(1, successes.size());
        assertEquals(1, failures.size());
        // Index 0 is the call without an activity, because only that call fails.
        assertEquals(TUNIPluginError.ACTIVITY_IS_INVALID.getCode(), failures.get(0).errorCode);
    }

    @Test
    public void apDirectDeviceConfigNeedsADeviceId() {
        TUNIContext context = open(RuntimeEnvironment.getApplication(), "app1");
        // A Param with no fields set carries no device id, so the plug-in rejects it with
        // INCORRECT_PARAM before any device lookup.
        manager.callAsync(context, "TUNIApDirectlyDeviceManager", "getLocalDeviceConfigWithDevId", new Param(),
                successes::add, failures::add);

        assertEquals(0, successes.size());
        assertEquals(1, failures.size());
        assertEquals(TUNIPluginError.INCORRECT_PARAM.getCode(), failures.get(0).errorCode);
    }

    @Test
    public void skillPageRefreshReachesTheMiniAppThatRegistered() {
        TUNIContext context = open(RuntimeEnvironment.getApplication(), "app1");
        // Registration takes no parameters, so null is passed; it accounts for the single success
        // asserted below.
        manager.callAsync(context, "TUNIMiniPageRefreshManager", "registerPageRefreshListener", null,
                successes::add, failures::add);
        List<Object> events = new ArrayList<>();
        // The observer is attached to the bus key of this context only after registration and
        // before the refresh. The only event it can collect is the one the refresh sends to this
        // mini app.
        ThingLiveBus.with(TUNIEventBus.contextKey(context)).observeForever(events::add);
        Map<String, String> refresh = new HashMap<>();
        refresh.put("url", "skill://connected");
        // The speech-skill singleton's refresh is expected to reach the registered mini app as one
        // TUNIEvent. That event carries the key voiceSkillAuth and the same url map.
        SpeechSkillPageRefreshManager.INSTANCE.refreshPage(refresh);

        assertEquals(1, successes.size());
        assertEquals(1, events.size());
        TUNIEvent<?> event = (TUNIEvent<?>) events.get(0);
        assertEquals("TUNIMiniPageRefreshManager.onPageRefresh", event.eventName);
        RefreshParams params = (RefreshParams) event.data;
        assertEquals("voiceSkillAuth", params.key);
        assertEquals("skill://connected", params.data.get("url"));
    }

    @Test
    public void musicRecordingAnswersOnlyTheManagerThatWasRegistered() {
        // Only manager id 1 is registered through getRGBAudioManager. Id 2 stays unknown, so the
        // calls made with other test calls for an unregistered manager.
        TUNIContext context = open(RuntimeEnvironment.getApplication(), "app1");
        ManagerContext registered = new ManagerContext();
        registered.managerId = 1;
        ManagerContext other = new ManagerContext();
        other.managerId = 2;
        manager.callAsync(context, "TUNIMusicManager", "getRGBAudioManager", registered, successes::add, failures::add);
        manager.callAsync(context, "TUNIMusicManager", "startRGBRecord", other, successes::add, failures::add);
        manager.callAsync(context, "TUNIMusicManager", "stopRGBRecord", other, successes::add, failures::add);
        // Nothing listens yet, so there is no listener to take off.
        manager.callAsync(context, "TUNIMusicManager", "offAudioRgbChange", registered, successes::add, failures::add);

        assertEquals(1, successes.size());
        assertEquals(3, failures.size());
        // Traced in order: getRGBAudioManager(1) succeeds, startRGBRecord(2) gives INTERNAL_ERROR,
        // stopRGBRecord(2) gives INCORRECT_PARAM, and offAudioRgbChange(1) gives INTERNAL_ERROR.
        // Failures 0 to 2 therefore map to calls two to four.
        assertEquals(TUNIPluginError.INTERNAL_ERROR.getCode(), failures.get(0).errorCode);
        assertEquals(TUNIPluginError.INCORRECT_PARAM.getCode(), failures.get(1).errorCode);
        assertEquals(TUNIPluginError.INTERNAL_ERROR.getCode(), failures.get(2).errorCode);
    }

    @Test
    public void musicRecordingThatNeverStartedCannotBeStopped() {
        TUNIContext context = open(RuntimeEnvironment.getApplication(), "app1");
        ManagerContext registered = new ManagerContext();
        registered.managerId = 1;
        // Registers id 1, which is the one success expected below.
        manager.callAsync(context, "TUNIMusicManager", "getRGBAudioManager", registered, successes::add, failures::add);
        // The registered manager stops before it ever started, so it gets an error, not silence.
        manager.callAsync(context, "TUNIMusicManager", "stopRGBRecord", registered, successes::add, failures::add);

        assertEquals(1, successes.size());
        assertEquals(1, failures.size());
        assertEquals(TUNIPluginError.INCORRECT_PARAM.getCode(), failures.get(0).errorCode);
    }

    @Test
    public void aMiniWidgetIsTakenOffOnceOrForGoodOnlyFromItsOwnContainer() {
        TUNIContext plain = open(RuntimeEnvironment.getApplication(), "app1");
        // A plain TUNIContext has no widget behind it, so this removal is expected to fail with
        // INTERNAL_ERROR. It becomes failures.get(0).
        manager.callAsync(plain, "TUNIWidgetManager", "widgetRemove", new MiniWidgetRemoveBean(), successes::add, failures::add);

        List<Integer> removed = new ArrayList<>();
        // The widget records every mode value it receives. This lets the test see which removals
        // actually reached the container.
        IWidgetDeployAblitity widget = removed::add;
        // The new manager gives the widget context plug-ins of its own rather than reusing those
        // bound to the plain context.
        manager = new TUNIApiManagerV2();
        // This context carries the widget as its container, unlike the plain one above.
        TUNIContext own = new BaseMiniContext<>(RuntimeEnvironment.getApplication(), widget, TUNIChannelType.MiniAppWeb);
        manager.onCreate(own);
        MiniWidgetRemoveBean forever = new MiniWidgetRemoveBean();
        forever.mode = "FOREVER";
        MiniWidgetRemoveBean unknown = new MiniWidgetRemoveBean();
        // A mode outside the known ones, used to check that it never reaches the widget.
        unknown.mode = "LATER";
        manager.callAsync(own, "TUNIWidgetManager", "widgetRemove", new MiniWidgetRemoveBean(), successes::add, failures::add);
        manager.callAsync(own, "TUNIWidgetManager", "widgetRemove", forever, successes::add, failures::add);
        manager.callAsync(own, "TUNIWidgetManager", "widgetRemove", unknown, successes::add, failures::add);

        // The default mode and FOREVER both succeed and reach the widget as 0 and 1. LATER fails
        // with INCORRECT_PARAM and records nothing, which gives removed == [0, 1].
        assertEquals(2, successes.size());
        assertEquals(2, failures.size());
        assertEquals(TUNIPluginError.INTERNAL_ERROR.getCode(), failures.get(0).errorCode);
        assertEquals(TUNIPluginError.INCORRECT_PARAM.getCode(), failures.get(1).errorCode);
        assertEquals(java.util.Arrays.asList(0, 1), removed);
    }

    @Test
    public void anMqttTaskListensOnceUntilItStopsListening() {
        TUNIContext context = open(RuntimeEnvironment.getApplication(), "app1");
        ClientBean task = new ClientBean();
        task.taskId = "t1";
        // Registers a message listener under task id t1.
        manager.callAsync(context, "TUNIMQTTManager", "onMessage", task, successes::add, failures::add);
        // Message and state listeners share the task ids.
        manager.callAsync(context, "TUNIMQTTManager", "onStateChange", task, successes::add, failures::add);
        // Taking the message listener off frees t1, so the next onStateChange with the same id is
        // accepted.
        manager.callAsync(context, "TUNIMQTTManager", "offMessage", task, successes::add, failures::add);
        // Traced: onMessage succeeds, the first onStateChange fails with INTERNAL_ERROR because t1
        // is taken, offMessage succeeds, and this onStateChange succeeds. That makes 3 successes
        // and 1 failure.
        manager.callAsync(context, "TUNIMQTTManager", "onStateChange", task, successes::add, failures::add);

        assertEquals(3, successes.size());
        assertEquals(1, failures.size());
        assertEquals(TUNIPluginError.INTERNAL_ERROR.getCode(), failures.get(0).errorCode);
    }

    @Test
    public void theMiniAppsExtraInfoNeedsTheContainersService() {
        TUNIContext context = open(RuntimeEnvironment.getApplication(), "app1");
        // Both calls are expected to end in INTERNAL_ERROR, one failure each in call order.
        manager.callAsync(context, "TUNIExtMiniAppInfoManager", "getPermissionConfig", null, successes::add, failures::add);
        manager.callAsync(context, "TUNIExtMiniAppInfoManager", "changeDebugMode", new DebugModeSetting(), successes::add, failures::add);

        // No container service for a mini app's extra information is in this build.
        assertEquals(0, successes.size());
        assertEquals(2, failures.size());
        assertEquals(TUNIPluginError.INTERNAL_ERROR.getCode(), failures.get(0).errorCode);
        assertEquals(TUNIPluginError.INTERNAL_ERROR.getCode(), failures.get(1).errorCode);
    }

    @Test
    public void inAppPurchaseOffersTheStoresBillingAndPaysNothingWithoutTheStore() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        // setup() takes the Activity through create, start and resume, so the payment plug-in gets
        // a running host.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TUNIContext context = open(activity, "app1");
        PaymentParam payment = new PaymentParam();
        payment.productID = "coins_100";
        payment.orderID = "order1";
        payment.subscription = 0;
        // iapType is the one success. Its data value 2 is checked below, and iapPay is the one
        // failure.
        manager.callAsync(context, "TUNIIAPManager", "iapType", null, successes::add, failures::add);
        manager.callAsync(context, "TUNIIAPManager", "iapPay", payment, successes::add, failures::add);

        assertEquals(1, successes.size());
        // The store's billing, without user choice billing.
        assertEquals(2, ((TypeResponse) successes.get(0).data).data.intValue());
        assertEquals(1, failures.size());
        // Without the store's billing service the purchase is refused as not ready, instead of
        // being attempted.
        assertEquals(TUNIPluginError.ThingKIT_IAP_IS_NOT_READY.getCode(), failures.get(0).errorCode);
    }

    @Test
    public void objectDetectionStartsCancelsAndReleasesTheRegisteredService() {
        TUNIContext context = open(RuntimeEnvironment.getApplication(), "app1");
        // Create, cancel and destroy run in this order on one context, and each is expected to
        // answer success.
        manager.callAsync(context, "TUNIObjectDetectionManager", "objectDetectCreate", null, successes::add, failures::add);
        manager.callAsync(context, "TUNIObjectDetectionManager", "objectDetectForVideoCancel", null, successes::add, failures::add);
        manager.callAsync(context, "TUNIObjectDetectionManager", "objectDetectDestroy", null, successes::add, failures::add);

        // The transcoding module's detection service (ObjectDetectionServiceImpl) is registered.
        assertEquals("object detection failures: " + failures, 0, failures.size());
        assertEquals(3, successes.size());
    }

    @Test
    public void foregroundVideoStartsTheRegisteredService() {
        TUNIContext context = open(RuntimeEnvironment.getApplication(), "app1");
        // No parameters are needed; the plug-in supplies the storage path itself.
        manager.callAsync(context, "TUNIForegroundVideoManager", "createForegroundVideoService", null, successes::add, failures::add);

        // The registered foreground video service is started with the plug-in's storage path.
        assertEquals(1, successes.size());
        assertEquals(0, failures.size());
    }

    @Test
    public void aForegroundTemplateIsTakenFromTheArchiveNamedInItsAddressBeforeTheQuery() throws Exception {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        TUNIContext context = open(RuntimeEnvironment.getApplication(), "app1");
        File storage = new File(RuntimeEnvironment.getApplication().getFilesDir(), "app1");
        // Points the plug-in's storage at files/app1. The template folder checked below sits under
        // this path.
        context.getExtraEnv().setStoragePath(storage.getPath());
        // Creating the service is the single success asserted at the end. The template call after
        // it depends on the service existing.
        manager.callAsync(context, "TUNIForegroundVideoManager", "createForegroundVideoService", null, successes::add, failures::add);
        // The template's archive was fetched before: it lies in the template folder under the
        // name that its address ends with, and it is no tar.gz.
        File archive = new File(storage, "ai/foreground/template/christmas.tar.gz");
        // Files.write does not create parent folders. This line only works if the service creation
        // above made ai/foreground/template under the storage path.
        Files.write(archive.toPath(), "not an archive".getBytes(StandardCharsets.UTF_8));
        ForegroundMediaByTemplateParams params = new ForegroundMediaByTemplateParams();
        params.templateObject = new ForegroundMediaTemplateObject();
        params.templateObject.type = "APP";
        params.templateObject.effect = new ForegroundMediaTemplateEffectObject();
        params.templateObject.effect.code = "foregroundVideoChristmas";
        // A signed address: its query holds a slash too.
        params.templateObject.effect.resource = "https://images.example.com/foreground/christmas.tar.gz?sign=a1/b2";
        params.mediaSource = new File(storage, "photo.jpg").getPath();
        manager.callAsync(context, "TUNIForegroundVideoManager", "processForegroundMediaByTemplate", params,
                successes::add, failures::add);

        // That archive is the one unpacked, so the template's resource is found bad.
        assertEquals(1, successes.size());
        assertEquals(1, failures.size());
        assertEquals(TUNIPluginError.INTERNAL_ERROR.getCode(), failures.get(0).errorCode);
        // INTERNAL_ERROR wraps the service's own inner code, compared here as the string -30.
        assertEquals("-30", failures.get(0).innerError.errorCode);
    }

    @Test
    public void paymentOffersTheStoresBillingThatIsNotReadyWithoutTheStore() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TUNIContext context = open(activity, "app1");
        iapPayReadyReq ready = new iapPayReadyReq();
        ready.subscription = 1;
        manager.callAsync(context, "TUNIPayManager", "getIapInfo", null, successes::add, failures::add);
        // Both calls answer success. Readiness comes back in the response data as false instead of
        // arriving as a failure.
        manager.callAsync(context, "TUNIPayManager", "iapPayReady", ready, successes::add, failures::add);

        assertEquals(2, successes.size());
        assertEquals(0, failures.size());
        PayInfoBean info = (PayInfoBean) successes.get(0).data;
        // The store's billing, without user choice billing.
        assertEquals(2, info.iapType);
        assertFalse(info.googleIapEnableUserChoice);
        // With no store the billing client never gets ready for a subscription.
        assertFalse(((iapPayReadyResp) successes.get(1).data).result);
    }

    @Test
    public void anAudioContextThatNeverPlayedCannotBePaused() {
        TUNIContext context = open(RuntimeEnvironment.getApplication(), "app1");
        InnerAudioContextBean audio = new InnerAudioContextBean();
        audio.contextId = "audio1";
        // Creating the context is the only success. Pause and resume on audio1 then each fail with
        // INCORRECT_PARAM, because that context never played.
        manager.callAsync(context, "TUNIAudioManager", "createInnerAudioContext", null, successes::add, failures::add);
        manager.callAsync(context, "TUNIAudioManager", "pause", audio, successes::add, failures::add);
        manager.callAsync(context, "TUNIAudioManager", "resume", audio, successes::add, failures::add);
        // A file's length needs its path.
        manager.callAsync(context, "TUNIAudioManager", "getAudioFileDuration", new AudioFileParams(), successes::add, failures::add);

        assertEquals(1, successes.size());
        assertEquals(3, failures.size());
        assertEquals(TUNIPluginError.INCORRECT_PARAM.getCode(), failures.get(0).errorCode);
        assertEquals(TUNIPluginError.INCORRECT_PARAM.getCode(), failures.get(1).errorCode);
        assertEquals(TUNIPluginError.LACK_OF_PARAM.getCode(), failures.get(2).errorCode);
    }

    @Test
    public void imageEnhanceNeedsItsModelAndAnImagePath() {
        TUNIContext context = open(RuntimeEnvironment.getApplication(), "app1");
        // Clarity before the model is created, then a calibration with no image.
        manager.callAsync(context, "TUNIImageEnhanceManager", "enhanceClarityForImage", new EnhanceClarityParams(),
                successes::add, failures::add);
        manager.callAsync(context, "TUNIImageEnhanceManager", "enhanceCalibrationForImage", new EnhanceCalibrationParams(),
                successes::add, failures::add);

        assertEquals(0, successes.size());
        assertEquals(2, failures.size());
        assertEquals(TUNIPluginError.UNDEFINED_SERVICE_ERROR.getCode(), failures.get(0).errorCode);
        // The calibration error comes back as a raw code with its own message rather than as a
        // TUNIPluginError constant.
        assertEquals(41010, failures.get(1).errorCode);
        assertEquals("File path is empty", failures.get(1).errorMsg);
    }

    @Test
    public void imageGenerationAnswersAGifWithNoImage() {
        TUNIContext context = open(RuntimeEnvironment.getApplication(), "app1");
        // Empty parameters still answer success, with a result whose imagePath is null.
        manager.callAsync(context, "TUNIImageGenerationManager", "generationPixeGifImage", new PixelImageGifParams(),
                successes::add, failures::add);

        assertEquals(1, successes.size());
        assertEquals(0, failures.size());
        assertEquals(null, ((PixelGifImageResult) successes.get(0).data).imagePath);
    }

    @Test
    public void lightScenesWithNoStyleAreNotPredicted() {
        TUNIContext context = open(RuntimeEnvironment.getApplication(), "app1");
        PredictLightSceneRequestParams params = new PredictLightSceneRequestParams();
        // The empty style list is what makes the plug-in skip the request. roomId is set so that
        // only the styles are missing.
        params.generateSceneStyles = new ArrayList<>();
        params.roomId = 1;
        manager.callAsync(context, "TUNILightSceneGenerateManager", "predictLightScenes", params,
                successes::add, failures::add);

        // An empty style list sends no request: the plug-in answers its failure channel at once
        // with an empty text. The manager reads such a text as a result for the success side, and
        // an empty text holds none, so the call ends as failed: no scene is predicted.
        assertEquals(0, successes.size());
        assertEquals(1, failures.size());
        assertEquals(TUNIPluginError.METHOD_UNKNOWN.getCode(), failures.get(0).errorCode);
    }

    @Test
    public void otaStatusNeedsADeviceId() {
        TUNIContext context = open(RuntimeEnvironment.getApplication(), "app1");
        CheckOTAUpgradeStatusParams params = new CheckOTAUpgradeStatusParams();
        // An empty string counts as no device id. registerOTACompleted with null still succeeds,
        // so only the status check fails.
        params.deviceId = "";
        manager.callAsync(context, "TUNIOTAManager", "registerOTACompleted", null, successes::add, failures::add);
        manager.callAsync(context, "TUNIOTAManager", "checkOTAUpgradeStatus", params, successes::add, failures::add);

        assertEquals(1, successes.size());
        assertEquals(1, failures.size());
        assertEquals(TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID.getCode(), failures.get(0).errorCode);
    }

    @Test
    public void aMiniAppDropsTheCachedAnswersOfTheApisItNames() throws Exception {
        // The network layer's application context is set before the cache singleton is first
        // fetched with that same application.
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        RequestCacheManager cache = RequestCacheManager.getInstance(RuntimeEnvironment.getApplication());
        // Both entries are keyed by prefixes built from an API name and a version. Only the home
        // list's prefix matches the api named in the request below.
        cache.put("home-1", cache.generatePrefixKey("thing.m.home.list", "1.0"), "homes", 600);
        cache.put("room-1", cache.generatePrefixKey("thing.m.room.list", "1.0"), "rooms", 600);
        RemoveApiRequestCacheBean api = new RemoveApiRequestCacheBean();
        api.apiName = "thing.m.home.list";
        api.version = "1.0";
        RemoveApiRequestCacheReq params = new RemoveApiRequestCacheReq();
        params.apiList = new ArrayList<>();
        params.apiList.add(api);
        TUNIContext context = open(RuntimeEnvironment.getApplication(), "app1");
        manager.callAsync(context, "TUNIRequestCacheManager", "removeApiRequestCache", params,
                successes::add, failures::add);

        // Polls every 20 ms for up to 5000 ms until home-1 reads null, so a removal that finishes
        // after the callback is still observed. If it never clears, the loop just ends and the
        // null assertion below fails.
        long until = System.currentTimeMillis() + 5000;
        while (cached(cache, "home-1") != null && System.currentTimeMillis() < until) {
            Thread.sleep(20);
        }
        assertEquals(1, successes.size());
        assertEquals(0, failures.size());
        assertEquals(null, cached(cache, "home-1"));
        // The entry for the API that was not named keeps its value.
        assertEquals("rooms", cached(cache, "room-1"));
    }

    /**
     * Reads through the callback form of get and returns whatever that callback stored before get
     * returned. A result delivered later is missed, and the method gives null.
     */
    private static String cached(RequestCacheManager cache, String key) {
        final String[] data = new String[1];
        cache.get(key, result -> data[0] = result);
        return data[0];
    }
}
