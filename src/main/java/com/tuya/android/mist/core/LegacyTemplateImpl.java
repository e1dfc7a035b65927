/*
 * Reads the older template config format: variables and actions from the template config, then an
 * optional bundle name and a Base64 layout from the given config, after which it loads the
 * template's Java class and wraps the loaded instance in a DexInstance. Accessors expose the
 * parsed pieces, with getVariables reporting an empty set as null.
 */
package com.tuya.android.mist.core;

import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.android.mist.api.Config;
import com.tuya.android.mist.api.Env;
import com.tuya.android.mist.api.MistCore;
import com.tuya.android.mist.api.TemplateModel;
import com.tuya.android.mist.core.bind.cfgattr.AttributeSet;
import com.tuya.android.mist.core.dex.DexInstance;

import java.util.HashMap;
import java.util.Map;

public class LegacyTemplateImpl extends TemplateModelImpl {
        public static String KEY_ATTACH_LAYOUT = "attachLayout";

    public static String KEY_LAYOUT = "templateContent";
    public static String KEY_SUB_TEMPLATE = "sub_template";
    private byte[] layoutBytes;
    private boolean attachLayout =false;
    private Map<String, AttributeSet> actions;
    private AttributeSet variables;
    public LegacyTemplateImpl(Env env, TemplateModel model, Map<String, String> monitor) {
        super(env, model, false,monitor);
    }

    // load old version
    @Override
    protected boolean parseTemplateConfigInternal(JSONObject config) {
        AppMethodBeat.i(90709);
        parseVariables();
        parseActions();
        if (config.containsKey("bundle")) {
            String bundle = config.getString("bundle");
            if (!TextUtils.isEmpty(bundle)) {
                // The environment is cloned before bundleName is set, so the change stays on this
                // template's env; that env then picks the class loader used by initJavaClass
                // below.
                mEnv = getEnv().clone_2();
                mEnv.bundleName = bundle;
            }
        }
        if(config.containsKey(KEY_LAYOUT)){
            // remove takes the Base64 text out of the config as it is decoded; attachLayout is
            // true only for a Boolean true, so the string "true" yields false. Without the layout
            // key both fields keep their previous values.
            layoutBytes = Base64.decode((String)config.remove(KEY_LAYOUT),Base64.DEFAULT);
            attachLayout = config.containsKey(KEY_ATTACH_LAYOUT) && config.get(KEY_ATTACH_LAYOUT).equals(true);
        }

        Config.ClientInfoProvider clientInfoProvider = MistCore.getInstance().getConfig().getClientInfoProvider();
        boolean code = initJavaClass(clientInfoProvider.getClassLoader(mEnv), clientInfoProvider.getApplicationContext());
        // A new DexInstance is made only when a class instance exists and the current wrapper is
        // missing or wraps a different object, so repeated parsing keeps an existing matching
        // wrapper.
        if (classInstance != null && (dexInstance == null || dexInstance.instance != classInstance)) {
            dexInstance = new  DexInstance(classInstance);
        }
        AppMethodBeat.o(90709);
        return code;
    }

    void parseActions() {
        AppMethodBeat.i(90710);
        if(!getTemplateConfig().containsKey("actions")) {
            AppMethodBeat.o(90710);
            return;
        }
        actions = new HashMap<>();
        for (Map.Entry<String, Object> entry : ((JSONObject) getTemplateConfig().get("actions")).entrySet()) {
            // Each action value must be a Map, otherwise the cast throws; actions stays null when
            // the key is absent.
            actions.put(entry.getKey(),new AttributeSet((Map)entry.getValue()));
        }
        AppMethodBeat.o(90710);
    }
    void parseVariables() {
        AppMethodBeat.i(90711);
        if(!getTemplateConfig().containsKey("variables")) {
            AppMethodBeat.o(90711);
            return;
        }
        Object variable = getTemplateConfig().get("variables");
        // Variables may be a JSON object or a JSON array; any other type leaves variables unset.
        if (variable instanceof JSONObject) {
            variables = new AttributeSet((JSONObject)variable);
        } else if (variable instanceof JSONArray) {
            variables = new AttributeSet((JSONArray)variable);
        }
        AppMethodBeat.o(90711);
    }
    @Override
    public Map<String,AttributeSet> getActions() {
        return actions;
    }
    @Override
    public AttributeSet getVariables() {
        AppMethodBeat.i(90712);
        // An empty set is reported as null, the same as having no variables at all.
        if (variables !=null && !variables.isEmpty()) {
            AttributeSet retVial = variables;
            AppMethodBeat.o(90712);
            return  retVial;
        }
        AppMethodBeat.o(90712);
        return  null;
    }
    @Override
    public byte[] getLayoutBytes(){
        return layoutBytes;
    }
    @Override
    public void setLayoutBytes(byte[] bytes) {
        layoutBytes = bytes;
    }


    @Override
    public boolean isAttachLayout() {
        return attachLayout;
    }
}
