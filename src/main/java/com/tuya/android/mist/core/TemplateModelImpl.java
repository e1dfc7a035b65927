/*
 * Base for template implementations: parses a template's JSON text and picks a concrete subclass
 * based on its layout entry. It wraps a TemplateModel and forwards name, info and extras to it.
 * The constructor registers the object as that model's implement and derives a cache id and block
 * key from its name and version. parseTemplateConfig clones the JSON into a config shared with the
 * wrapped model and lets the subclass parse it. If the subclass reports true, a pool thread writes
 * resolver file paths back into the original JSON and saves the template. initJavaClass loads an
 * optional resolver class from a saved file path, from base64 dex content, or by class name.
 * Several getters return null or false defaults, which MistViewBinder treats as absent.
 */
package com.tuya.android.mist.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.android.mist.api.Env;
import com.tuya.android.mist.api.Template;
import com.tuya.android.mist.api.TemplateModel;
import com.tuya.android.mist.core.bind.cfgattr.AttributeSet;
import com.tuya.android.mist.core.dex.DexInstance;
import com.tuya.android.mist.core.internal.MonitorUtils;
import com.tuya.android.mist.core.internal.TemplateSystem;
import com.tuya.android.mist.flex.MistTemplateModelImpl;
import com.tuya.android.mist.util.KbdLog;
import com.tuya.android.mist.util.KbdUtils;
import com.tuya.android.mist.util.ThreadPoolUtil;

import java.io.File;
import java.io.Serializable;
import java.util.IllegalFormatException;
import java.util.Map;

/**
 * Description : <p>模版的具体实现, 完成模版数据的解析.
 *
 */
public abstract class TemplateModelImpl extends TemplateModel implements Serializable {
    /**
     * Config keys for the resolver class name, its base64 dex content, and the path of a saved dex
     * file.
     */
    public static String KEY_CLASS_NAME = "resolver";
    public static String KEY_DEX_CONTENT = "resolver_content";
    public static String KEY_DEX_PATH = "apk_path";

    private static final String TYPE_BIRDNEST = "BirdNest";
    private static final long serialVersionUID = -431143460815022076L;

    /**
     * The public model this object implements; equality, hash code, name and version all come from
     * it.
     */
    private TemplateModel wrapped;
    /**
     * 用于标识代码块, 由模版名和版本计算得到
     */
    public String blockUniqueKey;
    protected Object classInstance;
    protected DexInstance dexInstance;
    protected Map<String, TemplateModel> subTempleModel;
    private JSONObject templateConfig;
    protected Env mEnv;
    private String classname;
    private boolean isExisting;
    private String apkPath;
    private Map<String, String> monitorParams;
    private String templateCacheId;

    public static TemplateModelImpl createTemplateModelImpl(Env env, TemplateModel templateModel,
                                                            Template template, Map<String, String> monitorParams)
            throws IllegalFormatException {
        // template.data must hold JSON text; parse failures are rethrown as
        // IllegalArgumentException.
        JSONObject object = null;
        try {
            object = JSON.parseObject((String) template.data);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Error occur while parse JSONObject.", e);
        }

        TemplateModelImpl impl = null;

        // A layout value that is a JSON object selects the Mist implementation; a non-object
        // layout falls through to the legacy check, and a template matching neither gives null.
        if (object.containsKey("layout")) {
            Object layout = object.get("layout");
            if (layout instanceof JSONObject) {
                impl = new MistTemplateModelImpl(env, templateModel);
                impl.parseTemplateConfig(template, object, templateModel.getInfo());
            }
        }
        if (impl == null) {
            if (object.containsKey(LegacyTemplateImpl.KEY_LAYOUT)) {
                impl = new LegacyTemplateImpl(env, templateModel, monitorParams);
                impl.parseTemplateConfig(template, object, templateModel.getInfo());
            }
        }
        return impl;
    }

    protected TemplateModelImpl(Env env, TemplateModel wrapped) {
        this(env, wrapped, false, null);
    }

    protected TemplateModelImpl(Env env, TemplateModel wrapped, boolean isBundle, Map<String, String> monitorParams) {
        this.mEnv = env;
        this.wrapped = wrapped;
        this.monitorParams = monitorParams;
        // The wrapped model and this object point at each other before any subclass constructor
        // body runs.
        this.wrapped.setImplement(this);
        implement = this;
        isExisting = false;
        String name = this.wrapped.getName();
        String version = this.wrapped.getInfo();
        // The cache id and block key are fixed from the name and version at construction; a null
        // version is concatenated as the text "null", and only setBlockUniqueKey changes the key
        // later.
        this.templateCacheId = TemplateSystem.createCacheIdWithTemplate(name, version);
        String key = name + version;
        blockUniqueKey = KbdUtils.calculateKey(key);
    }

    @Override
    public void setBlockUniqueKey(String key) {
        this.blockUniqueKey = key;
    }

    /**
     * Returns true only when the resolver was built from base64 content written to a new file, the
     * case whose path needs saving; loading from an existing path or by name returns false.
     */
    protected boolean initJavaClass(ClassLoader classLoader, Context context) {
        if (templateConfig.containsKey(KEY_CLASS_NAME)) {
            classname = templateConfig.getString(KEY_CLASS_NAME);
            // The content is removed from the config whether or not it is used, so the encoded
            // blob does not stay in the shared config.
            Object contentObject = templateConfig.remove(KEY_DEX_CONTENT);
            if (templateConfig.containsKey(KEY_DEX_PATH)) {
                apkPath = String.valueOf(templateConfig.remove(KEY_DEX_PATH));
                // When the saved file is missing or fails to load, the failure is reported and the
                // content branch below is tried next.
                if (new File(apkPath).exists()) {
                    classInstance = DexClassHelper.newResolverFromPath(apkPath, classname, classLoader);

                    if (checkClassInstance(classInstance)) {
                        return false;
                    }
                }
            }
            if (contentObject instanceof String) {
                byte[] bytes = Base64.decode((String) contentObject, Base64.DEFAULT);
                apkPath = DexClassHelper.saveResolverFromBytes(context, classname, bytes);
                classInstance = DexClassHelper.newResolverFromPath(apkPath, classname, classLoader);
                if (checkClassInstance(classInstance)) {
                    return true;
                }

            } else if (!TextUtils.isEmpty(classname)) {
                classInstance = DexClassHelper.newResolverFromPath(null, classname, classLoader);
                if (checkClassInstance(classInstance)) {
                    return false;
                }
            }
        }
        return false;
    }

    public String getTemplateCacheId() {
        return templateCacheId;
    }

    public void parseTemplateConfig(Template template, String layoutInfo) {
        // Parses the raw template text, then delegates to the JSONObject overload.
        JSONObject jsonObject = JSON.parseObject((String) template.data);
        parseTemplateConfig(template, jsonObject, layoutInfo);
    }

    /**
     * 解析模版配置
     */
    public void parseTemplateConfig(final Template template, final JSONObject templateJsonObject, final String originValue) {
        // The subclass parses a clone, so the original JSON object stays intact for re-serialising
        // in the background task; the same clone is shared with the wrapped model and the
        // superclass field.
        templateConfig = (JSONObject) templateJsonObject.clone();
        wrapped.templateConfig = templateConfig;
        super.templateConfig = templateConfig;
        // On true, a pool thread records apkPath under KEY_DEX_PATH and each sub-template's path
        // under its own entry, then rewrites template.data and saves it, so a later load can use
        // the saved-path branch of initJavaClass.
        if (parseTemplateConfigInternal(templateConfig)) {
            ThreadPoolUtil.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    AppMethodBeat.i(90776);
                    JSONObject jo = templateJsonObject;
                    jo.put(TemplateModelImpl.KEY_DEX_PATH, apkPath);
                    if (null != subTempleModel && !subTempleModel.isEmpty()) {
                        JSONObject subTempConfig = jo.getJSONObject(LegacyTemplateImpl.KEY_SUB_TEMPLATE);
                        for (Map.Entry<String, TemplateModel> entry : subTempleModel.entrySet()) {
                            TemplateModelImpl temp = (TemplateModelImpl) entry.getValue();
                            // Sub-templates without a path are skipped, but each one that has a
                            // path needs a matching entry under KEY_SUB_TEMPLATE.
                            if (!TextUtils.isEmpty(temp.apkPath)) {
                                subTempConfig.getJSONObject(entry.getKey()).put(KEY_DEX_PATH, temp.apkPath);
                            }
                        }
                    }
                    template.data = JSON.toJSONString(jo);
                    TemplateSystem.saveTemplate(mEnv, template, originValue);
                    AppMethodBeat.o(90776);
                }
            });
        }
    }

    protected abstract boolean parseTemplateConfigInternal(JSONObject object);

    /**
     * A null resolver is reported to monitoring with the template name and returns false; any
     * instance returns true.
     */
    private boolean checkClassInstance(Object classInstance) {
        if (classInstance == null) {
            MonitorUtils.failedDynamicRender(wrapped.getName(), this.monitorParams, "create_resolver_fail");
            return false;
        }
        return true;
    }

    public String getBundleName() {
        return mEnv.bundleName;
    }

    public String getPackageName() {
        return mEnv.packageName;
    }

    public String getVersion() {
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

    public boolean equalsUniqueKey(String uniqueKey) {
        return TextUtils.equals(blockUniqueKey, uniqueKey);
    }

    @Override
    public int hashCode() {
        String name = wrapped.getName();
        String info = wrapped.getInfo();
        final int prime = 31;
        int result = 1;
        // Uses the 31-multiplier scheme with 0 for null parts, e.g. both null gives 31*(31*1+0)+0
        // = 961.
        result = prime * result + ((name == null) ? 0 : name.hashCode());
        result = prime * result + ((info == null) ? 0 : info.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Equal only for the same runtime class wrapping equal models.
        if (getClass() != obj.getClass()) {
            return false;
        }
        TemplateModelImpl other = (TemplateModelImpl) obj;
        if (wrapped == null) {
            if (other.wrapped != null) {
                return false;
            }
        } else if (!wrapped.equals(other.wrapped)) {
            return false;
        }
        return true;
    }

    public void setLayoutBytes(byte[] layoutBytes) {

    }

    @Override
    public <T> T getClassInstance(Class<T> classType) {
        // Returns null when there is no resolver or it is not of the requested type, since
        // isInstance is false for null.
        if (classType.isInstance(classInstance)) {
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

    public static boolean isFromBirdNest(Env env) {
        // The env value must be a String or null, and only an exact match with TYPE_BIRDNEST gives
        // true.
        String templateType = (String) env.get("templateType");
        KbdLog.d("TemplateType >> " + templateType);
        return TYPE_BIRDNEST.equals(templateType);
    }

    public void setExisting(boolean existing) {
        isExisting = existing;
    }

    public Map<String, String> obtainMonitorParams() {
        return monitorParams;
    }

    /**
     * Base default of no actions or variables; subclasses that define them override these getters.
     */
    public Map<String, AttributeSet> getActions() {
        return null;
    }

    public AttributeSet getVariables() {
        return null;
    }

    public boolean isAttachLayout() {
        return false;
    }

    public byte[] getLayoutBytes() {
        return null;
    }

    public void destroy() {

    }

    @Override
    public boolean checkImplement() {
        // Usable when layout bytes exist or a resolver was loaded; since the base getLayoutBytes
        // returns null, only a resolver counts unless a subclass overrides it.
        return getLayoutBytes() != null || classInstance != null;
    }

    @Override
    public TemplateModel getSubTemplate(String name) {
        // subTempleModel is assigned only by subclasses, so it must be filled before any
        // sub-template is requested.
        return subTempleModel.get(name);
    }

    @Override
    public String getBlockUniqueKey() {
        return blockUniqueKey;
    }

    @Override
    public JSONObject getTemplateConfig() {
        return templateConfig;
    }

}
