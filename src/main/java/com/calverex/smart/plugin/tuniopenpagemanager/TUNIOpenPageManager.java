/*
 * Exposes page-navigation operations to the uni runtime: device panels, in-app H5 pages, system
 * and app settings screens, third-party apps, the default browser, plus a named event channel. To
 * open a panel, UI info from the cached device, the product looked up by pid and caller-supplied
 * extras is merged into a PanelUiBean. The panel then opens at once, opens with a ui version
 * cached in preferences under the bizClientId, or opens after the s.m.ui.upgrade request returns
 * the latest version, which is then cached. Most public methods answer through the success and
 * error callbacks. The three observer maps are shared between registerChannel and
 * unRegisterChannel, and bus observer changes are posted to the activity's UI thread.
 */
package com.calverex.smart.plugin.tuniopenpagemanager;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppPreService;
import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEvent;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.audit.api.AbsCheckDomainService;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.logger.LogUtil;
import com.calverex.smart.api.service.H5Service;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.commonbiz.relation.api.IRelationService;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;
import com.calverex.smart.panelcaller.api.AbsPanelSilentUpdateService;
import com.calverex.smart.panelcaller.api.IPanelSilentUpdateService;
import com.calverex.smart.panelcaller.bean.PanelUiBean;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.ActivityResultBean;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.BackToPanelParams;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.CanOpenThirdAppBean;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.EventChannelMessageParams;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.EventChannelParams;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.EventEmitChannelParams;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.EventOffChannelParams;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.OpenDefaultBrowserUrlBean;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.PanelBean;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.PanelExtraParams;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.PanelParams;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.PanelUiInfoBean;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.PreloadPanelParams;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.SettingPageBean;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.ThirdAppBean;
import com.calverex.smart.plugin.tuniopenpagemanager.bean.WebViewBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.ProductBean;
import com.calverex.smart.sdk.bean.UiInfo;
import com.calverex.smart.utils.NumberUtils;
import com.calverex.utilscore.logger.ThingLogUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The observer maps are instance fields, so a channel registered through one plugin instance can
 * only be found and removed through that same instance.
 */
public class TUNIOpenPageManager extends ThingBaseUniPlugin implements ITUNIOpenPageManagerSpec {

    private static final String TAG = "TUNIOpenPageManager";
    /**
     * These three schemes are the ones openH5 accepts; openInnerH5 itself only passes http and
     * https URLs straight through.
     */
    private static final String URL_HTTP = "http";
    private static final String URL_HTTPS = "https";
    private static final String URL_FILES = "file";
    /**
     * Request code handed to startActivityForResult and to OpenPageUtils.openNotificationSetting
     * by both settings methods; onActivityResult here does not branch on it.
     */
    private static final int reqCode = 10002;

    /**
     * 保存事件 id 对应的 observer，用于 unRegisterChannel 时找出并移除
     */
    private Map<String, Observer> eventMap = new HashMap<>();
    /**
     * Maps each registered observer back to the bus event name it listens on, because removal must
     * target the same channel name the observer was added to.
     */
    private Map<Observer, String> observerStringMap = new HashMap<>();
    /**
     * Maps each observer to its caller-chosen eventId; the observer's onChanged looks itself up
     * here and drops the message when no entry is found.
     */
    private Map<Observer, String> observerEvenIdMap = new HashMap<>();

    public TUNIOpenPageManager(TUNIContext context) {
        super(context);
    }

    /**
     * 检查第三方应用是否已安装，已安装则打开
     *
     */
    private boolean canOpenThirdApp(@NonNull final ThirdAppBean bean) {
        // getApplicationInfo throws NameNotFoundException for a package that is not installed;
        // that lands in the catch below, so the flag stays false and no launch is attempted.
        boolean isInstalled = false;
        try {
            ApplicationInfo info = getActivity().getPackageManager()
                    .getApplicationInfo(bean.packageName, 0);
            if (info != null) {
                isInstalled = true;
            }

            if (isInstalled) {
                Uri uri = Uri.parse(bean.uriString);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // Restricting the VIEW intent to the checked package means only that app may
                // handle the uri, instead of any app that claims the scheme.
                intent.setPackage(bean.packageName);
                getActivity().startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            L.w(TAG, "openThirdApp Exception:" + e.getMessage());
        }
        return isInstalled;
    }

    /**
     * 读取本地缓存的 uiVersion
     * 若 productBean 中的 uiId 与当前 uiId 一致，则用本地缓存的 uiId_uiVersion 跳转面板
     * 否则清除本地缓存的 uiVersion
     */
    private void checkVerionAndGoPanel(String deviceId,ProductBean productBean, PanelUiBean panelUiBean,
                                       Map<String, Object> initialProps,
                                       ITUNIChannelCallback<ThingPluginResult> succcessCallback,
                                       ITUNIChannelCallback<ThingPluginResult> errorCallback){
        // The preferences key is the bizClientId itself and the value is the bare version string
        // that updatePanelInfoAndGoPanel stores after each successful upgrade request.
        String localUiId = panelUiBean.getUiInfo().getBizClientId();
        String localVerion = PreferencesUtil.getString(panelUiBean.getUiInfo().getBizClientId());
        // With no cached version nothing happens here, leaving updatePanelInfoAndGoPanel to open
        // the panel once the network reply arrives.
        if (!TextUtils.isEmpty(localVerion)) {
            Pair<String, String> localPair = getUiInfos(productBean.getUiInfo());
            // The product's ui id is the text before the first underscore of its ui string.
            // Example: product ui "abc_1.2", bizClientId "abc" and a cached "1.5" give ui
            // "abc_1.5", and the panel opens with that cached version.
            if (localPair != null && localPair.first.equals(panelUiBean.getUiInfo().getBizClientId())) {
                panelUiBean.getUiInfo().setUi(localUiId + "_" + localVerion);
                goPanel(panelUiBean, deviceId, initialProps, null);
                TUNIResultUtil.sendSuccess(succcessCallback);
            } else {
                // On a mismatch the cached version is blanked before updatePanelInfoAndGoPanel
                // runs, so that method sees no local version and opens the panel itself with the
                // server's info.
                PreferencesUtil.set(localUiId, "");
            }
        }
    }

    /**
     * Asks the device plugin to drop all cached product panel info; it does nothing when the
     * plugin service is unavailable.
     */
    private void clearProductInfo() {
        IThingDevicePlugin devicePlugin =
                (IThingDevicePlugin) PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin != null) {
            devicePlugin.getFenriRaDeviceInstance().clearAllDeviceProductPanelInfo();
        }
    }
    /**
     * 把各个地方的 PanelUiInfo 集合到一起
     */
    private PanelUiBean collectPanelUiInfo(@NonNull String deviceId, @Nullable PanelExtraParams extra) {
        // Sources are applied in order of precedence, with later ones overwriting earlier ones:
        // cached device, then product by extra.productId, then explicit extra fields. Example:
        // device uiType "RN" with extra uiType "SMART_MINIPG" ends as "SMART_MINIPG".
        PanelUiBean panelUiBean = new PanelUiBean();
        getPanelUiBeanByDeviceBean(panelUiBean, deviceId);
        if(extra != null){
            getPanelUiBeanByParamsPid(panelUiBean,extra.productId);
        }
        if(extra !=null){
            getPanelUiBeanByExtra(panelUiBean,extra);
        }
        return panelUiBean;
    }

    /**
     * 通过反射取得当前所有 Activity，关闭除 FamilyHomeActivity 以外的页面
     */
    private void dealWithHomeActivity() {
        // Reads the live activities through reflection on hidden framework fields:
        // Application.mLoadedApk, then mActivityThread, then mActivities.
        List<Activity> activityList = new ArrayList<>();
        try {
            Field mLoadedApk =
                    Application.class.getDeclaredField("mLoadedApk");
            mLoadedApk.setAccessible(true);
            Object loadedApk = mLoadedApk.get(getActivity().getApplication());
            Field mActivityThreadField = loadedApk.getClass().getDeclaredField("mActivityThread");
            mActivityThreadField.setAccessible(true);
            Object activityThread = mActivityThreadField.get(loadedApk);
            Field mActivitiesField = activityThread.getClass().getDeclaredField("mActivities");
            mActivitiesField.setAccessible(true);
            Object activities = mActivitiesField.get(activityThread);
            if (activities instanceof Map) {
                Map<Object, Object> activitiesMap = (Map<Object, Object>) activities;
                Set<Map.Entry<Object, Object>> activitySet = activitiesMap.entrySet();
                // Each map value is an activity record whose private "activity" field holds the
                // running Activity instance.
                for (Map.Entry obj : activitySet) {
                    Object activityClientRecord = obj.getValue();
                    Class activityClientRecordClass = activityClientRecord.getClass();
                    Field activityField = activityClientRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    Object activitySafe = activityField.get(activityClientRecord);
                    new StringBuilder().append("ACTIVITY").append(activitySafe.getClass().getName());
                    activityList.add((Activity)activitySafe);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any reflection failure discards the partial list, so either every found activity is
            // considered or none is finished.
            activityList = null;
        }
        if (activityList != null && !activityList.isEmpty()) {
            for (Activity activity : activityList) {
                // Matching is by simple class name only, so any activity named FamilyHomeActivity
                // is kept, whatever its package; every other activity found is finished.
                if (!TextUtils.equals(activity.getClass().getSimpleName(), "FamilyHomeActivity")) {
                    activity.finish();
                }
            }
        }
    }
    @Nullable
    private ComponentName getDefaultBrowser(Context context) {
        ComponentName ret = null;
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(URL_HTTPS + "://"));
        ResolveInfo info = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (info == null) {
            return null;
        } else if (info.activityInfo.packageName.equals("android")) {
            List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent,
                    PackageManager.MATCH_DEFAULT_ONLY);
            // The loop does not break, so the last non-"android" entry in the list wins.
            for (ResolveInfo resolveInfo : resolveInfos) {
                if (!resolveInfo.activityInfo.packageName.equals("android")) {
                    ret = new ComponentName(resolveInfo.activityInfo.packageName,
                            resolveInfo.activityInfo.name);
                }
            }
        } else {
            ret = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        return ret;
    }

    /**
     * Fills the bean from the device list cache; when the device is not cached the bean is left
     * untouched.
     */
    private void getPanelUiBeanByDeviceBean(PanelUiBean panelUiBean, String deviceId) {
        IThingDevicePlugin devicePlugin = (IThingDevicePlugin) PluginManager.service(IThingDevicePlugin.class);
        DeviceBean deviceBean = devicePlugin.getDevListCacheManager().getDev(deviceId);
        UiInfo uiInfo = new UiInfo();
        if (deviceBean != null) {
            if (deviceBean.getProductBean() != null && deviceBean.getProductBean().getUiInfo() != null) {
                // A JSON round trip copies the product's UiInfo, so the setters below change the
                // copy and not the cached product bean.
                uiInfo = JSON.parseObject(JSON.toJSON(deviceBean.getProductBean().getUiInfo()).toString(), UiInfo.class);
                if (!TextUtils.isEmpty(deviceBean.getProductBean().getUiInfo().getUi())) {
                    // bizClientId is the text before the first underscore of the ui string:
                    // "abc_1.2" gives "abc".
                    uiInfo.setBizClientId(deviceBean.getProductBean().getUiInfo().getUi().split("_")[0]);
                }
            }
            panelUiBean.setPid(deviceBean.productId);
            panelUiBean.setPidVer(deviceBean.getProductVer());
            panelUiBean.setI18nTime(deviceBean.getI18nTime());
            // Type and phase come from the device bean and replace the values copied from the
            // product's UiInfo.
            uiInfo.setType(deviceBean.getUiType());
            uiInfo.setPhase(deviceBean.getUiPhase());
            panelUiBean.setUiInfo(uiInfo);
        }

    }
    /**
     * Applies only non-empty extra fields, so blank values from the caller never erase values
     * gathered from the device or product.
     */
    private void getPanelUiBeanByExtra(PanelUiBean panelUiBean,@NonNull PanelExtraParams extra) {
        UiInfo uiInfo = panelUiBean.getUiInfo();
        if (!TextUtils.isEmpty(extra.bizClientId)) {
            uiInfo.setBizClientId(extra.bizClientId);
        }
        if (!TextUtils.isEmpty(extra.productId)) {
            panelUiBean.setPid(extra.productId);
        }
        if (!TextUtils.isEmpty(extra.uiType)) {
            uiInfo.setType(extra.uiType);
        }
        if (!TextUtils.isEmpty(extra.uiPhase)) {
            uiInfo.setPhase(extra.uiPhase);
        }
        if (!TextUtils.isEmpty(extra.productVersion)) {
            panelUiBean.setPidVer(extra.productVersion);
        }
        if (!TextUtils.isEmpty(extra.i18nTime)) {
            // A parse result of 0, the default passed here, leaves the earlier i18nTime in place.
            // Example: "1700" sets 1700, "0" changes nothing.
            long i18nTime = NumberUtils.toLong(extra.i18nTime, 0L);
            if (i18nTime != 0L) {
                panelUiBean.setI18nTime(i18nTime);
            }
        }
    }
    /**
     * 根据paramsPID，再次获取productBean 更新 pid、pidver、i18time、uiId_uiVersion等
     */
    private void getPanelUiBeanByParamsPid(PanelUiBean panelUiBean,String pid) {
        // Replaces pid, product version, i18nTime and the whole UiInfo with data from the product
        // found by pid; an empty pid or an unknown product changes nothing.
        IThingDevicePlugin devicePlugin =
                (IThingDevicePlugin) PluginManager.service(IThingDevicePlugin.class);
        if (!TextUtils.isEmpty(pid)) {
            ProductBean productBean =
                    devicePlugin
                            .getThingDeviceDataInstance()
                            .getProductBean(pid);
            if (productBean != null && productBean.getUiInfo() != null) {
                UiInfo uiInfo = productBean.getUiInfo();
                // Copied through JSON for the same reason as in getPanelUiBeanByDeviceBean: later
                // edits must not touch the cached product bean.
                UiInfo newUinInfo = JSON.parseObject(JSON.toJSON(uiInfo).toString(), UiInfo.class);
                if (!TextUtils.isEmpty(productBean.getUiInfo().getUi())) {
                    newUinInfo.setBizClientId(productBean.getUiInfo().getUi().split("_")[0]);
                }
                panelUiBean.setPid(pid);
                panelUiBean.setPidVer(productBean.getProductVer());
                panelUiBean.setI18nTime(productBean.getI18nTime());
                newUinInfo.setType(uiInfo.getType());
                newUinInfo.setPhase(uiInfo.getPhase());
                panelUiBean.setUiInfo(newUinInfo);
            }
        }
    }
    /**
     * 获取产品的uiId和uiVersion
     */
    @Nullable
    private Pair<String, String> getUiInfos(UiInfo uiInfo) {
        // Splits the ui string on underscores into id and version: "abc_1.2" gives ("abc", "1.2").
        // A null UiInfo or an empty ui string returns null.
        if (uiInfo != null && !TextUtils.isEmpty(uiInfo.getUi())) {
            String[] parts = uiInfo.getUi().split("_");
            // 提取第一个和第二个字符串
            String localUiId = parts[0];
            String localVerion = parts[1];
            return new Pair<>(localUiId, localVerion);
        }
        return null;
    }

    /**
     * 没有额外面板信息时，直接用设备打开面板
     *
     */
    private void goDevPanel(String deviceId, ITUNIChannelCallback<ThingPluginResult> callback, Map<String, Object> initialProps) {
        // Used when the caller sends no extraInfo. The device must count as belonging to the
        // current home before its panel opens from cached product info.
        DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(deviceId);
        boolean isInThisHome = false;
        // 如果是设备体验页，只要能获取到设备，就认为设备存在，允许进入
        if (deviceBean != null && deviceBean.isVirtualExperience()) {
            isInThisHome = true;
        } else if (deviceBean != null && deviceBean.getIsShare()) {
            // 共享设备也认为设备在当前家庭
            isInThisHome = true;
        } else {

            // For ordinary devices, membership is checked against the relation cache's device list
            // for the current home id.
            IRelationService relationService = (AbsRelationService) MicroServiceManager
                    .getInstance().findServiceByInterface(AbsRelationService.class.getName());
            if (relationService != null) {
                List<DeviceBean> deviceBeans = BusinessInjectManager.getInstance()
                        .getRelationCache().getDeviceListByGid(relationService.getCurrentHomeId());
                // With a null deviceId the home list is not searched, so only the fallback below
                // can still accept the device.
                if (deviceId != null) {
                    for (DeviceBean bean : deviceBeans) {
                        if (deviceId.equals(bean.getDevId())) {
                            isInThisHome = true;
                            break;
                        }
                    }
                }
            } else {
                isInThisHome = false;
            }

            // As a last resort, presence in the device plugin's list cache also counts as being in
            // this home.
            if (!isInThisHome) {
                IThingDevicePlugin devicePlugin =
                        (IThingDevicePlugin) PluginManager.service(IThingDevicePlugin.class);
                if (devicePlugin.getDevListCacheManager().getDev(deviceId) != null) {
                    isInThisHome = true;
                }
            }
        }

        AbsPanelCallerService panelCallerService =
                (AbsPanelCallerService) MicroServiceManager.getInstance()
                        .findServiceByInterface(AbsPanelCallerService.class
                                .getName());
        // All these failures are only logged; neither callback is invoked, so the caller gets no
        // reply.
        if (deviceBean == null || getActivity() == null
                || panelCallerService == null
                || !isInThisHome) {
            LogUtil.error(TAG, "current home don`t have this device");
            return;
        }

        // The panel launch runs on the UI thread, and success is sent only after goPanel has been
        // called inside the runnable.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bundle panelParams = new Bundle();
                // With no initialProps the panel gets an empty bundle and not null.
                if (initialProps != null) {
                    panelParams = OpenPageUtils.mapToBundle(initialProps, getUniContext());
                }
                panelCallerService.goPanel(getActivity(), deviceBean, panelParams);
                TUNIResultUtil.sendSuccess(callback);
            }
        });
    }

    /**
     * panelUiBean may be null, as backToHomeAndOpenPanel passes. Missing device, activity or panel
     * service makes it return without launching; callers send their own success result.
     */
    private void goPanel(PanelUiBean panelUiBean, String deviceId,
                         Map<String, Object> initialProps, Bundle otherPanelParams) {
        DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(deviceId);
        AbsPanelCallerService service =
                (AbsPanelCallerService) MicroServiceManager.getInstance()
                        .findServiceByInterface(AbsPanelCallerService.class
                                .getName());
        if (deviceBean == null || getActivity() == null || service == null) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bundle otherPanelParam = new Bundle();
                if (initialProps != null) {
                    otherPanelParam = OpenPageUtils.mapToBundle(initialProps, getUniContext());
                }
                // Only an isImmediate entry holding true requests an immediate open; a missing key
                // or false both pass false to the panel service.
                if(initialProps != null && initialProps.containsKey("isImmediate")){
                    boolean isImmediate =(boolean)initialProps.get("isImmediate");
                    if(isImmediate){
                        service.goPanel(getActivity(),deviceId,panelUiBean,otherPanelParam,otherPanelParams,true);
                    }else{
                        service.goPanel(getActivity(),deviceId,panelUiBean,otherPanelParam,otherPanelParams,false);
                    }
                }else{
                    service.goPanel(getActivity(),deviceId,panelUiBean,otherPanelParam,otherPanelParams,false);
                }

            }
        });
    }

    /**
     * url is the string actually opened, while uri is what gets checked; for thingweb links the
     * check runs on the nested Uri but the outer URL is still passed to H5Service.
     */
    private void  openH5(String tringUrl,Uri uri, Bundle bundle,
                         ITUNIChannelCallback<ThingPluginResult> successCallback,
                         ITUNIChannelCallback<ThingPluginResult> errorCallback){
        String scheme = uri.getScheme();
        AbsCheckDomainService service =
                (AbsCheckDomainService)MicroContext.getServiceManager().findServiceByInterface(AbsCheckDomainService.class.getName());
        // A domain-check result of 1 rejects the host; when the check service is absent no domain
        // check is made.
        if(service != null && service.checkDomain(uri.getHost()) == 1){
            TUNIResultUtil.sendPluginError(errorCallback,TUNIPluginError.DEVICEKIT_OPEN_URL_ERROR);
        }else if(URL_HTTP.equals(scheme) ||URL_HTTPS.equals(scheme)||URL_FILES.equals(scheme)){
            H5Service h5Service = (H5Service) MicroContext.getServiceManager().findServiceByInterface(H5Service.class.getName());
            if(h5Service == null){
                TUNIResultUtil.sendPluginErrorWithMsg(errorCallback,TUNIPluginError.DEVICEKIT_SERVICE_NULL,"H5Service not found");
            }else{
                // The title bundle from openInnerH5, possibly null, is forwarded as is.
                h5Service.openUrl(getActivity(),tringUrl,bundle);
                TUNIResultUtil.sendSuccess(successCallback);
            }
        }else{
            TUNIResultUtil.sendPluginError(errorCallback,TUNIPluginError.DEVICEKIT_URL_INVALID);
        }
    }


    /**
     * 通过接口获取最新的 ui 版本号后打开面板
     *
     * @param usePanelInfo 是否使用调用时传入的面板UI信息
     */
    private void requestVersionAndGoPanel(@NonNull final PanelBean panelBean,
                                          final DeviceBean deviceBean,
                                          final AbsPanelCallerService panelCallerService,
                                          final boolean usePanelInfo) {
        // Uses version 2.0 of the s.m.ui.upgrade request and reads a "version" field from the raw
        // JSON reply.
        Business business = new Business();
        ThingApiParams params = new ApiParams("s.m.ui.upgrade", "2.0");
        params.setSessionRequire(true);
        params.putPostData("uiId", panelBean.uiId);
        // usePanelInfo picks the caller's type and phase; otherwise they come from the device's
        // product UiInfo.
        params.putPostData("uiType", usePanelInfo ? panelBean.panelUiInfoBean.type : deviceBean.getProductBean().getUiInfo().getType());
        params.putPostData("uiPhase", usePanelInfo ? panelBean.panelUiInfoBean.phase : deviceBean.getProductBean().getUiInfo().getPhase());
        business.asyncRequest(params, new Business.ResultListener<JSONObject>() {
            // Failures are ignored here; openRNPanel has already reported success before this
            // request completes.
            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject apiResult, String apiVersion) {

            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject apiResult, String apiVersion) {
                try {
                    String version = apiResult.getString("version");
                    PanelUiInfoBean panelUiInfoBean = panelBean.panelUiInfoBean;
                    PanelUiBean tempPanelUiBean = new PanelUiBean();
                    // Each caller-supplied field falls back independently to the device or product
                    // value when null.
                    if (panelUiInfoBean != null) {
                        String pid = panelUiInfoBean.pid;
                        tempPanelUiBean.setPid(pid == null ? deviceBean.getProductId() : pid);
                        Long i18nTime = panelUiInfoBean.i18nTime;
                        tempPanelUiBean.setI18nTime(i18nTime == null ? deviceBean.getI18nTime() : i18nTime);
                        UiInfo uiInfo = new UiInfo();
                        // The ui string is uiId and the fetched version joined by an underscore:
                        // "abc" and "1.5" give "abc_1.5".
                        uiInfo.setUi(panelBean.uiId + "_" + version);
                        ProductBean productBean = deviceBean.getProductBean();
                        // Without product UiInfo, the new UiInfo carries only the ui string.
                        if (productBean != null && productBean.getUiInfo() != null) {
                            UiInfo productBeanUiInfo = deviceBean.getProductBean().getUiInfo();
                            String phase = panelUiInfoBean.phase;
                            uiInfo.setPhase(phase == null ? productBeanUiInfo.getPhase() : phase);
                            String type = panelUiInfoBean.type;
                            uiInfo.setType(type == null ? productBeanUiInfo.getType() : type);
                            String appRnVersion = panelUiInfoBean.appRnVersion;
                            uiInfo.setAppRnVersion(appRnVersion == null ? productBeanUiInfo.getAppRnVersion() : appRnVersion);
                            String name = panelUiInfoBean.name;
                            uiInfo.setName(name == null ? productBeanUiInfo.getName() : name);
                            Map<String, Object> uiConfig = panelUiInfoBean.uiConfig;
                            uiInfo.setUiConfig(uiConfig == null ? productBeanUiInfo.getUiConfig() : uiConfig);
                            Boolean rnFind = panelUiInfoBean.rnFind;
                            uiInfo.setRnFind(rnFind == null ? productBeanUiInfo.getRnFind() : rnFind);
                        }
                        tempPanelUiBean.setUiInfo(uiInfo);

                    } else {
                        tempPanelUiBean.setPid(deviceBean.getProductId());
                        tempPanelUiBean.setI18nTime(deviceBean.getI18nTime());
                        // With no caller panel info, a copy of the product's UiInfo is used and
                        // only its ui string is replaced.
                        UiInfo uiInfo = JSON.parseObject(JSON.toJSON(deviceBean.getProductBean().getUiInfo()).toString(), UiInfo.class);
                        uiInfo.setUi(panelBean.uiId + "_" + version);
                        tempPanelUiBean.setUiInfo(uiInfo);
                    }


                    Bundle bundle = OpenPageUtils.mapToBundle(panelBean.initialProps, getUniContext());
                    panelCallerService.goPanel(getUniContext().getActivity(), panelBean.deviceId, tempPanelUiBean, bundle,
                            null, false);
                } catch (Exception e) {
                    // Any exception while building or opening the panel is swallowed, so the
                    // launch is skipped without notice.
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * 调用uiUpgrade接口获取最新的 uiId_uiVersion
     * 本地没有缓存版本时，直接使用接口返回的 ui 信息跳转面板
     * 最后把最新的 uiVersion 保存到本地
     * @param deviceId deviceId
     * @param panelUiBean 最后进入面板的参数信息
     * @param initialProps 初始化参数
     * @param successCallback 成功回调
     * @param errorCallback 失败回调
     */
    private void updatePanelInfoAndGoPanel(String deviceId, PanelUiBean panelUiBean, Map<String, Object> initialProps,
                                           ITUNIChannelCallback<ThingPluginResult> successCallback,
                                           ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Uses version 3.0 of the s.m.ui.upgrade request, whose reply is parsed straight into a
        // UiInfo.
        Business business = new Business();
        ThingApiParams params = new ApiParams("s.m.ui.upgrade", "3.0");
        params.setSessionRequire(true);
        params.putPostData("uiId", panelUiBean.getUiInfo().getBizClientId());
        params.putPostData("uiType", panelUiBean.getUiInfo().getType());
        params.putPostData("uiPhase", panelUiBean.getUiInfo().getPhase());
        Business.ResultListener<UiInfo> listener = new Business.ResultListener<UiInfo>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, UiInfo uiInfoUpdate, String apiVersion) {
                ThingLogUtil.error(TAG, "request error in TUNIOpenPageManager");
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.INTERNAL_ERROR,
                        bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, UiInfo uiInfoUpdate, String apiVersion) {
                try {
                    Pair<String, String> pair = getUiInfos(uiInfoUpdate);
                    // Read after the reply arrives. By then checkVerionAndGoPanel has either
                    // opened the panel with this cached version or blanked it.
                    String localVersion = PreferencesUtil.getString(panelUiBean.getUiInfo().getBizClientId());
                    // When a local version exists the panel was already opened from cache, so a
                    // missing server version is only logged and no error is sent.
                    if (pair == null) {
                        ThingLogUtil.error(TAG, "uiversion is null");
                        if (TextUtils.isEmpty(localVersion)) {
                            TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.INTERNAL_ERROR, "uiversion is null");
                        }
                        return;
                    }
                    // With no local version, the server's UiInfo replaces the collected one
                    // entirely and the panel opens now.
                    if (TextUtils.isEmpty(localVersion)) {
                        panelUiBean.setUiInfo(uiInfoUpdate);
                        goPanel(panelUiBean, deviceId, initialProps, null);
                        TUNIResultUtil.sendSuccess(successCallback);
                    }
                    // The cache is refreshed in both cases under the server's bizClientId.
                    // Example: server ui "abc_2.0" with bizClientId "abc" stores "2.0" under
                    // "abc", ready for the cached path next time.
                    String latestUiVersion = pair.second;
                    String latestUiId = uiInfoUpdate.getBizClientId();
                    PreferencesUtil.set(latestUiId, latestUiVersion);
                } catch (Exception e) {
                    ThingLogUtil.error(TAG, e.getMessage());
                }
            }
        };
        business.asyncRequest(params, UiInfo.class, listener);
    }

    /**
     *  关闭首页以外的页面后打开设备面板
     */
    @Override
    public void backToHomeAndOpenPanel(@NonNull BackToPanelParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Other activities are finished first, so the panel opens on top of the home page.
        dealWithHomeActivity();
        // removeUIInfo clears all cached product panel info and asks the panel service to ignore
        // the product cache. Success is sent even if goPanel returns early.
        if (params.removeUIInfo) {
            clearProductInfo();
            Bundle otherPanelParams = new Bundle();
            otherPanelParams.putBoolean("ignoreProductCache", true);
            goPanel(null, params.deviceId, params.initialProps, otherPanelParams);
            TUNIResultUtil.sendSuccess(successCallback);
        } else {
            // Otherwise the request is rebuilt as PanelParams and follows the normal openPanel
            // flow.
            PanelParams tempOpenPageParams = new PanelParams();
            tempOpenPageParams.deviceId = params.deviceId;
            tempOpenPageParams.extraInfo = params.extraInfo;
            tempOpenPageParams.initialProps = params.initialProps;
            openPanel(tempOpenPageParams, successCallback, errorCallback);
        }
    }

    @Override
    public void emitChannel(@NonNull EventEmitChannelParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Sends on the bus channel named eventName. Every observer registered through
        // registerChannel on that name receives it, stamps its own eventId and forwards it to
        // onReceiveMessage.
        String eventName = params.eventName;
        EventChannelMessageParams msg = new EventChannelMessageParams();
        msg.event = params.event;
        ThingLiveBus.with(eventName, EventChannelMessageParams.class).send(msg);
        TUNIResultUtil.sendSuccess(successCallback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for reqCode are not handled here; only the base plugin sees them.
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onReceiveMessage(EventChannelMessageParams params) {
        // Relays a bus message to the uni runtime as an event named
        // "TUNIOpenPageManager.onReceiveMessage", carrying the eventId set by the receiving
        // observer.
        TUNIEvent<EventChannelMessageParams> tuniEvent = new TUNIEvent<>();
        tuniEvent.eventName = "TUNIOpenPageManager.onReceiveMessage";
        tuniEvent.data = params;
        TUNIEventBus.postEvent(getUniContext(), tuniEvent);
    }

    @Override
    public void openAppSystemSettingPage(@NonNull SettingPageBean params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // A missing scope is answered with DEVICEKIT_GW_ID_INVALID.
        if (TextUtils.isEmpty(params.scope)) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.DEVICEKIT_GW_ID_INVALID);
            return;
        }

        if (getActivity() == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }

        Intent intent = new Intent();
        switch (params.scope) {
            // The notification page is opened by OpenPageUtils and returns early, skipping the
            // shared launch below.
            case "App-Settings-Notification":
                OpenPageUtils.openNotificationSetting(getActivity(), reqCode);
                TUNIResultUtil.sendSuccess(successCallback);
                return;
            case "App-Settings-Ignore-Battery-Optimization":
                intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                // The package: URI targets this app's own entry.
                intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                break;
            // Any other scope, including unrecognised ones, opens this app's details page.
            default:
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
        }

        // Success is reported as soon as the intent is dispatched, not when the user returns.
        getActivity().startActivityForResult(intent, reqCode);
        TUNIResultUtil.sendSuccess(successCallback);
    }

    @Override
    public void openInnerH5(WebViewBean webViewBean, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (webViewBean == null || TextUtils.isEmpty(webViewBean.url)) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.DEVICEKIT_URL_INVALID);
            return;
        }

        if (getActivity() == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }
        Bundle data = null;
        // The title travels under the "Title" key; without a title the bundle stays null.
        if (!TextUtils.isEmpty(webViewBean.title)) {
            data = new Bundle();
            data.putString("Title", webViewBean.title);
        }

        Uri uri = Uri.parse(webViewBean.url);
        String scheme = uri.getScheme();
        // Plain http and https URLs are checked and opened directly.
        if (URL_HTTP.equals(scheme) || URL_HTTPS.equals(scheme)) {
            openH5(webViewBean.url,uri,data,successCallback,errorCallback);
        } else if ("thingweb".equals(uri.getHost())) {
            String uriString = uri.getQueryParameter("Uri");
            if (!TextUtils.isEmpty(uriString)) {
                Uri deferUri = Uri.parse(uriString);
                openH5(webViewBean.url,deferUri,data,successCallback,errorCallback);
            } else {
                TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.DEVICEKIT_OPEN_URL_ERROR, "The URL is wrong");
            }
        }else{
            TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.DEVICEKIT_OPEN_URL_ERROR, "The URL is wrong");
        }
    }

    @Override
    public void openPanel(@NonNull PanelParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        String deviceId = params.deviceId;
        // Without extraInfo the panel opens straight from the cached device, and only goDevPanel
        // decides whether success is sent.
        if (params.extraInfo == null) {
            goDevPanel(deviceId, successCallback, params.initialProps);
            return;
        }
        IThingDevicePlugin devicePlugin =
                (IThingDevicePlugin) PluginManager.service(IThingDevicePlugin.class);
        DeviceBean deviceBean = devicePlugin.getDevListCacheManager().getDev(params.deviceId);
        PanelUiBean panelUiBean = collectPanelUiInfo(params.deviceId, params.extraInfo);
        // Mini-program panels must not receive a groupId in initialProps; the type checked is the
        // merged one, so an extra uiType can trigger this.
        if ("SMART_MINIPG".equals(panelUiBean.getUiInfo().getType()) &&
                params.initialProps != null && params.initialProps.containsKey("groupId")) {
            TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.INTERNAL_ERROR,
                    "groupId is not allowed in initialProps");
                return;
        }
        // Mini-program panels open at once with the merged info, skipping the product check and
        // the version request; no success callback is sent on this path.
        if ("SMART_MINIPG".equals(panelUiBean.getUiInfo().getType())) {
            goPanel(panelUiBean, deviceId, params.initialProps, null);
            return;
        }
        // The pid here is the merged one, so an extra productId selects which product is checked.
        ProductBean productBean = devicePlugin.getThingDeviceDataInstance()
                .getProductBean(panelUiBean.getPid());
        // Past this check the two calls below must keep their order, because checkVerionAndGoPanel
        // may blank the cached version that updatePanelInfoAndGoPanel reads to decide whether it
        // opens the panel.
        if (deviceBean == null || productBean == null) {
            ThingLogUtil.error(TAG, "deviceBean or productBean or uiInfo is null");
            // This failure uses sendResult with code 0 and not a TUNIPluginError.
            TUNIResultUtil.sendResult(errorCallback, 0, "deviceBean or productBean or uiInfo is null");
            return;
        }
        //先尝试用本地缓存的 uiVersion 打开面板
        checkVerionAndGoPanel(deviceId,productBean, panelUiBean, params.initialProps, successCallback, errorCallback);
        //请求最新的 ui 信息并更新本地缓存
        updatePanelInfoAndGoPanel(deviceId, panelUiBean, params.initialProps, successCallback, errorCallback);

    }

    @Deprecated
    @Override
    public void openRNPanel(PanelBean panelBean,
                            ITUNIChannelCallback<ThingPluginResult> successCallback,
                            ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Requires a device id and a uiId; each missing value has its own error code.
        if (panelBean == null || TextUtils.isEmpty(panelBean.deviceId)) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }

        if (TextUtils.isEmpty(panelBean.uiId)) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.ThingKIT_UIID_INVALID);
            return;
        }

        IThingDevicePlugin devicePlugin = (IThingDevicePlugin) PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }

        AbsPanelCallerService panelCallerService =
                (AbsPanelCallerService) MicroServiceManager.getInstance()
                .findServiceByInterface(AbsPanelCallerService.class
                .getName());

        if (panelCallerService == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }

        if (getActivity() == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }

        // A device missing from the list cache is reported as DEVICEKIT_DEVICE_MODEL_NULL.
        DeviceBean deviceBean = devicePlugin.getDevListCacheManager().getDev(panelBean.deviceId);
        if (deviceBean == null) {
            //deviceBean为空的情况，可能deviceId是无效值，或者该devId对应的设备不属于当前家庭
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.DEVICEKIT_DEVICE_MODEL_NULL);
            return;
        }

        PanelUiInfoBean panelUiInfoBean = panelBean.panelUiInfoBean;
        // Without a caller-supplied version, the latest one is fetched from the server before the
        // panel opens.
        if (panelUiInfoBean == null || panelUiInfoBean.version == null) {
            //需要依靠接口获取最新的版本信息
            boolean usePanelInfo = panelUiInfoBean != null && panelUiInfoBean.type != null && panelUiInfoBean.phase != null;
            requestVersionAndGoPanel(panelBean, deviceBean, panelCallerService, usePanelInfo);
        } else {
            //所有参数都完整，无需请求接口
            PanelUiBean tempPanelUiBean = new PanelUiBean();
            String pid = panelUiInfoBean.pid;
            // Each field falls back independently to the device or product value, as in
            // requestVersionAndGoPanel.
            tempPanelUiBean.setPid(pid == null ? deviceBean.getProductId() : pid);
            Long i18nTime = panelUiInfoBean.i18nTime;
            tempPanelUiBean.setI18nTime(i18nTime == null ? deviceBean.getI18nTime() : i18nTime);
            UiInfo uiInfo = new UiInfo();
            // Example: uiId "abc" with version "1.5" gives ui "abc_1.5".
            uiInfo.setUi(panelBean.uiId + "_" + panelUiInfoBean.version);
            ProductBean productBean = deviceBean.getProductBean();
            if (productBean != null && productBean.getUiInfo() != null) {
                UiInfo productBeanUiInfo = deviceBean.getProductBean().getUiInfo();
                String phase = panelUiInfoBean.phase;
                uiInfo.setPhase(phase == null ? productBeanUiInfo.getPhase() : phase);
                String type = panelUiInfoBean.type;
                uiInfo.setType(type == null ? productBeanUiInfo.getType() : type);
                String appRnVersion = panelUiInfoBean.appRnVersion;
                uiInfo.setAppRnVersion(appRnVersion == null ? productBeanUiInfo.getAppRnVersion() : appRnVersion);
                String name = panelUiInfoBean.name;
                uiInfo.setName(name == null ? productBeanUiInfo.getName() : name);
                Map<String, Object> uiConfig = panelUiInfoBean.uiConfig;
                uiInfo.setUiConfig(uiConfig == null ? productBeanUiInfo.getUiConfig() : uiConfig);
                Boolean rnFind = panelUiInfoBean.rnFind;
                uiInfo.setRnFind(rnFind == null ? productBeanUiInfo.getRnFind() : rnFind);
            }
            tempPanelUiBean.setUiInfo(uiInfo);
            Bundle bundle = OpenPageUtils.mapToBundle(panelBean.initialProps, getUniContext());
            panelCallerService.goPanel(getUniContext().getActivity(), panelBean.deviceId, tempPanelUiBean, bundle,
                    null, false);
        }
        // Success is sent on both paths; on the request path it comes before the version reply and
        // the panel launch.
        TUNIResultUtil.sendSuccess(successCallback);
    }

    /**
     * 打开系统设置页
     */
    @Override
    public void openSystemSettingPage(@NonNull SettingPageBean params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (TextUtils.isEmpty(params.scope)) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.DEVICEKIT_GW_ID_INVALID);
            return;
        }

        if (getActivity() == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }

        Intent intent = new Intent();
        // Each known scope maps to one Settings action; any other value opens the main settings
        // screen.
        switch (params.scope) {
            case "Settings-WiFi":
                intent.setAction(Settings.ACTION_WIFI_SETTINGS);
                break;
            case "Settings-Bluetooth":
                intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
                break;
            case "Settings-Location":
                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                break;
            case "Settings-Wireless":
                intent.setAction(Settings.ACTION_WIRELESS_SETTINGS);
                break;
            case "Settings-Ignore-Battery-Optimization":
                intent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                break;
            default:
                intent.setAction(Settings.ACTION_SETTINGS);
        }

        // As with the app settings page, success means only that the intent was dispatched.
        getActivity().startActivityForResult(intent, reqCode);
        TUNIResultUtil.sendSuccess(successCallback);
    }

    /**
     * 打开第三方应用APP
     *
     */
    @Override
    public void openThirdApp(@NonNull ThirdAppBean bean, ITUNIChannelCallback<ThingPluginResult<CanOpenThirdAppBean>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Always reports success; whether the app was installed and a launch attempted is carried
        // in isCanOpen.
        CanOpenThirdAppBean entity = new CanOpenThirdAppBean();
        entity.isCanOpen = canOpenThirdApp(bean);
        TUNIResultUtil.sendSuccessData(successCallback, entity);
    }

    @Override
    public ThingPluginResult openThirdAppSync(@NonNull ThirdAppBean bean) {
        // Same check and launch as openThirdApp, returned directly instead of through a callback.
        CanOpenThirdAppBean entity = new CanOpenThirdAppBean();
        entity.isCanOpen = canOpenThirdApp(bean);
        return TUNIResultUtil.buildSuccessWithData(entity);
    }

    /**
     * 打开系统默认浏览器
     *
     */
    @Override
    public void openUrlForceDefaultBrowser(@NonNull OpenDefaultBrowserUrlBean bean,
                                           ITUNIChannelCallback<ThingPluginResult> successCallback,
                                           ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bean.url));
            // Pinning the browser component keeps other apps that claim the URL from handling it;
            // without one a plain VIEW intent is sent.
            ComponentName componentName = getDefaultBrowser(getActivity());
            if (componentName != null) {
                intent.setComponent(componentName);
            } else {
                L.e(TAG, "Aamazon_login_use_another_account error componentName = null");
            }
            getActivity().startActivity(intent);
            TUNIResultUtil.sendSuccess(successCallback);
        } catch (Exception e) {
            e.printStackTrace();
            L.e(TAG, "Aamazon_login_use_another_account error:" + e.getMessage());
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.METHOD_UNKNOWN);
        }
    }

    @Override
    public void preloadPanel(@NonNull PreloadPanelParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Looked up under the AbsPanelSilentUpdateService name and used through its interface.
        IPanelSilentUpdateService service =
                (IPanelSilentUpdateService) MicroServiceManager.getInstance()
                .findServiceByInterface(AbsPanelSilentUpdateService.class
                .getName());

        AbsMiniAppPreService miniApp =
                (AbsMiniAppPreService) MicroServiceManager.getInstance()
                .findServiceByInterface(AbsMiniAppPreService.class
                .getName());
        // The mini-app service is required even when the panel is not a mini program.
        if(miniApp == null){
            TUNIResultUtil.sendPluginErrorWithMsg(errorCallback,TUNIPluginError.DEVICEKIT_SERVICE_NULL,
                    "AbsMiniAppPreService is null");
            return;
        }

        if(service == null){
            TUNIResultUtil.sendPluginErrorWithMsg(errorCallback,TUNIPluginError.DEVICEKIT_SERVICE_NULL,
                    "IPanelSilentUpdateService is null");
            return;
        }
        PanelUiBean panelUiBean = collectPanelUiInfo(params.deviceId,params.extraInfo);
        UiInfo uiInfo = panelUiBean.getUiInfo();
        // i18n resources are refreshed for the merged pid, version and i18nTime before either
        // preload path runs.
        service.updateI18n(panelUiBean.getPid(),panelUiBean.getPidVer(),panelUiBean.getI18nTime());
        // The type check here ignores case, while openPanel compares "SMART_MINIPG" exactly.
        if(panelUiBean.getUiInfo().getType().equalsIgnoreCase("SMART_MINIPG")){
            miniApp.preloadAppWithParams(uiInfo.getBizClientId(),null,params.deviceId);
        }else{
            // When rnFind is false the latest UiInfo is fetched first and its appRnVersion is used
            // for the download; otherwise the local UiInfo is used directly.
            if(!uiInfo.getRnFind()){
                Business business = new Business();
                ThingApiParams apiParams = new ApiParams("s.m.ui.upgrade", "3.0");
                apiParams.setSessionRequire(true);
                apiParams.putPostData("uiId", uiInfo.getBizClientId());
                apiParams.putPostData("uiType", uiInfo.getType());
                apiParams.putPostData("uiPhase", uiInfo.getPhase());
                Business.ResultListener<UiInfo> listener = new Business.ResultListener<UiInfo>() {
                    // A failed upgrade request skips the download without reporting anything.
                    @Override
                    public void onFailure(BusinessResponse bizResponse, UiInfo uiInfoUpdate, String apiVersion) {
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, UiInfo uiInfoUpdate, String apiVersion) {
                        try {
                            service.downloadJsBundle(uiInfo.getBizClientId(),uiInfoUpdate.getAppRnVersion(),uiInfoUpdate);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                business.asyncRequest(apiParams, UiInfo.class, listener);
            }else{
                service.downloadJsBundle(uiInfo.getBizClientId(),uiInfo.getAppRnVersion(),uiInfo);
            }
        }
        // Success is reported once preloading has been started, before any async request or
        // download completes.
        TUNIResultUtil.sendSuccess(successCallback);
    }

    @Override
    public void registerChannel(@NonNull EventChannelParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {

        // At delivery time the observer looks up its own eventId, so messages reach
        // onReceiveMessage tagged with the id the caller registered.
        Observer<EventChannelMessageParams> eventObserver = new Observer<EventChannelMessageParams>() {
            @Override
            public void onChanged(EventChannelMessageParams eventChannelMessageParams) {
                ThingLogUtil.error("eventObserver", "event");
                String eventid = observerEvenIdMap.get(this);
                if (eventid != null) {
                    eventChannelMessageParams.eventId = eventid;
                    onReceiveMessage(eventChannelMessageParams);
                }
            }
        };

        /**
         * 这几个Map是为了在unRegisterChannel中,拿到 eventName 和 Observer 使用
         *
         */
        Observer<EventChannelMessageParams> oldObserver = eventMap.get(params.eventId);
        // Registering an eventId again replaces its earlier observer, which is taken off its old
        // channel on the UI thread.
        if (oldObserver != null) {
            String oldEventName = observerStringMap.remove(oldObserver);
            observerEvenIdMap.remove(oldObserver);
            getActivity().runOnUiThread(() -> ThingLiveBus.with(oldEventName, EventChannelMessageParams.class).removeObserver(oldObserver));
        }
        // All three maps are updated together so unRegisterChannel can find the observer and its
        // channel name from the eventId.
        eventMap.put(params.eventId, eventObserver);
        observerStringMap.put(eventObserver, params.eventName);
        observerEvenIdMap.put(eventObserver, params.eventId);

        // observeForever takes no lifecycle owner, so the observer stays until unRegisterChannel
        // removes it; it is attached on the UI thread, possibly after success is reported.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ThingLiveBus.with(params.eventName, EventChannelMessageParams.class).observeForever(eventObserver);
            }
        });
        TUNIResultUtil.sendSuccess(successCallback);
    }

    @Override
    public void setActivityResult(@NonNull ActivityResultBean params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {

        // The result takes effect when the host activity finishes, per Activity.setResult.
        Intent intent = OpenPageUtils.buildResultIntent(params.data);
        getActivity().setResult(params.resultCode, intent);
        TUNIResultUtil.sendSuccess(successCallback);
    }

    @Override
    public void unRegisterChannel(@NonNull EventOffChannelParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {

        Observer<EventChannelMessageParams> eventObserver = eventMap.get(params.eventId);
        // Read before the null check; for an unknown eventId both lookups yield null and the error
        // branch runs.
        String eventName = observerStringMap.get(eventObserver);
        if (eventObserver != null) {
            // Bus removal is posted to the UI thread, but the maps change at once, so a second
            // unregister for the same id gets the error.
            getActivity().runOnUiThread(() -> ThingLiveBus.with(eventName, EventChannelMessageParams.class).removeObserver(eventObserver));
            eventMap.remove(params.eventId);
            observerStringMap.remove(eventObserver);
            TUNIResultUtil.sendSuccess(successCallback);
        } else {
            TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.INTERNAL_ERROR, "event is not registered");
        }
    }
}
