package com.zenlanex.smart.gzlminiapp.core.version;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zenlanex.smart.gzlminiapp.core.api.ide.DToolsData;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The versions of the mini-app container: its own, its JS engine's and those of the kits (the
 * plug-in groups under com.calverex.smart.cbt) that it carries, by the npm name that mini apps
 * declare them under. The developer tools may set another container version to test with.
 */
public final class GZLMiniAppVersion {

    /** The container's own version, unless the developer tools set another one. */
    public static final String containerVersion = "1.0.0";

    private static final String ENGINE_VERSION = "1.0.0";

    private GZLMiniAppVersion() {
    }

    public static String getVersion() {
        return getContainerVersion();
    }

    @NonNull
    public static String getContainerVersion() {
        DToolsData data = GZLDebugUtil.getDToolsData();
        if (data != null && !TextUtils.isEmpty(data.getContainerVersion())) {
            return data.getContainerVersion();
        }
        return containerVersion;
    }

    public static String getSdkVersion() {
        return getContainerVersion();
    }

    public static String getEngineVersion() {
        return ENGINE_VERSION;
    }

    /** Each kit's npm name with its version. */
    @NonNull
    public static Map<String, String> getContainerKits() {
        Map<String, String> kits = new LinkedHashMap<>();
        kits.put(com.calverex.smart.cbt.lightkit.BuildConfig.npmName,
                com.calverex.smart.cbt.lightkit.BuildConfig.aarVersion);
        kits.put(com.calverex.smart.cbt.mediaplayerkit.BuildConfig.npmName,
                com.calverex.smart.cbt.mediaplayerkit.BuildConfig.aarVersion);
        kits.put(com.calverex.smart.cbt.playnetkit.BuildConfig.npmName,
                com.calverex.smart.cbt.playnetkit.BuildConfig.aarVersion);
        kits.put(com.calverex.smart.cbt.thirdpartydevicekit.BuildConfig.npmName,
                com.calverex.smart.cbt.thirdpartydevicekit.BuildConfig.aarVersion);
        return kits;
    }

    public static Map<String, String> getKitVersions() {
        return getContainerKits();
    }

    public static Map<String, String> getKitVersionMap() {
        return getContainerKits();
    }

    /** What the container offers a mini app to depend on: the kits and their versions. */
    public static Map<String, String> getDependencies() {
        return getContainerKits();
    }

    /** The container's, the engine's and each kit's version, by name. */
    public static Map<String, String> getVersionInfo() {
        Map<String, String> info = new HashMap<>(getContainerKits());
        info.put("containerVersion", getContainerVersion());
        info.put("engineVersion", getEngineVersion());
        return info;
    }
}
