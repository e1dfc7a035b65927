/*
 * Exposes phone state to a mini-app container as plugin calls: system and device info, permission
 * and settings state, battery, volume and Wi-Fi. Most calls build a bean from Android services and
 * hand it straight to the success callback. When a precondition fails, they send a plugin error
 * through the failure callback instead. Wi-Fi scanning and volume changes are asynchronous: their
 * results are pushed later as named events on the event bus through onGetWifiList and
 * onSystemVolumeChangeEvent. System services are resolved once and shared through a per-class
 * cache, which onContainerDestroy clears after unregistering the scan receiver.
 */
package com.calverex.smart.plugin.tuniphonemanager;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppUIConfigService;
import com.zenlanex.smart.gzlminiapp.open.api.IMiniAppUIConfig;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIExtraEnv;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.basic.pad.ThingPadUtil;
import com.calverex.smart.android.common.utils.ThingCommonUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniphonemanager.bean.AppAuthorizeSettingRes;
import com.calverex.smart.plugin.tuniphonemanager.bean.BatteryResponse;
import com.calverex.smart.plugin.tuniphonemanager.bean.CurrentVolumeParams;
import com.calverex.smart.plugin.tuniphonemanager.bean.CurrentVolumeResponse;
import com.calverex.smart.plugin.tuniphonemanager.bean.DeviceChargingResponse;
import com.calverex.smart.plugin.tuniphonemanager.bean.DeviceInfoResponse;
import com.calverex.smart.plugin.tuniphonemanager.bean.GetConnectedWifiParams;
import com.calverex.smart.plugin.tuniphonemanager.bean.SafeArea;
import com.calverex.smart.plugin.tuniphonemanager.bean.SystemInfo;
import com.calverex.smart.plugin.tuniphonemanager.bean.SystemSetting;
import com.calverex.smart.plugin.tuniphonemanager.bean.UpdateVolumeParams;
import com.calverex.smart.plugin.tuniphonemanager.bean.VolumeResponse;
import com.calverex.smart.plugin.tuniphonemanager.bean.WifiInfo;
import com.calverex.smart.plugin.tuniphonemanager.bean.WifiListResponse;
import com.calverex.smart.plugin.tuniphonemanager.observer.BatteryObserver;
import com.calverex.smart.plugin.tuniphonemanager.observer.VolumeChangeObserver;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.theme.util.NightModeUtil;
import com.calverex.utilscore.thingpermission.ThingPermission;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Each public method taking success and failure callbacks is a plugin entry point; several of
 * them, such as getBattery, deviceIsCharging, getDeviceInfo and the volume reads, never touch the
 * failure callback.
 */
public class TUNIPhoneManager extends ThingBaseUniPlugin implements ITUNIPhoneManagerSpec {

    /**
     * Keyed by the requested service class rather than by context or service name, so the first
     * context that resolves a class fixes the instance returned to every later caller until
     * onContainerDestroy clears the map.
     */
    private final Map<Class<?>, Object> systemServiceCache = new HashMap<>();

    /**
     * Created in the constructor and never reassigned; it reads and sets stream volumes by mode
     * number and reports changes once register is called.
     */
    private final VolumeChangeObserver volumeChangeObserver;

    /**
     * Filled lazily by collectPermissionInfo only; areNotificationsEnabled builds a fresh instance
     * on each call instead of using this one.
     */
    private NotificationManagerCompat notificationManagerCompatCache = null;

    /**
     * Handles scan-results broadcasts once getWifiList has registered it on the application
     * context and started a scan.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Goes through the shared cache, so a manager cached earlier is reused even though the
            // broadcast supplies its own context.
            WifiManager wifiManager = getSystemServiceCached(context, Context.WIFI_SERVICE, WifiManager.class);
            // A missing manager yields an empty list, which still reaches the event below as an
            // empty wifiList; only a null list from getScanResults suppresses the event.
            List<ScanResult> scanResults = wifiManager != null ? wifiManager.getScanResults() : Collections.emptyList();
            ArrayList<WifiInfo> wifiInfoList = new ArrayList<>();
            if (scanResults != null) {
                for (int i = 0; i < scanResults.size(); i++) {
                    WifiInfo wifiInfo = new WifiInfo();
                    wifiInfo.SSID = scanResults.get(i).SSID;
                    wifiInfo.BSSID = scanResults.get(i).BSSID;
                    wifiInfo.frequency = scanResults.get(i).frequency;
                    // calculateSignalLevel buckets the RSSI in dBm into 5 levels, so
                    // signalStrength ranges from 0 to 4, with a stronger (less negative) reading
                    // giving a higher bucket.
                    wifiInfo.signalStrength = WifiManager.calculateSignalLevel(scanResults.get(i).level, 5);
                    wifiInfoList.add(wifiInfo);
                }
                WifiListResponse response = new WifiListResponse();
                response.wifiList = wifiInfoList;
                // Results go out as an event rather than through the getWifiList callback, which
                // has already reported success by the time the scan completes.
                TUNIPhoneManager.this.onGetWifiList(response);
            }
        }
    };

    /**
     * Set by getWifiList after registering; onContainerDestroy unregisters only while it is true,
     * then clears it.
     */
    private boolean isRegisterReceiver = false;

    /**
     * Answers charging state and battery level on demand for deviceIsCharging and getBattery.
     */
    @NonNull
    private final BatteryObserver batteryObserver;

    /**
     * Both observers are built from the container's context at construction, so they exist before
     * any plugin call arrives.
     */
    public TUNIPhoneManager(TUNIContext uniContext) {
        super(uniContext);
        volumeChangeObserver = new VolumeChangeObserver(uniContext.getContext());
        batteryObserver = new BatteryObserver(uniContext.getContext());
    }

    /**
     * Fills the authorization and on/off fields of the bean; getSystemInfoBean passes the
     * application context here.
     */
    private void collectPermissionInfo(final Context context, SystemInfo systemInfo) {
        PackageManager pm = context.getPackageManager();
        systemInfo.cameraAuthorized = pm.checkPermission(Manifest.permission.CAMERA, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        // Only ACCESS_FINE_LOCATION counts for this field, whereas getAppAuthorizeSetting accepts
        // either coarse or fine location.
        systemInfo.locationAuthorized = pm.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        systemInfo.microphoneAuthorized = pm.checkPermission(Manifest.permission.RECORD_AUDIO, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        // From API 33 album access is reported as granted without a check; below that, both
        // external storage permissions must be held.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            systemInfo.albumAuthorized = true;
        } else {
            systemInfo.albumAuthorized = pm.checkPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE, context.getPackageName()) == PackageManager.PERMISSION_GRANTED
                    && pm.checkPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        }
        // A failure here only prints the trace and leaves notificationAuthorized at the bean's
        // default; the remaining fields are still collected.
        try {
            if (notificationManagerCompatCache == null) {
                notificationManagerCompatCache = NotificationManagerCompat.from(context);
            }
            systemInfo.notificationAuthorized = notificationManagerCompatCache.areNotificationsEnabled();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without Bluetooth hardware the adapter is null and bluetoothEnabled keeps its default.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            systemInfo.bluetoothEnabled = bluetoothAdapter.isEnabled();
        }
        LocationManager locationManager = getSystemServiceCached(context, Context.LOCATION_SERVICE, LocationManager.class);
        boolean gpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // Location counts as enabled when either the GPS or the network provider is on; the
        // non-short-circuit OR evaluates both and gives the same answer as isOpenGPS.
        systemInfo.locationEnabled = gpsProvider | networkProvider;
        WifiManager wifiManager = getSystemServiceCached(context, Context.WIFI_SERVICE, WifiManager.class);
        systemInfo.wifiEnabled = wifiManager != null && wifiManager.isWifiEnabled();
        systemInfo.isSupportPinShortcut = isSupportedPinShortcut(context);
    }

    /**
     * Screen size comes from the real display metrics, window size from Display.getSize, and both
     * may be overridden by the container's window environment; every value is converted to dp.
     */
    private void collectScreenInfo(Context context, SystemInfo systemInfo) {
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = getSystemServiceCached(context, Context.WINDOW_SERVICE, WindowManager.class);
        Point point = new Point();
        Display defaultDisplay = wm.getDefaultDisplay();
        // getRealMetrics fills a separate DisplayMetrics with the full physical display, including
        // system bars, while getSize gives the app window area; screen size and window size
        // therefore differ by the bars.
        defaultDisplay.getRealMetrics(displayMetrics);
        defaultDisplay.getSize(point);
        // Example with density 2.75: 1080 px becomes (int)(1080 / 2.75 + 0.5) = (int)393.23 = 393
        // dp.
        systemInfo.screenWidth = px2dp(context, displayMetrics.widthPixels);
        systemInfo.screenHeight = px2dp(context, displayMetrics.heightPixels);
        int screenWidth = point.x;
        int windowHeight = point.y;
        // The platform dimen is looked up by name; an id of 0 means it was not found, which is why
        // statusBarHeight is only assigned further down when the id is non-zero.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int statusHeight = resources.getDimensionPixelSize(resourceId);

        // Non-zero values from the container's window environment take precedence
        if (getUniContext() != null && getUniContext().getWindowEnv() != null) {
            if (getUniContext().getWindowEnv().getWidth() != 0) {
                screenWidth = getUniContext().getWindowEnv().getWidth();
            }
            if (getUniContext().getWindowEnv().getHeight() != 0) {
                windowHeight = getUniContext().getWindowEnv().getHeight();
            }
            if (getUniContext().getWindowEnv().getStatusBarHeight() != 0) {
                statusHeight = getUniContext().getWindowEnv().getStatusBarHeight();
            }
        }

        // windowWidth and windowHeight use the container's values when it supplied non-zero ones,
        // otherwise the getSize values.
        systemInfo.windowWidth = px2dp(context, screenWidth);
        systemInfo.windowHeight = px2dp(context, windowHeight);
        if (resourceId != 0) {
            // The one-argument px2dp reads density from the container context rather than from the
            // context passed to this method.
            systemInfo.statusBarHeight = px2dp(statusHeight);
        }

        int navigationHeight = 0;
        // navigationHeight stays 0 when the dimen is absent, so the safe area then reaches the
        // full screen height.
        int navigationHeightId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (navigationHeightId != 0) {
            navigationHeight = resources.getDimensionPixelSize(navigationHeightId);
            navigationHeight = px2dp(context, navigationHeight);
        }
        // The safe area spans the full screen width and runs from below the status bar to above
        // the navigation bar, in dp. Example: screenHeight 800, statusBarHeight 24 and
        // navigationHeight 48 give bottom 752 and height 728.
        SafeArea safeArea = new SafeArea();
        safeArea.top = systemInfo.statusBarHeight;
        safeArea.left = 0;
        safeArea.right = systemInfo.screenWidth;
        safeArea.bottom = systemInfo.screenHeight - navigationHeight;
        safeArea.height = safeArea.bottom - safeArea.top;
        safeArea.width = systemInfo.screenWidth;
        systemInfo.safeArea = safeArea;
        // pixelRatio reads density after getRealMetrics filled the metrics object, so it
        // reflects the real display metrics.
        systemInfo.pixelRatio = displayMetrics.density;
    }

    /**
     * Language is taken from the container context, not from a context passed in like the other
     * collectors use.
     */
    private void collectSettingInfo(SystemInfo systemInfo) {
        systemInfo.language = ThingCommonUtil.getLang(getContext());
    }


    /**
     * The value the UI config service returns for the container id is consulted first. When it is
     * neither recognised value, or the service is absent, the app-wide mode from ThingTheme
     * decides, and failing that the system night mode.
     */
    private void collectThemeInfo(SystemInfo systemInfo) {
        IMiniAppUIConfig iMiniAppUIConfig = (AbsMiniAppUIConfigService) MicroContext.getService(AbsMiniAppUIConfigService.class.getName());
        // UI mode values: 2 = light, 1 = dark, anything else follows the system night mode
        if (null != iMiniAppUIConfig) {
            if (2 == iMiniAppUIConfig.getResourceIdByName(getUniContext().getId())) {
                systemInfo.theme = "light";
            } else if (1 == iMiniAppUIConfig.getResourceIdByName(getUniContext().getId())) {
                systemInfo.theme = "dark";
            } else {
                if (2 == ThingTheme.INSTANCE.getAppUiMode()) {
                    systemInfo.theme = "light";
                } else if (1 == ThingTheme.INSTANCE.getAppUiMode()) {
                    systemInfo.theme = "dark";
                } else {
                    systemInfo.theme = NightModeUtil.Companion.isNightMode() ? "dark" : "light";
                }
            }
        } else {
            if (2 == ThingTheme.INSTANCE.getAppUiMode()) {
                systemInfo.theme = "light";
            } else if (1 == ThingTheme.INSTANCE.getAppUiMode()) {
                systemInfo.theme = "dark";
            } else {
                systemInfo.theme = NightModeUtil.Companion.isNightMode() ? "dark" : "light";
            }
        }
    }

    /**
     * Fills build, locale and orientation fields that do not depend on the container.
     */
    private void collectVendorInfo(Context context, SystemInfo systemInfo) {
        systemInfo.brand = Build.BRAND;
        systemInfo.model = Build.MODEL;
        systemInfo.system = "android " + Build.VERSION.RELEASE;
        systemInfo.platform = "android";
        systemInfo.is24Hour = is24Hour(context);
        // Only device types 4 and 5 are mapped, to pad and phone; any other value is reported as
        // other.
        switch (ThingPadUtil.getDeviceType()) {
            case 4:
                systemInfo.deviceType = "pad";
                break;
            case 5:
                systemInfo.deviceType = "phone";
                break;
            default:
                systemInfo.deviceType = "other";
                break;
        }
        TimeZone tz = TimeZone.getDefault();
        if (tz != null) {
            systemInfo.timezoneId = tz.getID();
        }
        // Orientation is read from the system Resources configuration. Every value that is not
        // portrait, including undefined, becomes landscape; getSystemSetting instead uses the app
        // configuration and leaves other values unset.
        systemInfo.deviceOrientation = Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? "portrait" : "landscape";
    }


    /**
     * Builds the full SystemInfo bean, returning null only when there is no context; getSystemInfo
     * and getSystemInfoSync both serve it.
     */
    @Nullable
    private SystemInfo getSystemInfoBean() {
        Context context = getContext();
        if (context == null) {
            return null;
        }

        SystemInfo systemInfo = new SystemInfo();
        // Vendor and permission collectors get the application context while the screen collector
        // gets the container context. Because the service cache ignores the context, whichever
        // call first resolves a service class fixes that instance for the rest.
        collectVendorInfo(context.getApplicationContext(), systemInfo);
        collectScreenInfo(context, systemInfo);
        collectPermissionInfo(context.getApplicationContext(), systemInfo);
        collectSettingInfo(systemInfo);
        collectThemeInfo(systemInfo);
        TUNIContext uniContext = getUniContext();
        if (uniContext != null) {
            // Extra environment fields are copied only when the container provides them; otherwise
            // they keep the bean's defaults.
            TUNIExtraEnv extraEnv = uniContext.getExtraEnv();
            if (extraEnv != null) {
                systemInfo.deviceLevel = extraEnv.getDeviceId();
                systemInfo.useableWindowWidth = extraEnv.getInsetBottom();
                systemInfo.useableWindowHeight = extraEnv.getInsetTop();
            }
        }

        return systemInfo;
    }

    /**
     * Returns the cached instance for serviceClass if present, even when context is null.
     * Otherwise it resolves the service by name when one is given, or by class, and caches only a
     * non-null result of the right type. NewApi is suppressed because getSystemService(Class)
     * needs API 23, and the only caller passing a null name runs on API 26 or later.
     */
    @SuppressLint("NewApi")
    @Nullable
    private <T> T getSystemServiceCached(@Nullable Context context, @Nullable String serviceName, @NonNull final Class<T> serviceClass) {
        Object cachedService = systemServiceCache.get(serviceClass);
        if (cachedService != null) {
            @SuppressWarnings("unchecked") T castedService = (T) cachedService;
            return castedService;
        }

        if (context == null) {
            return null;
        }

        final Object systemService;
        if (serviceName != null) {
            systemService = context.getSystemService(serviceName);
        } else {
            systemService = context.getSystemService(serviceClass);
        }

        // A missing or wrong-typed service returns null and is not cached, so the next call tries
        // the lookup again.
        if (systemService != null && serviceClass.isInstance(systemService)) {
            systemServiceCache.put(serviceClass, systemService);
            @SuppressWarnings("unchecked") T castedService = (T) systemService;
            return castedService;
        } else {
            return null;
        }
    }

    /**
     * Reads the system 12/24-hour setting; only the exact string 24 gives true, while an unset
     * (null) value or 12 gives false.
     */
    public static boolean is24Hour(Context context) {
        String timeFormat = Settings.System.getString(context.getContentResolver(), android.provider.Settings.System.TIME_12_24);
        return timeFormat != null && timeFormat.equals("24");
    }

    /**
     * On API 26 and up a ShortcutManager answers directly; below that, or when the manager is
     * unavailable, the legacy launcher broadcast path is checked.
     */
    private boolean isSupportedPinShortcut(@NonNull Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ShortcutManager sm = getSystemServiceCached(context, null, ShortcutManager.class);
            if (sm != null) {
                return sm.isRequestPinShortcutSupported();
            }
        }

        // The legacy path requires the install-shortcut permission to be granted to this app
        // before any receiver counts.
        if (ContextCompat.checkSelfPermission(context, "com.android.launcher.permission.INSTALL_SHORTCUT") != PackageManager.PERMISSION_GRANTED) {
            return false;
        }

        try {
            List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(
                    new Intent("com.android.launcher.action.INSTALL_SHORTCUT"), 0
            );
            // A launcher receiver qualifies if it requires no permission or exactly the
            // install-shortcut permission, which this app was just shown to hold; the first match
            // returns true.
            for (ResolveInfo info : receivers) {
                String permission = info.activityInfo.permission;
                if (TextUtils.isEmpty(permission) || "com.android.launcher.permission.INSTALL_SHORTCUT".equals(permission)) {
                    return true;
                }
            }
        } catch (Exception e) {
            // Query failures are printed and the method falls through to report no support.
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Rounds half up by adding 0.5 before truncating: at density 3, 100 px gives (int)(33.33 +
     * 0.5) = 33 and 101 px gives (int)(33.67 + 0.5) = 34.
     */
    private int px2dp(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Before API 24 notifications are reported as enabled without asking the system.
     */
    public boolean areNotificationsEnabled(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NotificationManagerCompat manager = NotificationManagerCompat.from(context);
            return manager.areNotificationsEnabled();
        } else {
            return true;
        }
    }


    /**
     * Answers from the battery observer and always reports success.
     */
    public void deviceIsCharging(ITUNIChannelCallback<ThingPluginResult<DeviceChargingResponse>> success, ITUNIChannelCallback<ThingPluginResult> failure) {
        DeviceChargingResponse response = new DeviceChargingResponse();
        response.isCharging = batteryObserver.isCharging();
        TUNIResultUtil.sendSuccessData(success, response);
    }

    /**
     * Each permission maps to authorized or denied through getAuthorizeSetting; location is
     * authorized when either coarse or fine is granted, and notifications follow
     * areNotificationsEnabled.
     */
    public void getAppAuthorizeSetting(ITUNIChannelCallback<ThingPluginResult<AppAuthorizeSettingRes>> success, ITUNIChannelCallback<ThingPluginResult> failure) {
        AppAuthorizeSettingRes appAuthorizeSettingRes = new AppAuthorizeSettingRes();
        appAuthorizeSettingRes.cameraAuthorized = getAuthorizeSetting(Manifest.permission.CAMERA);
        boolean isCoarseAuthorized = getAuthorizeSetting(Manifest.permission.ACCESS_COARSE_LOCATION).equals("authorized");
        boolean isFineAuthorized = getAuthorizeSetting(Manifest.permission.ACCESS_FINE_LOCATION).equals("authorized");
        if (isCoarseAuthorized || isFineAuthorized) {
            appAuthorizeSettingRes.locationAuthorized = "authorized";
        } else {
            appAuthorizeSettingRes.locationAuthorized = "denied";
        }
        appAuthorizeSettingRes.microphoneAuthorized = getAuthorizeSetting(Manifest.permission.RECORD_AUDIO);
        boolean isNotificationEnabled = areNotificationsEnabled(getContext());
        appAuthorizeSettingRes.notificationAuthorized = isNotificationEnabled ? "authorized" : "denied";
        TUNIResultUtil.sendSuccessData(success, appAuthorizeSettingRes);
    }

    /**
     * Returns authorized for a granted permission and denied for a denied one; any other check
     * result yields null.
     */
    public String getAuthorizeSetting(String permission) {
        int permissionCheck = ContextCompat.checkSelfPermission(getContext(), permission);
        if (permissionCheck == PermissionChecker.PERMISSION_GRANTED) {
            return "authorized";
        } else if (permissionCheck == PermissionChecker.PERMISSION_DENIED) {
            return "denied";
        }
        return null;
    }

    /**
     * The level comes straight from the battery observer, which defines its scale.
     */
    public void getBattery(ITUNIChannelCallback<ThingPluginResult<BatteryResponse>> success, ITUNIChannelCallback<ThingPluginResult> failure) {
        BatteryResponse response = new BatteryResponse();
        response.battery = batteryObserver.getBatteryLevel();
        TUNIResultUtil.sendSuccessData(success, response);
    }

    /**
     * Preconditions run in order and the first failure ends the call: manager present, Wi-Fi on, a
     * location provider on, then all six location and network permissions held.
     */
    public void getConnectedWifi(@NonNull GetConnectedWifiParams getConnectedWifiParams, ITUNIChannelCallback<ThingPluginResult<WifiInfo>> success, ITUNIChannelCallback<ThingPluginResult> failure) {
        WifiManager wifiManager = getSystemServiceCached(getContext(), Context.WIFI_SERVICE, WifiManager.class);
        if (wifiManager == null) {
            TUNIResultUtil.sendPluginErrorWithMsg(failure, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "WifiManager is null");
            return;
        }
        if (!wifiManager.isWifiEnabled()) {
            TUNIResultUtil.sendPluginErrorWithMsg(failure, TUNIPluginError.APP_NO_PERMISSION_ERROR, "Wi-Fi is closed");
            return;
        }
        if (!isOpenGPS(getContext())) {
            TUNIResultUtil.sendPluginErrorWithMsg(failure, TUNIPluginError.APP_NO_PERMISSION_ERROR, "GPS is closed");
            return;
        }
        if (!ThingPermission.hasPermissions(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.CHANGE_NETWORK_STATE)) {
            TUNIResultUtil.sendPluginError(failure, TUNIPluginError.APP_NO_PERMISSION_ERROR);
            return;
        }
        android.net.wifi.WifiInfo connectionInfo = wifiManager.getConnectionInfo();

        if (connectionInfo != null) {
            WifiInfo wifiInfo = new WifiInfo();
            wifiInfo.SSID = connectionInfo.getSSID();
            // With partialInfo set only the SSID is returned; otherwise BSSID, a 0 to 4 signal
            // level and the frequency are added.
            if (!getConnectedWifiParams.partialInfo) {
                wifiInfo.BSSID = connectionInfo.getBSSID();
                wifiInfo.signalStrength = WifiManager.calculateSignalLevel(connectionInfo.getRssi(), 5);
                int sdkVersion = Build.VERSION.SDK_INT;
                wifiInfo.frequency = connectionInfo.getFrequency();
                // getCurrentSecurityType exists only from API 31, so below that secure keeps its
                // default; from 31 on it is true when the type is one of the listed values.
                if (sdkVersion >= Build.VERSION_CODES.S) {
                    int securityType = connectionInfo.getCurrentSecurityType();
                    wifiInfo.secure = securityType == 8 || securityType == 7 || securityType == 2 || securityType == 9 || securityType == 5
                            || securityType == 1 || securityType == 3 || securityType == 4;
                }
            }
            TUNIResultUtil.sendSuccessData(success, wifiInfo);
        } else {
            TUNIResultUtil.sendPluginErrorWithMsg(failure, TUNIPluginError.BASEKIT_SSID_NIL_ERROR, "Current wifiInfo is null");
        }
    }

    public void getCurrentVolume(ITUNIChannelCallback<ThingPluginResult<CurrentVolumeResponse>> success, ITUNIChannelCallback<ThingPluginResult> failure) {
        CurrentVolumeResponse currentVolumeResponse = new CurrentVolumeResponse();
        if (volumeChangeObserver != null) {
            // stream type 2 (ring)
            int max = volumeChangeObserver.getMaxVolume(2);
            int current = volumeChangeObserver.getVolume(2);
            // Guards against a zero maximum, leaving value at its default; with current 5 and max
            // 15 the ratio is 5 / 15 = 0.333.
            if (max > 0) {
                currentVolumeResponse.value = ((float) current / max);
            }
        }
        TUNIResultUtil.sendSuccessData(success, currentVolumeResponse);
    }

    /**
     * Computes the same current-to-maximum ratio as getCurrentVolume, but for the stream mode the
     * caller names in volumeMode.
     */
    public void getCurrentVolumeByMode(@NonNull CurrentVolumeParams currentVolumeParams, ITUNIChannelCallback<ThingPluginResult<CurrentVolumeResponse>> success, ITUNIChannelCallback<ThingPluginResult> failure) {
        CurrentVolumeResponse currentVolumeResponse = new CurrentVolumeResponse();
        if (volumeChangeObserver != null) {
            int max = volumeChangeObserver.getMaxVolume(currentVolumeParams.volumeMode);
            int current = volumeChangeObserver.getVolume(currentVolumeParams.volumeMode);
            if (max > 0) {
                currentVolumeResponse.value = (float) current / max;
            }
        }
        TUNIResultUtil.sendSuccessData(success, currentVolumeResponse);
    }

    /**
     * system is the bare release string here, whereas getSystemInfo prefixes it with android;
     * platform is also spelled with a capital letter here.
     */
    public void getDeviceInfo(ITUNIChannelCallback<ThingPluginResult<DeviceInfoResponse>> success, ITUNIChannelCallback<ThingPluginResult> failure) {
        DeviceInfoResponse deviceInfoResponse = new DeviceInfoResponse();
        deviceInfoResponse.abi = Build.CPU_ABI;
        deviceInfoResponse.brand = Build.BRAND;
        deviceInfoResponse.model = Build.MODEL;
        deviceInfoResponse.system = Build.VERSION.RELEASE;
        deviceInfoResponse.platform = "Android";
        TUNIResultUtil.sendSuccessData(success, deviceInfoResponse);
    }

    /**
     * The context is checked first so the caller gets CONTEXT_IS_INVALID instead of a null bean.
     */
    public void getSystemInfo(ITUNIChannelCallback<ThingPluginResult<SystemInfo>> success, ITUNIChannelCallback<ThingPluginResult> failure) {
        if (getContext() == null) {
            TUNIResultUtil.sendPluginError(failure, TUNIPluginError.CONTEXT_IS_INVALID);
            return;
        }
        TUNIResultUtil.sendSuccessData(success, getSystemInfoBean());
    }

    /**
     * Returns the result directly instead of using callbacks, mapping a null bean to
     * CONTEXT_IS_INVALID.
     */
    public ThingPluginResult getSystemInfoSync() {
        SystemInfo systemInfo = getSystemInfoBean();
        if (systemInfo == null) {
            return TUNIResultUtil.buildPluginError(TUNIPluginError.CONTEXT_IS_INVALID);
        } else {
            return TUNIResultUtil.buildSuccessWithData(systemInfo);
        }
    }

    /**
     * Each field is set only when its service is available, otherwise it keeps the bean's default;
     * unlike isOpenGPS, locationEnabled here checks only the GPS provider.
     */
    public void getSystemSetting(ITUNIChannelCallback<ThingPluginResult<SystemSetting>> success, ITUNIChannelCallback<ThingPluginResult> failure) {
        SystemSetting systemSetting = new SystemSetting();

        LocationManager locationManager = getSystemServiceCached(getContext(), Context.LOCATION_SERVICE, LocationManager.class);
        if (locationManager != null) {
            systemSetting.locationEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }

        BluetoothManager bluetoothManager = getSystemServiceCached(getContext(), Context.BLUETOOTH_SERVICE, BluetoothManager.class);
        if (bluetoothManager != null) {
            BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
            if (bluetoothAdapter != null) {
                systemSetting.bluetoothEnabled = bluetoothAdapter.isEnabled();
            }
        }

        WifiManager wifiManager = getSystemServiceCached(getContext(), Context.WIFI_SERVICE, WifiManager.class);
        if (wifiManager != null) {
            systemSetting.wifiEnabled = wifiManager.isWifiEnabled();
        }

        // Orientation values other than landscape and portrait leave deviceOrientation unset; any
        // exception while reading the configuration is printed and the call still reports success.
        try {
            if (getContext().getResources() != null) {
                Configuration configuration = getContext().getResources().getConfiguration();
                int ori = configuration.orientation;
                if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                    systemSetting.deviceOrientation = "landscape";
                } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
                    systemSetting.deviceOrientation = "portrait";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        TUNIResultUtil.sendSuccessData(success, systemSetting);
    }

    /**
     * Runs the same precondition chain as getConnectedWifi, then registers the scan receiver and
     * starts a scan. Success is sent as soon as the scan is requested; the list arrives later
     * through the receiver as an onGetWifiList event.
     */
    public void getWifiList(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> failure) {
        WifiManager wifiManager = getSystemServiceCached(getContext(), Context.WIFI_SERVICE, WifiManager.class);
        if (wifiManager == null) {
            TUNIResultUtil.sendPluginErrorWithMsg(failure, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "WifiManager is null");
            return;
        }
        if (!wifiManager.isWifiEnabled()) {
            TUNIResultUtil.sendPluginErrorWithMsg(failure, TUNIPluginError.APP_NO_PERMISSION_ERROR, "Wi-Fi is closed");
            return;
        }
        if (!isOpenGPS(getContext())) {
            TUNIResultUtil.sendPluginErrorWithMsg(failure, TUNIPluginError.APP_NO_PERMISSION_ERROR, "GPS is closed");
            return;
        }
        if (!ThingPermission.hasPermissions(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.CHANGE_NETWORK_STATE)) {
            TUNIResultUtil.sendPluginError(failure, TUNIPluginError.APP_NO_PERMISSION_ERROR);
            return;
        }
        // The receiver is registered on the application context, the same context
        // onContainerDestroy unregisters it from.
        final IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        // The overload taking flags is used from API 26, with the receiver exported; older devices
        // use the plain overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getContext().getApplicationContext().registerReceiver(broadcastReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            getContext().getApplicationContext().registerReceiver(broadcastReceiver, filter);
        }
        // Marks the receiver so onContainerDestroy knows to unregister it.
        isRegisterReceiver = true;
        wifiManager.startScan();
        TUNIResultUtil.sendSuccess(success);
    }

    /**
     * True when either the GPS or the network provider is enabled; it serves as the location
     * precondition for both Wi-Fi queries.
     */
    public boolean isOpenGPS(Context context) {
        LocationManager locationManager = getSystemServiceCached(context, Context.LOCATION_SERVICE, LocationManager.class);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gps || network;
    }

    /**
     * Unregisters the scan receiver if getWifiList registered it, ignoring any failure, then
     * empties the service cache so later lookups resolve afresh.
     */
    @Override
    public void onContainerDestroy() {
        super.onContainerDestroy();
        try {
            if (isRegisterReceiver) {
                getContext().getApplicationContext().unregisterReceiver(broadcastReceiver);
                isRegisterReceiver = false;
            }
        } catch (Exception ignored) {
        }
        systemServiceCache.clear();
    }

    /**
     * Posts the scan results under the event name TUNIPhoneManager.onGetWifiList; nothing is
     * posted when there is no container context.
     */
    public void onGetWifiList(WifiListResponse wifiListResponse) {
        if (getUniContext() != null) {
            TUNIEventBus.postData(getUniContext(), "TUNIPhoneManager.onGetWifiList", wifiListResponse);
        }
    }

    /**
     * Posts volume changes under TUNIPhoneManager.onSystemVolumeChangeEvent, again only when a
     * container context exists.
     */
    public void onSystemVolumeChangeEvent(VolumeResponse volumeResponse) {
        if (getUniContext() != null) {
            TUNIEventBus.postData(getUniContext(), "TUNIPhoneManager.onSystemVolumeChangeEvent", volumeResponse);
        }
    }

    /**
     * Starts the system Bluetooth settings screen and reports success right after the start
     * request.
     */
    public void openSystemBluetoothSetting(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> failure) {
        Context context = getContext();
        if (context == null) {
            TUNIResultUtil.sendPluginError(failure, TUNIPluginError.CONTEXT_IS_INVALID);
            return;
        }
        context.startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
        TUNIResultUtil.sendSuccess(success);
    }

    /**
     * Registers the observer and installs a listener that wraps each change in a VolumeResponse,
     * passing the observer's value and mode through unchanged, and posts it as an event.
     */
    public void registerSystemVolumeChange(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> failure) {
        if (volumeChangeObserver != null) {
            volumeChangeObserver.register();
            volumeChangeObserver.setListener(new VolumeChangeObserver.VolumeChangeListener() {
                @Override
                public void onVolumeChanged(float v, int i) {
                    VolumeResponse response = new VolumeResponse();
                    response.value = v;
                    response.volumeMode = i;
                    onSystemVolumeChangeEvent(response);
                }
            });
            TUNIResultUtil.sendSuccess(success);
        }
    }

    /**
     * Unregisters the observer; the listener set by registerSystemVolumeChange stays attached to
     * it.
     */
    public void unRegisterSystemVolumeChange(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> failure) {
        if (volumeChangeObserver != null) {
            volumeChangeObserver.unregister();
            TUNIResultUtil.sendSuccess(success);
        }
    }

    /**
     * Accepts values from 0 to 1 inclusive and applies the same value to every listed stream mode;
     * for example, value 0.5 with modes 2 and 3 passes 0.5 to both, and an empty list changes
     * nothing but still reports success.
     */
    public void updateVolume(@NonNull UpdateVolumeParams updateVolumeParams, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> failure) {
        if (updateVolumeParams.value > 1 || updateVolumeParams.value < 0) {
            TUNIResultUtil.sendPluginErrorWithMsg(failure, TUNIPluginError.INCORRECT_PARAM, "value must be between 0 and 1");
            return;
        }
        if (volumeChangeObserver != null) {
            for (Integer mode : updateVolumeParams.volumeMode) {
                volumeChangeObserver.setVolume(updateVolumeParams.value, mode);
            }
        }
        TUNIResultUtil.sendSuccess(success);
    }

    /**
     * Uses the same rounding as the two-argument px2dp, but takes density from the container
     * context.
     */
    private int px2dp(int px) {
        return (int) (px / getUniContext().getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
