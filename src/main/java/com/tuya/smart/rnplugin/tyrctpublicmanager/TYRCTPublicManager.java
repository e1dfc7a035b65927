/*
 * Exposes native helpers to React Native JavaScript: device and app info, URL navigation, dialogs,
 * loading indicators, receivers, permission and settings queries, and red-point visibility for
 * products. JS calls arrive on the bridge thread. Methods that touch views post their work to the
 * UI queue or to the current Activity's UI thread, and many return early when no live Activity
 * exists. Results go back through one-shot Callback objects, while red-point changes from the SDK
 * event bus are pushed to JS as device events. A ReceiverPresenter is built on demand to hold
 * receiver and screen state; onHostDestroy releases it and also undoes the event-bus registration
 * made in initialize.
 */
package com.tuya.smart.rnplugin.tyrctpublicmanager;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReactModuleWithSpec;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.user.api.IThingUserAggregationPlugin;
import com.calverex.sdk.user.model.IUser;
import com.calverex.smart.android.base.FenriRaSdk;
import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.android.common.utils.ThingUtil;
import com.tuya.smart.android.device.utils.WiFiUtil;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.audit.api.AbsCheckDomainService;
import com.calverex.smart.android.network.util.TimeStampManager;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.android.common.utils.ThingUtil;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.service.H5Service;
import com.calverex.smart.commonbiz.api.iconfont.AbsIconFontService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.panel.event.DotChangeEvent;
import com.calverex.smart.panel.usecase.panelmore.bean.RecommendGoodsBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.widget.common.dialog.ThingCommonDialog;
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog;
import com.calverex.stencil.bean.location.LocationBean;
import com.calverex.stencil.utils.CheckPermissionUtils;
import com.syteno.stencil.utils.DialogUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import unnamed.AnimRes;
import unnamed.BottomListAdapter;
import unnamed.CacheUtil;
import unnamed.ConfigKeys;
import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.LocationHelper;
import unnamed.PermissionUtil;
import unnamed.RecommendGoodsModel;
import unnamed.RedPointChangeEvent;
import unnamed.ReceiverPresenter;
import unnamed.RnVersionUtil;
import com.calverex.smart.api.MicroContext;
import unnamed.StatusBarUtil;
import com.calverex.smart.api.router.UrlRouter;
import unnamed.JsonBridgeUtils;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.stencil.utils.PadUtil;
import com.calverex.smart.thingpackconfig.PackConfig;
import unnamed.StringRes;
import unnamed.StyleRes;
import unnamed.TemperatureUtil;
import com.calverex.stencil.utils.TimeUtil;
import unnamed.FileUtil;
import com.calverex.stencil.app.GlobalConfig;

/**
 * The bridge module also listens to host lifecycle callbacks and red-point events; onEvent turns
 * each red-point event into a JS device event.
 */
public class TYRCTPublicManager extends ReactContextBaseJavaModule implements ITYRCTPublicManagerSpec,
        LifecycleEventListener, ReactModuleWithSpec, DotChangeEvent {

    /**
     * These are compared with Uri.getScheme() by exact equals, so only lowercase schemes select
     * the web branches; a scheme written as "HTTPS" goes down the non-web path.
     */
    private static final String URL_HTTP = "http";
    private static final String URL_HTTPS = "https";
    /**
     * Only openH5 accepts this scheme; jumpTo sends file URLs down its non-web branch.
     */
    private static final String URL_FILES = "file";

    /**
     * getPresenter creates this from the current Activity when first needed. onHostDestroy
     * destroys it and sets it to null, so a later call can build a new one.
     */
    private ReceiverPresenter mPresenter;
    /**
     * One instance is created with the module and shared by every getRedPointVisibleForProduct
     * call.
     */
    private RecommendGoodsModel recommendGoodsModel = new RecommendGoodsModel();

    public TYRCTPublicManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * These two registrations pair with onHostDestroy. The lifecycle listener is what makes
     * onHostDestroy run, and the event-bus registration is what delivers RedPointChangeEvent to
     * onEvent; without it no red-point events reach JS.
     */
    @Override
    public void initialize() {
        getReactApplicationContext().addLifecycleEventListener(this);
        ThingSdk.getEventBus().register(this);
    }

    @Override
    public String getName() {
        // JS looks the module up under this exact name, so renaming it breaks every JS caller.
        return "TYRCTPublicManager";
    }

    /**
     * React Native reads the constants when the module is exported to JS, so mobileInfo is a
     * snapshot taken at that point. Values that change, such as the timestamp "t" or the location,
     * are current only through getMobileInfo.
     */
    @Override
    public Map<String, Object> getConstants() {
        final Map<String, Object> constants = new HashMap<String, Object>();
        constants.put("mobileInfo", getMobileInfoInner());
        return constants;
    }

    /**
     * Maps Simplified Chinese variants to "zh" after lowercasing. "zh_CN" and "zh-cn" match
     * exactly, "zh-Hans" matches because it contains "hans", and a null or empty value also
     * becomes "zh". Every other value passes through unchanged, so "en" stays "en".
     */
    private String getLang() {
        String lang = ThingUtil.getLang(MicroContext.getApplication());
        if (TextUtils.isEmpty(lang) || lang.toLowerCase().contains("hans")
                || "zh_cn".equals(lang.toLowerCase())
                || "zh-cn".equals(lang.toLowerCase())) {
            lang = "zh";
        }
        return lang;
    }

    /**
     * Builds the info map used by both getConstants and getMobileInfo. The base fields (location,
     * versions, temperature unit, icon font) go in first, then the OS, device and account fields;
     * no key is written twice, so the order doesn't change any value. phoneCode is left out when
     * getUser returns null, and timezoneId is added only when a default time zone is returned.
     */
    private Map<String, Object> getMobileInfoInner() {
        Map<String, Object> map = new HashMap<>();
        getMobileBaseInfo(map);
        map.put("os", "Android");
        map.put("osSystem", Build.VERSION.RELEASE);
        map.put("lang", getLang());
        // The "ele" key is always sent as an empty string.
        map.put("ele", "");
        map.put("platform", Build.MODEL);
        map.put("brand", Build.BRAND);
        // The country code is read with an empty-string default.
        map.put("countryCode", FileUtil.getCountryCode(MicroContext.getApplication(), ""));
        User user = getUser();
        if (user != null) {
            map.put("phoneCode", user.getPhoneCode());
        }
        map.put("service", FenriRaNetWork.getRegion());
        map.put("appRnVersion", RnVersionUtil.getVersion());
        //判断是否为google
        map.put("googleMap", ThingSdk.isForeginAccount());
        // 检测当前使用时间时间戳
        map.put("t", TimeStampManager.instance().getCurrentTimeStamp());

        // 添加时区信息
        TimeZone timeZone = TimeZone.getDefault();
        if (timeZone != null) {
            map.put("timezoneId", timeZone.getID());
        }

        return map;
    }

    /**
     * Fills the caller's map in place instead of returning a new one. Latitude and longitude come
     * from LocationHelper's LocationBean, which is used without a null check, so getLocationBean
     * must return a bean.
     */
    public void getMobileBaseInfo(Map<String, Object> info) {
        LocationHelper mInstance = LocationHelper.getInstance(MicroContext.getApplication());
        LocationBean location = mInstance.getLocationBean();
        info.put("lat", location.getLat());
        info.put("lon", location.getLon());
        info.put("appVersion", GlobalConfig.getVersionName());
        info.put("ttid", FenriRaNetWork.getTtid());
        // celsius is the inverse of the Fahrenheit flag. If that lookup throws, the user's
        // tempUnit is used instead, and any value other than 2 counts as Celsius: tempUnit 1 gives
        // true and 2 gives false. When there is no user, the key is left out.
        try {
            info.put("celsius", !TemperatureUtil.isFahrenheit());
        } catch (Throwable ignore) {
            User user = getUser();
            if (user != null) {
                info.put("celsius", user.getTempUnit() != 2);
            }
        }

        // The font name comes from the icon-font service when one is registered, otherwise from
        // the packaged config key "fonts_icon_name" with a null default, so iconfontNameMap may be
        // null.
        AbsIconFontService service = (AbsIconFontService) MicroContext.getServiceManager().getService(AbsIconFontService.class.getName());
        Object iconfontNameObj = service != null ? service.getFontName() : PackConfig.getValue("fonts_icon_name", null);
        info.put("iconfontNameMap", iconfontNameObj);
    }

    /**
     * Attaches the image as EXTRA_STREAM with type image/jpg only when imagePath names an existing
     * regular file; otherwise the share is text/plain. text and url use the same EXTRA_TEXT key,
     * so when both are present the url replaces the text.
     */
    @ReactMethod
    public void shareMsg(ReadableMap params) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);

        String imagePath = "";
        if (params.hasKey("imagePath")) {
            imagePath = params.getString("imagePath");
        }

        if (imagePath != null && !imagePath.equals("")) {
            imagePath = imagePath.replace("file://", "");
            File file = new File(imagePath);

            if (file.exists() && file.isFile()) {
                shareIntent.setType("image/jpg");
                // The Uri handed to the receiving app comes from FileUtil.getFileUri, not from the
                // raw path.
                Uri u = FileUtil.getFileUri(MicroContext.getApplication(), file);
                shareIntent.putExtra(Intent.EXTRA_STREAM, u);
            } else {
                shareIntent.setType("text/plain");
            }
        } else {
            shareIntent.setType("text/plain");
        }

        if (params.hasKey("text")) {
            shareIntent.putExtra(Intent.EXTRA_TEXT, params.getString("text"));
        }

        if (params.hasKey("url")) {
            shareIntent.putExtra(Intent.EXTRA_TEXT, params.getString("url"));
        }

        try {
            // The chooser is started from the application context, which has no task of its own,
            // so FLAG_ACTIVITY_NEW_TASK is required. Any launch failure is swallowed and JS gets
            // no signal.
            Intent chooser = Intent.createChooser(shareIntent, "");
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getReactApplicationContext().startActivity(chooser);
        } catch (Exception ignore) {
        }
    }

    /**
     * Routes a URL from JS. http and https go through the domain check in routerWebUrl. For the
     * special web host, the address in the "Uri" query parameter is the one checked, but the full
     * original url is still what gets routed or opened. Everything else goes straight to
     * UrlRouter.
     */
    @ReactMethod
    public void jumpTo(String url) {
        // Calls made with no Activity, or with one that is finishing, are dropped silently and JS
        // gets no result.
        if (getCurrentActivity() == null || getCurrentActivity().isFinishing())
            return;
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (URL_HTTP.equals(scheme) || URL_HTTPS.equals(scheme)) {
            routerWebUrl(url, uri);
        } else {
            if ("tuyaweb".equals(uri.getHost())) {
                // 如果是tuyaweb，但有Uri参数，还需要解析Uri参数的地址
                String schemeH5 = uri.getQueryParameter("Uri");
                if (!TextUtils.isEmpty(schemeH5)) {
                    Uri h5Uri = Uri.parse(schemeH5);
                    // Only the inner Uri's host is checked, while routerWebUrl still receives and
                    // routes the outer url.
                    routerWebUrl(url, h5Uri);
                } else {
                    UrlRouter.execute(getCurrentActivity(), url);
                }
            } else {
                UrlRouter.execute(getCurrentActivity(), url);
            }
        }
    }

    /**
     * Works like jumpTo but opens the page in the in-app H5 container through openH5. When options
     * is given, its "Title" string is placed in the Bundle; with null options the bundle stays
     * null. Non-web URLs whose host isn't the special one, or whose "Uri" parameter is empty, are
     * ignored.
     */
    @ReactMethod
    public void openInnerH5(String url, ReadableMap options) {
        if (getCurrentActivity() == null || getCurrentActivity().isFinishing())
            return;
        Bundle bundle = null;
        if (options != null) {
            bundle = new Bundle();
            bundle.putString("Title", options.getString("Title"));
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (URL_HTTP.equals(scheme) || URL_HTTPS.equals(scheme)) {
            openH5(url, uri, bundle);
        } else {
            if ("tuyaweb".equals(uri.getHost())) {
                // 如果是tuyaweb，但有Uri参数，还需要解析Uri参数的地址
                String schemeH5 = uri.getQueryParameter("Uri");
                if (!TextUtils.isEmpty(schemeH5)) {
                    Uri h5Uri = Uri.parse(schemeH5);
                    openH5(url, h5Uri, bundle);
                }
            }
        }
    }

    /**
     * Asks the domain service to classify the host. A result of 1 shows a dialog offering to open
     * url in the system browser: the neutral button launches ACTION_VIEW and the positive button
     * carries the cancel label. Any other result, or no registered service, routes url through
     * UrlRouter.
     */
    public void routerWebUrl(final String url, Uri uri) {
        AbsCheckDomainService service = (AbsCheckDomainService) MicroContext.getServiceManager().getService(AbsCheckDomainService.class.getName());
        if (service != null) {
            // checkDomain receives only the host, so the path and query of the URL play no part in
            // the result.
            int hostState = service.checkDomain(uri.getHost());
            if (hostState != 1) {
                UrlRouter.execute(getCurrentActivity(), url);
            } else {
                final Activity activity = getCurrentActivity();
                // The dialog is shown only when an Activity is still current; otherwise the call
                // ends with no navigation.
                if (activity != null) {
                    Resources resources = activity.getResources();
                    new ThingCommonDialog.Builder(activity)
                            .setTitle(resources.getString(StringRes.ty_open_in_the_default_browser_title))
                            .setMessage(resources.getString(StringRes.ty_open_in_the_default_browser_tips))
                            .setPositiveText(resources.getString(StringRes.cancel))
                            .setNeutralButton(resources.getString(StringRes.ty_alert_confirm), new IThingCommonDialog.OnClickListener() {
                                @Override
                                public void onClick(IThingCommonDialog iTYCommonDialog, int which) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(url));
                                    // This uses the original url, not the parsed uri, so for
                                    // wrapped links the browser receives the outer address.
                                    activity.startActivity(intent);
                                }
                            })
                            .build().show();
                }
            }
        } else {
            UrlRouter.execute(getCurrentActivity(), url);
        }
    }

    /**
     * Runs the same domain check as routerWebUrl. Hosts that aren't blocked open in the H5 service
     * with the bundle, but only when the checked uri's scheme is http, https or file. If the H5
     * service isn't registered, nothing opens.
     */
    private void openH5(final String url, Uri uri, Bundle bundle) {
        String scheme = uri.getScheme();
        AbsCheckDomainService service = (AbsCheckDomainService) MicroContext.getServiceManager().getService(AbsCheckDomainService.class.getName());
        if (service != null) {
            int hostState = service.checkDomain(uri.getHost());
            if (hostState != 1) {
                if (URL_HTTP.equals(scheme) || URL_HTTPS.equals(scheme) || URL_FILES.equals(scheme)) {
                    H5Service h5Service = (H5Service) MicroContext.getServiceManager().getService(H5Service.class.getName());
                    if (h5Service != null) {
                        h5Service.openUrl(getCurrentActivity(), url, bundle);
                    }
                }
            } else {
                final Activity activity = getCurrentActivity();
                if (activity != null) {
                    Resources resources = activity.getResources();
                    new ThingCommonDialog.Builder(activity)
                            .setTitle(resources.getString(StringRes.ty_open_in_the_default_browser_title))
                            .setMessage(resources.getString(StringRes.ty_open_in_the_default_browser_tips))
                            .setPositiveText(resources.getString(StringRes.cancel))
                            .setNeutralButton(resources.getString(StringRes.ty_alert_confirm), new IThingCommonDialog.OnClickListener() {
                                @Override
                                public void onClick(IThingCommonDialog iTYCommonDialog, int which) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(url));
                                    activity.startActivity(intent);
                                }
                            })
                            .build().show();
                }
            }
        }
    }

    /**
     * The runnable reads the current Activity again when the UI queue runs it.
     * overridePendingTransition comes right after finish so that the close uses the chosen
     * animation: top-to-bottom on large screens, a left/right slide otherwise.
     */
    @ReactMethod
    public void back() {
        if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) return;
        getReactApplicationContext().runOnUiQueueThread(new Runnable() {
            @Override
            public void run() {
                getCurrentActivity().finish();
                if (PadUtil.isLargeScreen()) {
                    getCurrentActivity().overridePendingTransition(AnimRes.slide_none_medium_time, AnimRes.slide_top_to_bottom);
                } else {
                    getCurrentActivity().overridePendingTransition(AnimRes.slide_in_left, AnimRes.slide_out_right);
                }
            }
        });
    }

    /**
     * Both callbacks must be non-null. Tapping a button invokes that button's callback with no
     * arguments; title and msg are shown as given.
     */
    @ReactMethod
    public void simpleConfirmDialog(final String title, final String msg, final Callback callbackOk, final Callback callbackCancel) {
        if (getCurrentActivity() == null || getCurrentActivity().isFinishing())
            return;
        getReactApplicationContext().runOnUiQueueThread(new Runnable() {
            @Override
            public void run() {
                FamilyDialogUtils.showConfirmCancelDialog(getCurrentActivity(), title, msg, new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onCancelClick() {
                        callbackCancel.invoke();
                    }

                    @Override
                    public void onConfirmClick() {
                        callbackOk.invoke();
                    }
                });
            }
        });
    }

    /**
     * Shows a one-button dialog whose title is a fixed localized string. msg from JS is the body,
     * and the callback fires on confirm.
     */
    @ReactMethod
    public void simpleTipDialog(final String msg, final Callback callback) {
        if (getCurrentActivity() == null || getCurrentActivity().isFinishing())
            return;
        getReactApplicationContext().runOnUiQueueThread(new Runnable() {
            @Override
            public void run() {
                FamilyDialogUtils.showConfirmOnlyListenerDialog(getCurrentActivity() ,
                        getCurrentActivity().getString(StringRes.ty_simple_confirm_title),
                        msg,
                        new FamilyDialogUtils.ConfirmListener() {
                    @Override
                    public void onConfirmClick() {
                        callback.invoke();
                    }
                });
            }
        });

    }

    @ReactMethod
    public void showEditDialog(final String title, final String defaultValue, final Callback saveCallback, final Callback cancelCallback) {
        if (getCurrentActivity() == null || getCurrentActivity().isFinishing())
            return;
        // This posts through the Activity's own runOnUiThread, not the React UI queue. Returning
        // true from onConfirm reports the input as handled. Cancel invokes cancelCallback.
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog's two middle text slots are passed as empty strings, and the save and
                // cancel labels come from app resources.
                FamilyDialogUtils.showSaveInputDialogFull(getCurrentActivity(), title, "", "", defaultValue,
                        getCurrentActivity().getString(StringRes.save),
                        getCurrentActivity().getString(StringRes.cancel),
                        new FamilyDialogUtils.SaveListener() {
                            @Override
                            public boolean onConfirm(String value) {
                                saveCallback.invoke(value);
                                return true;
                            }

                            @Override
                            public void onCancel() {
                                cancelCallback.invoke();
                            }
                        });
            }
        });
    }

    /**
     * Unlike the other dialog methods, this calls DialogUtil directly without posting to a UI
     * thread. Each button dismisses the dialog before invoking its callback.
     */
    @ReactMethod
    public void showPromptDialog(String title, String defaultValue, String placeholder, final Callback saveCallback, final Callback cancelCallback) {
        if (getCurrentActivity() == null || getCurrentActivity().isFinishing())
            return;
        com.tuya.smart.utils.DialogUtil.showInputDialog(getCurrentActivity(), title, defaultValue, placeholder, false, new com.tuya.smart.utils.DialogUtil.SimpleInputDialogInterface() {
            @Override
            public void onConfirm(DialogInterface dialog, String inputString) {
                dialog.dismiss();
                saveCallback.invoke(inputString);
            }

            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
                cancelCallback.invoke();
            }
        });
    }

    /**
     * Shows a full-screen bottom list built from listArray, with select passed to the adapter.
     * Tapping a row dismisses the dialog and sends the row to callbackOK only when the item is a
     * String; the cancel view dismisses the dialog without any callback.
     */
    @ReactMethod
    public void bottomListDialog(final ReadableArray listArray, final String select, final Callback callbackOK) {
        if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
            return;
        }
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
        LayoutInflater inflater = (LayoutInflater) getReactApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final ViewGroup viewGroup = (ViewGroup) inflater.inflate(LayoutRes.dialog_bottom_list, null);
        final Dialog dialog = new Dialog(getCurrentActivity(), StyleRes.Theme_CustomDialog_Fullscreen_Animation);

        ListView listView = (ListView) viewGroup.findViewById(IdRes.list_view);
        final BottomListAdapter adapter = new BottomListAdapter(getCurrentActivity());
        // JsonBridgeUtils converts the bridge array into a Java list, so each item can be tested
        // with instanceof String on click.
        adapter.setData(JsonBridgeUtils.toList(listArray), select);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tracking is recorded before dismissal, so every tap is counted, even when the
                // item isn't a String.
                ViewTrackerAgent.onItemClick(parent, view, position, id);
                dialog.dismiss();
                Object item = adapter.getItem(position);
                if (item instanceof String) {
                    if (callbackOK != null) {
                        callbackOK.invoke((String) item);
                    }
                }
            }
        });
        viewGroup.findViewById(IdRes.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                dialog.dismiss();
            }
        });
        DialogUtil.showDialog(dialog, viewGroup, getCurrentActivity());
            }
        });
    }

    /**
     * Registration is handed to the presenter. When getPresenter returns null (no Activity or no
     * active catalyst instance), the call is dropped.
     */
    @ReactMethod
    public void registerReceiver(String action) {
        if (getPresenter() == null)
            return;
        getPresenter().register(action);
    }

    @ReactMethod
    public void unregisterReceiver(String action) {
        if (getPresenter() == null)
            return;
        getPresenter().unregister(action);
    }

    /**
     * Registers the battery receiver on every call before reading the presenter's BatteryInfo.
     * When getPresenter returns null, the callback is never invoked, so JS receives no answer.
     */
    @ReactMethod
    public void deviceIsCharging(Callback callback) {
        if (getPresenter() == null)
            return;
        getPresenter().register("receiver_battery");
        callback.invoke(getPresenter().getBatteryInfo().isCharging());
    }

    /**
     * Follows the same flow as deviceIsCharging but answers with the battery level.
     */
    @ReactMethod
    public void battery(Callback callback) {
        if (getPresenter() == null)
            return;
        getPresenter().register("receiver_battery");
        callback.invoke(getPresenter().getBatteryInfo().getLevel());
    }

    /**
     * Passes the whole url string to checkDomain, whereas the navigation methods pass only the
     * host. The answer -1 means no domain service is registered.
     */
    @ReactMethod
    public void checkWebHost(String url, Callback callback) {
        AbsCheckDomainService service = (AbsCheckDomainService) MicroContext.getServiceManager().getService(AbsCheckDomainService.class.getName());
        if (service != null) {
            callback.invoke(service.checkDomain(url));
        } else {
            callback.invoke(-1);
        }
    }

    @ReactMethod
    public void getNetworkType(Callback callback) {
        WritableMap data = Arguments.createMap();
        // The connection type name is uppercased before it is returned under "type".
        String netType = NetworkUtil.getNetConnType(MicroContext.getApplication()).toUpperCase();
        data.putString("type", netType);
        callback.invoke(data);
    }

    /**
     * The call is dropped when no presenter can be built.
     */
    @ReactMethod
    public void screenAlwaysOn(boolean alwaysOn) {
        if (getPresenter() == null)
            return;
        getPresenter().setScreenAlwaysOn(alwaysOn);
    }

    @ReactMethod
    public void is24Hour(Callback callback) {
        // Reads the system 12/24-hour setting through TimeUtil and answers with that boolean.
        callback.invoke(TimeUtil.is24HourFormat(MicroContext.getApplication()));
    }

    /**
     * Posted to the UI queue because it changes the window's status bar; the color string from JS
     * goes to StatusBarUtil as is.
     */
    @ReactMethod
    public void setSystemBarColor(final String color) {
        if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) return;
        getReactApplicationContext().runOnUiQueueThread(new Runnable() {
            @Override
            public void run() {
                StatusBarUtil.setStatusBarColor(getCurrentActivity(), color, false);
            }
        });
    }

    /**
     * The Activity is captured before posting and checked again when the runnable runs, so a
     * screen that began finishing in between gets no loader. title defaults to empty, and
     * dimAmount 0.3 and alpha 0.6 apply unless JS sends numbers. Those arrive as doubles and are
     * narrowed to float, so 0.5 becomes 0.5f.
     */
    @ReactMethod
    public void showLoading(final ReadableMap params) {
        final Activity activity = getCurrentActivity();
        getReactApplicationContext().runOnUiQueueThread(new Runnable() {
            @Override
            public void run() {
                if (activity != null && !activity.isFinishing()) {
                    if (params.hasKey("title")) {
                        ProgressUtils.show(getCurrentActivity(), params.getString("title"));
                    } else {
                        ProgressUtils.show(getCurrentActivity(), "");
                    }
                    float dimAmount = 0.3f;
                    float alpha = 0.6f;
                    if (params.hasKey("dimAmount"))
                        dimAmount = (float) params.getDouble("dimAmount");
                    if (params.hasKey("alpha"))
                        alpha = (float) params.getDouble("alpha");
                    ProgressUtils.setDimAndAlpha(dimAmount, alpha);
                }
            }
        });
    }

    /**
     * Posted to the UI queue with no Activity check, so it still runs after the screen has gone.
     */
    @ReactMethod
    public void hideLoading() {
        getReactApplicationContext().runOnUiQueueThread(new Runnable() {
            @Override
            public void run() {
                ProgressUtils.hide();
            }
        });
    }

    public void linkMember(ReadableMap params) {

    }

    public void addMember(ReadableMap params) {

    }

    /**
     * 注解修饰的参数，必须是下列类型之一，或者是这些类型的数组 Boolean -> Bool Int -> Number（整型值） Double -> Number（浮点值） Float -> Number（浮点值） String -> String Function -> Function
     * ReadableMap -> Object ReadableArray -> Array
     */
    @ReactMethod
    public void getMobileInfo(Callback callback) {
        // Builds a fresh map on every call, so unlike the getConstants snapshot it reflects the
        // current location, time zone and timestamp.
        WritableMap writableMap = JsonBridgeUtils.toWritableMap(getMobileInfoInner());
        callback.invoke(writableMap);
    }

    /**
     * Always answers with a map holding WIFI_SSID, which is empty when the SSID can't be read. On
     * Android O and later with neither location permission held, the answer waits for the
     * permission result if the host is a PermissionAwareActivity; otherwise the empty map is
     * returned at once.
     */
    @ReactMethod
    public void getWiFiSsid(final Callback callback) {
        final WritableMap data = Arguments.createMap();
        data.putString("WIFI_SSID", "");
        boolean isRequestPermission = false;

        final Activity activity = getCurrentActivity();

        if (activity == null) {
            callback.invoke(data);
            return;
        }
        CheckPermissionUtils checkPermissionUtils = new CheckPermissionUtils(getCurrentActivity());
        // 没有定位权限时先申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !checkPermissionUtils.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION
        ) && !checkPermissionUtils.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            if (activity instanceof PermissionAwareActivity) {
                ((PermissionAwareActivity) activity).requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 11376, new PermissionListener() {
                    @Override
                    public boolean onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
                        // The listener handles only its own request code and returns true in
                        // either case. Fine and coarse must both be granted for the SSID to be
                        // read, so granting coarse alone gives an empty SSID. The callback
                        // receives newData, which is built fresh here and is not the outer data.
                        if (requestCode == 11376) {
                            final WritableMap newData = Arguments.createMap();
                            newData.putString("WIFI_SSID", "");
                            boolean isFineLocation = false;
                            boolean isCousLocation = false;

                            for (int i = 0; i < permissions.length; i++) {
                                if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permissions[i])
                                        && grantResults[i] == PackageManager.PERMISSION_GRANTED
                                ) {
                                    isFineLocation = true;
                                }
                                if (Manifest.permission.ACCESS_COARSE_LOCATION.equals(permissions[i])
                                        && grantResults[i] == PackageManager.PERMISSION_GRANTED
                                ) {
                                    isCousLocation = true;
                                }
                            }
                            if (isFineLocation && isCousLocation) {
                                getSsId(newData, activity);
                            }
                            callback.invoke(newData);
                        }
                        return true;
                    }
                });
                // This is set only when a request was made, so otherwise the synchronous callback
                // below still answers.
                isRequestPermission = true;
            }
        } else {
            // Reached below Android O, or when either location permission is already held.
            getSsId(data, activity);
        }
        if (!isRequestPermission) {
            callback.invoke(data);
        }
    }

    /**
     * Writes the SSID only when it is non-empty, Wi-Fi is on, and it isn't the "<unknown ssid>"
     * placeholder Android reports when the real name is unavailable; the lowercase compare catches
     * any casing. Otherwise the key keeps its empty default.
     */
    private void getSsId(final WritableMap data, Activity activity) {
        String ssId = WiFiUtil.getCurrentSSID(activity);
        WifiManager mWifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (!TextUtils.isEmpty(ssId) && WiFiUtil.isWifiOpen(mWifiManager)) {
            if (!ssId.toLowerCase().equals(("<unknown ssid>"))) {
                data.putString("WIFI_SSID", ssId);
            }
        }
    }

    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    /**
     * Undoes the event-bus registration from initialize and releases the presenter. Setting the
     * field to null lets getPresenter build a new presenter if calls arrive later.
     */
    @Override
    public void onHostDestroy() {
        ThingSdk.getEventBus().unregister(this);
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
    }

    /**
     * Creates the presenter from the current Activity on first use, and only while the bridge has
     * an active catalyst instance. Otherwise it returns null, and every caller treats null as a
     * reason to drop the call.
     */
    public ReceiverPresenter getPresenter() {
        if (mPresenter == null && getCurrentActivity() != null && getReactApplicationContext().hasActiveCatalystInstance()) {
            mPresenter = new ReceiverPresenter(getCurrentActivity());
        }
        return mPresenter;
    }

    public void enterBackgroundEvent(ReadableMap params) {

    }

    public void enterForegroundEvent(ReadableMap params) {

    }

    public void scanResult(ReadableMap params) {

    }

    public void audioRecorderChange(ReadableMap params) {

    }

    public void networkStateChange(ReadableMap params) {

    }

    /**
     * Answers 1 or 0 for each known type, except "location.service", which passes through whatever
     * PermissionUtil.getLocationServiceStatus returns. Unknown types answer 0, and so does any
     * exception, including the NullPointerException that a null type raises in the String switch.
     */
    @ReactMethod
    public void getAuthorizationStatus(String type, Callback callback) {
        try {
            switch (type) {
                case "location.service": {
                    callback.invoke(PermissionUtil.getLocationServiceStatus(getCurrentActivity()));
                }
                break;
                case "location": {
                    callback.invoke(PermissionUtil.isLocationPermissionGranted(getCurrentActivity()) ? 1 : 0);
                }
                break;
                case "notification": {
                    callback.invoke(PermissionUtil.isNotificationEnabled(getCurrentActivity()) ? 1 : 0);
                }
                break;
                case "bluetooth": {
                    callback.invoke(PermissionUtil.isBluetoothEnabled() ? 1 : 0);
                }
                break;
                case "ignore.battery.optimization": {
                    callback.invoke(PermissionUtil.isIgnoringBatteryOptimizations(getCurrentActivity()) ? 1 : 0);
                }
                break;
                default: {
                    callback.invoke(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.invoke(0);
        }
    }

    /**
     * Picks a settings screen from scope and opens it with request code 12123. The notification
     * scope returns early through PermissionUtil, using the same code. Unknown scopes open this
     * app's details page through a "package:" plus package-name Uri. A null scope throws inside
     * the try and falls back to the general settings screen.
     */
    @ReactMethod
    public void openSystemSettingsPage(String scope) {
        if (getCurrentActivity() == null) {
            return;
        }
        Intent intent = new Intent();

        try {
            switch (scope) {
                case "scope.app.notification":
                    PermissionUtil.openNotificationSettings(getCurrentActivity(), 12123);
                    return;
                case "scope.location":
                    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    break;
                case "scope.wifi":
                    intent.setAction(Settings.ACTION_WIFI_SETTINGS);
                    break;
                case "scope.bluetooth":
                    intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
                    break;
                case "scope.wireless":
                    intent.setAction(Settings.ACTION_WIRELESS_SETTINGS);
                    break;
                case "scope.ignore.battery.optimization":
                    // The dedicated battery-optimization screen exists from API 23 (M); older
                    // devices get the general settings screen.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        intent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                    } else {
                        intent.setAction(Settings.ACTION_SETTINGS);
                    }
                    break;
                case "scope.app.ignore.battery.optimization":
                    // On M and later this asks the system to exempt this app, identified by the
                    // package Uri set below; earlier versions show the app details page with the
                    // same Uri.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    } else {
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    }
                    intent.setData(Uri.parse("package:" + getCurrentActivity().getPackageName()));
                    break;
                case "scope.default":
                    intent.setAction(Settings.ACTION_SETTINGS);
                    break;
                default:
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + getCurrentActivity().getPackageName()));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            intent.setAction(Settings.ACTION_SETTINGS);
        }
        // Every scope except the notification one reaches this line, including after the catch
        // fallback, so each of them opens some settings screen.
        getCurrentActivity().startActivityForResult(intent, 12123);
    }

    /**
     * Walks from plugin to core manager to user and returns null when any step is missing, so
     * callers must handle null.
     */
    private User getUser() {
        User user = null;
        IThingUserAggregationPlugin plugin = PluginManager.service(IThingUserAggregationPlugin.class);
        if (plugin != null) { 
            IUser coreManager = plugin.getUserCoreManager();
            if (coreManager != null) {
                user = coreManager.getUser();
            }
        }
        return user;
    }

    /**
     * Forwards each red-point change to JS as a map holding pid and visible.
     */
    @Override
    public void onEvent(RedPointChangeEvent event) {
        onRedPointRefreshEvent(getResult(event.getPid(), event.isVisible()));
    }

    /**
     * Emits the map as the "onRedPointRefreshEvent" device event that JS subscribes to.
     */
    public void onRedPointRefreshEvent(ReadableMap params) {
        if (getReactApplicationContext() != null) {
            getReactApplicationContext().
                    getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).
                    emit("onRedPointRefreshEvent", params);
        }
    }

    /**
     * A country code that is non-empty and not "0" answers false at once, with no network fetch.
     * For null, empty or "0", the code is replaced by the signed-in user's phone code and the
     * recommended goods are fetched; any fetch error answers false.
     */
    @ReactMethod
    public void getRedPointVisibleForProduct(String productId, String countryCode, Callback callback) {
        if (countryCode != null && !countryCode.equals("") && !countryCode.equals("0")) {
            callback.invoke(false);
        } else {
            countryCode = ThingHomeSdk.getUserInstance().getUser().getPhoneCode();
            recommendGoodsModel.fetchRecommendGoods(countryCode, productId, new ITuyaResultCallback<RecommendGoodsBean>() {
                @Override
                public void onSuccess(RecommendGoodsBean bean) {
                    // The cached flag is looked up by user uid, product id and the red-point
                    // config key. Without access the callback answers false.
                    if (bean.getAccess()) {
                        // productId serves as the key and the red-point config key as the type;
                        // readData passes them on in the order CacheUtil.readBoolean(type, uid,
                        // key).
                        boolean isReadGoodsRedPoint = readData(getUser().getUid(), productId, ConfigKeys.RedPoint.getKey());
                        callback.invoke(isReadGoodsRedPoint);
                    } else {
                        callback.invoke(false);
                    }
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    callback.invoke(false);
                }
            });
        }

    }

    /**
     * Reorders the arguments for CacheUtil.readBoolean and returns its Boolean unchanged.
     */
    private Boolean readData(String uid, String key, String type) {
        Boolean data = CacheUtil.readBoolean(type, uid, key);
        return data;
    }

    /**
     * Builds the event payload: pid "p1" with visible true gives a map with pid "p1" and visible
     * true.
     */
    private WritableMap getResult(String pid, boolean visible) {
        WritableMap result = Arguments.createMap();
        result.putString("pid", pid);
        result.putBoolean("visible", visible);
        return result;
    }
}
