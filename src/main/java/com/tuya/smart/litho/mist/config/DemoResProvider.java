/*
 * Routes resource requests by type to one of two nested providers: images resolved from app
 * drawables, and templates read from an app-private dev directory or from assets. The outer class
 * only dispatches; each nested provider builds a ResResult and passes it to the callback.
 * Templates are parsed with fastjson into Template objects, and the remote template path reads
 * local files only, reporting per name whether that read succeeded.
 */
package com.tuya.smart.litho.mist.config;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.litho.mist.api.Config;
import com.tuya.smart.litho.mist.api.Env;
import com.tuya.smart.litho.mist.api.MistCore;
import com.tuya.smart.litho.mist.api.TemplateModel;
import com.tuya.smart.litho.mist.api.TemplateStatus;
import com.tuya.smart.litho.mist.template.Template;
import com.tuya.smart.litho.mist.util.FileUtil;
import com.tuya.smart.litho.mist.util.KbdLog;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DemoResProvider implements Config.ResProvider {
    /**
     * Registers handlers under the type keys that obtainLocal and obtainRemote look up; any other
     * type, e.g. "font", is dropped without calling the callback.
     */
    DemoResProvider() {
        providers = new HashMap<>();
        providers.put("template", new TemplateProvider());
        providers.put("image", new ImageProvider());
    }

    Map<String, Config.ResProvider> providers;

    @Override
    public int[] obtainCdnSize(int width, int height) {
        return new int[0];
    }

    @Override
    public void obtainLocal(String type, ResParam resParam, Callback callback, boolean priority) {
        Config.ResProvider provider = providers.get(type);
        if (provider != null) {
            provider.obtainLocal(type, resParam, callback, priority);
        }

    }

    @Override
    public void obtainRemote(String type, ResParam resParam, Callback callback, boolean priority) {
        Config.ResProvider provider = providers.get(type);
        if (provider != null) {
            provider.obtainRemote(type, resParam, callback, priority);
        }
    }

    @Override
    public void saveResource(String type, ResParam resParam, Callback callback, boolean priority) {

    }

    static class ImageProvider implements Config.ResProvider {

        @Override
        public int[] obtainCdnSize(int width, int height) {
            // The requested size passes through unchanged, e.g. (100, 50) gives {100, 50}.
            return new int[]{width, height};
        }

        @Override
        public void obtainLocal(String type, ResParam resParam, Callback callback, boolean priority) {
            ResResult result = new ResResult();
            // resParam.value carries the drawable name, and the "env" entry supplies the package
            // to search.
            String name = (String) resParam.value;
            if (TextUtils.isEmpty(name)) {
                KbdLog.e("Error occur while resources name is empty." );
                callback.onCallback(result);
                return;
            }
            Env env = (Env) resParam.get("env");
            Resources resources = MistCore.getApplication().getResources();
            if (resources == null) {
                KbdLog.e("Error occur while get resourcesId:" + name + " bundleName:" + env.bundleName);
                callback.onCallback(result);
                return;
            }
            try {
                // getIdentifier returns 0 on a miss, so only positive ids are loaded; a miss is
                // retried in packageName + ".build".
                int resourcesId = resources.getIdentifier(name, "drawable", env.packageName);
                if (resourcesId > 0) {
                    result.value = resources.getDrawable(resourcesId);
                } else {
                    int buildId = resources.getIdentifier(name, "drawable", env.packageName + ".build");
                    if (buildId > 0) {
                        result.value = resources.getDrawable(buildId);
                    }
                }
            } catch (Throwable e) {
                KbdLog.e("Error occur while get resourcesId:" + name, e);
            }
            callback.onCallback(result);

        }

        @Override
        public void obtainRemote(String type, final ResParam param, Callback callback, boolean priority) {
            String url = (String) param.value;
            // width and height default to 0 when absent, while origin is unboxed directly and so
            // must be present as a Boolean.
            int width = 0;
            if (param.containsKey("width")) {
                width = (Integer) param.get("width");
            }
            int height = 0;
            if (param.containsKey("height")) {
                height = (Integer) param.get("height");
            }
            Drawable defaultRes = (Drawable) param.get("defaultRes");
            Env env = (Env) param.get("env");
            boolean origin = (boolean) param.get("origin");
            String bizId = (String) param.get("bizId");
            View view = (View) param.get("view");
            return;
        }

        @Override
        public void saveResource(String type, ResParam resParam, Callback callback, boolean priority) {

        }
    }

    /**
     * obtainLocal returns one parsed Template; obtainRemote returns a map from template name to
     * status.
     */
    static class TemplateProvider implements Config.ResProvider {

        @Override
        public int[] obtainCdnSize(int width, int height) {
            return new int[0];
        }

        @Override
        public void obtainLocal(String type, ResParam resParam, Callback callback, boolean priority) {
            ResResult result = new ResResult();
            // resParam.value must be a Map keyed by template name; only the first key in iteration
            // order is read, and an empty map yields a result without a value.
            Iterator iterator = ((Map) resParam.value).keySet().iterator();
            if (iterator.hasNext()) {
                String templateName = (String) iterator.next();
                result.value = readDevTemplate(MistCore.getApplication(), templateName);
            }
            callback.onCallback(result);
        }

        @Override
        public void obtainRemote(String type, ResParam resParam, Callback callback, boolean priority) {
            List<TemplateModel> templateModels = (List<TemplateModel>) resParam.value;
            Map<String, TemplateStatus> res = new HashMap<>();
            // Each name gets EXIST when readDevTemplate parses it and FAIL otherwise; a repeated
            // name overwrites its own entry. E.g. [a, b] where only a parses gives {a=EXIST,
            // b=FAIL}.
            for (TemplateModel templateModel : templateModels) {
                Template hasLoad = readDevTemplate(MistCore.getApplication(), templateModel.getName());
                if (hasLoad != null) {
                    res.put(templateModel.getName(), TemplateStatus.EXIST);
                } else {
                    res.put(templateModel.getName(), TemplateStatus.FAIL);
                }
            }
            ResResult result = new ResResult();
            result.value = res;
            callback.onCallback(result);
        }

        @Override
        public void saveResource(String type, ResParam resParam, Callback callback, boolean priority) {

        }

        // Prefers a template pushed to the dev directory, otherwise reads the preset one from assets.
        static Template readDevTemplate(Context context, String name) {
            File directory = context.getDir("tuya_dev_templates", Context.MODE_PRIVATE);
            File file = new File(directory, name);
            Template template;
            if (file.exists()) {
                try {
                    // Dev templates get version "dev" and record their file path; preset ones get
                    // "preset" and no path.
                    template = createTemplate(FileUtil.readInputStream(new FileInputStream(file)), name, "dev", false);
                    template.file = file.getPath();
                    return template;
                } catch (Throwable e) {
                    KbdLog.e("Error occur while read file:" + file.getPath(), e);
                    return null;
                }
            } else {
                try {
                    template = createTemplate(FileUtil.readAssetFile(context.getResources(), name), name, "preset", false);
                    return template;
                } catch (Throwable e) {
                    KbdLog.e("Error occur while read file:" + file.getPath(), e);
                    return null;
                }
            }
        }

        static Template createTemplate(String data, String name, String version, boolean prodFormat) {
            Template template = new Template();
            template.id = name;
            // Parsing runs even when prodFormat is false, so malformed JSON throws in both modes.
            JSONObject jsonObject = JSON.parseObject(data);
            // In production format the payload sits under "data" beside the version fields, and
            // "time" becomes the version only when none was passed; e.g. version null with
            // {"tplVersion":"2","time":"t1"} gives "t1". tplVersion without time leaves data
            // unset.
            if (prodFormat && jsonObject.containsKey("tplVersion")) {
                if (jsonObject.containsKey("time")) {
                    if (TextUtils.isEmpty(version)) {
                        version = jsonObject.getString("time");
                    }
                    template.data = jsonObject.getString("data");
                    template.engineVersion = jsonObject.getString("tplVersion");
                    template.publishVersion = jsonObject.getString("publishVersion");
                }
            } else {
                // Both readDevTemplate calls take this branch and keep the raw string as data.
                template.data = data;
            }
            template.version = version;
            return template;
        }
    }
}
