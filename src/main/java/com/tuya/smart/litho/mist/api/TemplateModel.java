/*
 * Describes a template by name, info and an extras map, and forwards most template queries to a
 * second TemplateModel held as its implementation. Until setImplement is called, the delegating
 * getters return null (or an empty key) and isLoaded reports false; once set, calls pass to that
 * object, which may itself delegate further. equals and hashCode rest on name and info alone, so
 * extras and the implementation never affect map lookups or set membership.
 */
package com.tuya.smart.litho.mist.api;

import com.alibaba.fastjson.JSONObject;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.Serializable;
import java.util.Map;

public class TemplateModel implements Serializable {
    protected String name;
    protected String info;
    protected Map<String, Object> extras;
    /**
     * Target of the delegating getters below; while it is null they fall back to null or an empty
     * string.
     */
    protected TemplateModel implement;
    @Deprecated
    public JSONObject templateConfig;
    @Deprecated
    public String blockUniqueKey;
    protected TemplateModel(){

    }
    public TemplateModel(String name, String info, Map<String, Object> extras) {
        this.name = name;
        this.info = info;
        this.extras = extras;
    }

    public String getName() {
        return name;
    }

    public String getInfo() {
        return info;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    /**
     * Returns null when no extras map was supplied, when the key is absent, and when the key maps
     * to null, so callers cannot tell these cases apart.
     */
    public Object getExtraValue(String key) {
        AppMethodBeat.i(89737);
        if (extras != null && extras.containsKey(key)) {
            Object object = extras.get(key);
            AppMethodBeat.o(89737);
            return object;
        }
        AppMethodBeat.o(89737);
        return null;
    }

    public void setImplement(TemplateModel mistTemplateModel){
        implement = mistTemplateModel;
    }

    public TemplateModel getImplement() {
        return implement;
    }

    /**
     * Needs both a non-null implementation and its checkImplement returning true; being final,
     * subclasses affect it only through checkImplement.
     */
    public final boolean isLoaded() {
        AppMethodBeat.i(89738);
        boolean loaded = implement != null && implement.checkImplement();
        AppMethodBeat.o(89738);
        return loaded;
    }

    /**
     * The base answer is false, so an implementation that is a plain TemplateModel never makes its
     * owner loaded; only an overriding subclass can.
     */
    protected boolean checkImplement(){
        return false;
    }

    public JSONObject getTemplateConfig() {
        AppMethodBeat.i(89739);
        if(implement != null){
            JSONObject jsonObject = implement.getTemplateConfig();
            AppMethodBeat.o(89739);
            return jsonObject;
        }
        AppMethodBeat.o(89739);
        return null;
    }

    public void setBlockUniqueKey(String blockUniqueKey) {
        AppMethodBeat.i(89740);
        this.blockUniqueKey = blockUniqueKey;
        if(implement != null){
            implement.setBlockUniqueKey(blockUniqueKey);
        }
        AppMethodBeat.o(89740);
    }

    public String getBlockUniqueKey() {
        AppMethodBeat.i(89741);
        if(implement != null){
            String key = implement.getBlockUniqueKey();
            AppMethodBeat.o(89741);
            return key;
        }
        AppMethodBeat.o(89741);
        // Without an implementation the key is an empty string rather than null, unlike the other
        // delegating getters.
        return "";
    }

    public <T> T getClassInstance(Class<T> type) {
        AppMethodBeat.i(89742);
        if(implement != null){
            T t = implement.getClassInstance(type);
            AppMethodBeat.o(89742);
            return t;
        }
        AppMethodBeat.o(89742);
        return null;
    }

    public TemplateModel getSubTemplate(String subTemplateName) {
        AppMethodBeat.i(89743);
        if(implement != null){
            TemplateModel subTemplate = implement.getSubTemplate(subTemplateName);
            AppMethodBeat.o(89743);
            return  subTemplate;
        }
        AppMethodBeat.o(89743);
        return null;
    }

    @Override
    public boolean equals(Object obj) {
        AppMethodBeat.i(89744);
        if(this == obj){
            AppMethodBeat.o(89744);
            return true;
        }
        if(obj == null){
            AppMethodBeat.o(89744);
            return false;
        }
        if(getClass()!= obj.getClass()){
            AppMethodBeat.o(89744);
            return false;
        }
        TemplateModel other = (TemplateModel) obj;
        if(name == null){
            if(other.name !=null){
                AppMethodBeat.o(89744);
                return false;
            }
        }
        else if(!name.equals(other.name)){
            AppMethodBeat.o(89744);
            return false;
        }
        if(info == null){
            if(other.info !=null){
                AppMethodBeat.o(89744);
                return false;
            }
        }
        else if(!info.equals(other.info)){
            AppMethodBeat.o(89744);
            return false;
        }
        AppMethodBeat.o(89744);
        return true;
    }

    @Override
    public int hashCode() {
        // Mirrors equals by hashing only name and info, counting null as 0; for example, name null
        // and info null gives 31*0+0 = 0.
        int result = name == null ? 0 : name.hashCode();
        result = 31 * result + (info == null ? 0 : info.hashCode());
        return result;
    }

    public Env getEnv() {
        AppMethodBeat.i(89745);
        // Unlike the other delegating getters this requires isLoaded, so an implementation whose
        // checkImplement returns false yields null here.
        if(isLoaded()){
            Env env = implement.getEnv();
            AppMethodBeat.o(89745);
            return env;
        }
        AppMethodBeat.o(89745);
        return null;
    }
}
