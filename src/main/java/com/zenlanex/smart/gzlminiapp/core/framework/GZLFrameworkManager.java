/*
 * Manages the downloaded JS framework files (service.js, view.js, page-frame.html, feature.json)
 * for mini-apps. It tracks the current framework info, finds its sandbox directory from the
 * version and random number, and caches file contents keyed by the random number. Preloading runs
 * as a thread pool task: a stored framework whose files are present becomes current at once and is
 * then checked against the remote version, otherwise the latest one is fetched and downloaded. The
 * outcome goes into a status field and is delivered to a one-shot callback and to a queue of
 * callbacks. A change in the current framework's random number notifies the JS pipeline and
 * empties the WebView pool.
 */
package com.zenlanex.smart.gzlminiapp.core.framework;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JsScript;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;
import com.zenlanex.smart.gzlminiapp.core.booth.GZLBoothManager;
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult;
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager;
import com.zenlanex.smart.gzlminiapp.core.download.GZLAtopRequest;
import com.zenlanex.smart.gzlminiapp.core.download.GZLMiniAppDownloader;
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsPipelineFactory;
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.track.GZLJSSDKTrackUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResultWrapper;
import com.zenlanex.smart.gzlminiapp.webview.js.MappedJsScriptImpl;
import com.zenlanex.smart.gzlminiapp.webview.web.WebViewPool;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GZLFrameworkManager {

  /**
   * Mapped from the integer version status by toFrameworkVersionStatus: 3 is PRODUCT, 0 is
   * PREVIEW, 1 is GRAY, and any other value or a null info is UN_KNOW.
   */
  public enum FrameworkVersionStatus {
    UN_KNOW,
    PREVIEW,
    GRAY,
    PRODUCT
  }

  private static final String tag = "GZLFrameworkManager";

  /**
   * 构建版本标识
   */
  private static String buildVersionKey(MiniAppFrameworkInfo frameworkInfo) {
    // The key is "<jssdkVersion>_<randomNumber>"; for example version 2.1.0 with random number abc
    // gives "2.1.0_abc". It names the framework's subdirectory, and it is the one directory name
    // that cleanOldFrameworks keeps. A null info gives an empty string.
    return frameworkInfo != null ? frameworkInfo.getJssdkVersion() + "_" + frameworkInfo.getRandomNumber() : "";
  }

  /**
   * 获取指定框架的目录
   */
  @Nullable
  public static String getFrameworkDir(MiniAppFrameworkInfo frameworkInfo) {
    // Returns null only for a null info; otherwise the sandbox resolves the subdirectory named by
    // the version key.
    return frameworkInfo != null ? GZLSandboxMiniApp.getInstance().getJSSdkSubPath(buildVersionKey(frameworkInfo)) : null;
  }

  /**
   * 获取当前框架的目录
   */
  public static String getCurrentFrameworkDir() {
    return getFrameworkDir(getCurrentInfo());
  }

  /**
   * Lazily created and keyed by "<randomNumber>_<fileName>"; cleared by clearCaches and reset.
   */
  private static Map<String, String> fileContentCache;

  /**
   * 获取框架文件内容
   *
   * @param fileName 文件名
   */
  public static String getFileContent(MiniAppFrameworkInfo frameworkInfo, String fileName) {
    if (frameworkInfo == null) return "";
    if (fileContentCache == null) {
      fileContentCache = new HashMap<>();
    }
    String cacheKey = frameworkInfo.getRandomNumber() + "_" + fileName;
    String content = fileContentCache.get(cacheKey);
    // An empty cached value counts as a miss, so a file that reads as empty is read again on every
    // call.
    if (TextUtils.isEmpty(content)) {
      content = GZLFileUtils.readFile(getCurrentFrameworkDir() + fileName);
      fileContentCache.put(cacheKey, content);
    }
    return content;
  }

  /**
   * Holds at most one entry: a miss clears the map before loading, so only the wrapped script for
   * the latest random number stays cached.
   */
  private static Map<String, String> serviceScriptCache;

  /**
   * 获取Service脚本
   */
  public static String getServiceScript(MiniAppFrameworkInfo frameworkInfo) {
    if (frameworkInfo == null) return null;
    if (serviceScriptCache == null) {
      serviceScriptCache = new HashMap<>(4);
    }
    String randomNumber = frameworkInfo.getRandomNumber();
    String serviceScript = serviceScriptCache.get(randomNumber);
    // A lookup with a different random number, or an empty entry, falls through to reload from
    // disk.
    if (TextUtils.isEmpty(serviceScript)) {
      serviceScriptCache.clear();
      String jsPath = getServiceJsPath(frameworkInfo);
      if (TextUtils.isEmpty(jsPath)) return null;

      // If service.js is missing or the read throws, serviceScript stays null, nothing is cached
      // and the method returns null.
      if (new File(jsPath).exists()) {
        try {
          serviceScript = GZLFileUtils.readFile(jsPath);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      if (!TextUtils.isEmpty(serviceScript)) {
        //用try catch 包起来js bridge的错误捕获能力，

        String tryCodeStart = "try {\n";
        String tryCodeEnd = "\n}\n";
        String catchCodeStart = "catch(err) {\n";
        String errorParse = "    const errString = JSON.stringify(err, Object.getOwnPropertyNames(err), 2);\n";
        String catchCodeEnd = "}";
        String reportJsError = "    if (window.gzlJSBridge && window.gzlJSBridge.reportError) {\n" +
            "       window.gzlJSBridge.reportError('jssdk', err.message, errString);\n" +
            "    }";
        // The whole script is wrapped in try/catch, giving "try {\n<script>\n}\ncatch(err) {...}".
        // A thrown error is serialized with its own property names and passed to
        // window.gzlJSBridge.reportError tagged 'jssdk', but only when the bridge and that
        // function exist.
        String jsErrorCaptureBridge = tryCodeStart + serviceScript + tryCodeEnd + catchCodeStart + errorParse + reportJsError + catchCodeEnd;

        serviceScript = jsErrorCaptureBridge;
        serviceScriptCache.put(randomNumber, serviceScript);
      }
    }
    return serviceScript;
  }

  public static String getServiceJsPath(MiniAppFrameworkInfo frameworkInfo) {
    if (frameworkInfo == null) return null;
    return getFrameworkDir(frameworkInfo) + File.separator + "service.js";
  }

  /**
   * Same single-entry scheme as serviceScriptCache, but it holds memory-mapped script objects for
   * service.js and not strings.
   */
  private static Map<String, JsScript> scriptCache;

  @Nullable
  public static JsScript getScript(MiniAppFrameworkInfo frameworkInfo) {
    if (frameworkInfo == null) return null;
    if (scriptCache == null) {
      scriptCache = new HashMap<>(4);
    }
    JsScript script = null;
    String randomNumber = frameworkInfo.getRandomNumber();
    script = scriptCache.get(randomNumber);
    if (script == null) {
      scriptCache.clear();
      String jsPath = getServiceJsPath(frameworkInfo);
      if (TextUtils.isEmpty(jsPath)) return null;
      File file = new File(jsPath);
      // The script object gets the service.js file and a path finder built from that same file.
      script = new MappedJsScriptImpl(file, new ScriptCachePathFinder(file));
      scriptCache.put(randomNumber, script);
    }
    return script;
  }


  private static Map<String, String> htmlCache;

  /**
   * 获取特性文件
   */
  @Nullable
  public static File getFeatureFile(MiniAppFrameworkInfo frameworkInfo) {
    String frameworkDir = getFrameworkDir(frameworkInfo);
    if (TextUtils.isEmpty(frameworkDir)) return null;
    // Returns the feature.json location whether or not that file exists; callers must check for
    // themselves.
    return new File(frameworkDir, "feature.json");
  }

  /**
   * 框架是否已下载并安装
   */
  public static boolean isFrameworkValid(MiniAppFrameworkInfo frameworkInfo) {
    // The framework counts as installed only when its directory resolves and both service.js and
    // view.js exist there.
    String frameworkDir = getFrameworkDir(frameworkInfo);
    boolean isFrameworkValid = !TextUtils.isEmpty(frameworkDir);
    if (isFrameworkValid) {
      //检测文件是否存在
      String script = "service.js";
      String render = "view.js";
      File file = new File(frameworkDir, script);
      isFrameworkValid = file.exists();
      file = new File(frameworkDir, render);
      isFrameworkValid = isFrameworkValid && file.exists();
    }
    // A failed check calls reset(), which sets status to 0, drops currentInfo and clears every
    // cache, even when the info checked is not the current one.
    if (!isFrameworkValid) {
      reset();
    }
    return isFrameworkValid;
  }

  /**
   * 是否有框架页
   */
  public static boolean hasPageFrame(MiniAppFrameworkInfo frameworkInfo) {
    // Checks only that page-frame.html exists; unlike isFrameworkValid, it never resets state.
    String frameworkDir = getFrameworkDir(frameworkInfo);
    boolean isFrameworkValid = !TextUtils.isEmpty(frameworkDir);
    if (isFrameworkValid) {
      //检测文件是否存在
      String script = "page-frame.html";
      File file = new File(frameworkDir, script);
      isFrameworkValid = file.exists();
    }
    return isFrameworkValid;
  }

  private static void clearWebViewPool() {
    //先清空webview 池子
    WebViewPool.getInstance().resetPool();
  }

  private static MiniAppFrameworkInfo currentInfo;

  @Nullable
  public static MiniAppFrameworkInfo getCurrentInfo() {
    return currentInfo;
  }

  public static void setCurrentInfo(MiniAppFrameworkInfo frameworkInfo) {
    // Frameworks are compared by random number only, so a null on either side counts as a key of
    // its own.
    MiniAppFrameworkInfo info = getCurrentInfo();
    String oldKey = info != null ? info.getRandomNumber() : null;
    String newKey = frameworkInfo != null ? frameworkInfo.getRandomNumber() : null;

    currentInfo = frameworkInfo;
    // The version report runs on every call, even when the framework does not change.
    GZLBoothManager.reportVersionInfo();

    // Only a changed random number, including a change to or from null, notifies the JS pipeline
    // and queues a WebView pool reset on the thread pool. Setting the same info twice reports the
    // version and does nothing else.
    if (!TextUtils.equals(oldKey, newKey)) {
      JsPipelineFactory.INSTANCE.onFrameworkChanged(frameworkInfo);

      //frameworkInfo 变化，需要清空webview池子
      ThreadPoolManager.post(() -> clearWebViewPool());
    }
  }

  //0: 初始 1: 下载中 2: 成功 -1: 失败
  private static volatile int status;

  public static int getStatus() {
    return status;
  }

  /**
   * A one-shot listener: notifyDownloadResult calls it once and then sets it to null.
   */
  private static IGZLResultCallback<GZLCheckResult> downloadCallback;

  public static void setDownloadCallback(IGZLResultCallback<GZLCheckResult> callback) {
    downloadCallback = callback;
  }

  public static IGZLResultCallback<GZLCheckResult> getDownloadCallback() {
    return downloadCallback;
  }

  /**
   * Callbacks queued here are each removed right after they run, so a later result does not reach
   * them again.
   */
  private static List<IGZLResultCallback<GZLCheckResult>> downloadCallbacks = new ArrayList<>();

  public static void addDownloadCallback(IGZLResultCallback<GZLCheckResult> callback) {
    GZLLog.info("GZL_PRELOAD", "addDownloadCallback: " + callback);
    downloadCallbacks.add(callback);
  }

  /**
   * 同步版本状态到小程序
   */
  private static void syncVersionStatus(MiniAppFrameworkInfo frameworkInfo) {
    if (frameworkInfo == null) {
      return;
    }
    Map<String, MiniApp> map = GZLMiniAppManager.getInstance().getMiniApps();
    if (map == null) {
      return;
    }
    // Copies the remote version status onto every live mini-app whose framework info has the same
    // random number; mini-apps on other frameworks are left alone.
    for (Map.Entry<String, MiniApp> entry : map.entrySet()) {
      MiniApp miniApp = entry != null ? entry.getValue() : null;
      if (miniApp == null) {
        continue;
      }
      MiniAppFrameworkInfo tempFrameworkInfo = miniApp.getFrameworkInfo();
      if (tempFrameworkInfo == null) {
        continue;
      }
      //相同随机码
      if (TextUtils.equals(tempFrameworkInfo.getRandomNumber(), frameworkInfo.getRandomNumber())) {
        //同步状态
        if (tempFrameworkInfo.getVersionStatus() != frameworkInfo.getVersionStatus()) {
          tempFrameworkInfo.setVersionStatus(frameworkInfo.getVersionStatus());
        }
      }
    }

  }

  /**
   * Delivery is posted to the thread pool, so callbacks never run on the thread that finished the
   * download.
   */
  private static void notifyDownloadResult(final GZLCheckResult result) {
    ThreadPoolManager.post(new Runnable() {
      @Override
      public void run() {
        if (downloadCallback != null) {
          downloadCallback.onResult(result);
          downloadCallback = null;
        }
        if (result.isSuccess) {
          GZLLog.info("GZLFrameworkPreloadManager", "framework download - preCreate");
        }
        try {
          // If a queued callback throws, it.remove() is skipped for it and the loop stops. That
          // callback and any after it stay queued for the next result.
          Iterator<IGZLResultCallback<GZLCheckResult>> it = downloadCallbacks.iterator();
          while (it.hasNext()) {
            IGZLResultCallback<GZLCheckResult> next = it.next();
            next.onResult(result);
            it.remove();
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  static void startPreload() {
    preloadFramework();
  }

  private static void preloadFramework() {
    // isFrameworkValid may call reset() here as a side effect when the stored files are missing.
    MiniAppFrameworkInfo storedInfo = GZLStorageManager.getFrameworkInfo();
    if (storedInfo != null && isFrameworkValid(storedInfo)) {

      // 框架有效，加载已存储的版本
      MiniAppFrameworkInfo preFrameworkInfo = storedInfo;

      //清理缓存
      clearCaches();

      setCurrentInfo(preFrameworkInfo);

      // Waiting callers succeed before the network check starts. A newer remote version found by
      // checkRemoteVersion is downloaded later, and only that download changes the current
      // framework.
      status = 2;
      notifyDownloadResult(new GZLCheckResult(true));

      checkRemoteVersion(preFrameworkInfo, 0);
      return;
    } else {
      //下载最新框架
      downloadLatestFramework();
    }
  }

  /**
   * Runs on the caller's thread. The status moves from 1 to 2 on the success code 90909090 and to
   * -1 on anything else. The error code is sent to the listeners as both the code and the message
   * of the result.
   */
  public static int downloadWithResult(MiniAppFrameworkInfo frameworkInfo) {
    status = 1;
    int errorCode = downloadFramework(frameworkInfo);
    if (errorCode == 90909090) {
      status = 2;
    } else {
      status = -1;
    }
    notifyDownloadResult(
        new GZLCheckResult(errorCode == 90909090, String.valueOf(errorCode),
            String.valueOf(errorCode)));
    return errorCode;
  }

  /**
   * Fetches the remote info with fetch type 0, then downloads it. When the fetch fails, the
   * fetch's own error code, 10001, and message are passed on to the listeners with status -1.
   */
  public static void downloadLatestFramework() {
    status = 1;
    GZLCheckResult checkResult = fetchRemoteVersion(0);
    MiniAppFrameworkInfo frameworkInfo = (MiniAppFrameworkInfo) checkResult.data;
    if (frameworkInfo != null) {
      int errorCode = downloadFramework(frameworkInfo);
      status = errorCode == 90909090 ? 2 : -1;
      checkResult = new GZLCheckResult(
          errorCode == 90909090, String.valueOf(errorCode),
          String.valueOf(errorCode)
      );
    } else {
      status = -1;
      checkResult = new GZLCheckResult(false, checkResult.errorCode, checkResult.errorMessage);
    }
    notifyDownloadResult(checkResult);
  }

  /**
   * Uses fetch type 1; a null stored info makes checkRemoteVersion return at once.
   */
  public static void checkStoredFramework() {
    MiniAppFrameworkInfo cachedFrameworkInfo = GZLStorageManager.getFrameworkInfo();
    checkRemoteVersion(cachedFrameworkInfo, 1);
  }

  public static void checkRemoteVersion(MiniAppFrameworkInfo frameworkInfo, int fetchType) {
    if (frameworkInfo == null) {
      return;
    }
    // Deletes every other framework directory except "Temp" first, so only the given framework's
    // files remain before any new download.
    cleanOldFrameworks(frameworkInfo);
    GZLCheckResult<MiniAppFrameworkInfo> remoteResult = fetchRemoteVersion(fetchType);
    MiniAppFrameworkInfo remoteFrameworkInfo = remoteResult.data;
    if (remoteFrameworkInfo == null) {
      return;
    }
    String remoteVersion = remoteFrameworkInfo.getRandomNumber();
    String storedVersion = frameworkInfo.getRandomNumber();
    // An empty remote random number or a match with the stored one means no download. The remote
    // version status is pushed to the running mini-apps and saved only when it differs from the
    // stored status.
    if (TextUtils.isEmpty(remoteVersion) || TextUtils.equals(remoteVersion, storedVersion)) {
      syncVersionStatus(remoteFrameworkInfo);
      if (remoteFrameworkInfo.getVersionStatus() != frameworkInfo.getVersionStatus()) {
        GZLStorageManager.saveFrameworkInfo(remoteFrameworkInfo);
      }
      return;
    }
    // The result code is ignored here. On success downloadFramework saves the new info and makes
    // it current.
    downloadFramework(remoteFrameworkInfo);
  }

  private static GZLCheckResult<MiniAppFrameworkInfo> fetchRemoteVersion(int fetchType) {
    // The request is tagged with the app's mini-app version. It succeeds only when both the
    // wrapper and its response exist and the response reports success.
    BusinessResultWrapper result = new GZLAtopRequest().getFrameworkInfoSync(GZLMiniAppVersion.getVersion());
    String failMsg = null;
    if (result != null) {
      BusinessResponseWrapper response = result.getBizResponse();
      if (response != null) {
        if (response.isSuccess()) {
          return new GZLCheckResult<MiniAppFrameworkInfo>(true, (MiniAppFrameworkInfo) result.getBizResult());
        } else {
          failMsg = response.getErrorMsg();
        }
      }
    }
    // Every failure path reports the error message, which may be null, and returns code 10001 with
    // no data.
    GZLJSSDKTrackUtils.reportJsSdkError(failMsg);
    return new GZLCheckResult<MiniAppFrameworkInfo>(false, String.valueOf(10001), failMsg);
  }

  public static int downloadFramework(@NonNull MiniAppFrameworkInfo frameworkInfo) {

    //开始下载
    String frameworkDir = getFrameworkDir(frameworkInfo);
    // Files are downloaded into the shared temp path and then checked before they land in the
    // version-keyed directory.
    String downloadDir = GZLSandboxMiniApp.getInstance().getJSSdkTempPath();
    int errorCode;
    try {
      // Any exception becomes 10001. Only 90909090 saves the info and makes it current, which can
      // also trigger a pipeline change and a WebView pool reset. Status is left for the callers to
      // set.
      errorCode = GZLMiniAppDownloader.downloadAndVerifyFramework(frameworkInfo, downloadDir, frameworkDir);
    } catch (Exception e) {
      errorCode = 10001;
    }
    //90909090 为下载成功
    if (errorCode == 90909090) {
      //存储
      GZLStorageManager.saveFrameworkInfo(frameworkInfo);

      //设置当前的框架信息
      setCurrentInfo(frameworkInfo);
    }
    return errorCode;
  }

  /**
   * The callback is queued before the task starts, so it receives the result of this preload; a
   * null callback is skipped.
   */
  public static void preloadWithCallback(IGZLResultCallback<GZLCheckResult> callback) {
    if (callback != null) {
      downloadCallbacks.add(callback);
    }
    ThreadPoolManager.execute(new Runnable() {
      @Override
      public void run() {
        status = 0;
        startPreload();
      }
    });
  }

  /**
   * 清理老的框架
   */
  public static void cleanOldFrameworks(MiniAppFrameworkInfo frameworkInfo) {
    // Everything in the framework storage directory is deleted except directories named exactly
    // after the given version key or "Temp". Plain files are always deleted. With key "2.1.0_abc",
    // "2.0.9_xyz" is removed.
    if (frameworkInfo == null) return;
    String storageDir = GZLSandboxMiniApp.getInstance().getJSSdkDir();
    File file = new File(storageDir);
    if (file.exists() && file.isDirectory()) {
      File[] files = file.listFiles();
      if (files != null && files.length > 0) {
        for (File eachFile : files) {
          String dirName = eachFile.getName();
          String randomNumber = buildVersionKey(frameworkInfo);
          String tempDirName = "Temp";
          if (eachFile.isDirectory() && (TextUtils.equals(dirName, randomNumber) || TextUtils.equals(dirName, tempDirName))) {
          } else {
            GZLFileUtils.deleteFile(eachFile);
          }
        }
      }
    }
  }

  /**
   * 清理缓存
   */
  public static void clearCaches() {
    // Only the maps' contents are cleared; the maps stay allocated and are refilled on later
    // reads.
    if (serviceScriptCache != null) {
      serviceScriptCache.clear();
    }
    if (scriptCache != null) {
      scriptCache.clear();
    }
    if (htmlCache != null) {
      htmlCache.clear();
    }
    if (fileContentCache != null) {
      fileContentCache.clear();
    }
  }

  /**
   * Writes the field directly instead of calling setCurrentInfo, so there is no version report, no
   * pipeline notice and no WebView pool reset.
   */
  public static void reset() {
    status = 0;
    currentInfo = null;
    clearCaches();
  }

  /**
   * 获取版本
   */
  @Nullable
  public static String getJssdkVersion() {
    // Falls back to the stored info when nothing is current; null only when neither exists.
    MiniAppFrameworkInfo frameworkInfo = GZLFrameworkManager.currentInfo;
    if (frameworkInfo == null) {
      frameworkInfo = GZLStorageManager.getFrameworkInfo();
      return frameworkInfo != null ? frameworkInfo.getJssdkVersion() : null;
    }
    return frameworkInfo.getJssdkVersion();
  }


  /**
   * 框架文件内容缓存
   */
  private static Map<String, String> jsContentCache;

  public static FrameworkVersionStatus toFrameworkVersionStatus(MiniAppFrameworkInfo miniAppFrameworkInfo) {
    // A null info maps to -1, which falls through to UN_KNOW.
    switch (miniAppFrameworkInfo != null ? miniAppFrameworkInfo.getVersionStatus() : -1) {
      case 3:
        return FrameworkVersionStatus.PRODUCT;
      case 0:
        return FrameworkVersionStatus.PREVIEW;
      case 1:
        return FrameworkVersionStatus.GRAY;
    }
    return FrameworkVersionStatus.UN_KNOW;
  }

  @Nullable
  private static String getFrameworkFilePath(MiniAppFrameworkInfo miniAppFrameworkInfo, @NonNull String fileName) {
    if (miniAppFrameworkInfo == null) {
      return null;
    }
    // Builds "<frameworkDir>/<fileName>" for a framework that may not be the current one.
    return getFrameworkDir(miniAppFrameworkInfo) + File.separator + fileName;
  }

  @Nullable
  public static String getFrameworkFileContent(MiniAppFrameworkInfo miniAppFrameworkInfo, @NonNull String fileName) {
    if (miniAppFrameworkInfo == null) {
      return null;
    }
    // jsContentCache keys join the random number and file name with no separator, so "abc" and
    // "view.js" give "abcview.js". Unlike the service script cache it is never cleared on a miss,
    // so it keeps one entry per file.
    if (jsContentCache == null) {
      jsContentCache = new HashMap<>(4);
    }
    String cacheKey = miniAppFrameworkInfo.getRandomNumber() + fileName;
    // An empty cached value counts as a miss, so an empty read is retried on the next call.
    if (TextUtils.isEmpty(jsContentCache.get(cacheKey))) {
      //如果文件内容读取为空、则重新读取
      String jsPath = getFrameworkFilePath(miniAppFrameworkInfo, fileName);
      if (TextUtils.isEmpty(jsPath)) {
        GZLLog.error(tag, "jsPath is empty");
        return null;
      } else if (new File(jsPath).exists()) {
        // page-frame.html is HTML, not JavaScript, so only other files get the same try/catch
        // error-reporting wrapper used for service.js.
        String content = GZLFileUtils.readFile(jsPath);
        //用try catch 包起来js bridge的错误捕获能力，
        if (!TextUtils.equals(fileName, "page-frame.html")) {
          String tryCodeStart = "try {\n";
          String tryCodeEnd = "\n}\n";
          String catchCodeStart = "catch(err) {\n";
          String errorParse = "    const errString = JSON.stringify(err, Object.getOwnPropertyNames(err), 2);\n";
          String reportJsError = "    if (window.gzlJSBridge && window.gzlJSBridge.reportError) {\n" +
              "       window.gzlJSBridge.reportError('jssdk', err.message, errString);\n" +
              "    }";
          String catchCodeEnd = "}";
          String jsErrorCaptureBridge = tryCodeStart + content + tryCodeEnd + catchCodeStart + errorParse + reportJsError + catchCodeEnd;
          content = jsErrorCaptureBridge;
        }
        jsContentCache.put(cacheKey, content);
      } else {
        // A missing file is logged and returns null without caching, so it is looked up again on
        // every call.
        GZLLog.error(tag, "jsFile is not exist: " + jsPath);
        return null;
      }
    }
    return jsContentCache.get(cacheKey);
  }
}
