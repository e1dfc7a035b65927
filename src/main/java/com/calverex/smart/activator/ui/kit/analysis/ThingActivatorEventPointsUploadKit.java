/*
 * Builds analytics events for the device activation flow as key/value maps and reports them
 * through one lazily created shared instance. startSession makes a new random session id and
 * stores the entry type, and most tracking methods then copy both values into their maps. Until
 * startSession runs, those two values are null. Most methods build a fresh HashMap and pass it to
 * trackEvent, which forwards it to the StatService looked up once in the constructor and then logs
 * it. When that service is absent, trackEvent and trackSimpleEvent drop the event silently, while
 * startSession, trackPid and trackThirdCategoryPid report through ThingOSDevice.getThingSDKStat()
 * instead, so they skip that null check and the log line.
 */
package com.calverex.smart.activator.ui.kit.analysis;

import android.text.TextUtils;

import com.calverex.sdk.os.ThingOSDevice;
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelThirdBean;
import com.calverex.smart.activator.core.kit.utils.ThingActivatorLogKt;
import com.calverex.smart.activator.ui.kit.utils.ActivatorStateFromConstant;
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.basic.wrapper.utils.RandomStringGenerator;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Final with a private constructor, so getInstance is the only way to get an object, and every
 * caller reads and writes the same session fields.
 */
public final class ThingActivatorEventPointsUploadKit {

    /**
     * Volatile so that the double-checked locking in getInstance cannot hand another thread a
     * reference to an object whose constructor has not finished.
     */
    private static volatile ThingActivatorEventPointsUploadKit instance;

    /**
     * Set once in the constructor and never reassigned; if the lookup returns null, trackEvent and
     * trackSimpleEvent do nothing for the life of this instance.
     */
    private StatService statService;

    // Random id shared by all events of one activation session
    private String rtid;

    /**
     * Entry-type label stored by startSession and copied into most events; it is null until the
     * first session starts.
     */
    private String entryType;

    private ThingActivatorEventPointsUploadKit() {
        // The lookup runs only when getInstance first creates the object, so the service found at
        // that moment is the one used from then on.
        this.statService = (StatService) MicroContext.getServiceManager().getService(StatService.class.getName());
    }

    public static ThingActivatorEventPointsUploadKit getInstance() {
        // The first check avoids locking once the instance exists; the second check, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (ThingActivatorEventPointsUploadKit.class) {
                if (instance == null) {
                    instance = new ThingActivatorEventPointsUploadKit();
                }
            }
        }
        return instance;
    }

    /**
     * Reads the current home id from SDKOperateManager when called, not from session state, so it
     * does not need startSession to have run.
     */
    public void trackHomeId() {
        Map<String, Object> param = new HashMap<>();
        param.put("homeId", SDKOperateManager.INSTANCE.getCurrentHomeId());
        trackEvent("thing_s8yjr9dx8mdd5ik3q08a79dmiv13m0tc", param);
    }

    /**
     * Returns null before startSession; each startSession call replaces the value, so an id read
     * earlier belongs to the previous session.
     */
    public String getRtid() {
        return rtid;
    }

    public String getEntryType() {
        return entryType;
    }

    public void trackEntryTypeV(int linkMode) {
        Map<String, Object> param = new HashMap<>();
        // The session fields are read as they are now; before startSession both go into the map as
        // null values, which HashMap accepts.
        param.put("utm_rtid", rtid);
        param.put("activatorEntryType", entryType);
        param.put("link_mode", linkMode);
        trackEvent("thing_fjs9n6y3c18bo6keyywnj5mdyqlmt6sy", param);
    }

    /**
     * Passes an empty string, so the session-start event carries category_code_3 as "" instead of
     * leaving the key out.
     */
    public void startSessionDefault(String entryTypeValue) {
        startSession(entryTypeValue, "");
    }

    public void startSession(String entryTypeValue,String deviceId) {
        // A fresh id on each call, so events sent after a second startSession no longer share an
        // id with events sent before it.
        rtid = RandomStringGenerator.generate();
        entryType = entryTypeValue;
        Map<String, Object> map = new HashMap<>();
        map.put("activatorEntryType", entryType);
        map.put("utm_rtid", rtid);
        // The deviceId argument is reported under the category_code_3 key, stored as given, null
        // included.
        map.put("category_code_3",  deviceId);
        // Reports through the SDK stat object instead of trackEvent, so this event does not depend
        // on statService and is not logged here.
        ThingOSDevice.getThingSDKStat().event("thing_s1aUN0jWSrnL5TAReEh1Eylc5fWXdpw0", map);
    }

    /**
     * statsDataDict must be non-null: reportEvent receives it first, and the log line then calls
     * toString on it, which throws NullPointerException for null. When statService is null,
     * nothing is reported or logged.
     */
    public void trackEvent(@NotNull String key, Map<String, Object> statsDataDict) {
        if (statService != null) {
            statService.reportEvent(key, statsDataDict);
            // Runs only after reportEvent returns, so an exception thrown by reportEvent also
            // skips the log line.
            L.i("ThingActivatorEventPoints", "eventId = " + key + " , map : " + statsDataDict.toString());
        }
    }

    public void trackSimpleEvent(@NotNull String key) {
        if (statService != null) {
            // Only the key is passed, to flushEvents, with no parameter map and no log line,
            // unlike trackEvent.
            statService.flushEvents(key);
        }
    }

    public void trackStep(int status, String step, int isThird, int isShare, int isAgree, String failureReason) {
        Map<String, Object> param = new HashMap<>();
        // A null or empty step ends the method before anything is reported, so the other arguments
        // are ignored in that case.
        if (TextUtils.isEmpty(step)) {
            return;
        }
        param.put("step", step);
        // A negative int leaves its field out, while zero and above are sent. Example:
        // trackStep(-1, "scan", 1, -1, 0, null) reports step=scan, isThird=1 and isAgree=0, with
        // no status, isShare or failureReason.
        if (status >= 0) {
            param.put("status", status);
        }
        if (isThird >= 0) {
            param.put("isThird", isThird);
        }
        if (isShare >= 0) {
            param.put("isShare", isShare);
        }
        if (isAgree >= 0) {
            param.put("isAgree", isAgree);
        }
        // Added only when non-empty, so null and "" both leave the failureReason key out.
        if (!TextUtils.isEmpty(failureReason)) {
            param.put("failureReason", failureReason);
        }
        trackEvent("thing_23lklype331pfa6y2knp9qobdn3a9zc6", param);
    }

    public void trackPageName(String pageName) {
        Map<String, Object> map = new HashMap<>();
        map.put("utm_rtid", rtid);
        map.put("activatorEntryType", entryType);
        map.put("page_name", pageName);
        // A switch on a String throws NullPointerException when pageName is null, so callers must
        // pass a value. Page names other than the two cases below add no knowledge_id.
        switch (pageName) {
            case "wifi_connect":
                map.put("knowledge_id","Router_help");
                break;
            case "active_fail":
                map.put("knowledge_id","faq");
                break;
        }
        trackEvent("thing_5el4s982y6zt2u98fp0uf3naiww94m3f", map);
    }

    /** The discovery pop-up opened. */
    public void uploadDiscoverPopEvent() {
        // Uses the simple path, so only the key reaches flushEvents and no map is built.
        trackSimpleEvent("activator_discover_pop");
    }

    /** The discovery pop-up handed its devices to the search page; from names where the hand-off began. */
    public void uploadJumpSearchEvent(String from) {
        Map<String, Object> param = new HashMap<>();
        param.put("from", from);
        // from is sent as given, including null.
        trackEvent("activator_discover_jump_search", param);
    }

    public void trackEntryTypeH() {
        Map<String, Object> param = new HashMap<>();
        param.put("utm_rtid", rtid);
        param.put("activatorEntryType", entryType);
        trackEvent("thing_cc2ax9rf0reokxuijy24l6b6bfw3lt1q", param);
    }

    /**
     * The int argument is reported under the searchedDevice key.
     */
    public void trackSearchedDevice(int wifiType) {
        Map<String, Object> param = new HashMap<>();
        param.put("searchedDevice", wifiType);
        trackEvent("thing_pl4g5z8uohwubvw2vuo57hcskc8h6ffq", param);
    }

    public void trackSearchedDeviceI(int searchedDevice) {
        Map<String, Object> param = new HashMap<>();
        param.put("searchedDevice", searchedDevice);
        trackEvent("thing_j6dj5uqq33kb6hv2uvky3e9mljevdmts", param);
    }

    /**
     * Shares its event key with trackManualInput. Here manualInput=false is sent together with
     * wifiType and wifiLevel, while the manual variant sends only manualInput=true.
     */
    public void trackWifiInput(int wifiType, int wifiLevel) {
        Map<String, Object> param = new HashMap<>();
        param.put("wifiType", wifiType);
        param.put("wifiLevel", wifiLevel);
        param.put("manualInput", false);
        trackEvent("thing_g15cz2m03kerdjokx8sxiz64p95apgo8", param);
    }

    public void trackManualInput() {
        Map<String, Object> param = new HashMap<>();
        param.put("manualInput", true);
        trackEvent("thing_g15cz2m03kerdjokx8sxiz64p95apgo8", param);
    }

    /**
     * Same map shape as the other link-mode events here: session id, entry type and the caller's
     * link mode. Only the event key differs between them.
     */
    public void trackLinkModeJ(int linkMode) {
        Map<String, Object> param = new HashMap<>();
        param.put("utm_rtid", rtid);
        param.put("activatorEntryType", entryType);
        param.put("link_mode", linkMode);
        trackEvent("thing_sCWBkHATeufKdITwY8wa6rzhjiSfnhAf", param);
    }

    public void trackLinkModeF(int linkMode) {
        Map<String, Object> param = new HashMap<>();
        param.put("utm_rtid", rtid);
        param.put("activatorEntryType", entryType);
        param.put("link_mode", linkMode);
        trackEvent("thing_uvy0xnug7ksb9ft7buxt3zvwu1v9ylar", param);
    }

    public void trackLinkModeG(int linkMode) {
        Map<String, Object> param = new HashMap<>();
        param.put("utm_rtid", rtid);
        param.put("activatorEntryType", entryType);
        param.put("link_mode", linkMode);
        trackEvent("thing_kd8forobqwmysgha4icw1nnr9wlirex3", param);
    }

    public void trackLinkModeI(int linkMode) {
        Map<String, Object> param = new HashMap<>();
        param.put("utm_rtid", rtid);
        param.put("activatorEntryType", entryType);
        param.put("link_mode", linkMode);
        trackEvent("thing_74YcOX3oOsc5srZFVEkWhPFnGHDPDOM5", param);
    }

    public void trackLinkModeK(int linkMode) {
        Map<String, Object> param = new HashMap<>();
        param.put("utm_rtid", rtid);
        param.put("activatorEntryType", entryType);
        param.put("link_mode", linkMode);
        trackEvent("thing_cz6kbg4c3vkzlfq729uh5v6wc63fnzko", param);
    }

    /**
     * Unlike the neighbouring link-mode events, this map leaves out activatorEntryType and sends
     * only the session id and the link mode.
     */
    public void trackLinkModeX(int linkMode) {
        Map<String, Object> param = new HashMap<>();
        param.put("utm_rtid", rtid);
        param.put("link_mode", linkMode);
        trackEvent("thing_yum6nxd4f21vl0lfk13qiqys3wi2n6le", param);
    }

    public void trackEntryTypeL() {
        Map<String, Object> param = new HashMap<>();
        param.put("utm_rtid", rtid);
        param.put("activatorEntryType", entryType);
        trackEvent("thing_sfjlm935pjnwjte80cmud3m58ktp5b91", param);
    }

    public void trackEntryTypeM(){
        Map<String, Object> param = new HashMap<>();
        param.put("utm_rtid", rtid);
        param.put("activatorEntryType", entryType);
        trackEvent("thing_0pu1z05dqozuj7se9pzwirf6o0y8dakn", param);
    }

    public void trackEntryTypeN() {
        Map<String, Object> param = new HashMap<>();
        param.put("utm_rtid", rtid);
        param.put("activatorEntryType", entryType);
        trackEvent("thing_c3psrlphp20ta61wut5nwc74fi0x76fx", param);
    }

    public void trackLinkModeN0(int linkMode) {
        Map<String, Object> param = new HashMap<>();
        param.put("utm_rtid", rtid);
        param.put("activatorEntryType", entryType);
        param.put("link_mode", linkMode);
        trackEvent("thing_fol3akr6zhcezscg5w7ni1xdm2mlxq2r", param);
    }

    public void trackLinkModeN(int linkMode) {
        Map<String, Object> param = new HashMap<>();
        param.put("utm_rtid", rtid);
        param.put("activatorEntryType", entryType);
        param.put("link_mode", linkMode);
        trackEvent("thing_nairaa89kljzru9mkw3ov7ui7uv6f2vz", param);
    }

    public void trackEntryTypeO() {
        Map<String, Object> param = new HashMap<>();
        param.put("utm_rtid", rtid);
        param.put("activatorEntryType", entryType);
        trackEvent("thing_8ljr7r9hmw88zq8c3fnkrp913usey15h", param);
    }

    public void trackEntryTypeO0() {
        Map<String, Object> param = new HashMap<>();
        param.put("utm_rtid", rtid);
        param.put("activatorEntryType", entryType);
        trackEvent("thing_hjh8h3ohesokgh5ddkwz0xnrpm0u0v2m", param);
    }

    public void trackEntryTypeB() {
        Map<String, Object> param = new HashMap<>();
        param.put("utm_rtid", rtid);
        param.put("activatorEntryType", entryType);
        trackEvent("thing_fc7mr1g6cgxivtuut6kbpmmauxz3tpdb", param);
    }

    public void trackLinkModeP(int linkMode) {
        Map<String, Object> param = new HashMap<>();
        param.put("utm_rtid", rtid);
        param.put("activatorEntryType", entryType);
        param.put("link_mode", linkMode);
        trackEvent("thing_tfrv4rre68fhi8gpliu6y8v1xbudvljx", param);
    }

    public void trackLinkModeP0(int linkMode) {
        Map<String, Object> param = new HashMap<>();
        param.put("utm_rtid", rtid);
        param.put("activatorEntryType", entryType);
        param.put("link_mode", linkMode);
        trackEvent("thing_ugre9k1nk2sy4g65w1sps4ybaae1x56s", param);
    }

    public void trackLinkModeQ(int linkMode) {
        Map<String, Object> param = new HashMap<>();
        param.put("utm_rtid", rtid);
        param.put("activatorEntryType", entryType);
        param.put("link_mode", linkMode);
        trackEvent("thing_45ds05oabtjlicfmj1rem8lqtc0al2zs", param);
    }

    public void trackLinkModeQ0(int linkMode) {
        Map<String, Object> param = new HashMap<>();
        param.put("utm_rtid", rtid);
        param.put("activatorEntryType", entryType);
        param.put("link_mode", linkMode);
        trackEvent("thing_gwrs7r0mb4iuu5zgv1tsdiu1e5d18rzc", param);
    }

    /**
     * Adds the caller's uuid to the usual session id, entry type and link mode.
     */
    public void trackLinkModeUuid(int linkMode,String uuid) {
        Map<String, Object> param = new HashMap<>();
        param.put("utm_rtid", rtid);
        param.put("activatorEntryType", entryType);
        param.put("link_mode", linkMode);
        param.put("uuid",uuid);
        trackEvent("thing_yqj517345fga6ntg9bieleb6wxg822n2", param);
    }

    public void trackEntryTypeR0() {
        Map<String, Object> param = new HashMap<>();
        param.put("utm_rtid", rtid);
        param.put("activatorEntryType", entryType);
        trackEvent("thing_pedvslxnyzjbij2hu0rqe376v4zq8jan", param);
    }

    public void trackLinkModeS(int linkMode) {
        Map<String, Object> param = new HashMap<>();
        param.put("utm_rtid", rtid);
        param.put("activatorEntryType", entryType);
        param.put("link_mode", linkMode);
        trackEvent("ty_tmp4gkdu6p81j5iv79gyzryrpxqfkvr7", param);
    }

    public void trackEntryTypeT() {
        Map<String, Object> param = new HashMap<>();
        param.put("utm_rtid", rtid);
        param.put("activatorEntryType", entryType);
        trackEvent("thing_a0cz90jd2cmgqii9qw4ljgehkewpyq67", param);
    }

    public void trackEntryTypeU() {
        Map<String, Object> param = new HashMap<>();
        param.put("utm_rtid", rtid);
        param.put("activatorEntryType", entryType);
        trackEvent("thing_cyt9lo81qw9e2g1cw28gjrpp1zes1zbu", param);
    }

    /**
     * current_stage is sent as given, so a null argument reaches the map as a null value next to
     * the session fields.
     */
    public void trackCurrentStage(String currentStage, int linkMode) {
        Map<String, Object> param = new HashMap<>();
        param.put("utm_rtid", rtid);
        param.put("activatorEntryType", entryType);
        param.put("current_stage", currentStage);
        param.put("link_mode", linkMode);
        trackEvent("thing_e3dgu79yd33k4nxbkwmg1wdr4id76fkf", param);
    }

    public void trackWifiSwitchType(String wifiSwitchType) {
        Map<String, Object> param = new HashMap<>();
        param.put("utm_rtid", rtid);
        param.put("activatorEntryType", entryType);
        param.put("wifi_switch_type", wifiSwitchType);
        trackEvent("thing_y01ga1ycxzljt4tww7081elrwum2trr1", param);
    }

    /**
     * Carries no utm_rtid or activatorEntryType, only the two category values in the order passed.
     */
    public void trackCategoryName(String categoryName,String categoryCode1) {
        Map<String, Object> param = new HashMap<>();
        param.put("category_code_1",categoryCode1);
        param.put("category_name_1",categoryName);
        trackEvent("thing_hjtrthzycy6agzcppqjbxbuajfvhvama", param);
    }

    /**
     * Uses the same event key as trackFoundIpcBle; the fixed type value is what tells the two
     * reports apart.
     */
    public void trackPairLimitTip(String category3) {
        Map<String, Object> param = new HashMap<>();
        param.put("type","yk_pair_limit_tip");
        param.put("code_3",category3);
        trackEvent("thing_PfiUUYrtx1DiMZNUuP9xrwnXI6SVFFt0", param);
    }

    public void trackFoundIpcBle(String productId, String uuid) {
        Map<String, Object> param = new HashMap<>();
        param.put("type","found_ipc_ble_device");
        param.put("productId",productId);
        param.put("uuid",uuid);
        trackEvent("thing_PfiUUYrtx1DiMZNUuP9xrwnXI6SVFFt0", param);
    }

    public void trackEntryType(){
        Map<String, Object> param = new HashMap<>();
        param.put("utm_rtid", rtid);
        param.put("activatorEntryType", entryType);
        trackEvent("thing_747mip1e1g2i8nj16o5h0jmruan3m030", param);
    }

    /**
     * result is sent as 1 for true and 0 for false; errorMsg is put into the map even when null.
     */
    public void trackDeviceResult(String uuid, String deviceId, boolean result, String errorMsg) {
        Map<String, Object> param = new HashMap<>();
        param.put("uuid",uuid);
        param.put("device_id",deviceId);
        param.put("result",result?1:0);
        param.put("errorMsg",errorMsg);
        trackEvent("thing_ckocm87gn5je0c9vgvhxs0jpdsemq5m6", param);
    }

    /**
     * addList is read from ActivatorStateFromConstant when called and put in the map as returned.
     * Each flag becomes 1 or 0, so (true, false) gives is_wifi_exposure=1 and is_ble_exposure=0.
     */
    public void trackExposure(boolean wifiExposure,boolean bleExposure) {
        Map<String, Object> param = new HashMap<>();
        param.put("addList",ActivatorStateFromConstant.INSTANCE.getAddList());
        param.put("is_wifi_exposure",wifiExposure?1:0);
        param.put("is_ble_exposure",bleExposure?1:0);
        trackEvent("thing_ntl0zviruytkxpzeutd5522xgyjw9qui", param);
    }

    /**
     * Carries the session id but not activatorEntryType; the list object goes into the map as the
     * value, with the chosen link mode beside it.
     */
    public void trackLinkModeList(List<Integer> linkModeList,int linkMode) {
        Map<String, Object> param = new HashMap<>();
        param.put("utm_rtid", rtid);
        param.put("link_mode_list", linkModeList);
        param.put("link_mode",linkMode);
        trackEvent("thing_0kdnwksgogp1ybu95pa8xwc8ok6fymt9", param);
    }

    // The argument is not part of the reported event
    public void trackBlankA(String value) {
        // A new empty map is passed rather than null, which satisfies trackEvent's need for a
        // non-null map; the log line prints it as {}.
        trackEvent("thing_rcvex13c0luay1amcgy38g8n3133eogh", new HashMap<>());
    }

    /**
     * Like the other blank events below, builds a new empty map on every call and sends only the
     * event key.
     */
    public void trackBlank() {
        trackEvent("thing_6remnymhz9rs9cmpbbx834cx13sv6565", new HashMap<>());
    }

    public void trackBlankC0() {
        trackEvent("thing_tf9zzbodnkdnp0559258qqo92pufxxe6", new HashMap<>());
    }

    public void trackBlankD() {
        trackEvent("thing_hxs299ad58wnl2zwanmsybhfsndk2446", new HashMap<>());
    }

    public void trackBlankE() {
        trackEvent("thing_thtgchq1hpfe0o4qzps38t73mms88tx5", new HashMap<>());
    }

    public void trackBlankF() {
        trackEvent("thing_ky19abf4nx0pgvj6aursgop887l70iej", new HashMap<>());
    }

    public void trackBlankF0() {
        trackEvent("thing_y01ga1ycxzljt4tww7081elrwum2trr1", new HashMap<>());
    }

    public void trackBlankG0() {
        trackEvent("thing_wkkyilbxe7yayhc91cjkse4q5bkd234q", new HashMap<>());
    }

    public void trackLinkModeE0(int linkMode) {
        Map<String, Object> param = new HashMap<>();
        param.put("utm_rtid", rtid);
        param.put("activatorEntryType", entryType);
        param.put("link_mode", linkMode);
        trackEvent("thing_4tfwuaky6i33p7m1rxa0t9s3c5yow0b6", param);
    }

    public void trackLinkModeG0(int linkMode) {
        Map<String, Object> param = new HashMap<>();
        param.put("utm_rtid", rtid);
        param.put("activatorEntryType", entryType);
        param.put("link_mode", linkMode);
        trackEvent("thing_uz69prh9h38wgddcbm62lehpa7a7drcp", param);
    }

    public void trackLinkModeD0(int linkMode) {
        Map<String, Object> param = new HashMap<>();
        param.put("utm_rtid", rtid);
        param.put("activatorEntryType", entryType);
        param.put("link_mode", linkMode);
        trackEvent("thing_oi8gdkvz1fd1lzs90hkr5oc5jkr9mxuv", param);
    }

    public void trackLinkModeA0(int linkMode) {
        Map<String, Object> param = new HashMap<>();
        param.put("utm_rtid", rtid);
        param.put("activatorEntryType", entryType);
        param.put("link_mode", linkMode);
        trackEvent("thing_xcnawogj5qvemb9syphwnoz1ru9varst", param);
    }

    /**
     * Reports the same homeId field as trackHomeId, under a different event key, read when the
     * method runs.
     */
    public void trackHomeIdAlt() {
        Map<String, Object> params = new HashMap<>();
        params.put("homeId", SDKOperateManager.INSTANCE.getCurrentHomeId());
        trackEvent("thing_6xh259zc4g4fagyduwvc2pijtl9zw15c", params);
    }

    /**
     * value is sent unchanged under isExist; no range check is made.
     */
    public void trackIsExist(int value) {
        Map<String, Object> params = new HashMap<>();
        params.put("isExist", value);
        trackEvent("thing_9pmj2x1srhc7g0owjyl2bwgum2dd4m69", params);
    }

    /**
     * true becomes 1 and false becomes 0 under state_value.
     */
    public void trackStateValue(boolean isSupport) {
        Map<String, Object> participantsMap = new HashMap<>();
        participantsMap.put("state_value", isSupport?1:0);
        trackEvent("thing_r93fflv9a5osemfzo1di2unr8f0eiio9", participantsMap);
    }

    /**
     * Goes through trackSimpleEvent, so no map is built and nothing is logged.
     */
    public void trackSimpleJ() {
        trackSimpleEvent("thing_ukrt1d3jsap967ks7i7axh0k20vz1076");
    }

    /**
     * link_mode is fixed at 2 instead of coming from the caller, as in the other no-argument
     * link-mode methods below.
     */
    public void trackLinkModeJWifi() {
        Map<String, Object> param = new HashMap<>();
        param.put("utm_rtid", rtid);
        param.put("activatorEntryType", entryType);
        param.put("link_mode", 2);
        trackEvent("thing_66fuknaycf6242zblw19i43uz7k9tjhj", param);
    }

    public void trackLinkModeC() {
        Map<String, Object> param = new HashMap<>();
        param.put("utm_rtid", rtid);
        param.put("activatorEntryType", entryType);
        param.put("link_mode", 2);
        trackEvent("thing_pjyml3lnoih35gwvvcgjye8tx8hjm665", param);
    }

    public void trackLinkModeJ0() {
        Map<String, Object> param = new HashMap<>();
        param.put("utm_rtid", rtid);
        param.put("activatorEntryType", entryType);
        param.put("link_mode", 2);
        trackEvent("thing_d7t1npk5usjfhpucobr8zw1ib99pv3vu", param);
    }

    public void trackLinkModeK0() {
        Map<String, Object> param = new HashMap<>();
        param.put("utm_rtid", rtid);
        param.put("activatorEntryType", entryType);
        param.put("link_mode", 2);
        trackEvent("thing_5b20lctc9ttm935iuv91w7cdnygjcm4q", param);
    }

    public void trackLinkModeL() {
        Map<String, Object> param = new HashMap<>();
        param.put("utm_rtid", rtid);
        param.put("activatorEntryType", entryType);
        param.put("link_mode", 2);
        trackEvent("thing_2kxdjkfe11vhko0k8ubmeuwvhxr7cq7q", param);
    }

    public void trackLinkModeL0() {
        Map<String, Object> param = new HashMap<>();
        param.put("utm_rtid", rtid);
        param.put("activatorEntryType", entryType);
        param.put("link_mode", 2);
        trackEvent("thing_d7t1npk5usjfhpucobr8zw1ib99pv3vu", param);
    }

    /**
     * Shares its event key with trackLinkModeL but takes the link mode from the caller, so it can
     * report values other than 2.
     */
    public void trackLinkModeM(int linkMode) {
        Map<String, Object> param = new HashMap<>();
        param.put("utm_rtid", rtid);
        param.put("activatorEntryType", entryType);
        param.put("link_mode", linkMode);
        trackEvent("thing_2kxdjkfe11vhko0k8ubmeuwvhxr7cq7q", param);
    }

    public void trackLinkModeBleWifi() {
        Map<String, Object> param = new HashMap<>();
        param.put("utm_rtid", rtid);
        param.put("activatorEntryType", entryType);
        param.put("link_mode", 2);
        trackEvent("thing_bi2ssv7ajmdw49uxy3owljwa3bq8vbgt", param);
    }

    public void trackLinkModeM0() {
        Map<String, Object> param = new HashMap<>();
        param.put("utm_rtid", rtid);
        param.put("activatorEntryType", entryType);
        param.put("link_mode", 2);
        trackEvent("thing_74bp5eyytpxoxggkrrxzyvybfnz9zaep", param);
    }

    public void trackSimpleO() {
        trackSimpleEvent("thing_z0m10fgc34wwiudmeafnsurpq8aga5vm");
    }

    public void trackSimpleQ() {
        trackSimpleEvent("thing_te9u9y6ego8eh6upgdmmlnpb8lchgxyx");
    }

    public void trackSimpleW() {
        trackSimpleEvent("thing_l7d7rb8nnuynrnlo4qzdndvodij006hk");
    }

    /**
     * Shares its key with trackSimpleW, but sends a map with status=1 through trackEvent instead
     * of using the simple path.
     */
    public void trackStatusOne() {
        Map<String, Object> param = new HashMap<>();
        param.put("status",1);
        trackEvent("thing_l7d7rb8nnuynrnlo4qzdndvodij006hk", param);
    }

    public void trackToken(String token){
        Map<String, Object> param = new HashMap<>();
        param.put("token",token);
        trackEvent("thing_jct4f7im2pndb0mxw8d4ytfc8siabc4f", param);
    }

    /**
     * Reports through the SDK stat object like startSession, so it does not depend on statService
     * and is not logged; it carries utm_rtid but no entry type.
     */
    public void trackPid(String pid) {
        Map<String, Object> param = new HashMap<>();
        param.put("utm_rtid", rtid);
        param.put("pid",pid);
        ThingOSDevice.getThingSDKStat().event("thing_IyzLyQXgFb0zGQ2ObM8r8yx3eD3G2nmB", param);
    }

    /**
     * Also bypasses trackEvent and sends no session fields, only the category and product id.
     */
    public void trackThirdCategoryPid(String category, String productId) {
        Map<String, Object> param = new HashMap<>();
        param.put("thirdCategory",category);
        param.put("pid",productId);
        ThingOSDevice.getThingSDKStat().event("thing_ftciuu9rjjf2xqzkn1dwbq2bzhn6rinc", param);
    }

    public void trackGuidePageClose(CategoryLevelThirdBean thirdBean,int linkMode) {
        // A null bean is logged as an error and no event is sent; otherwise pid and category are
        // read from the bean.
        if(thirdBean == null){
            ThingActivatorLogKt.logError("clickDeviceGuidePageClose thirdBean is null !!! ", "ThingActivatorEventPoints");
            return;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("utm_rtid", rtid);
        param.put("activatorEntryType", entryType);
        param.put("guide_pid",thirdBean.getPid());
        param.put("guide_catagory",thirdBean.getCategory());
        param.put("link_mode",linkMode);
        trackEvent("thing_t9ftz9pb8unlt8b4x48m188b6x27lpps", param);
    }

    /**
     * Same null handling as trackGuidePageClose; the step counts and guide type pass through
     * unchecked, so a currentStep above totalStep is reported as given.
     */
    public void trackGuideNextStep(CategoryLevelThirdBean thirdBean,int currentStep,int totalStep,String guidType,int linkMode) {
        if(thirdBean == null){
            ThingActivatorLogKt.logError("clickDeviceGuidePageNextStep thirdBean is null !!! ", "ThingActivatorEventPoints");
            return;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("utm_rtid", rtid);
        param.put("activatorEntryType", entryType);
        param.put("guide_pid",thirdBean.getPid());
        param.put("guide_catagory",thirdBean.getCategory());
        param.put("current_step",currentStep);
        param.put("total_steps",totalStep);
        param.put("guide_type",guidType);
        param.put("link_mode",linkMode);
        trackEvent("thing_rto2zpnc06dm28ctjuv1ydn40108g82h", param);
    }

    /**
     * Both flags become 1 or 0. With (true, false, 3, "wifi_connect") the map holds
     * is_open_position=1, is_autofill=0, link_mode=3 and page_name=wifi_connect beside the session
     * fields.
     */
    public void trackPositionAutofill(boolean isOpenPosition, boolean isAutofill, int linkMode,String pageName) {
        Map<String, Object> param = new HashMap<>();
        param.put("utm_rtid", rtid);
        param.put("activatorEntryType", entryType);
        param.put("is_open_position",isOpenPosition ? 1 : 0);
        param.put("is_autofill",isAutofill ? 1 : 0);
        param.put("link_mode",linkMode);
        param.put("page_name",pageName);
        trackEvent("thing_13axf35ewbai49gdcq4ptqzm4agghdfk", param);
    }

    /**
     * exposure_module is always wifi_module here; state_value is 1 for true and 0 for false.
     */
    public void trackWifiExposure(boolean stateValue) {
        Map<String, Object> param = new HashMap<>();
        param.put("exposure_module","wifi_module");
        param.put("state_value", stateValue ? 1 : 0);
        trackEvent("thing_ttuadfugt6q0u6djsvx0usf6f7ycuqva", param);
    }

    /**
     * Sends only state_value as 1 or 0, under a different event key from trackStateValue.
     */
    public void trackStateValueP(boolean stateValue) {
        Map<String, Object> param = new HashMap<>();
        param.put("state_value", stateValue ? 1 : 0);
        trackEvent("thing_i8yysub5b7cgaimoaji2r7dxl30lkxyq", param);
    }
}
