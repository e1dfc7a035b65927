package com.zenlanex.smart.gzlminiapp.core.interceptor;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.InterceptorCallback;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

/**
 * 文件路径拦截器
 * <p>
 * 作用：
 * 1. 请求阶段：将 thingfile:// 路径转换为真实路径
 * 2. 结果阶段：将真实路径转换为 thingfile:// 路径
 * 3. 安全检查：检测非法路径访问
 */
public class FilePathInterceptor extends BaseInterceptor {

    /**
     * 沙盒根目录
     */
    private String rootDir;

    /**
     * 临时文件目录（/tmp）
     */
    private String tmpDir;

    /**
     * 用户文件目录（/usr）
     */
    private String usrDir;

    /**
     * 存储文件目录（/store）
     */
    private String storeDir;

    /**
     * 是否启用危险路径检查（仅在 debug 模式启用）
     */
    private boolean checkDangerousPath;

    /**
     * 创建文件路径拦截器
     *
     * @param appId 小程序 id
     */
    public FilePathInterceptor(String appId) {
        // initPaths must run before any path conversion; with an empty appId the directories stay
        // null, and those prefixes are then left unconverted.
        super();
        initPaths(appId);
        // Read once here; the dangerous-path scan is active only when the wrapper reports a
        // debuggable build.
        checkDangerousPath = GZLWrapper.INSTANCE.isDebuggable();
    }

    /**
     * 异步检查路径是否合法
     *
     * @param path 要检查的路径
     */
    private void checkPathAsync(@Nullable String path) {
        // The scan runs on a ThreadPoolManager thread, so an IllegalArgumentException from
        // checkDangerousPaths is raised there and not to the caller, who does not wait for it.
        ThreadPoolManager.execute(() -> runPathCheck(path));
    }

    private void checkDangerousPaths(@Nullable String path) {
        if (!checkDangerousPath || path == null) {
            return;
        }
        String dangerousPath = null;

        try {
            // Only JSON object parameters are scanned, and only their top-level string values;
            // text that does not parse lands in the catch below and is ignored.
            JSONObject jsonObject = JSON.parseObject(path);
            if (jsonObject == null) {
                return;
            }

            // 遍历所有参数，检查是否包含危险路径
            for (Object value : jsonObject.values()) {
                if (value instanceof String) {
                    String paramValue = (String) value;
                    if (isDangerousPath(paramValue)) {
                        dangerousPath = paramValue;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // 解析失败时，不做处理（可能是非业务参数的纯字符串）
        }

        // 如果发现危险路径，抛出异常
        if (dangerousPath != null) {
            // Thrown after the try block so the catch above does not swallow it; the first
            // matching value is the one reported.
            throw new IllegalArgumentException("Dangerous path " + dangerousPath + " is not allowed");
        }
    }

    private boolean isDangerousPath(@NonNull String path) {
        // 规则1：必须以 "/" 开头的绝对路径
        if (!path.startsWith("/")) {
            return false;
        }

        // 规则2：不包含任何合法的沙盒路径
        if (path.startsWith(tmpDir) || path.startsWith(storeDir) || path.startsWith(usrDir)) {
            return false;
        }

        // 符合上述条件，疑似非法路径
        return true;
    }

    private void runPathCheck(String path) {
        checkDangerousPaths(path);
    }

    /**
     * 初始化沙盒路径
     *
     * @param appId 小程序 id，可为空
     */
    private void initPaths(String appId) {
        // An empty appId changes nothing, so the directories keep their previous values, or stay
        // null if never set.
        if (!TextUtils.isEmpty(appId)) {
            rootDir = GZLSandboxMiniApp.getInstance().getMiniAppDirFor(appId);
            tmpDir = GZLSandboxMiniApp.getInstance().getUserTempPath(appId);
            usrDir = GZLSandboxMiniApp.getInstance().getUserPath(appId);
            storeDir = GZLSandboxMiniApp.getInstance().getDataPath(appId);
        }
    }

    /**
     * 处理请求阶段：转换 thingfile:// 为真实路径
     */
    @Override
    public BaseInterceptor.DealAction handle(@NonNull InterceptorInfo interceptorInfo, @Nullable IGZLResultCallback2<String> callback) {
        // 只处理以 thingfile:// 开头的路径
        if (GZLFileUtils.startsWith(interceptorInfo.params, "thingfile://")) {
            String filePath = interceptorInfo.params;

            // 保护路径穿越
            if (!TextUtils.isEmpty(filePath) && !GZLFileUtils.isPathSafe(filePath)) {
                // Paths failing GZLFileUtils.isPathSafe end the chain here: the error goes to the
                // callback and CONSUMED stops later interceptors.
                callbackError(callback, TUNIPluginError.MINIAPP_FILE_PATH_THROUGH_FAIL);
                return DealAction.CONSUMED;
            }

            // 转换：thingfile://tmp -> 沙盒 tmp 目录
            if (tmpDir != null && filePath.contains("thingfile://tmp")) {
                filePath = filePath.replaceAll("thingfile://tmp", tmpDir);
            }

            // 转换：thingfile://usr -> 沙盒 usr 目录
            if (usrDir != null && filePath.contains("thingfile://usr")) {
                filePath = filePath.replaceAll("thingfile://usr", usrDir);
            }

            // 转换：thingfile://store -> 沙盒 store 目录
            if (storeDir != null && filePath.contains("thingfile://store")) {
                filePath = filePath.replaceAll("thingfile://store", storeDir);
            }

            // Later interceptors in the chain read params, so they see real paths from here on.
            interceptorInfo.params = filePath;
        }

        return DealAction.NEXT;
    }

    /**
     * 异步处理请求阶段：转换路径并检查路径合法性
     */
    @Override
    public void continueAsync(@NonNull InterceptorInfo interceptorInfo, @Nullable IGZLResultCallback2<String> callback, @NonNull InterceptorCallback interceptorCB) {
        // 只处理以 thingfile:// 开头的路径
        if (GZLFileUtils.startsWith(interceptorInfo.params, "thingfile://")) {
            String filePath = interceptorInfo.params;
            // 保护路径穿越
            if (!TextUtils.isEmpty(filePath) && !GZLFileUtils.isPathSafe(filePath)) {
                callbackError(callback, TUNIPluginError.MINIAPP_FILE_PATH_THROUGH_FAIL);
                // onInterrupt stops the async chain the way CONSUMED stops the sync one, and
                // onNext is not called.
                interceptorCB.onInterrupt();
                return;
            }

            // 转换：thingfile://tmp -> 沙盒 tmp 目录
            if (tmpDir != null && filePath.contains("thingfile://tmp")) {
                filePath = filePath.replaceAll("thingfile://tmp", tmpDir);
            }

            // 转换：thingfile://usr -> 沙盒 usr 目录
            if (usrDir != null && filePath.contains("thingfile://usr")) {
                filePath = filePath.replaceAll("thingfile://usr", usrDir);
            }

            // 转换：thingfile://store -> 沙盒 store 目录
            if (storeDir != null && filePath.contains("thingfile://store")) {
                filePath = filePath.replaceAll("thingfile://store", storeDir);
            }

            interceptorInfo.params = filePath;
        }
        // Runs for every parameter string, converted or not; onNext follows at once, so the
        // request moves on before the debug scan ends.
        checkPathAsync(interceptorInfo.params);
        interceptorCB.onNext();
    }

    /**
     * 处理返回阶段：将真实路径转换回 thingfile://
     */
    @Override
    public String getResultPath(@NonNull InterceptorInfo interceptorInfo) {
        String resultFile = interceptorInfo.result;

        // 如果结果为空，直接返回 null
        if (TextUtils.isEmpty(interceptorInfo.result)) {
            // Empty or null results come back as null without a path check.
            return null;
        }

        // 只处理沙盒内的路径
        if (GZLFileUtils.startsWith(resultFile, rootDir)) {
            // 转换：沙盒 tmp 目录 -> thingfile://tmp
            if (resultFile.contains(tmpDir)) {
                resultFile = resultFile.replaceAll(tmpDir, "thingfile://tmp");
            }

            // 转换：沙盒 usr 目录 -> thingfile://usr
            if (resultFile.contains(usrDir)) {
                resultFile = resultFile.replaceAll(usrDir, "thingfile://usr");
            }

            // 转换：沙盒 store 目录 -> thingfile://store
            if (resultFile.contains(storeDir)) {
                resultFile = resultFile.replaceAll(storeDir, "thingfile://store");
            }
        }

        // 检查路径合法性
        checkPathAsync(resultFile);
        // Written back as well as returned, so processPath and later nodes see the mapped path.
        interceptorInfo.result = resultFile;
        return resultFile;
    }

    @Override
    public void onAppInfoChanged(@Nullable MiniAppInfo miniAppInfo) {
        // Re-reads the directories for the new mini-program id; a null info or an empty id keeps
        // the current ones.
        if (miniAppInfo != null) {
            //需要重置
            initPaths(miniAppInfo.getMiniProgramId());
        }
    }

}
