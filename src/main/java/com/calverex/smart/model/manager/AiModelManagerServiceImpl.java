/*
 * Fetches AI model metadata from a backend, picks one model, downloads its file into the app's
 * files directory and reports the local path through callbacks. Every list request in this class
 * goes through fetchModelList, which creates the business object lazily. setModelSelected and
 * queryModelItem take the model returned by Utils.getHighestSelectedModel and keep it in an
 * in-memory map keyed by type and sub-type, where an empty sub-type counts as "Normal". Downloads
 * go through queryModelVersion, which builds a destination under cacheDir from the URL's file name
 * and hands off to ModelDownUtils. The last downloaded path for each type is kept in secure
 * preferences and is reported as an offline fallback when listing or downloading fails. onCreate
 * must run before any download, because it sets cacheDir.
 */
package com.calverex.smart.model.manager;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.model.manager.api.AiModelManagerService;
import com.calverex.smart.model.manager.api.bean.ModelCallback;
import com.calverex.smart.model.manager.api.bean.ModelItemBean;
import com.calverex.smart.model.manager.busniess.ModelManagerBusiness;
import com.calverex.smart.model.manager.utils.ModelDownUtils;
import com.calverex.smart.model.manager.utils.Utils;
import com.calverex.smart.statapi.StatService;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@ThingService
public class AiModelManagerServiceImpl extends AiModelManagerService {

    /**
     * Created by the first fetchModelList call and released and nulled in onDestroy, so a later
     * fetch builds a new one.
     */
    private ModelManagerBusiness business;
    /**
     * Absolute path of files/ai/model, set in onCreate; every destination built by
     * queryModelVersion sits directly under it.
     */
    private String cacheDir;

    /**
     * Keyed by modelType + "_" + subType; filled by setModelSelected and queryModelItem and read
     * by getCachedModel.
     */
    private final Map<String, ModelItemBean> modelItemCache = new HashMap<>();

    /**
     * Sends one event with the time elapsed since currentTimeMillis and success as "YES" or "NO";
     * nothing is reported when no StatService is registered.
     */
    private void trackDownload(long currentTimeMillis, ModelItemBean bean, String modelType, String fileSubType, boolean success) {
        StatService statService = (StatService) MicroContext.getServiceManager().getService(StatService.class.getName());
        if (statService != null) {
            long downloadDuration = System.currentTimeMillis() - currentTimeMillis;
            Map<String, String> infos = new HashMap<>();
            infos.put("model_name", bean.getFileName());
            infos.put("model_vision", bean.getVersion());
            infos.put("mode_type", modelType);
            infos.put("mode_subType", fileSubType);
            infos.put("device_info", Build.MODEL);
            infos.put("download_duration", String.valueOf(downloadDuration));
            infos.put("download_success", success ? "YES" : "NO");
            statService.reportEventWithInfos("thing_paawci1BMJxvVc6nSmQ2uXQlIPHetFc9", infos);
            L.i("AiModelManagerServiceImpl", "event statService downLoad");
        }
    }

    /**
     * Returns the text before the last '/', so "/a/b/m.bin" gives "/a/b"; null, empty or
     * slash-free input comes back unchanged.
     */
    private static String getParentDir(String path) {
        if (path == null || path.isEmpty()) {
            return path;
        }
        int lastSlashIndex = path.lastIndexOf('/');
        if (lastSlashIndex == -1) {
            return path;
        }
        return path.substring(0, lastSlashIndex);
    }

    /**
     * Takes the text after the last '/' and before the first '?', e.g. "h/x/m.bin?t=1" gives
     * "m.bin"; a '/' in the query is not taken as the last one.
     */
    private static String getFileNameFromUrl(String url) {
        int queryIndex = url.indexOf('?');
        if (queryIndex == -1) {
            queryIndex = url.length();
        }
        // With no '/' before the query, lastIndexOf gives -1 and the whole text before '?' is
        // used; a null url throws here, and queryModelVersion turns that into onError.
        int lastSlashIndex = url.lastIndexOf('/', queryIndex - 1);
        return url.substring(lastSlashIndex + 1, queryIndex);
    }

    private static void notifySuccess(IThingResultCallback<ModelItemBean> resultCallback, ModelItemBean bean) {
        resultCallback.onSuccess(bean);
    }

    /**
     * Uses the same key rule as queryModelItem, so ("A", null) and ("A", "Normal") read the same
     * entry.
     */
    public ModelItemBean getCachedModel(String modelType, @Nullable String subType) {
        if (TextUtils.isEmpty(subType)) {
            subType = "Normal";
        }
        String cacheKey = modelType + "_" + subType;
        return modelItemCache.get(cacheKey);
    }

    /**
     * The ModelCallback serves as the String result callback, so it receives the local path under
     * cacheDir.
     */
    public void downloadModel2(String modelUrl, ModelCallback modelCallback) {
        queryModelVersion(modelUrl, modelCallback);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The directory is created when missing, and its absolute path is kept for building
        // download destinations.
        File cache = mBase.getFilesDir();
        File aiCacheDir = new File(cache.getAbsoluteFile(), "ai/model/");
        if (!aiCacheDir.exists()) {
            aiCacheDir.mkdirs();
        }
        cacheDir = aiCacheDir.getAbsolutePath();
        L.i("AiModelManagerServiceImpl", "mModelCache: " + cacheDir);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels downloads through ModelDownUtils before releasing the business object; the model
        // map is left as it is.
        ModelDownUtils.cancelAll();
        if (business != null) {
            business.onDestroy();
            business = null;
        }
    }

    @Override
    public void updateModel(String modelType, String fileSubType, ModelCallback modelCallback) {
        // Always passes offlineFirst as true, so an existing saved file can stand in when listing
        // or downloading fails.
        setModelSelected(modelType, fileSubType, true, modelCallback);
    }

    @Override
    public void setModelSelected(String modelType, String fileSubType, boolean offlineFirst, final ModelCallback modelCallback) {
        if (TextUtils.isEmpty(fileSubType)) {
            fileSubType = "Normal";
        }
        // The saved-path key depends only on modelType, so all sub-types of one type share one
        // stored path.
        final String cacheKey = "AI_MODEL_TYPE_CACHE_KEY_" + modelType;
        final String cachedPath = ThingSecurityPreferenceGlobalUtil.getString(cacheKey);
        L.i("AiModelManagerServiceImpl", "queryModel modelPath:" + cachedPath);
        boolean hasCache = false;
        // The saved file is checked only when offlineFirst is set; otherwise finalHasCache stays
        // false and no fallback is possible.
        if (!TextUtils.isEmpty(cachedPath) && offlineFirst) {
            L.i("AiModelManagerServiceImpl", "queryModel cache check local file");
            File cacheFile = new File(cachedPath);
            if (cacheFile.isFile() && cacheFile.exists()) {
                L.i("AiModelManagerServiceImpl", "queryModel cache file has exist");
                hasCache = true;
            }
        }
        final boolean finalHasCache = hasCache;
        final String finalFileSubType = fileSubType;
        fetchModelList(modelType, fileSubType, new IThingResultCallback<ArrayList<ModelItemBean>>() {
            @Override
            public void onSuccess(ArrayList<ModelItemBean> result) {
                // A null pick ends with error -1 even when a saved file exists; the fallback
                // applies only to list and download failures.
                final ModelItemBean bean = Utils.getHighestSelectedModel(result);
                if (bean == null) {
                    if (null != modelCallback) {
                        modelCallback.onError("-1", "ModelItemBean is null");
                    }
                    return;
                }
                String cacheKey = modelType + "_" + finalFileSubType;
                modelItemCache.put(cacheKey, bean);
                // Start time for the download duration passed to trackDownload.
                final long currentTimeMillis = System.currentTimeMillis();
                downloadModel2(bean.getFileUrl(), new ModelCallback() {
                    @Override
                    public void onSuccess(String modelPath) {
                        try {
                            // A success event is sent only when the new path differs from the
                            // saved one and no saved file was found; with offlineFirst false, any
                            // changed path is tracked.
                            if (!TextUtils.equals(modelPath, cachedPath)) {
                                if (!finalHasCache) {
                                    trackDownload(currentTimeMillis, bean, modelType, finalFileSubType, true);
                                    L.i("AiModelManagerServiceImpl", "event statService downLoad");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            L.e("AiModelManagerServiceImpl", e.getMessage());
                        }
                        // The path is stored even when unchanged, so the next fallback points at
                        // the most recent download.
                        ThingSecurityPreferenceGlobalUtil.set("AI_MODEL_TYPE_CACHE_KEY_" + modelType, modelPath);
                        if (null != modelCallback)
                            modelCallback.onSuccess(modelPath);
                    }

                    @Override
                    public void onProgress(String fileName, int precent) {
                        if (null != modelCallback)
                            modelCallback.onProgress(fileName, precent);
                    }

                    @Override
                    public void onError(String code, String error) {
                        // When a saved file exists, a download failure is reported as success with
                        // that path and no failure event is sent; otherwise the caller gets the
                        // error and a failure event is tracked.
                        if (finalHasCache) {
                            if (null != modelCallback)
                                modelCallback.onSuccess(cachedPath);
                        } else {
                            if (null != modelCallback)
                                modelCallback.onError(code, error);
                            trackDownload(currentTimeMillis, bean, modelType, finalFileSubType, false);
                            L.i("AiModelManagerServiceImpl", "event statService downLoad");
                        }
                    }
                });
            }

            @Override
            public void onError(String code, String error) {
                // A list failure uses the same fallback, but no event is tracked because no
                // download was attempted.
                if (finalHasCache) {
                    if (null != modelCallback)
                        modelCallback.onSuccess(cachedPath);
                } else {
                    if (null != modelCallback)
                        modelCallback.onError(code, error);
                }
            }
        });
    }

    @Override
    public void queryModelItem(String modelType, @Nullable String fileSubType, IThingResultCallback<ModelItemBean> resultCallback) {
        if (TextUtils.isEmpty(fileSubType)) {
            fileSubType = "Normal";
        }
        final String cacheKey = modelType + "_" + fileSubType;
        final ModelItemBean cachedBean = getCachedModel(modelType, fileSubType);
        if (cachedBean != null) {
            if (resultCallback != null) {
                // A cache hit is posted to the main looper instead of being delivered inline, so
                // the callback always arrives after this method returns.
                new Handler(Looper.getMainLooper()).post(() -> notifySuccess(resultCallback, cachedBean));
            }
            return;
        }
        fetchModelList(modelType, fileSubType, new IThingResultCallback<ArrayList<ModelItemBean>>() {
            @Override
            public void onSuccess(ArrayList<ModelItemBean> result) {
                ModelItemBean model = Utils.getHighestSelectedModel(result);
                if (model != null) {
                    // Only a found model is cached; after a null pick the next call asks the
                    // server again.
                    modelItemCache.put(cacheKey, model);
                    if (resultCallback != null) {
                        resultCallback.onSuccess(model);
                    }
                } else {
                    if (resultCallback != null) {
                        resultCallback.onError("-1", "No suitable model found.");
                    }
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (resultCallback != null) {
                    resultCallback.onError(errorCode, errorMessage);
                }
            }
        });
    }

    @Override
    public void queryModelFiles(String modelType, final IThingResultCallback<ArrayList<ModelItemBean>> modelCallback) {
        // Always lists the "Normal" sub-type and passes the raw list through without picking or
        // caching.
        fetchModelList(modelType, "Normal", modelCallback);
    }

    @Override
    public void downloadModel(String modelUrl, ModelCallback modelCallback) {
        // Goes through updateModel with the given value as the model type and the "Normal"
        // sub-type.
        updateModel(modelUrl, "Normal", modelCallback);
    }

    @Override
    public void queryModelVersion(String modelUrl, IThingResultCallback<String> modelCallback) {
        try {
            // Any exception thrown while parsing the URL or starting the download becomes onError
            // with code "-1" and the exception message.
            String name = getFileNameFromUrl(modelUrl);
            // For example, a URL ending in "/m.bin?t=1" gives cacheDir + "/m.bin".
            String destFileName = cacheDir + "/" + name;
            L.i("AiModelManagerServiceImpl", "modelLocalUrl:" + destFileName);
            queryModelVersionByType(modelUrl, destFileName, modelCallback);
        } catch (Exception e) {
            e.printStackTrace();
            if (modelCallback != null) {
                modelCallback.onError("-1", e.getMessage());
            }
        }
    }

    @Override
    public void queryModelVersionByType(String url, String modelPath, IThingResultCallback<String> modelCallback) {
        // The parent directory of modelPath is created first, so a path outside cacheDir also has
        // its folder.
        final File modelParentFile = new File(getParentDir(modelPath));
        if (!modelParentFile.exists()) {
            modelParentFile.mkdirs();
        }
        // ModelDownUtils is called only on API 24 (N) and above; below that the callback gets
        // error -1 and nothing is downloaded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ModelDownUtils.download(url, modelPath, modelCallback);
        } else {
            L.e("AiModelManagerServiceImpl", "Android SDK_INT < N");
            if (modelCallback != null) {
                modelCallback.onError("-1", "Android SDK_INT < N");
            }
        }
    }

    public void fetchModelList(String type, String fileSubType, final IThingResultCallback<ArrayList<ModelItemBean>> resultCallback) {
        if (business == null) {
            business = new ModelManagerBusiness();
        }
        L.i("AiModelManagerServiceImpl", "fetchModelList type:" + type + ", fileSubType:" + fileSubType);
        business.getFileList(type, fileSubType, new Business.ResultListener<ArrayList<ModelItemBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<ModelItemBean> result, String apiName) {
                // Failures pass the server's error code and message to the callback unchanged.
                L.i("AiModelManagerServiceImpl", "fetchModelList, fail,code=" + bizResponse.getErrorCode() + ",msg=" + bizResponse.getErrorMsg() + "");
                if (null != resultCallback) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<ModelItemBean> result, String apiName) {
                L.i("AiModelManagerServiceImpl", "fetchModelList, success, result" + bizResponse.getResult() + "");
                if (null != resultCallback) {
                    resultCallback.onSuccess(result);
                }
            }
        });
    }
}
