/*
 * Wraps a TemplateModel to parse its template JSON and, optionally, load a resolver class from an
 * apk path, from base64 bytes or by name. createTemplateModelImpl chooses MistTemplateModelImpl
 * when "layout" holds a JSON object, or else LegacyTemplateImpl, and then calls
 * parseTemplateConfig. That method hands a copy of the JSON to the subclass hook
 * parseTemplateConfigInternal. When the hook returns true, a thread-pool task writes the resolved
 * apk paths back into the JSON and saves the template. The constructor links the wrapper and the
 * wrapped model both ways, derives the cache id and unique key from name plus info, and collects
 * monitoring parameters. Most accessors delegate to the wrapped model or to the env.
 */
package com.tuya.smart.litho.mist.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.litho.mist.api.Env;
import com.tuya.smart.litho.mist.api.TemplateModel;
import com.tuya.smart.litho.mist.flex.MistTemplateModelImpl;
import com.tuya.smart.litho.mist.template.Template;
import com.tuya.smart.litho.mist.util.KbdLog;
import com.tuya.smart.litho.mist.util.KbdUtils;
import com.tuya.smart.litho.mist.util.MonitorUtils;
import com.tuya.smart.litho.mist.util.ThreadPoolUtil;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Iterator;
import java.util.Map;

/**
 * 包装模板对象的实现类
 */
public abstract class TemplateModelImpl extends TemplateModel implements Serializable {
    private static final String TYPE_BIRDNEST = "BirdNest";

    /**
     * These are keys in the template config read by initJavaClass: the apk path, the resolver
     * class name, and base64 resolver content.
     */
    public static String KEY_DEX_PATH = "apk_path";
    public static String KEY_CLASS_NAME = "resolver";
    public static String KEY_DEX_CONTENT = "resolver_content";
    private static final long serialVersionUID = -431143460815022076L;
    /**
     * The resolver object, returned by getClassInstance only when its type matches; a non-null
     * value also makes checkImplement true.
     */
    protected Object classInstance;
    protected DexInstance dexInstance;
    protected Env mEnv;
    /**
     * Keyed by sub-template name; the save task writes each entry's apkPath into the matching
     * entry of the KEY_SUB_TEMPLATE object.
     */
    protected Map<String, TemplateModel> subTempleModel;
    private String apkPath;
    private JSONObject templateConfig;
    private String classname;
    private TemplateModel wrapped;
    /**
     * 模版缓存唯一key
     */
    private String templateCacheId;
    // 记录模版是否已存在
    private boolean isExisting;
    // 由模版名和模版信息生成的唯一key
    public String blockUniqueKey;
    /**
     * String-valued parameters attached to monitoring reports; null when isExist was passed or
     * when parsing the info failed.
     */
    private Map<String, String> monitorParams;


    /**
     * template.data must be a JSON string, and a parse error is rethrown as
     * IllegalArgumentException; the method returns null when neither format matches.
     */
    static public TemplateModelImpl createTemplateModelImpl(Env env, TemplateModel templateModel,
                                                            Template template, Map<String, String> monitorParams) throws IllegalFormatException {
        TemplateModelImpl modelImpl = null;
        JSONObject obj;
        try {
            obj = JSON.parseObject((String) template.data);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Error occur while parse JSONObject.", e);
        }

        // A "layout" value that is not a JSON object falls through to the legacy check below.
        if (obj.containsKey("layout") && obj.get("layout") instanceof JSONObject) {
            // for new template format
            modelImpl = new MistTemplateModelImpl(env, templateModel);
            modelImpl.parseTemplateConfig(template, obj, templateModel.getInfo());
        }

        if (null == modelImpl && obj.containsKey(LegacyTemplateImpl.KEY_LAYOUT)) {
            // for old template format
            modelImpl = new LegacyTemplateImpl(env, templateModel, monitorParams);
            modelImpl.parseTemplateConfig(template, obj, templateModel.getInfo());
        }
        return modelImpl;
    }

    protected TemplateModelImpl(Env env, TemplateModel templateModel) {
        // isExist is false and params are null, so monitoring params get built from the info JSON.
        this(env, templateModel, false, null);
    }

    protected TemplateModelImpl(Env env, TemplateModel templateModel, boolean isExist, Map<String, String> monitorParams) {
        mEnv = env;
        wrapped = templateModel;
        // The two-way link makes the wrapped model's implementation point back to this object.
        wrapped.setImplement(this);
        implement = this;
        // isExisting always starts false, whatever isExist says; the flag only skips building the
        // monitoring params.
        isExisting = false;
        // 文件名和json字符串联合生成唯一ID
        String name = wrapped.getName();
        String info = wrapped.getInfo();
        // Both keys come from name plus info, so the same name with different info gives different
        // keys.
        templateCacheId = TemplateSystem.createCacheIdWithTemplate(name, info);
        blockUniqueKey = KbdUtils.md5Encrypt(name + info);
        if (isExist) {
            return ;
        }
        if (monitorParams == null) {
            try {
                // Each top-level info value is stored as its optString form, then extras are added
                // as String.valueOf values, replacing any same-named key; any exception leaves the
                // map null.
                org.json.JSONObject jsonObject = new org.json.JSONObject(info);
                Iterator<String> keyIterator = jsonObject.keys();
                this.monitorParams = new HashMap<>();
                while (keyIterator.hasNext()) {
                    String key = keyIterator.next();
                    this.monitorParams.put(key, jsonObject.optString(key));
                }
                if (null != wrapped.getExtras()) {
                    for (Map.Entry<String, Object> entry : wrapped.getExtras().entrySet()) {
                        this.monitorParams.put(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                }
            } catch (Exception e) {
                KbdLog.e("error occur while parse templateJson : " + e.getMessage());
                this.monitorParams = null;
            }
        } else {
            this.monitorParams = monitorParams;
        }
    }

    @Override
    public void setBlockUniqueKey(String blockUniqueKey) {
        this.blockUniqueKey = blockUniqueKey;
    }

    /**
     * Returns true only when a non-null resolver is built from base64 content; every other path
     * returns false, even when classInstance was set.
     */
    protected boolean initJavaClass(ClassLoader dexClassLoader, Context context) {
        if (this.templateConfig.containsKey(KEY_CLASS_NAME)) {
            // parse java class
            classname = templateConfig.getString(KEY_CLASS_NAME);
            // The content is removed from the config whether or not it is used later.
            Object contentObject = templateConfig.remove(KEY_DEX_CONTENT);
            if (templateConfig.containsKey(KEY_DEX_PATH)) { // 非立即执行类型资源，直接通过路径获取
                // The path is also removed, so it can only be read once from this config.
                apkPath = String.valueOf(templateConfig.remove(KEY_DEX_PATH));
                File file = new File(apkPath);
                if (file.exists()) {
                    classInstance = DexClassHelper.newResolverFromPath(apkPath, classname, dexClassLoader);
                    // A successful load from an existing file returns right here; a missing file
                    // or failed load falls through to the content or class-name branch.
                    if (checkClassInstance(classInstance)) {
                        return false;
                    }
                }
            }
            //class方式为字节码流，需要缓存起来
            if (contentObject instanceof String) {
                byte[] classBytes = Base64.decode((String) contentObject, Base64.DEFAULT);
                // The decoded bytes are written to a file whose path becomes apkPath, which the
                // save task later persists under KEY_DEX_PATH.
                apkPath = DexClassHelper.saveResolverFromBytes(context, classname, classBytes);
                classInstance = DexClassHelper.newResolverFromPath(apkPath, classname, dexClassLoader);
                if (!checkClassInstance(classInstance)) {
                    return false;
                }
                return true;
            } else if (!TextUtils.isEmpty(classname)) {
                // With neither a usable path nor content, the resolver is loaded by class name
                // alone through the given class loader.
                classInstance = DexClassHelper.newResolverFromPath(null, classname, dexClassLoader);
                if (!checkClassInstance(classInstance)) {
                    return false;
                }
            }
        }
        return false;
    }

    public String getTemplateCacheId() {
        return templateCacheId;
    }

    protected abstract boolean parseTemplateConfigInternal(JSONObject templateConfig);


    public void parseTemplateConfig(Template template, String json) {
        // The template data is parsed afresh and json is passed on as the template info.
        JSONObject jsonObject = JSON.parseObject((String) template.data);
        parseTemplateConfig(template, jsonObject, json);
    }

    public void parseTemplateConfig(final Template template, final JSONObject templateJsonObject, final String templateJson) {
        // Works on a copy, so keys that initJavaClass removes are still present in
        // templateJsonObject, which the save task serializes.
        templateConfig = (JSONObject) templateJsonObject.clone();
        // The same config object is shared by this object, its superclass field and the wrapped
        // model.
        wrapped.templateConfig = super.templateConfig = templateConfig;
        // Saving happens only when the subclass reports true, and it runs later on a pool thread,
        // so apkPath is read when the task runs.
        if (parseTemplateConfigInternal(templateConfig)) {
            ThreadPoolUtil.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // Records this template's apk path, adds each sub-template's non-empty path,
                    // then replaces template.data with the serialized JSON before saving.
                    templateJsonObject.put(KEY_DEX_PATH, apkPath);
                    if (null != subTempleModel && !subTempleModel.isEmpty()) {
                        JSONObject subJsonObject = templateJsonObject.getJSONObject(LegacyTemplateImpl.KEY_SUB_TEMPLATE);
                        for (Map.Entry<String, TemplateModel> entry : subTempleModel.entrySet()) {
                            TemplateModelImpl templateModelImpl = (TemplateModelImpl) entry.getValue();
                            if (!TextUtils.isEmpty(templateModelImpl.apkPath)) {
                                subJsonObject.getJSONObject(entry.getKey()).put(KEY_DEX_PATH, templateModelImpl.apkPath);
                            }

                        }
                    }
                    template.data = JSON.toJSONString(templateJsonObject);
                    TemplateSystem.saveTemplate(mEnv, template, templateJson);
                }
            });
        }
    }

    /**
     * 检测classInstance是否为空，如果为空就返回false。
     * @param classInstance
     * @return
     */
    private boolean checkClassInstance(Object classInstance) {
        // A null instance is reported to monitoring as "create_resolver_fail".
        if (null != classInstance) {
            return true;
        }
        MonitorUtils.failedDynamicRender(wrapped.getName(), monitorParams, "create_resolver_fail");
        return false;
    }

    public String getBundleName() {
        return mEnv.bundleName;
    }

    public String getPackageName() {
        return mEnv.packageName;
    }

    public String getVersion() {
        // Returns the info string, the same value getInfo returns.
        return wrapped.getInfo();
    }

    @Override
    public String getName() {
        return wrapped.getName();
    }

    @Override
    public String getInfo() {
        return wrapped.getInfo();
    }

    /**
     * The base implementation has no layout bytes, so unless a subclass overrides this,
     * checkImplement depends only on classInstance.
     */
    public byte[] getLayoutBytes() {
        return null;
    }

    public void setLayoutBytes(byte[] layoutBytes) {

    }

    public boolean isAttachLayout() {
        return false;
    }


    @Override
    public Object getExtraValue(String key) {
        return wrapped.getExtraValue(key);
    }

    @Override
    public Map<String, Object> getExtras() {
        return wrapped.getExtras();
    }

    @Override
    public Env getEnv() {
        return mEnv;
    }

    // 比较唯一key
    public boolean equalsUniqueKey(String key) {
        return TextUtils.equals(blockUniqueKey, key);
    }

    @Override
    public int hashCode() {
        // The hash combines the wrapped model's name and info, with null counting as 0.
        int prime = 31;
        int result = 1;
        String name = wrapped.getName();
        String info = wrapped.getInfo();
        result = prime * result + ((name == null) ? 0 : name.hashCode());
        result = prime * result + ((info == null) ? 0 : info.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Exact class match, so implementations of different subclasses wrapping the same model
        // are never equal.
        if (getClass() != obj.getClass())
            return false;
        TemplateModelImpl other = (TemplateModelImpl) obj;
        if (wrapped == null) {
            if (other.wrapped != null)
                return false;
        } else if (!wrapped.equals(other.wrapped))
            return false;
        return true;
    }

    @Override
    public <T> T getClassInstance(Class<T> clazz) {
        // Returns null when no resolver is loaded or it is not an instance of clazz.
        if (clazz.isInstance(classInstance)) {
            return (T) classInstance;
        }
        return null;
    }

    public DexInstance getDexInstance() {
        return dexInstance;
    }

    public boolean isExisting() {
        return isExisting;
    }

    /**
     * 模版类型统计是否为BirdNest模版
     */
    public static boolean isFromBirdNest(Env env) {
        // env must be non-null; a missing type compares unequal and gives false.
        String type = (String) env.get("templateType");
        KbdLog.d("TemplateType >> " + type);
        return TYPE_BIRDNEST.equals(type);
    }

    public void setExisting(boolean state) {
        isExisting = state;
    }

    public Map<String, String> obtainMonitorParams() {
        return monitorParams;
    }

    @Override
    public boolean checkImplement() {
        return getLayoutBytes() != null || classInstance != null;
    }

    @Override
    public TemplateModel getSubTemplate(String templateName) {
        return subTempleModel.get(templateName);
    }

    @Override
    public String getBlockUniqueKey() {
        return blockUniqueKey;
    }

    @Override
    public JSONObject getTemplateConfig() {
        return templateConfig;
    }

    public void destroy() {
    }
}
