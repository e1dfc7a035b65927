package com.zenlanex.smart.gzlminiapp.core.env;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowInsets;

import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.api.miniapp.CapsuleButtonRect;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * The mini-app container's environment constants: the screen, the safe area and the system facts
 * that it hands to each mini app, and the device type of the panel being opened. Sizes are in dp.
 */
public final class GZLConstantEnv {

    private static final GZLConstantEnv INSTANCE = new GZLConstantEnv();

    private Context context;
    private WeakReference<Activity> activity = new WeakReference<>(null);
    private int devType = 1;
    /** The environment from the app's settings ({@link #update}); the system info reads its image host. */
    private Map<String, String> envConfig = Collections.emptyMap();

    private GZLConstantEnv() {
    }

    public static GZLConstantEnv getInstance() {
        return INSTANCE;
    }

    public static GZLConstantEnv getEnv() {
        return INSTANCE;
    }

    /** Keeps the application context that the constants are read from. */
    public void init(Context context) {
        setContext(context);
    }

    public void setContext(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    /** The page on top, whose window gives the safe area. */
    public void setActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
        setContext(activity);
    }

    /** Takes the app's environment (GZLMiniAppUtil.getEnvConfig) for the mini apps started next. */
    public void update(Map<String, String> config) {
        envConfig = config == null ? Collections.<String, String>emptyMap() : config;
    }

    public int getDevType() {
        return devType;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    public DeviceInfo getDeviceInfo() {
        return getCurrentDeviceInfo();
    }

    /** The screen in its current orientation. */
    public DeviceInfo getCurrentDeviceInfo() {
        Context ctx = context;
        boolean landscape = ctx != null
                && ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        return getDeviceInfo(ctx, landscape);
    }

    /** The screen as it is in the given orientation: the longer side is the width in landscape. */
    public DeviceInfo getDeviceInfo(Context ctx, boolean landscape) {
        DeviceInfo info = new DeviceInfo();
        info.setOrientation(landscape ? "landscape" : "portrait");
        if (ctx == null) {
            ctx = context;
        }
        if (ctx == null) {
            return info;
        }
        Resources res = ctx.getResources();
        DisplayMetrics metrics = res.getDisplayMetrics();
        float density = metrics.density;
        int shorter = Math.min(metrics.widthPixels, metrics.heightPixels);
        int longer = Math.max(metrics.widthPixels, metrics.heightPixels);
        info.setPixelRatio(density);
        info.setScreenWidth(toDp(landscape ? longer : shorter, density));
        info.setScreenHeight(toDp(landscape ? shorter : longer, density));
        info.setNavbarHeight(toDp(res.getDimensionPixelSize(R.dimen.gzl_navigation_bar_height), density));
        info.setTabbarHeight(toDp(res.getDimensionPixelSize(R.dimen.gzl_tab_bar_height), density));
        info.setStatusHeight(toDp(statusBarHeight(res), density));
        return info;
    }

    /**
     * The capsule (menu) button's rect on a page of the given context, for a page that is the
     * stack's only one or one above others. The rect holds no position yet: nothing reads one.
     */
    public CapsuleButtonRect getCapsuleButtonRect(Context ctx, boolean hasPrevious) {
        return new CapsuleButtonRect();
    }

    /**
     * The window's system bar insets when a page is shown, else the status bar alone at the top.
     */
    public SafeInsets getSafeInsets() {
        Context ctx = context;
        if (ctx == null) {
            return new SafeInsets();
        }
        float density = ctx.getResources().getDisplayMetrics().density;
        Activity page = activity.get();
        if (page != null && page.getWindow() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = page.getWindow().getDecorView();
            WindowInsets insets = decor.getRootWindowInsets();
            if (insets != null) {
                return new SafeInsets(toDp(insets.getSystemWindowInsetTop(), density),
                        toDp(insets.getSystemWindowInsetLeft(), density),
                        toDp(insets.getSystemWindowInsetRight(), density),
                        toDp(insets.getSystemWindowInsetBottom(), density));
            }
        }
        return new SafeInsets(toDp(statusBarHeight(ctx.getResources()), density), 0, 0, 0);
    }

    /** The phone's and the app's facts; the same for every mini app. */
    public SystemInfo getSystemInfo(String miniAppId) {
        SystemInfo info = new SystemInfo();
        Locale locale = Locale.getDefault();
        info.setLanguage(locale.toLanguageTag());
        info.setCountryCode(locale.getCountry());
        info.setSystemVersion(Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE);
        info.setBrand(Build.BRAND == null ? "" : Build.BRAND);
        info.setTimeZone(TimeZone.getDefault().getID());
        String imagesUrl = envConfig.get("thingImagesUrl");
        info.setThingImagesUrl(imagesUrl == null ? "" : imagesUrl);
        Context ctx = context;
        if (ctx != null) {
            int night = ctx.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            info.setTheme(night == Configuration.UI_MODE_NIGHT_YES ? "dark" : "light");
            ApplicationInfo app = ctx.getApplicationInfo();
            CharSequence label = app.loadLabel(ctx.getPackageManager());
            info.setAppName(label == null ? "" : label.toString());
            if (app.icon != 0) {
                info.setAppIcon("android.resource://" + ctx.getPackageName() + "/" + app.icon);
            }
            try {
                PackageInfo pkg = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
                info.setAppVersion(pkg.versionName == null ? "" : pkg.versionName);
            } catch (Exception ignored) {
                // the app's own package is always installed; no version is left empty
            }
        }
        return info;
    }

    private static int statusBarHeight(Resources res) {
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    private static int toDp(int px, float density) {
        return density <= 0 ? px : Math.round(px / density);
    }
}
