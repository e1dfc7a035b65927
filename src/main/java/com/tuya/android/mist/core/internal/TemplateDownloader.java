/*
 * Asks the configured resource provider to fetch templates remotely, then checks each model
 * against the per-template status map it reports back. For each model it loads the local template,
 * parses it into a TemplateModelImpl and, when given an Activity context, registers it with
 * TemplateSystem. All outcomes fold into one TemplateStatus: FAIL if any template could not be
 * loaded or parsed, UPDATE if any was added or updated, otherwise EXIST. Download, load and
 * failure events are reported through MonitorUtils along the way.
 */
package com.tuya.android.mist.core.internal;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.android.mist.api.Config;
import com.tuya.android.mist.api.Env;
import com.tuya.android.mist.api.MistCore;
import com.tuya.android.mist.api.Template;
import com.tuya.android.mist.api.TemplateModel;
import com.tuya.android.mist.api.TemplateStatus;
import com.tuya.android.mist.core.TemplateModelImpl;
import com.tuya.android.mist.util.KbdLog;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class TemplateDownloader {
    public interface DownloadCallback {
        void callback(boolean success, List<TemplateModel> templateModel);
    }

    public static boolean downloadTemplates(Env env, final List<TemplateModel> templates) {
        // True for any outcome other than FAIL, including UPDATE and EXIST.
        return downloadTemplatesStatus(env, templates) != TemplateStatus.FAIL;
    }

    public static TemplateStatus downloadTemplatesStatus(Env env, final List<TemplateModel> templates) {
        return downloadTemplatesStatus(null, env, templates);
    }

    public static TemplateStatus downloadTemplatesStatus(Context context, Env env, final List<TemplateModel> models) {
        // Null or empty input counts as EXIST without contacting the provider.
        if (models == null || models.isEmpty()) {
            return TemplateStatus.EXIST;
        }

        Config.ResProvider resProvider = MistCore.getInstance().getConfig().getResProvider();
        final Config.ResProvider.ResParam resParam = new Config.ResProvider.ResParam();
        resParam.value = models;
        resParam.put("env", env);

        final Config.ResProvider.ResResult result = new Config.ResProvider.ResResult();
        // The anonymous callback cannot reassign locals, so it copies the value and extra entries
        // into the final result holder.
        resProvider.obtainRemote("template", resParam, new Config.ResProvider.Callback() {
            @Override
            public void onCallback(Config.ResProvider.ResResult resResult) {
                result.value = resResult.value;
                result.putAll(resResult);
            }
        }, false);

        //处理本地模版
        return checkLocalTemplates(context, env, models, (Map<String, TemplateStatus>) result.value);
    }

    public static TemplateStatus checkLocalTemplates(Env env, List<TemplateModel> models, Map<String, TemplateStatus> downloadStatusList) {
        return checkLocalTemplates(null, env, models, downloadStatusList);
    }

    public static TemplateStatus checkLocalTemplates(Context context, Env env, List<TemplateModel> models, Map<String, TemplateStatus> downloadStatusList) {
        TemplateStatus status = TemplateStatus.EXIST;
        int refreshCount = 0;
        StringBuilder failTplIds = new StringBuilder();

        for (TemplateModel model : models) {
            // Without a status map, each model gets a one-entry map marking it EXIST, so
            // getTemplateObject takes the plain local-load path.
            Map map = downloadStatusList != null ? downloadStatusList : Collections.singletonMap(model.getName(), TemplateStatus.EXIST);

            // The template info is parsed once and used both as event attributes and as input to
            // TemplateSystem.parseTemplateModelImpl.
            JSONObject jsonTemplate = JSON.parseObject(model.getInfo());
            TemplateResult tpr = getTemplateObject(env, model, map, jsonTemplate);
            if (tpr == null || tpr.template == null) {
                failTplIds.append(model.getName()).append("#");
                status = TemplateStatus.FAIL;
            } else {
                TemplateModelImpl modelImpl = TemplateSystem.parseTemplateModelImpl(env, tpr.template, model, jsonTemplate);
                if (modelImpl != null) {
                    modelImpl.setExisting(true);
                    // A name missing from the map counts as EXIST, so it does not add to
                    // refreshCount.
                    TemplateStatus status1 = map.containsKey(model.getName()) ? (TemplateStatus) map.get(model.getName()) : TemplateStatus.EXIST;
                    if (status1 == TemplateStatus.ADD || status1 == TemplateStatus.UPDATE) {
                        ++refreshCount;
                    }

                    if (context instanceof Activity) {
                        // The flag is true when the download status was missing or FAIL, which is
                        // the case where getTemplateObject loaded the template through
                        // getLocalTemplateCompatible.
                        TemplateSystem.getInstance().appendTemplateModelImpl(context, modelImpl, tpr.status == null || tpr.status == TemplateStatus.FAIL);
                    }
                } else {
                    failTplIds.append(model.getName()).append("#");
                    status = TemplateStatus.FAIL;
                }
            }
        }
        // FAIL takes priority over refreshes. With three models where one fails and two were
        // updated, the result is FAIL and the failed ids are reported as "id#".
        if (status == TemplateStatus.FAIL) {
            MonitorUtils.failedDynamicPage(env, failTplIds.toString()); //失败的模版id
        } else if (refreshCount > 0) {
            status = TemplateStatus.UPDATE;
        }

        return status;
    }

    private static TemplateResult getTemplateObject(Env env, TemplateModel model, Map<String, TemplateStatus> templateMap, Map param) {
        final String tplId = model.getName();//模版id
        String bizCode = env != null && !TextUtils.isEmpty(env.bizCode) ? env.bizCode : "MIST_DEF";

        StringBuilder logText = new StringBuilder().append("getTemplateObject() TemplateId: ").append(tplId).append(" TemplateJson: ").append(model.getInfo());

        TemplateResult tpr = new TemplateResult();
        tpr.status = templateMap.get(tplId);
        // A template missing from the status map is treated the same as a failed download and
        // falls back to the compatible local copy.
        if (tpr.status == null || tpr.status == TemplateStatus.FAIL) {//下载最终失败
            logText.append(" Download status :FAIL");
            //下载模板失败埋点
            MonitorUtils.failedDynamicTemplateDownload(model.getName(), param, TemplateModelImpl.isFromBirdNest(env), bizCode);
            tpr.template = TemplateSystem.getLocalTemplateCompatible(env, model);
        } else if (tpr.status == TemplateStatus.ADD || tpr.status == TemplateStatus.UPDATE) {//模版新增或更新成功
            logText.append(" Download status :" + templateMap.get(tplId));
            //模板添加/更新 日志
            MonitorUtils.successDynamicTemplate(model.getName(), tpr.status == TemplateStatus.ADD, param, TemplateModelImpl.isFromBirdNest(env), bizCode);
            tpr.template = TemplateSystem.getLocalTemplate(env, model);
        } else if (templateMap.get(tplId) == TemplateStatus.EXIST) {
            logText.append(" Download status :" + "EXIST");
            tpr.template = TemplateSystem.getLocalTemplate(env, model);
        } else {//其他状态
            tpr.template = TemplateSystem.getLocalTemplate(env, model);
        }

        //模板文件获取成功
        if (tpr.template != null) {
            logText.append(" version: ").append(tpr.template.version)
                    .append(" tplVersion: ").append(tpr.template.engineVersion);
        } else {//fail
            //模板获取失败埋点
            MonitorUtils.failedDynamicTemplate(model.getName(), param, TemplateModelImpl.isFromBirdNest(env), bizCode);
        }

        KbdLog.d(logText.toString());
        return tpr;
    }

    /**
     * Pairs a template's download status with the template loaded for it, which is null when
     * loading failed.
     */
    static class TemplateResult {
        TemplateStatus status;
        Template template;
    }
}
