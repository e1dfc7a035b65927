/*
 * Builds, and mostly creates, the directory tree for mini app packages, per-user data, the JS SDK,
 * widgets and functional pages under a single root. A lazily created singleton fixes that root
 * once in its private constructor: the files root's "Godzilla" directory under the new storage
 * rule, or a "Godzilla" folder built from the default files root otherwise. Most getters join
 * rootPath with a subfolder, call mkdirs, log a failure and still return the path. Mini app and
 * user ids go through EncryptUtil.encrypt before becoming folder names, which is what the cache
 * cleaner matches listed folder names against.
 */
package com.zenlanex.smart.gzlminiapp.core.sandbox;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType;
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppGrayRule;
import com.zenlanex.smart.gzlminiapp.core.utils.EncryptUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.TYPathUtils;

import java.io.File;

public class GZLSandboxMiniApp {

    /**
     * volatile, so the double-checked lock in getInstance() publishes a fully constructed instance
     * to other threads.
     */
    private static volatile GZLSandboxMiniApp instance;

    private final String TAG = GZLSandboxMiniApp.class.getSimpleName();

    /**
     * Every path below is plain concatenation with this value, so it must end with a separator; if
     * the files root cannot be resolved under the new rule it is empty, and derived paths become
     * relative, such as "MiniApp".
     */
    private final String rootPath;

    private GZLSandboxMiniApp() {
        // 获取高斯林目录
        rootPath = getRootPath();
        GZLLog.error("launch step", "--mini app root path: " + rootPath);
    }

    /**
     * Joins with an underscore only when the suffix is non-empty: ("12", "ab") gives "12_ab",
     * while ("12", null) or ("12", "") gives "12".
     */
    public static String withSuffix(String base, String suffix) {
        return !TextUtils.isEmpty(suffix) ? (base + "_" + suffix) : base;
    }


    private String createDirPath(@NonNull String miniAppId, int pkgType, @NonNull String folderName) {
        // Goes through getVersionDirPath, which creates the version directory first; a mkdirs
        // failure here is only logged, so callers get the path whether or not it exists.
        final String path = getVersionDirPath(miniAppId, pkgType) + File.separator + folderName;
        if (!GZLFileUtils.mkdirs(path)) {
            GZLLog.error(TAG, "create dirs fail at path: " + path);
        }
        return path;
    }

    /**
     * Any value other than 1, 2 or 100, including 0 and negatives, falls into "Resources".
     */
    private String getTypeDirName(int pkgType) {
        if (pkgType == 2) {
            return "Preview";
        } else if (pkgType == 1) {
            return "Develop";
        } else if (pkgType == 100) {
            return "IDE";
        } else {
            return "Resources";
        }
    }

    /**
     * 高斯林根目录
     *
     * @return Godzilla 的绝对路径
     */
    private String getGodzillaDirPath() {
        File file = TYPathUtils.getFilesRootDir(GZLMiniAppUtil.getContext(), "Godzilla");
        if (file != null) {
            String filePath = file.getAbsolutePath();
            // The trailing separator lets rootPath + "MiniApp" form a child path instead of a
            // sibling name.
            if (!filePath.endsWith(File.separator)) filePath += File.separator;
            return filePath;
        }
        // An empty string here becomes rootPath itself, not a path ending in a separator.
        return "";
    }

    private String getRootPath() {
        // The storage rule is read only once, from the constructor, so changing it later does not
        // move the root of the existing instance.
        if (GZLMiniAppGrayRule.INSTANCE.isUseNewStoreDir()) {
            // 如果配置是新的存储方案，就使用新的方案
            return getGodzillaDirPath();
        }
        return getDefaultRootPath();
    }

    public static GZLSandboxMiniApp getInstance() {
        // Second null check inside the lock stops two threads from both constructing an instance.
        if (null == instance) {
            synchronized (GZLSandboxMiniApp.class) {
                if (null == instance) {
                    instance = new GZLSandboxMiniApp();
                }
            }
        }
        return instance;
    }

    /**
     * 文件根目录下的 Godzilla 目录，以分隔符结尾
     */
    private String getDefaultRootPath() {
        File file = TYPathUtils.getFilesRootDir(GZLMiniAppUtil.getContext(), null);
        String path = file != null ? file.getAbsolutePath() : "";
        // If the files root is null, the result is the separator, "Godzilla" and a separator with
        // no prefix, because the empty string is still followed by a separator.
        return path + File.separator + "Godzilla" + File.separator;
    }


    public static String getVersionKey(MiniAppInfo miniAppInfo) {
        // Version code plus "_" and the check-info random number when that is non-empty, e.g.
        // "1.2.0" with "ab12" gives "1.2.0_ab12"; getCheckInfoVO() is dereferenced without a null
        // check, unlike the widget variant below.
        String key = miniAppInfo.getVersionCode();
        String randomNumber = miniAppInfo.getCheckInfoVO().getRandomNumber();
        if (!TextUtils.isEmpty(randomNumber)) {
            key = key + "_" + randomNumber;
        }
        return key;
    }

    public static String getWidgetVersionKey(MiniAppInfo miniAppInfo) {
        String key = miniAppInfo.getVersionCode();
        String randomNumber = "";
        // Missing widget info leaves randomNumber empty, so the key is the bare version code.
        if (miniAppInfo.getWidgetInfoVO() != null) {
            randomNumber = miniAppInfo.getWidgetInfoVO().getRandomNumber();
        }
        if (!TextUtils.isEmpty(randomNumber)) {
            key = key + "_" + randomNumber;
        }
        return key;
    }


    public final String getPkgTypeDir(ResourceDownloadType pkgType) {
        // This creates the directory, but the result has no trailing separator.
        String dirPath = rootPath + pkgType.getDirName();
        GZLFileUtils.mkdirs(dirPath);
        return dirPath;
    }

    /**
     * 获取小程序包类型的根目录
     */
    @NonNull
    public String getPkgRootDirByInfo(ResourceDownloadType pkgType, MiniAppInfo miniAppInfo) {

        String pkgDirName = pkgType.getDirName();
        // An empty directory name would put the id folder straight under the root, so it is
        // rejected with an unchecked exception.
        if (TextUtils.isEmpty(pkgDirName)) {
            throw new RuntimeException("unacceptable params for getPkgRootDirByPkgType pkgType: " + pkgType);
        }

        // Layout is root + type directory name + encrypted program id + package-type folder; no
        // directory is created here, and getInstance().rootPath is the same root held by this
        // singleton.
        String pkgDirPath = getInstance().rootPath +
                pkgDirName +
                File.separator
                + EncryptUtil.encrypt(miniAppInfo.getMiniProgramId())
                + File.separator
                + getTypeDirName(GZLMiniAppUtil.getPkgType(miniAppInfo));

        return pkgDirPath;
    }

    /**
     * 获取小程序包类型的根目录
     */
    @NonNull
    public String getPkgRootDir(ResourceDownloadType pkgType, String miniAppId, int pkgVersionType) {

        String pkgDirName = pkgType.getDirName();
        if (TextUtils.isEmpty(pkgDirName)) {
            throw new RuntimeException("unacceptable params for getPkgRootDirByPkgType pkgType: " + pkgType);
        }

        // Same layout as getPkgRootDirByInfo, but the id and the package-type number are passed in
        // directly.
        String pkgDirPath = getInstance().rootPath +
                pkgDirName +
                File.separator
                + EncryptUtil.encrypt(miniAppId)
                + File.separator
                + getTypeDirName(pkgVersionType);

        return pkgDirPath;
    }


    /**
     * 小程序卡片根目录下的 version 目录
     */
    public String getMiniWidgetPath(ResourceDownloadType pkgType, @NonNull MiniAppInfo miniAppInfo, String useRandomVersionKey) {
        // With version "3.0" and suffix "r1" the leaf folder is "3.0_r1"; a null or empty suffix
        // leaves "3.0". The mkdirs below creates the whole chain.
        String versionKey = withSuffix(miniAppInfo.getVersionCode(), useRandomVersionKey);
        String path = getPkgRootDirByInfo(pkgType, miniAppInfo) + File.separator + versionKey;
        if (!GZLFileUtils.mkdirs(path)) {
            GZLLog.error(TAG, "mini widget path is null,create fail.");
        }
        return path;
    }

    /**
     * strings.json路径
     *
     * @param miniAppId 小程序ID
     * @param pkgType   包类型
     * @param version   版本目录名
     */
    public String getStringsJsonPath(@NonNull String miniAppId, int pkgType, String version) {
        // Only the version directory is created; the i18n subfolder and the strings.json file are
        // not.
        return createDirPath(miniAppId, pkgType, version) + "/i18n/strings.json";
    }

    /**
     * 包类型目录下的 Temp 目录
     *
     * @param miniAppId 小程序ID
     * @param pkgType   包类型
     */
    public String getTempPath(@NonNull String miniAppId, int pkgType) {
        return createDirPath(miniAppId, pkgType, "Temp");
    }

    /**
     * 获取指定目录
     *
     * @param miniAppId 小程序ID
     * @param pkgType   包类型
     * @param dirName   目录名
     */
    public String getDirPath(@NonNull String miniAppId, int pkgType, String dirName) {
        return createDirPath(miniAppId, pkgType, dirName);
    }

    /****************************************** 小程序用户目录 ****************************************/

    /**
     * 用户目录下的 Cache 目录 GetCachePath
     *
     * @param miniAppId 小程序ID
     */
    @NonNull
    public String getCachePath(@NonNull String miniAppId) {
        // The append helpers only build strings, so when getUserPath returns "uid_not" the result
        // is relative, e.g. "uid_not" + separator + "Cache".
        return appendCacheDir(getUserPath(miniAppId));
    }

    @NonNull
    public String appendCacheDir(@NonNull String userDir) {
        return userDir + File.separator + "Cache";
    }

    /**
     * 用户目录下的 Data 目录 GetDataPath
     *
     * @param miniAppId 小程序ID
     */
    @NonNull
    public String getDataPath(@NonNull String miniAppId) {
        return appendDataDir(getUserPath(miniAppId));
    }

    @NonNull
    public String appendDataDir(@NonNull String userDir) {
        return userDir + File.separator + "Data";
    }


    /**
     * 当前用户的 User 目录 GetUserPath
     *
     * @param miniAppId 小程序ID
     */
    @NonNull
    public String getUserPath(@NonNull String miniAppId) {
        return getUserDir(GZLMiniAppUtil.getUserId(), miniAppId);
    }

    /**
     * 小程序目录下的 User 目录 GetUserPath
     *
     * @param userId     当前用户ID
     * @param miniAppId  小程序ID
     * @return 用户目录，用户ID为空或创建失败时为 "uid_not"
     */
    @NonNull
    public String getUserDir(@NonNull String userId, @NonNull String miniAppId) {
        // An empty user id and a failed mkdirs both fall back to "uid_not", so callers cannot tell
        // the two apart and must not treat the result as an absolute path.
        if (!TextUtils.isEmpty(userId)) {
            // getMiniAppDirFor creates directories only down to MiniApp; the mkdirs below creates
            // the id folder, Users and the encrypted user folder.
            String userDir = getMiniAppDirFor(miniAppId) + File.separator + "Users" + File.separator + EncryptUtil.encrypt(userId);
            if (GZLFileUtils.mkdirs(userDir)) {
                return userDir;
            }
        }
        return "uid_not";
    }


    /**
     * 用户目录下的 Temp 目录 GetTempPath
     *
     * @param miniAppId 小程序ID
     */
    @NonNull
    public String getUserTempPath(@NonNull String miniAppId) {
        return appendTempDir(getUserPath(miniAppId));
    }

    @NonNull
    public String appendTempDir(@NonNull String userDir) {
        return userDir + File.separator + "Temp";
    }

    /**
     * 小程序目录下的 Common 目录
     *
     * @param miniAppId 小程序ID
     */
    public String getCommonPath(@NonNull String miniAppId) {
        String path = getMiniAppDirFor(miniAppId) + File.separator + "Common";
        if (!GZLFileUtils.mkdirs(path)) {
            GZLLog.error(TAG, "create dirs fail at path: " + path);
        }
        return path;
    }

    /**
     * Common目录下的Image目录 getImagePath
     */
    public String getImagePath(@NonNull String miniAppId) {
        // getCommonPath has already created Common; this adds Image beneath it.
        String path = getCommonPath(miniAppId) + File.separator + "Image";
        if (!GZLFileUtils.mkdirs(path)) {
            GZLLog.error(TAG, "create dirs fail at path: " + path);
        }
        return path;
    }

    public String getJSSdkSubPath(@NonNull String version) {
        String path = getJSSdkDir() + File.separator + version;
        if (!GZLFileUtils.mkdirs(path)) {
            GZLLog.error(TAG, "create dirs fail at path: " + path);
        }
        return path;
    }

    public String getJSSdkTempPath() {
        String path = getJSSdkDir() + File.separator + "Temp";
        if (!GZLFileUtils.mkdirs(path)) {
            GZLLog.error(TAG, "create dirs fail at path: " + path);
        }
        return path;
    }

    /**
     * 国际化文件存储路径 getI18nPath
     */
    public String getI18nPath(ResourceDownloadType pkgType, @NonNull String miniAppId) {
        // This folder sits in the package-type tree (root + type directory) rather than under
        // MiniApp, so it is separate from the one returned by getMiniAppI18nPath.
        String path = getPkgTypeDir(pkgType) + File.separator + EncryptUtil.encrypt(miniAppId) + File.separator + "Common" + File.separator + "I18N";
        if (!GZLFileUtils.mkdirs(path)) {
            GZLLog.error(TAG, "create dirs fail at path: " + path);
        }
        return path;
    }

    /**
     * I18N 国际化文件存储路径 GetMiniAppI18nPath
     *
     * @param miniAppId 小程序ID
     */
    public String getMiniAppI18nPath(@NonNull String miniAppId) {
        String path = getCommonPath(miniAppId) + File.separator + "I18N";
        if (!GZLFileUtils.mkdirs(path)) {
            GZLLog.error(TAG, "create dirs fail at path: " + path);
        }
        return path;
    }

    /**
     * 根目录，以分隔符结尾
     */
    public final String getRootDir() {
        // Ends with a separator under both root choices, unless the new-rule root resolved to an
        // empty string.
        return rootPath;
    }

    /**
     * 根目录下的 CodeConfig 目录
     */
    public final String getCodeConfigDir() {
        // No separator is added because rootPath already ends with one; the mkdirs result is
        // ignored.
        String path = rootPath + "CodeConfig";
        GZLFileUtils.mkdirs(path);
        return path;
    }

    /**
     * 根目录下的 JSSdk 目录
     */
    public final String getJSSdkDir() {
        String path = rootPath + "JSSdk";
        GZLFileUtils.mkdirs(path);
        return path;
    }

    public String getMiniAppDirFor(@NonNull String miniAppId) {
        // The encrypted id is the folder name; the cache cleaner compares listed folder names
        // under MiniApp against encrypted ids.
        return getMiniAppDir() + File.separator + EncryptUtil.encrypt(miniAppId);
    }

    public final String getMiniAppDir() {
        String path = rootPath + "MiniApp";
        GZLFileUtils.mkdirs(path);
        return path;
    }

    /**
     * 小程序目录下对应包类型的目录
     *
     * @param miniAppId 小程序ID
     * @param pkgType 包类型
     */
    public String getVersionDirPath(@NonNull String miniAppId, int pkgType) {
        String path = getMiniAppDirFor(miniAppId) + File.separator + getTypeDirName(pkgType);
        if (!GZLFileUtils.mkdirs(path)) {
            GZLLog.error(TAG, "create dirs fail at path: " + path);
        }
        return path;
    }

    public final String getMiniFunctionalDir() {
        String path = rootPath + "MiniFunctional";
        GZLFileUtils.mkdirs(path);
        return path;
    }

    /**
     * 小程序卡片根目录下的Cache目录 getMiniWidgetCachePath
     */
    public String getWidgetCachePath() {
        String path = getMiniWidgetDir() + File.separator + "Cache";
        if (!GZLFileUtils.mkdirs(path)) {
            GZLLog.error(TAG, "mini wisget path is create fail.");
        }
        return path;
    }



    /**
     * 小程序卡片的版本目录
     *
     * @param miniAppInfo 小程序信息
     */
    public String getMiniWidgetVersionPath(@NonNull MiniAppInfo miniAppInfo) {
        String versionKey = getWidgetVersionKey(miniAppInfo);
        // The widget root path is not created by getMiniWidgetRootPath, so the mkdirs below
        // creates the whole chain, e.g. MiniWidget, encrypted id, Develop, then "1.0_x".
        String path = getMiniWidgetRootPath(miniAppInfo) + File.separator + versionKey;
        if (!GZLFileUtils.mkdirs(path)) {
            GZLLog.error(TAG, "mini widget path is null,create fail.");
        }
        return path;
    }

    public String getMiniWidgetRootPath(@NonNull MiniAppInfo miniAppInfo) {
        int pkgType = GZLMiniAppUtil.getPkgType(miniAppInfo);
        return getWidgetPath(miniAppInfo.getMiniProgramId(), pkgType);
    }



    /**
     * 小程序卡片包类型目录，不创建目录
     */
    public String getWidgetPath(@NonNull String miniAppId, int pkgType) {
        // Builds the path without creating it, though getMiniWidgetDir still creates the
        // MiniWidget root as a side effect.
        String path = getMiniWidgetDir() + File.separator + EncryptUtil.encrypt(miniAppId) + File.separator + getTypeDirName(pkgType);
        return path;
    }



    public String getMiniWidgetDir() {
        String path = rootPath + "MiniWidget";
        GZLFileUtils.mkdirs(path);
        return path;
    }

    public final IGZLOfflineSandboxManager getOfflineSandboxManager() {
        // Hands the current root path to GZLOfflineSandboxUtils to obtain the offline sandbox
        // manager.
        return GZLOfflineSandboxUtils.getSandboxManager(rootPath);
    }

}
