/*
 * Downloads mini app packages, sub packages, widget bundles and the JS framework archive into
 * sandbox temp paths, verifies each archive's signature, unpacks it into its target directory,
 * sends tracking events and deletes the temp archive. Every download route reaches DownloadUtil
 * only after a connectivity check, either directly or through validateSubPackage. After the
 * transfer, each route runs the same sequence: measure the size in KB, call verifySign, then
 * unTargzFile. Sub package downloads also record per-URL state in GZLMiniAppPackageStateManager
 * and on the MiniAppSubPackageInfo bean, and can start preloads of related sub packages named in
 * the app's preload rules. Results come back as integer codes, where 90909090 marks success, or as
 * thrown exceptions for bad input, no network or empty archives.
 */
package com.zenlanex.smart.gzlminiapp.core.download;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage;
import com.zenlanex.smart.gzlminiapp.core.bean.CheckInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppPagePreloadRuleBean;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppSubPackageInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniWidgetDelegate;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniWidgetInfo;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.core.experience.GZLExperienceManager;
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp;
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppReleaseRule;
import com.zenlanex.smart.gzlminiapp.core.track.GZLJSSDKTrackUtils;
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils;
import com.zenlanex.smart.gzlminiapp.core.track.GZLWidgetTrackUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.EncryptUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppPerformanceDataUtil;
import com.calverex.smart.plugin.tuniphonenetworkmanager.NetworkStatusUtils;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.calverex.smart.base.utils.ThingFileIOUtils;

import java.io.File;
import java.util.Map;

/**
 * Stateless set of static helpers; besides the log tag it holds no fields, so shared progress
 * state lives in GZLMiniAppPackageStateManager and in the info beans passed in.
 */
public class GZLMiniAppDownloader {

    private final static String LOG_TAG = "GZLMiniAppDownloader";

    /**
     * Precondition gate for the sub package routes. It throws when the sub package is null or when
     * the app id or the sub package code URL is empty, and it throws NetworkErrorException when no
     * usable network is found.
     */
    public static void validateSubPackage(MiniAppInfo miniAppInfo, MiniAppSubPackageInfo miniAppSubPackage) throws Exception {

        if (miniAppSubPackage == null) {
            throw new Exception("miniAppSubPackage must not be null");
        }

        String miniAppId = miniAppInfo.getMiniProgramId();
        String url = miniAppSubPackage.getCodeDownloadUrl();

        if (TextUtils.isEmpty(miniAppId) || TextUtils.isEmpty(url)) {
            String msg = "downloadMiniAppPackage miniAppId: " + miniAppId + " --url: " + url + ",  must not be null";
            GZLLog.error(LOG_TAG, msg);
            throw new Exception(msg);
        }

        if (isNetworkUnavailable()) {
            throw new NetworkErrorException("Network error");
        }
    }

    /**
     * Turns a downloaded sub package archive into unpacked files and returns a code: 10004 for a
     * missing or zero-length file, 10005 when the signature is rejected, 10006 when unpacking
     * fails and 90909090 on success. The archive is unpacked into the whole app directory; the sub
     * package root only decides where the marker file goes.
     */
    private static int handleDownloadedSubPackage( String absFilePath, MiniAppInfo miniAppInfo, MiniAppSubPackageInfo miniAppSubPackage, long downloadDuration ) {
        int errorCode;

        // An empty path returns 10004 straight away, without tracking and without deleting
        // anything.
        if (TextUtils.isEmpty(absFilePath)) {
            GZLLog.error(LOG_TAG, "packagePath is empty");
            return 10004;
        }

        // The size is in kilobytes, e.g. a 2048-byte file gives 2.0. File.length() returns 0 for a
        // file that does not exist, and any exception is mapped to 0.0, so both cases land in the
        // empty check below.
        double packageSize;
        try {
            File file = new File(absFilePath);
            packageSize = file.length() / 1024.0;
        } catch (Exception e) {
            packageSize = 0.0;
        }

        // An exact comparison with 0.0 works here because 0 / 1024.0 is exactly zero, while any
        // nonzero length gives a positive value.
        if (packageSize == 0.0) {
            GZLLog.error(LOG_TAG, "tar package is empty");
            return 10004;
        }

        String miniAppId = miniAppInfo.getMiniProgramId();
        String miniAppExportDir = GZLMiniAppPackage.getMiniAppDir(miniAppInfo);

        // The check pairs the app-level public key with this sub package's own sign and random
        // number.
        CheckInfo checkInfo = new CheckInfo();
        checkInfo.setPublicKey(miniAppInfo.getCheckInfoVO().getPublicKey());
        checkInfo.setSign(miniAppSubPackage.getSign());
        checkInfo.setRandomNumber(miniAppSubPackage.getRandomNumber());

        boolean isVerifyOK = verifySign(miniAppId, checkInfo, absFilePath);

        if (isVerifyOK) {
            if (GZLWrapper.INSTANCE.unTargzFile(absFilePath, miniAppExportDir)) {
                errorCode = 90909090;
            } else {
                errorCode = 10006;
            }
        } else {
            // When the signature is rejected and GZLMiniAppManager.isEnabled() returns true,
            // unpacking still proceeds. Otherwise the error is reported, the archive is deleted
            // and 10005 is returned early, so the shared tail below does not run.
            if (GZLMiniAppManager.isEnabled()) {
                if (GZLWrapper.INSTANCE.unTargzFile(absFilePath, miniAppExportDir)) {
                    errorCode = 90909090;
                } else {
                    errorCode = 10006;
                }
            } else {
                GZLMiniAppTrackUtils.reportDownloadError(miniAppInfo, absFilePath, "sign verify failed", 100);
                GZLFileUtils.deleteFile(absFilePath);
                errorCode = 10005;
                return errorCode;
            }
        }


        // Only a successful unpack writes the marker and reports success with the size and the
        // transfer duration.
        if (errorCode == 90909090) {
            String separator = java.io.File.separator;

            // Marker file that flags this sub package as downloaded
            String markDirPath = GZLMiniAppPackage.getMiniAppDir(miniAppInfo) + separator;
            // With an empty root the marker sits directly in the app directory; root "pkgA" gives
            // <appDir>/pkgA/__SubPackage__Downloaded__.
            if (!TextUtils.isEmpty(miniAppSubPackage.getRoot())) {
                markDirPath += miniAppSubPackage.getRoot() + separator;
            }
            ThingFileIOUtils.writeFileFromString(new File(markDirPath + "__SubPackage__Downloaded__"), "download success");

            GZLMiniAppTrackUtils.reportDownloadSuccess(miniAppInfo, "", packageSize, downloadDuration);
        } else {
            GZLMiniAppTrackUtils.reportDownloadError(miniAppInfo, "", "unpack failed", 100);
        }

        // The temp archive is removed after both a successful and a failed unpack; only the early
        // 10004 returns skip this step.
        GZLFileUtils.deleteFile(absFilePath);
        return errorCode;
    }

    /**
     * Plain download without an extra value; the network check happens in downloadFileWithExtra.
     */
    public static String downloadFile(String url, String downloadDirPath, String fileName) throws Exception {
        return downloadFileWithExtra(url, downloadDirPath, fileName, null);
    }

    /**
     * Checks connectivity, then hands the request to the DownloadUtil singleton and returns the
     * path it reports. The callers in this class check that path for emptiness themselves.
     */
    public static String downloadFileWithExtra(String url, String downloadDirPath, String fileName, String extra) throws Exception {

        if (isNetworkUnavailable()) {
            throw new NetworkErrorException("Network error");
        }

        return DownloadUtil.getInstance().downloadToFile(url, downloadDirPath, fileName, extra);
    }

    /**
     * Same as downloadFileWithFlag with isFirstScreen set to false; downloadAndVerifyFramework
     * uses it for the framework archive.
     */
    public static String downloadFileDefault(String url, String downloadDirPath, String fileName) throws Exception {
        return downloadFileWithFlag(url, downloadDirPath, fileName, false);
    }

    /**
     * Chooses a download route from GZLMiniAppReleaseRule.isDownloadJobEnable(). When it is true,
     * the flagged DownloadUtil call receives isFirstScreen. When it is false, the plain route is
     * taken, the flag is dropped, and connectivity is checked a second time inside
     * downloadFileWithExtra.
     */
    public static String downloadFileWithFlag(String url, String downloadDirPath, String fileName, boolean isFirstScreen) throws Exception {

        if (isNetworkUnavailable()) {
            throw new NetworkErrorException("Network error");
        }

        if (GZLMiniAppReleaseRule.isDownloadJobEnable()) {
            return DownloadUtil.getInstance().downloadAndWaitFlagged(url, downloadDirPath, fileName, isFirstScreen);
        } else {
            return downloadFile(url, downloadDirPath, fileName);
        }
    }

    /**
     * Downloads the JS framework archive into tmpDir under the fixed name "framework", verifies it
     * with the framework's own key, sign and random number, and unpacks it into appDir. Input and
     * download problems throw after a tracking report. Verification and unpack outcomes come back
     * as codes: 10002 for a rejected signature, 10003 for an unpack failure and 90909090 on
     * success.
     */
    public static int downloadAndVerifyFramework(MiniAppFrameworkInfo miniAppFrameworkInfo, String tmpDir, String appDir) throws Exception {

        if (miniAppFrameworkInfo == null) {
            throw new Exception("miniAppFrameworkInfo  must not be null");
        }

        String url = miniAppFrameworkInfo.getJssdkUrl();
        String jssdkVersion = miniAppFrameworkInfo.getJssdkVersion();

        // The load-start event is sent before the URL check, so an empty URL still produces a
        // start event followed by a progress report carrying the error.
        GZLJSSDKTrackUtils.reportLoadStart(miniAppFrameworkInfo.getJssdkVersion());

        if (TextUtils.isEmpty(url)) {

            GZLJSSDKTrackUtils.reportDownloadProgress(url, "url is empty", jssdkVersion, 0);
            throw new Exception("url is empty");
        }

        String frameworkName = "framework";
        String absFilePath;
        long downloadFrameworkStartTime;
        // The start time is taken inside the try so that only the download call is timed. Any
        // download exception, including the network check, is reported and then rethrown wrapped
        // in a new Exception.
        try {
            downloadFrameworkStartTime = System.currentTimeMillis();
            absFilePath = downloadFileDefault(url, tmpDir, frameworkName);
        } catch (Exception e) {
            GZLJSSDKTrackUtils.reportDownloadProgress(url, e.getMessage(), jssdkVersion, 0);
            throw new Exception(e);
        }

        if (TextUtils.isEmpty(absFilePath)) {
            GZLJSSDKTrackUtils.reportDownloadProgress(url, "absFilePath is empty", jssdkVersion, 0);
            throw new Exception("absFilePath is empty");
        }

        // The end time is taken before size measurement and verification, so the reported duration
        // covers only the transfer.
        long downloadFrameworkEndTime = System.currentTimeMillis();

        double packageSize;
        try {
            File file = new File(absFilePath);
            packageSize = file.length() / 1024.0;
        } catch (Exception e) {
            packageSize = 0.0;
        }

        // Unlike the sub package route, an empty framework archive is reported with progress 100
        // and thrown as an exception instead of being returned as a code.
        if (packageSize == 0.0) {
            GZLJSSDKTrackUtils.reportDownloadProgress(url, "tar package is empty", jssdkVersion, 100);
            throw new Exception("tar package is empty");
        }

        CheckInfo checkInfo = new CheckInfo();
        checkInfo.setPublicKey(miniAppFrameworkInfo.getPublicKey());
        checkInfo.setRandomNumber(miniAppFrameworkInfo.getRandomNumber());
        checkInfo.setSign(miniAppFrameworkInfo.getSign());
        // The first argument is a fixed identifier rather than an app id; verifySign still runs
        // its debug check on it before the real verification.
        boolean isVerifyOK = verifySign("78GtYP7eTHM6mSFH", checkInfo, absFilePath);

        boolean result;
        int errorCode;
        // errorCode starts at 10003 and becomes 90909090 only when unTargzFile succeeds; result
        // carries the same outcome to the tracking step below.
        if (isVerifyOK) {
            errorCode = 10003;
            result = GZLWrapper.INSTANCE.unTargzFile(absFilePath, appDir);
            if (result) {
                errorCode = 90909090;
            }

        } else {

            // Same fallback as the other routes: when isEnabled() returns true, a rejected archive
            // is still unpacked. Otherwise the load failure is reported, the archive is deleted
            // and 10002 is returned before the shared tail.
            if (GZLMiniAppManager.isEnabled()) {
                errorCode = 10003;
                result = GZLWrapper.INSTANCE.unTargzFile(absFilePath, appDir);
                if (result) {
                    errorCode = 90909090;
                }
            } else {
                GZLJSSDKTrackUtils.reportLoadFailure(jssdkVersion, "verify failed");
                GZLFileUtils.deleteFile(absFilePath);
                errorCode = 10002;
                return errorCode;
            }
        }

        // On success the duration is the end time minus the start time; a start of 1000 and an end
        // of 1850 report 850 ms along with the size in KB.
        if (!result) {
            GZLJSSDKTrackUtils.reportLoadFailure(miniAppFrameworkInfo.getJssdkVersion(), "unpack failed");
        } else {
            long downloadFrameworkDuration = downloadFrameworkEndTime - downloadFrameworkStartTime;
            GZLJSSDKTrackUtils.reportDownloadComplete(packageSize, downloadFrameworkDuration, jssdkVersion);
        }
        GZLFileUtils.deleteFile(absFilePath);
        return errorCode;
    }

    /**
     * Blocking sub package download with isPreload set to false, so related sub packages are
     * preloaded as well.
     */
    public static int downloadSubPackage(MiniAppInfo miniAppInfo, MiniAppSubPackageInfo subPackage, boolean isFirstScreen) throws Exception {
        return downloadSubPackageWithPreload(miniAppInfo, subPackage, isFirstScreen, false);
    }

    /**
     * Runs the blocking sub package pipeline: validate, optionally preload, mark the package in
     * progress, download, unpack through handleDownloadedSubPackage and record the final state.
     * State 1 is written before the download. On success the download state becomes 3 and the
     * package and manager states become 2; on failure all of them become -1. A download exception
     * is rethrown after the failure state is recorded.
     */
    public static int downloadSubPackageWithPreload(MiniAppInfo miniAppInfo, MiniAppSubPackageInfo subPackage, boolean isFirstScreen, boolean isPreload) throws Exception {
        validateSubPackage(miniAppInfo, subPackage);

        // Preloading runs before this package's own download, with the page path used as the rule
        // key. If preloadSubPackages throws, this download is abandoned before any state is set.
        if (!isPreload) {
            // 开始下载该子包，则开始预下载其它子包
            preloadSubPackages(miniAppInfo, subPackage.getPagePath(), isFirstScreen);
        }

        String codeUrl = subPackage.getCodeDownloadUrl();
        // State 1 goes to both the bean and the shared manager before the transfer starts.
        // preloadSubPackages treats states 1 and 2 as already handled, so preloads started
        // meanwhile skip this URL.
        subPackage.setDownloadState(1);
        subPackage.setPackageState(1);
        GZLMiniAppPackageStateManager.setState(codeUrl, 1);
        // Download code
        long startTime = System.currentTimeMillis();
        String absFilePath;
        try {
            absFilePath = downloadSubPackageFile(miniAppInfo, subPackage, isFirstScreen);
        } catch (Exception e) {
            GZLMiniAppPackageStateManager.notifyListeners(codeUrl, -1);
            subPackage.setDownloadState(-1);
            subPackage.setPackageState(-1);
            GZLMiniAppPackageStateManager.setState(codeUrl, -1);
            throw e;
        }
        // The duration covers only the file transfer; the verification and unpacking inside
        // handleDownloadedSubPackage are not included.
        long downloadDuration = System.currentTimeMillis() - startTime;
        int errorCode = handleDownloadedSubPackage(absFilePath, miniAppInfo, subPackage, downloadDuration);
        boolean result = (errorCode == 90909090);

        // The bean's download state uses 3 for success, while the package state and the manager
        // use 2; preloadSubPackages reads only the manager value.
        GZLMiniAppPackageStateManager.notifyListeners(subPackage.getCodeDownloadUrl(), result ? 2 : -1);
        subPackage.setDownloadState(result ? 3 : -1);
        subPackage.setPackageState(result ? 2 : -1);
        GZLMiniAppPackageStateManager.setState(codeUrl, result ? 2 : -1);
        return errorCode;
    }

    /**
     * Downloads and installs the main mini app package. The archive is named from the encrypted
     * URL in the sandbox temp path, verified with the app's own CheckInfoVO and unpacked into the
     * app directory. It returns 10005 for a rejected signature, 10006 for an unpack failure and
     * 90909090 on success. Bad input, no network, an empty path or an empty archive throw instead.
     */
    public static int downloadMiniApp(MiniAppInfo miniAppInfo, boolean isFirstScreen) throws Exception {

        if (miniAppInfo == null) {
            throw new Exception("miniAppInfo must not be null");
        }

        String miniAppId = miniAppInfo.getMiniProgramId();
        String version = miniAppInfo.getVersionCode();
        String url = miniAppInfo.getCodeDownloadUrl();

        if (TextUtils.isEmpty(miniAppId) || TextUtils.isEmpty(url)) {
            String msg = "miniAppId: " + miniAppId + " --version: " + version + " --url: " + url + ",  must not be null";
            GZLLog.error(LOG_TAG, msg);
            throw new Exception(msg);
        }

        int pkgType = GZLMiniAppUtil.getPackageType(miniAppInfo);
        // The temp file name is derived from the URL through EncryptUtil.encrypt, the same scheme
        // used by downloadSubPackageFile and downloadSubPackageAsync.
        String packageName = EncryptUtil.encrypt(url);
        String miniAppTmpPath = GZLSandboxMiniApp.getInstance().getTempPath(miniAppId, pkgType);
        String miniAppExportDir = GZLMiniAppPackage.getMiniAppDir(miniAppInfo);

        MiniAppPerformanceDataUtil.Companion performanceDataUtil = MiniAppPerformanceDataUtil.Companion;
        // Performance start and end times are stored per app id around the download, separately
        // from the local startTime and endTime used for tracking.
        performanceDataUtil.getDefaultInstance().setPackageDownloadStartTime(miniAppId, System.currentTimeMillis());

        long startTime = System.currentTimeMillis();
        String absFilePath = downloadFileWithFlag(url, miniAppTmpPath, packageName, isFirstScreen);

        if (TextUtils.isEmpty(absFilePath)) {
            throw new Exception("absFilePath is empty");
        }

        long endTime = System.currentTimeMillis();
        performanceDataUtil.getDefaultInstance().setPackageDownloadEndTime(miniAppId, System.currentTimeMillis());
        double packageSize;
        int errorCode;

        // There is no try/catch around this size read, unlike the other routes; a missing file
        // gives length 0 and hits the empty-archive exception.
        File file = new File(absFilePath);
        packageSize = file.length() / 1024.0;

        if (packageSize == 0.0) {
            throw new Exception("tar package is empty");
        }

        // The cache size in KB is saved before verification, so it is recorded even when the
        // package is later rejected or fails to unpack.
        GZLExperienceManager.getOrCreate(miniAppId, version, miniAppInfo.getChannelId()).saveCacheSize(packageSize);

        // The app's full CheckInfoVO is used here, while sub packages and widgets build a
        // CheckInfo from the app's public key plus their own sign and random number.
        boolean isVerifyOK = verifySign(miniAppId, miniAppInfo.getCheckInfoVO(), absFilePath);

        boolean result = false;
        if (isVerifyOK) {
            errorCode = 10006;
            result = GZLWrapper.INSTANCE.unTargzFile(absFilePath, miniAppExportDir);
            if (result) {
                errorCode = 90909090;
            }
        } else {

            // A rejected signature is unpacked anyway when isEnabled() returns true. Otherwise the
            // error is tracked, the archive is deleted and 10005 is returned before the shared
            // tail.
            if (GZLMiniAppManager.isEnabled()) {
                errorCode = 10006;
                result = GZLWrapper.INSTANCE.unTargzFile(absFilePath, miniAppExportDir);
                if (result) {
                    errorCode = 90909090;
                }
            } else {
                GZLMiniAppTrackUtils.reportDownloadError(miniAppInfo, "", "sign verify failed", 100);
                GZLFileUtils.deleteFile(absFilePath);
                errorCode = 10005;
                return errorCode;
            }
        }

        // Only an unpack failure or success reaches this point; success tracking uses the transfer
        // time measured around downloadFileWithFlag.
        if (!result) {
            GZLMiniAppTrackUtils.reportDownloadError(miniAppInfo, "", "unpack failed", 100);
        } else {
            long duration = endTime - startTime;
            GZLMiniAppTrackUtils.reportDownloadSuccess(miniAppInfo, "", packageSize, duration);
        }
        GZLFileUtils.deleteFile(absFilePath);
        return errorCode;
    }

    /**
     * Variant of downloadSubPackageAsync with no listener; preloadSubPackages calls it with
     * needCheckPagesPath set to true.
     */
    public static void downloadSubPackageForPage(MiniAppInfo miniAppInfo, MiniAppSubPackageInfo subPackage, String requestSource, boolean isFirstScreen, boolean needCheckPagesPath) throws Exception {
        downloadSubPackageAsync(miniAppInfo, subPackage, requestSource, isFirstScreen, needCheckPagesPath, null);
    }

    /**
     * Starts a sub package download through DownloadUtil.download and returns without waiting. The
     * outcome is applied in the IDownloadListener callbacks, which update the bean, the shared
     * state and the optional caller listener. Validation and preloading run synchronously and can
     * throw before the download begins.
     */
    public static void downloadSubPackageAsync(MiniAppInfo miniAppInfo, MiniAppSubPackageInfo subPackage, String requestSource,
                                               boolean isFirstScreen, boolean needCheckPagesPath, ISubPackageDownloadListener listener) throws Exception {
        validateSubPackage(miniAppInfo, subPackage);

        // needCheckPagesPath also decides whether preloading happens. Calls from
        // preloadSubPackages pass true, so those downloads start no further preloads, and
        // requestSource serves as the rule key.
        if (!needCheckPagesPath) {
            // 开始下载该子包，则开始预下载其它子包
            preloadSubPackages(miniAppInfo, requestSource, isFirstScreen);
        }

        String miniAppId = miniAppInfo.getMiniProgramId();
        String url = subPackage.getCodeDownloadUrl();
        int pkgType = GZLMiniAppUtil.getPackageType(miniAppInfo);
        String packageName = EncryptUtil.encrypt(url);
        String miniAppTmpPath = GZLSandboxMiniApp.getInstance().getTempPath(miniAppId, pkgType);

        // State 1 is set before the request so that concurrent preload passes skip this URL.
        subPackage.setDownloadState(1);
        subPackage.setPackageState(1);
        GZLMiniAppPackageStateManager.setState(url, 1);
        // startTime is captured before the asynchronous request, so the duration measured in
        // onSuccess covers everything from the request to the callback.
        long startTime = System.currentTimeMillis();
        DownloadUtil.getInstance().download(url, miniAppTmpPath, packageName, isFirstScreen, new IDownloadListener() {
            @Override
            public void onError(String errorMsg) {
                // A download error reaches the caller's listener as code 10004 with DownloadUtil's
                // message; handleDownloadedSubPackage is not involved.
                GZLMiniAppPackageStateManager.notifyListeners(subPackage.getCodeDownloadUrl(), -1);
                subPackage.setDownloadState(-1);
                subPackage.setPackageState(-1);
                GZLMiniAppPackageStateManager.setState(url, -1);
                if (listener != null) {
                    listener.onDownloadError(10004, errorMsg);
                }
            }

            @Override
            public void onSuccess(String absFilePath) {
                // The cache size is saved only if the file exists; handleDownloadedSubPackage
                // checks the size again and returns 10004 for a missing or empty file.
                File file = new File(absFilePath);
                if (file.exists()) {
                    double fileSizeInKBytes = file.length() / 1024.0;
                    GZLExperienceManager.getOrCreate(miniAppId, miniAppInfo.getVersionCode(), miniAppInfo.getChannelId()).saveCacheSize(fileSizeInKBytes);
                }
                long downloadDuration = System.currentTimeMillis() - startTime;
                int errorCode = handleDownloadedSubPackage(absFilePath, miniAppInfo, subPackage, downloadDuration);
                boolean result = (errorCode == 90909090);
                // The manager state is set before the bean states here, the reverse of the
                // blocking route, but the values are the same: 2 or 3 on success and -1 otherwise.
                GZLMiniAppPackageStateManager.notifyListeners(subPackage.getCodeDownloadUrl(), result ? 2 : -1);
                GZLMiniAppPackageStateManager.setState(url, result ? 2 : -1);
                subPackage.setDownloadState(result ? 3 : -1);
                subPackage.setPackageState(result ? 2 : -1);
                // On success the listener gets the archive path. On failure it gets the code from
                // handleDownloadedSubPackage (10004, 10005 or 10006) with an empty message.
                if (listener != null) {
                    if (result) {
                        listener.onDownloadSuccess(absFilePath);
                    } else {
                        listener.onDownloadError(errorCode, "");
                    }
                }
            }
        });
    }

    /**
     * Downloads the widget bundle into the app's temp path under a timestamped name, verifies it
     * with the widget's random number and sign plus the app's public key, and unpacks it into the
     * widget version path. It returns 10005 for a rejected signature, 10006 for an unpack failure
     * and 90909090 on success. Only failures are tracked, tagged with the delegate's widget id.
     */
    public static int downloadWidget(MiniWidgetDelegate miniWidgetDelegate, MiniAppInfo miniAppInfo) throws Exception {

        if (miniAppInfo == null) {
            throw new Exception("miniAppInfo must not be null");
        }

        String miniAppId = miniAppInfo.getMiniProgramId();
        String version = miniAppInfo.getVersionCode();
        MiniWidgetInfo miniWidgetInfoVO = miniAppInfo.getWidgetInfoVO();
        // url stays null when there is no widget info, so the combined check below rejects a
        // missing widget block, an empty app id or an empty URL in one place.
        String url = null;
        if (miniWidgetInfoVO != null) {
            url = miniWidgetInfoVO.getCodeDownloadUrl();
        }

        if (miniWidgetInfoVO == null || TextUtils.isEmpty(miniAppId) || TextUtils.isEmpty(url)) {
            GZLLog.error(LOG_TAG, "--miniAppId: " + miniAppId + " --version: " + version + " --url: " + url);
            throw new Exception("miniAppId=" + miniAppId + ",version=" + version + ",url=" + url
                    + ",  must not be null");
        }

        int pkgType = GZLMiniAppUtil.getPackageType(miniAppInfo);
        // The time suffix gives each widget download a fresh temp name, so repeated downloads do
        // not reuse one file name.
        String miniAppName = "miniWidgetBundle" + System.currentTimeMillis();
        String miniWidgetTmpPath = GZLSandboxMiniApp.getInstance().getTempPath(miniAppId, pkgType);
        String miniWidgetExportDir = GZLSandboxMiniApp.getInstance().getMiniWidgetVersionPath(miniAppInfo);

        // downloadFile ignores the release rule and uses the plain DownloadUtil route without a
        // first-screen flag.
        String absFilePath = downloadFile(url, miniWidgetTmpPath, miniAppName);

        if (TextUtils.isEmpty(absFilePath)) {
            throw new Exception("absFilePath is empty");
        }

        double packageSize;
        int errorCode;
        try {
            File file = new File(absFilePath);
            packageSize = file.length() / 1024.0;
        } catch (Exception e) {
            packageSize = 0.0;
        }

        if (packageSize == 0.0) {
            throw new Exception("tar package is empty");
        }

        // The constructor arguments are given in the order random number, sign, public key.
        CheckInfo checkInfo = new CheckInfo(miniWidgetInfoVO.getRandomNumber(), miniWidgetInfoVO.getSign(), miniAppInfo.getCheckInfoVO().getPublicKey());
        boolean isVerifyOK = verifySign(miniAppId, checkInfo, absFilePath);

        boolean result;
        if (isVerifyOK) {
            errorCode = 10006;
            result = GZLWrapper.INSTANCE.unTargzFile(absFilePath, miniWidgetExportDir);
            if (result) {
                errorCode = 90909090;
            }
        } else {

            // A rejected signature is unpacked anyway when isEnabled() returns true. Otherwise a
            // widget failure is tracked, the archive is deleted and 10005 is returned early.
            if (GZLMiniAppManager.isEnabled()) {
                errorCode = 10006;
                result = GZLWrapper.INSTANCE.unTargzFile(absFilePath, miniWidgetExportDir);
                if (result) {
                    errorCode = 90909090;
                }
            } else {
                GZLWidgetTrackUtils.trackWidgetFailure(miniWidgetDelegate.getWidgetId(), miniAppInfo, "verify sign failed");
                GZLFileUtils.deleteFile(absFilePath);
                errorCode = 10005;
                return errorCode;
            }
        }

        if (!result) {
            GZLWidgetTrackUtils.trackWidgetFailure(miniWidgetDelegate.getWidgetId(), miniAppInfo, "unpack failed");
        }

        GZLFileUtils.deleteFile(absFilePath);
        return errorCode;
    }

    /**
     * Returns true without verifying for app ids that GZLDebugUtil reports as debug, and false for
     * a null id or a null CheckInfo. Otherwise it defers to EncryptUtil.verifySign on the file at
     * packagePath. The debug check runs before the null check, so it receives the id exactly as
     * given.
     */
    public static boolean verifySign(String miniAppId, CheckInfo checkInfo, String packagePath) {
        if (GZLDebugUtil.INSTANCE.isDebugMiniApp(miniAppId)) {
            return true;
        }

        if (miniAppId == null || checkInfo == null) {
            return false;
        }

        return EncryptUtil.verifySign(miniAppId, checkInfo, packagePath);
    }

    /**
     * Check if network is unavailable
     */
    private static boolean isNetworkUnavailable() {
        // Uses the application context from GZLMiniAppUtil. A missing ConnectivityManager counts
        // as no network, so the callers throw NetworkErrorException.
        ConnectivityManager cm = (ConnectivityManager) GZLMiniAppUtil.getApplication().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return true;
        }

        // A null active network, or one whose isAvailable() is false, counts as unavailable.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return (info == null || !info.isAvailable());
    }

    /**
     * 预下载子包
     */
    public static void preloadSubPackages(MiniAppInfo miniAppInfo, String requestSource, boolean isFirstScreen) throws Exception {

        // Page declarations must be present on miniAppInfo; only the rule map and the sub package
        // map are checked for null or empty.
        Map<String, MiniAppPagePreloadRuleBean> miniAppPreloadRules = miniAppInfo.getPagesDeclare().getPreloadRule();
        Map<String, MiniAppSubPackageInfo> subPackagesMap = miniAppInfo.getSubPackages();
        if (miniAppPreloadRules == null || miniAppPreloadRules.isEmpty() || subPackagesMap == null || subPackagesMap.isEmpty()) {
            return;
        }

        // The rule is looked up by the page path or request source; a source with no rule, or a
        // rule with an empty package list, preloads nothing.
        MiniAppPagePreloadRuleBean subPackageBeans = miniAppPreloadRules.get(requestSource);
        if (subPackageBeans == null || subPackageBeans.getPackages().isEmpty()) {
            return;
        }

        String networkType = NetworkStatusUtils.getNetworkType(GZLMiniAppUtil.getApplication()).getNetworkTypeValue();
        // Only the rule value "wifi" restricts preloading; any other value, including null, allows
        // every connection type. A "wifi" rule on a cellular connection returns here.
        if (TextUtils.equals(subPackageBeans.getNetwork(), "wifi")
                && !TextUtils.equals(networkType, NetworkStatusUtils.NetworkType.NETWORK_WIFI.getNetworkTypeValue())) {
            return;
        }

        // Names with no entry in the sub package map are skipped. Any manager state other than 1
        // or 2, such as -1 after a failure, lets the package be downloaded again.
        for (String curSubPackagePath : subPackageBeans.getPackages()) {
            MiniAppSubPackageInfo curSubPackage = subPackagesMap.get(curSubPackagePath);
            if (curSubPackage != null) {
                int curSubPackageState = GZLMiniAppPackageStateManager.getState(curSubPackage.getCodeDownloadUrl());
                if (curSubPackageState != 1 && curSubPackageState != 2) {
                    // The app's public key is copied onto the sub package bean before the
                    // asynchronous download starts, and requestSource is passed as empty.
                    curSubPackage.setPublicKey(miniAppInfo.getCheckInfoVO().getPublicKey());
                    downloadSubPackageForPage(miniAppInfo, curSubPackage, "", isFirstScreen, true);
                }
            }
        }

    }

    /**
     * Download sub package code file
     *
     * @param subPackage Current sub package info bean.
     * @return Path of the downloaded file
     */
    public static String downloadSubPackageFile(MiniAppInfo miniAppInfo, MiniAppSubPackageInfo subPackage, boolean isFirstScreen) throws Exception {
        int miniAppPackageType = GZLMiniAppUtil.getPackageType(miniAppInfo);
        String miniAppId = miniAppInfo.getMiniProgramId();
        String tmpPath = GZLSandboxMiniApp.getInstance().getTempPath(miniAppId, miniAppPackageType);
        String url = subPackage.getCodeDownloadUrl();
        // Uses the same temp path and encrypted-URL name as the asynchronous route, and goes
        // through downloadFileWithFlag so that the release rule and the network check apply.
        String packageName = EncryptUtil.encrypt(url);
        return downloadFileWithFlag(url, tmpPath, packageName, isFirstScreen);
    }
}
