/*
 * Caches parsed template models under ids of the form name[versionOrId] and records which
 * contexts, by hashCode, use each id. A model is destroyed once its last context is cleared.
 * Callers append a model per context after parsing, look it up with fetchInitializedModel, and
 * call clearTemplateModelImpl when the context goes away. Static helpers parse template data, read
 * and save templates through the configured ResProvider, and download template lists on a pool
 * thread with the result posted to the main thread.
 */
package com.tuya.smart.litho.mist.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.litho.mist.api.Config;
import com.tuya.smart.litho.mist.api.Env;
import com.tuya.smart.litho.mist.api.MistCore;
import com.tuya.smart.litho.mist.api.TemplateModel;
import com.tuya.smart.litho.mist.api.TemplateStatus;
import com.tuya.smart.litho.mist.flex.MistTemplateModelImpl;
import com.tuya.smart.litho.mist.template.Template;
import com.tuya.smart.litho.mist.util.KbdLog;
import com.tuya.smart.litho.mist.util.MonitorUtils;
import com.tuya.smart.litho.mist.util.ThreadPoolUtil;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Manage TemplateData Cache
 */
public class TemplateSystem {
    /**
     * Lazily created process-wide instance; set only inside getInstance under the class lock.
     */
    static TemplateSystem sInstance;

    /**
     * Activity Hash as the template key
     */
    SparseArray<Set<String>> contextHashToTemplateCacheId;

    /**
     * Template cache id to the hashes of the contexts using it
     */
    Map<String, Set<Integer>> templateCacheIdToContextHash;


    /**
     * Non-compatible models by cache id; fetchInitializedModel checks this map before the compat
     * map.
     */
    Map<String, TemplateModelImpl> templateCacheIdToModel;
    /**
     * Models appended as compatible
     */
    Map<String, TemplateModelImpl> templateCacheIdToModelCompat;

    /**
     * Locking on the class object means concurrent first calls create only one instance.
     */
    public static TemplateSystem getInstance() {
        synchronized (TemplateSystem.class) {
            if (sInstance == null)
                sInstance = new TemplateSystem();

            return sInstance;
        }
    }

    public TemplateSystem() {
        contextHashToTemplateCacheId = new SparseArray<>();
        templateCacheIdToContextHash = new HashMap<>();
        templateCacheIdToModel = new HashMap<>();
        templateCacheIdToModelCompat = new HashMap<>();
    }

    /**
     * Links the context and the cache id in both directions, then stores the model in the compat
     * or primary map chosen by isCompatible. An id can hold one model in each map. A later append
     * with the same id replaces the stored model in that map.
     */
    public void appendTemplateModelImpl(Context ctx, TemplateModelImpl templateModel, boolean isCompatible) {
        int ctxHash = ctx.hashCode();
        String templateCacheId = templateModel.getTemplateCacheId();

        // The forward set is created on first use for this context.
        Set<String> templateCacheIdSet = contextHashToTemplateCacheId.get(ctxHash);
        if (templateCacheIdSet == null) {
            templateCacheIdSet = new HashSet<>();
            contextHashToTemplateCacheId.put(ctxHash, templateCacheIdSet);
        }
        if (!templateCacheIdSet.contains(templateCacheId)) {
            templateCacheIdSet.add(templateCacheId);
        }

        // The reverse set is filled here so that clearTemplateModelImpl can later count the
        // contexts still using this id.
        Set<Integer> ctxHashSet = templateCacheIdToContextHash.get(templateCacheId);
        if (ctxHashSet == null) {
            ctxHashSet = new HashSet<>();
            templateCacheIdToContextHash.put(templateCacheId, ctxHashSet);
        }
        if (!ctxHashSet.contains(ctxHash)) {
            ctxHashSet.add(ctxHash);
        }

        if (isCompatible) {
            templateCacheIdToModelCompat.put(templateCacheId, templateModel);
        } else {
            templateCacheIdToModel.put(templateCacheId, templateModel);
        }
    }

    /**
     * Drops the context's entry first, then removes its hash from each template id it used. An id
     * whose reverse set becomes empty is removed from both model maps, and each model found there
     * is destroyed. Ids still used by other contexts keep their models.
     */
    public void clearTemplateModelImpl(Context ctx) {
        int ctxHash = ctx.hashCode();
        Set<String> templateCacheIdSet = contextHashToTemplateCacheId.get(ctxHash);
        contextHashToTemplateCacheId.remove(ctxHash);

        KbdLog.d("TemplateSystem >> clearTemplateModelImpl : remove templates for Activity:" + String.format("0x%08x", ctxHash));

        // Without this return, a context that never appended anything would be iterated as a null
        // set.
        if (templateCacheIdSet == null || templateCacheIdSet.isEmpty()) {
            return;
        }

        for (String templateCacheId : templateCacheIdSet) {
            Set<Integer> ctxHashSet = templateCacheIdToContextHash.get(templateCacheId);
            // Not null-checked: every id in a context's set got a reverse set from
            // appendTemplateModelImpl, and clearing removes the forward entry before the reverse
            // one.
            ctxHashSet.remove(ctxHash);
            KbdLog.d(String.format(Locale.US, "TemplateSystem >> clearTemplateModelImpl : remove Activity[0x%08x] from template '%s'. the rest of references is %d.",
                    ctxHash, templateCacheId, ctxHashSet.size()));
            // Reference count reached zero, so no remaining context can fetch this model.
            if (ctxHashSet.isEmpty()) {
                templateCacheIdToContextHash.remove(templateCacheId);
                TemplateModelImpl templateModel = templateCacheIdToModel.remove(templateCacheId);
                if (templateModel != null) {
                    templateModel.destroy();
                    KbdLog.d("TemplateSystem >> clearTemplateModelImpl : remove template '" + templateCacheId + "' from cache.");
                }

                // Compat models are released under the same id, so one clear frees both maps.
                templateModel = templateCacheIdToModelCompat.remove(templateCacheId);
                if (templateModel != null) {
                    templateModel.destroy();
                    KbdLog.d("TemplateSystem >> clearTemplateModelImpl : remove template from compat cache:" + templateCacheId);
                }
            }
        }
    }

    /**
     * containsKey decides the map, so a compat model is returned only when the primary map has no
     * entry for the key. Returns null when neither map has it.
     */
    public TemplateModelImpl fetchInitializedModel(String templateModelName, String tempVersionOrId) {
        String key = createCacheIdWithTemplate(templateModelName, tempVersionOrId);
        return templateCacheIdToModel.containsKey(key) ? templateCacheIdToModel.get(key) : templateCacheIdToModelCompat.get(key);
    }

    /**
     * For example, ("card", "2") gives "card[2]". A null version becomes "card[null]" through
     * string concatenation.
     */
    public static String createCacheIdWithTemplate(String templateName, String versionOrId) {
        return templateName + "[" + versionOrId + "]";
    }

    /**
     * Returns null for missing data or an empty data.data string, which is cast to String. Only
     * IllegalArgumentException is caught. In that case the backing file, if any, is deleted so a
     * bad cached copy is not read again, and the failure is reported. Other exceptions reach the
     * caller.
     */
    public static TemplateModelImpl parseTemplateModelImpl(Env env, Template data, TemplateModel model, Map<String, String> monitorParams) {
        if (data == null || TextUtils.isEmpty((String) data.data)) {
            return null;
        }

        try {
            return TemplateModelImpl.createTemplateModelImpl(env, model, data, monitorParams);
        } catch (IllegalArgumentException e) {
            KbdLog.e("parseTemplateData() not JSON:" + model.getClass().getSimpleName(), e);
            String failReason = null;

            if (!TextUtils.isEmpty(data.file)) {
                try {
                    File file = new File(data.file);
                    boolean deleted = file.delete();
                    failReason =  "delete file " + (deleted ? "success" : "fail") + " for exception:"+e.getMessage();
                } catch (Throwable t) {
                    KbdLog.e("error");
                    failReason = "delete file failed:" + t.getMessage();
                }
            }else {
                failReason = e.getMessage();
            }

            // Non-Mist models are reported under name + "-crossplatform", so the two kinds are
            // counted separately in monitoring.
            if (model instanceof MistTemplateModelImpl) {
                MonitorUtils.failedDynamicParse(model.getName(), monitorParams, failReason);
            } else {
                MonitorUtils.failedDynamicParse(model.getName() + "-crossplatform", monitorParams, failReason);
            }
        }
        return null;
    }

    /**
     * Unlike parseTemplateModelImpl, this catches every Throwable and reports with the model's own
     * monitor params. It returns false on any failure and true once parseTemplateConfig completes.
     */
    @Deprecated
    public static boolean parseTemplateData(Template data, TemplateModelImpl model) {
        if (data == null)
            return false;

        try {
            model.parseTemplateConfig(data, model.getInfo());
        } catch (Throwable e) {
            KbdLog.e("parseTemplateData() not JSON:" + model.getClass().getSimpleName(), e);
            String failReason = null;

//delete the template file if parsing fails
            if (!TextUtils.isEmpty(data.file)) {
                try {
                    File file = new File(data.file);
                    boolean deleted = file.delete();
                    failReason =  "delete file " + (deleted ? "success" : "fail") + " for exception:"+e.getMessage();
                } catch (Throwable t) {
                    KbdLog.e("error");
                    failReason = "delete file failed:" + t.getMessage();
                }
            }else {
                failReason = e.getMessage();
            }

            if (model instanceof MistTemplateModelImpl) {
                MonitorUtils.failedDynamicParse(model.getName(), model.obtainMonitorParams(), failReason);
            } else {
                MonitorUtils.failedDynamicParse(model.getName() + "-crossplatform", model.obtainMonitorParams(), failReason);
            }
            return false;
        }
        return true;
    }

    /**
     * Returns null for a null model; otherwise looks up by the model's name and unchanged info.
     */
    public static Template getLocalTemplate(Env env, TemplateModel model) {
        if (model == null) {
            return null;
        }
        return getLocalTemplate(env, model.getName(), model.getInfo());
    }


    /**
     * Looks up the local template with "getLatest" set to "true" in the model info.
     */

    public static Template getLocalTemplateCompatible(Env env, TemplateModel model) {
        if (model == null) {
            return null;
        }
        // Starts from the original info, which is kept if parsing throws.
        String info = model.getInfo();
        try {
            JSONObject obj = JSON.parseObject(model.getInfo());
            if (obj != null) {
                // The flag is added as the string "true", not a boolean.
                obj.put("getLatest", "true");
                KbdLog.i("getLocalTemplateCompatible getLatest=true");
            }
            // When parseObject returns null, this call throws and the catch below keeps the
            // unmodified info.
            info = obj.toJSONString();
        } catch (Exception e) {
            KbdLog.d("getLocalTemplateCompatible changes json error:" + e.toString());
        }
        return getLocalTemplate(env, model.getName(), info);
    }

    /**
     * Returns null for an empty name. The request carries a one-entry map from name to info and
     * the env. The holder is read as soon as obtainLocal returns, so only a callback that runs
     * before that return supplies the Template; otherwise the result is null.
     */
    public static Template getLocalTemplate(Env env, String name, String info) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        Config config = MistCore.getInstance().getConfig();
        final Config.ResProvider.ResParam param = new Config.ResProvider.ResParam();
        Map<String, String> map = Collections.singletonMap(name, info);
        param.value = map;
        param.put("env", env);
        final Config.ResProvider.ResResult result = new Config.ResProvider.ResResult();
        // The final argument is false, and the call is expected to run its callback within this
        // call.
        config.getResProvider().obtainLocal("template", param, new Config.ResProvider.Callback() {
            @Override
            public void onCallback(Config.ResProvider.ResResult r) {
                result.value = r.value;
            }
        }, false);

        return (Template) result.value;
    }

    /**
     * Downloads on a ThreadPoolUtil thread, then posts the callback to the main looper with the
     * same list object passed in. The callback therefore always runs on the main thread.
     */
    public static void asyncDownloadTemplates(final Env env, final List<TemplateModel> templateList, final TemplateDownloader.DownloadCallback callback) {
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final boolean isOK = syncDownloadTemplates(env, templateList);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.callback(isOK, templateList);
                    }
                });
            }
        });
    }

    public static boolean syncDownloadTemplates(Env env, List<TemplateModel> templateList) {
        return syncDownloadTemplates(null, env, templateList);
    }

    /**
     * A null or empty list counts as success without a download. Any status other than FAIL
     * returns true, and only ADD or UPDATE also reports a dynamic-page success.
     */
    public static boolean syncDownloadTemplates(Context context, Env env, List<TemplateModel> templateList) {
        if (templateList != null && !templateList.isEmpty()) {
            TemplateStatus status = TemplateDownloader.downloadTemplatesStatus(context, env, templateList);
            if (status == TemplateStatus.ADD || status == TemplateStatus.UPDATE) {
                MonitorUtils.successDynamicPage(env);
            }
            return status != TemplateStatus.FAIL;
        }

        return true;
    }

    /**
     * Passes the env, the parsed template and its raw JSON to the ResProvider. The returned flag
     * is read from the holder right after saveResource, so the callback must have stored a Boolean
     * before that call returns for the unboxing to succeed.
     */
    public static boolean saveTemplate(final Env env, Template newValue, String rawJson) {
        Config.ResProvider.ResParam param = new Config.ResProvider.ResParam();
        param.put("env", env);
        param.value = newValue;
        param.put("templateJson", rawJson);
        final Config.ResProvider.ResResult result = new Config.ResProvider.ResResult();
        MistCore.getInstance().getConfig().getResProvider().saveResource("template", param,
                new Config.ResProvider.Callback() {
                    @Override
                    public void onCallback(Config.ResProvider.ResResult r) {
                        result.value = r.value;
                    }
                }, false);
        return (Boolean) result.value;
    }

}
