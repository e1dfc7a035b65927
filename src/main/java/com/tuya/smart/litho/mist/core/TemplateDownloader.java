/*
 * Asks the configured resource provider for the remote status of a batch of template models, then
 * resolves each model against locally stored templates, builds its implementation and reports
 * failures to monitoring. downloadTemplatesStatus sends a "template" request and copies whatever
 * the provider's callback delivers into a local result, then passes that value as a name-to-status
 * map to checkLocalTemplates. The result is read as soon as obtainRemote returns, so only a value
 * delivered before that point is used. checkLocalTemplates relies on getTemplateObject to choose
 * between the compatible and the regular local template for each status. When the context is an
 * Activity, it appends each built implementation to TemplateSystem. Two helpers serve development
 * templates: one deletes the files in a private directory, and one fetches a file over plain HTTP
 * from a given host and port.
 */
package com.tuya.smart.litho.mist.core;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.litho.mist.api.Config;
import com.tuya.smart.litho.mist.api.Env;
import com.tuya.smart.litho.mist.api.MistCore;
import com.tuya.smart.litho.mist.api.TemplateModel;
import com.tuya.smart.litho.mist.api.TemplateStatus;
import com.tuya.smart.litho.mist.template.Template;
import com.tuya.smart.litho.mist.util.KbdLog;
import com.tuya.smart.litho.mist.util.MonitorUtils;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class TemplateDownloader {

    public interface DownloadCallback {
        void callback(boolean isSuccess, List<TemplateModel> modelList);
    }
    public static boolean downloadTemplates(Env env, List<TemplateModel> modelList) {
        // Both EXIST and UPDATE count as success; only FAIL yields false.
        return downloadTemplatesStatus(env, modelList) != TemplateStatus.FAIL;
    }


    public static TemplateStatus downloadTemplatesStatus(Env env, List<TemplateModel> modelList) {
        // Passing a null context means no implementation is appended to TemplateSystem.
        return downloadTemplatesStatus(null, env, modelList);
    }

    /**
     * 获取模版远端状态
     *
     * @param context   上下文，为Activity时追加模版实现
     * @param env       封装环境信息
     * @param modelList 需要拉取的模版集合
     * @return 模版状态
     */
    public static TemplateStatus downloadTemplatesStatus(Context context, Env env, List<TemplateModel> modelList) {
        // A null or empty list short-circuits to EXIST without any remote request.
        if (modelList == null || modelList.isEmpty()) {
            return TemplateStatus.EXIST;
        }
        Config.ResProvider.ResResult result = new Config.ResProvider.ResResult();
        Config.ResProvider.ResParam param = new Config.ResProvider.ResParam();
        param.value = modelList;
        param.put("env", env);
        // The request carries the model list as its value and the env under "env"; the trailing
        // false is passed straight to the provider.
        MistCore.getInstance().getConfig().getResProvider().obtainRemote("template", param,
                new Config.ResProvider.Callback() {
                    @Override
                    public void onCallback(Config.ResProvider.ResResult response) {
                        // The callback can only write into the effectively final result object, so
                        // both the value and its extra entries are copied there.
                        result.value = response.value;
                        result.putAll(response);
                    }
                },
                false);
        // If no value arrived, a null map goes through, and every model is then treated as EXIST.
        return checkLocalTemplates(context, env, modelList, (Map) result.value);
    }

    public static TemplateStatus checkLocalTemplates(Env env, List<TemplateModel> modelList, Map<String, TemplateStatus> statusMap) {
        return checkLocalTemplates(null, env, modelList, statusMap);
    }

    /**
     * 检查本地是否有DSL文件，并解析模版实现
     *
     * @param context   上下文，为Activity时追加模版实现
     * @param env       封装环境信息
     * @param modelList kbd模版信息【TemplateId & TemplateJson】
     * @param statusMap 网络请求返回状态
     * @return 模版状态
     */
    public static TemplateStatus checkLocalTemplates(Context context, Env env, List<TemplateModel> modelList, Map<String, TemplateStatus> statusMap) {
        // rv starts as EXIST and turns to FAIL on the first failing model, but the loop keeps
        // going so that every failed name is collected.
        TemplateStatus rv = TemplateStatus.EXIST;
        StringBuilder failedIds = new StringBuilder();
        int updateCount = 0;
        for (TemplateModel model : modelList) {
            // A null status map becomes a per-model map saying EXIST, so getTemplateObject loads
            // the regular local template without reporting a download failure.
            Map<String, TemplateStatus> modelStatusMap = null == statusMap
                    ? Collections.singletonMap(model.getName(), TemplateStatus.EXIST) : statusMap;

            JSONObject templateConfig = JSON.parseObject(model.getInfo());
            TemplateResult templateResult = getTemplateObject(env, model, modelStatusMap, (Map) templateConfig);
            if (null != templateResult && null != templateResult.template) {
                TemplateModelImpl impl = TemplateSystem.parseTemplateModelImpl(env, templateResult.template, model,
                        (Map) templateConfig);
                if (null != impl) {
                    impl.setExisting(true);
                    // A model missing from the status map counts as EXIST.
                    TemplateStatus status = modelStatusMap.containsKey(model.getName())
                            ? modelStatusMap.get(model.getName()) : TemplateStatus.EXIST;
                    // Only ADD and UPDATE are counted; for example, three models built with ADD,
                    // EXIST and UPDATE give updateCount 2 and a result of UPDATE.
                    if (status == TemplateStatus.ADD || status == TemplateStatus.UPDATE) {
                        updateCount++;
                    }
                    if (context instanceof Activity) {
                        // isFromCache is true when the status is missing or FAIL, which is exactly
                        // when getTemplateObject fell back to the compatible local template.
                        boolean isFromCache = null == templateResult.status || templateResult.status == TemplateStatus.FAIL;
                        TemplateSystem.getInstance().appendTemplateModelImpl(context, impl, isFromCache);
                    }
                } else {
                    // Failed names are joined with a trailing "#", for example "a#b#".
                    failedIds.append(model.getName()).append("#");
                    rv = TemplateStatus.FAIL;
                }
            } else {
                failedIds.append(model.getName()).append("#");
                // Template is NULL
                rv = TemplateStatus.FAIL;
            }
        }
        // 有失败的  加监控
        if (rv == TemplateStatus.FAIL) {
            // Failure wins: FAIL is returned even if other models were added or updated.
            MonitorUtils.failedDynamicPage(env, failedIds.toString());
            return rv;
        } else {
            return updateCount > 0 ? TemplateStatus.UPDATE : TemplateStatus.EXIST;
        }
    }

    /**
     * Pairs the status looked up for a model (null when the map lacks its name) with the template
     * loaded for it.
     */
    static class TemplateResult {
        TemplateStatus status;
        Template template;
    }

    /**
     * 获取模版对象
     */
    private static TemplateResult getTemplateObject(Env env, TemplateModel model, Map<String, TemplateStatus> statusMap,
                                                    Map<String, String> templateConfig) {
        String templateId = model.getName();
        // 监控获取biz_code
        String bizCode = env != null && !TextUtils.isEmpty(env.bizCode) ? env.bizCode : "MIST_DEF";
        StringBuilder sb = new StringBuilder();
        sb.append("getTemplateObject() TemplateId: ").append(templateId).append(" TemplateJson: ").append(model.getInfo());
        TemplateResult rv = new TemplateResult();
        // This may be null when the map has no entry for the id; the next check covers that case.
        rv.status = statusMap.get(templateId);
        // A missing or FAIL status reports a download failure and falls back to the compatible
        // local template.
        if (null == rv.status || rv.status == TemplateStatus.FAIL) {
            sb.append(" Download status :").append("FAIL");
            MonitorUtils.failedDynamicTemplateDownload(model.getName(), templateConfig, TemplateModelImpl.isFromBirdNest(env), bizCode);
            // 加载兼容模版
            rv.template = TemplateSystem.getLocalTemplateCompatible(env, model);
        } else if (rv.status == TemplateStatus.ADD || rv.status == TemplateStatus.UPDATE) {
            sb.append(" Download status :").append(statusMap.get(templateId));
            // The boolean tells monitoring whether the template was newly added (ADD) or updated
            // (UPDATE).
            MonitorUtils.successDynamicTemplate(model.getName(), rv.status == TemplateStatus.ADD, templateConfig, TemplateModelImpl.isFromBirdNest(env), bizCode);
            rv.template = TemplateSystem.getLocalTemplate(env, model);
        } else {
            // This branch covers EXIST and any other status; only EXIST is written to the log.
            if (statusMap.get(templateId) == TemplateStatus.EXIST) {
                sb.append(" Download status :").append("EXIST");
            }
            rv.template = TemplateSystem.getLocalTemplate(env, model);
        }
        if (null != rv.template) {
            sb.append(" version: ").append(rv.template.version);
            sb.append(" tplVersion: ").append(rv.template.engineVersion);
        } else {
            // A null template is reported on its own, and the caller counts it as a failed model.
            MonitorUtils.failedDynamicTemplate(model.getName(), templateConfig, TemplateModelImpl.isFromBirdNest(env), bizCode);
        }
        KbdLog.d(sb.toString());
        return rv;
    }


    public static String getNameFromPath(String name) {
        // Keeps the text after the last slash, so "a/b/c.json" gives "c.json"; without a slash,
        // lastIndexOf returns -1 and the whole string is kept.
        return name.substring(name.lastIndexOf("/") + 1);
    }

    public static void clearFile(Context context) {
        File file = context.getDir("tuya_dev_templates", Context.MODE_PRIVATE);
        if (file.exists()) {
            // Deletes only the direct children of the directory, logging each file name with the
            // result of its delete.
            for (File file1 : file.listFiles()) {
                L.i("TemplateDebugService", "删除:" + file1.getName() + "：" + file1.delete());
            }
        }
    }

    public static void downloadTemplate(String downloadUrl, String ip, int port, Callback callback) {
        downloadUrl = "http://" + ip + ":" + port + "/" + downloadUrl;
        Request request = new Request.Builder().url(downloadUrl).build();
        // A new client is created for each call, and enqueue runs the request asynchronously,
        // delivering the outcome to the given callback.
        OkHttpClient client = new OkHttpClient();
        Call call = client.newCall(request);
        call.enqueue(callback);
    }
}
