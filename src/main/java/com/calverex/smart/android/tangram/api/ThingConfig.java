/*
 * Reads one config's values by path for callers. A static path factory builds a reader bound to
 * the shared ConfigManager, and each typed getter asks that manager for the key's ConfigValue. The
 * manager keeps the parsed config in this object's token, so later reads skip the lookup until
 * that config is marked invalid. The getter that takes a ValueChanged also registers it for pushes
 * of that key. The factories that take an Activity or Fragment tie that registration to the host's
 * lifecycle when called on the main thread; otherwise, and for the plain factory, registrations
 * are app-wide.
 */
package com.calverex.smart.android.tangram.api;

import com.calverex.smart.android.tangram.api.ValueChanged;

import com.calverex.smart.android.tangram.api.ConfigValueGetter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.calverex.smart.android.tangram.inner.ConfigToken;
import com.calverex.smart.android.tangram.manager.ConfigManager;
import com.calverex.smart.android.tangram.model.ConfigKey;
import com.calverex.smart.android.tangram.model.ConfigPath;
import com.calverex.smart.android.tangram.model.ConfigValue;
import com.calverex.smart.android.tangram.reflect.ValueConvert;
import com.calverex.smart.android.tangram.utils.Util;

import androidx.fragment.app.FragmentActivity;
import com.calverex.smart.api.MicroContext;

public final class ThingConfig extends ConfigToken implements ConfigValueGetter {

    /**
     * The last ':' part of the path, for example "ns:group:name" gives "name"; the getters without
     * a key read this key.
     */
    private String defaultKey;

    private ConfigManager mImpl;
    private String path;

    /**
     * Where ValueChanged callbacks go: the app-wide register, or one bound to an Activity or
     * Fragment lifecycle, fixed at construction.
     */
    private ConfigManager.PathRegister mPathRegister;

    private ThingConfig(String path, ConfigManager configManager) {

        initForContextLifecycle(path, configManager);
    }

    /**
     * Uses the application context, so readers made here register callbacks app-wide; a path
     * without ':' throws IllegalArgumentException.
     */
    public static ThingConfig path(String path) {
        return new ThingConfig(path, ConfigManager.get(getContext()));
    }

    /**
     * Loads and caches the config only when no valid one is held, so calling this ahead of reads
     * moves the file read and parse here.
     */
    public void loadContent() {
        mImpl.loadByPath(this, path);
    }

    @Override
    public String toString() {

        Object obj = getToken();

        if (obj != null) {

            return obj.toString();

        }
        // Nothing loaded yet, or the path is held neither in storage nor in assets.
        return "{}";
    }

    @Override
    public <T> T value(String key, T defaultValue, ValueChanged<T> valueClass) {

        ConfigValue configValue = mImpl.queryConfigValue(this, path, key);

        // Registration happens on every call, after the value is read, under the key of the parsed
        // path.
        mPathRegister.registerValueChange(new ConfigKey(ConfigPath.parse(path), key), valueClass);

        // The ValueChanged's generic type drives the conversion; a missing value yields
        // defaultValue.
        return ValueConvert.convert(configValue, valueClass.typeGetter.getGenericType(),
                defaultValue);

    }

    public static Context getContext() {
        return MicroContext.getApplication().getApplicationContext();
    }

    @Override
    public boolean valueBoolean(String key, boolean defaultValue) {
        ConfigValue configValue = mImpl.queryConfigValue(this, path, key);

        if (configValue.exist()) {
            // parseBoolean gives true only for "true" in any letter case, so "1", "yes" or "" all
            // read as false.
            return Boolean.parseBoolean(configValue.rawData());
        }

        return defaultValue;
    }

    @Override
    public Double valueDouble(String key, Double defaultValue) {

        ConfigValue configValue = mImpl.queryConfigValue(this, path, key);

        // An empty raw text counts as absent and gives the default; text that is not a number
        // makes parseDouble throw NumberFormatException.
        if (configValue.exist() && !TextUtils.isEmpty(configValue.rawData())) {
            return Double.parseDouble(configValue.rawData());
        }

        return defaultValue;
    }

    @Override
    public float valueFloat(String key, float defaultValue) {
        ConfigValue configValue = mImpl.queryConfigValue(this, path, key);

        if (configValue.exist() && !TextUtils.isEmpty(configValue.rawData())) {
            // Same rules as valueDouble: an empty text gives the default, and a non-numeric one
            // throws.
            return Float.parseFloat(configValue.rawData());
        }

        return defaultValue;
    }

    @Override
    public int valueInt(String key, int defaultValue) {

        ConfigValue configValue = mImpl.queryConfigValue(this, path, key);

        if (configValue.exist() && !TextUtils.isEmpty(configValue.rawData())) {
            // Keeps only the text before the first dot, so "3.7" gives 3 and "-2.9" gives -2;
            // forms such as "1e3", or digits out of int range, make parseInt throw.
            String[] split = configValue.rawData().split("\\.");

            // ".5" leaves an empty first part, which gives 0 rather than the default.
            if(TextUtils.isEmpty(split[0])){
                return 0;
            }
            return Integer.parseInt(split[0]);
        }

        return defaultValue;
    }

    @Override
    public long valueLong(String key, long defaultValue) {
        ConfigValue configValue = mImpl.queryConfigValue(this, path, key);

        if (configValue.exist() && !TextUtils.isEmpty(configValue.rawData())) {
            // Same truncation as valueInt, but parsed into the long range.
            String[] split = configValue.rawData().split("\\.");

            if(TextUtils.isEmpty(split[0])){
                return 0;
            }
            return Long.parseLong(split[0]);
        }

        return defaultValue;
    }

    @Override
    public String valueString(String key, String defaultValue) {

        ConfigValue configValue = mImpl.queryConfigValue(this, path, key);

        // Unlike the numeric getters, a present but empty text is returned as it is.
        if (configValue.exist()) {
            return configValue.rawData();
        }
        return defaultValue;
    }

    @Override
    public <T> T value(String key, T defaultValue, TypeWrapper<T> typeWrapper) {

        // Unlike the ValueChanged overload, this registers no callback.
        ConfigValue configValue = mImpl.queryConfigValue(this, path, key);

        //注意：需要设置generic type才能进行转换
        return ValueConvert.convert(configValue, typeWrapper.typeGetter.getGenericType(),
                defaultValue);

    }

    @Override
    public boolean valueBoolean(boolean defaultValue) {
        // The getters without a key delegate to their keyed forms with the last part of the path.
        return valueBoolean(defaultKey, defaultValue);
    }

    @Override
    public Double valueDouble(Double defaultValue) {
        return valueDouble(defaultKey, defaultValue);
    }

    @Override
    public float valueFloat(float defaultValue) {
        return valueFloat(defaultKey, defaultValue);
    }

    @Override
    public int valueInt(int defaultValue) {
        return valueInt(defaultKey, defaultValue);
    }

    @Override
    public long valueLong(long defaultValue) {
        return valueLong(defaultKey, defaultValue);
    }

    @Override
    public String valueString(String defaultValue) {

        return valueString(defaultKey, defaultValue);
    }

    @Override
    public <T> T value(T defaultValue, TypeWrapper<T> typeWrapper) {
        return value(defaultKey, defaultValue, typeWrapper);
    }

    @Override
    public <T> T value(T defaultValue, ValueChanged<T> valueClass) {
        return value(defaultKey, defaultValue, valueClass);
    }

    /**
     * Used by the plain factory, and by the lifecycle factories when called off the main thread.
     */
    private void initForContextLifecycle(String path, ConfigManager configManager) {

        Context context = MicroContext.getApplication().getApplicationContext();

        init(path, configManager, context);

        mPathRegister = configManager.getPathRegister();
    }

    private void init(String path, ConfigManager configManager, Context context) {
        mImpl = configManager;

        this.path = path;

        // The split only checks the form and takes the default key; the whole path is kept as
        // given for queries.
        String[] split = path.split(":");

        // String.split never returns null; a path such as "name" with no ':' yields one part and
        // is rejected.
        if (split == null || split.length < 2) {
            throw new IllegalArgumentException("The path is illegal");
        }

        defaultKey = split[split.length - 1];
    }

    public static ThingConfig path(Activity activity, String path) {
        return new ThingConfig(path, ConfigManager.get(getContext()), activity);
    }

    /**
     * 可以根据Activity周期管理生命周期的类
     */
    private ThingConfig(String path, ConfigManager configManager, Activity activity) {

        // Lifecycle binding is done only on the main thread, because it adds a fragment to the
        // host's manager; off it, the reader falls back to app-wide registration without checking
        // the host.
        if (Util.isOnMainThread()) {
            // Checked before the register is made, so no lifecycle fragment is added to a
            // destroyed activity.
            assertNotDestroyed(activity);
            mPathRegister = configManager.getPathRegister(activity);
            init(path, configManager, activity.getApplicationContext());
        } else {
            initForContextLifecycle(path, configManager);
        }
    }

    public static ThingConfig path(Fragment fragment, String path) {
        return new ThingConfig(path, ConfigManager.get(getContext()), fragment);
    }

    /**
     * 可以根据Fragment周期管理生命周期的类
     */
    private ThingConfig(String path, ConfigManager configManager, Fragment fragment) {
        if (Util.isOnMainThread()) {

            // A fragment not attached to an activity has no activity here, which this rejects.
            Activity activity = fragment.getActivity();
            if (activity == null) {
                throw new IllegalArgumentException("You cannot get a ThingConfig on a fragment before it is attached or after it is destroyed");
            }
            mPathRegister = configManager.getPathRegister(fragment);
            init(path, configManager, fragment.getActivity().getApplicationContext());
        } else {
            initForContextLifecycle(path, configManager);
        }
    }

    /**
     * For a FragmentActivity argument Java picks this overload over the Activity one, so its
     * callbacks follow the support fragment manager.
     */
    public static ThingConfig path(FragmentActivity hostActivity, String path) {
        return new ThingConfig(path, ConfigManager.get(getContext()), hostActivity);
    }

    /**
     * 可以根据hostActivity周期管理生命周期的类
     */
    private ThingConfig(String path, ConfigManager configManager, FragmentActivity hostActivity) {

        if (Util.isOnMainThread()) {
            assertNotDestroyed(hostActivity);
            mPathRegister = configManager.getPathRegister(hostActivity);
            init(path, configManager, hostActivity.getApplicationContext());
        } else {
            initForContextLifecycle(path, configManager);
        }
    }

    /**
     * The androidx Fragment overload; its register uses the fragment's child fragment manager.
     */
    public static ThingConfig path(androidx.fragment.app.Fragment fragment, String path) {
        return new ThingConfig(path, ConfigManager.get(getContext()), fragment);
    }

    /**
     * 可以根据androidx.fragment.app.Fragment生命周期管理的类
     */
    private ThingConfig(String path, ConfigManager configManager, androidx.fragment.app.Fragment fragment) {
        if (Util.isOnMainThread()) {

            androidx.fragment.app.FragmentActivity activity = fragment.getActivity();
            if (activity == null) {
                throw new IllegalArgumentException("You cannot get a ThingConfig on a fragment before it is attached or after it is destroyed");
            }
            mPathRegister = configManager.getPathRegister(fragment);
            init(path, configManager, fragment.getActivity().getApplicationContext());
        } else {
            initForContextLifecycle(path, configManager);
        }
    }

    @TargetApi(17)
    private static void assertNotDestroyed(Activity activity) {
        // isDestroyed exists from API 17; below that the destroyed check is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
            throw new IllegalArgumentException("You cannot start a config for a destroyed activity");
        }
    }
}
