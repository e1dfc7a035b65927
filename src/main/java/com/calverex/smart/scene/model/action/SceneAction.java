/*
 * Represents one scene action by splitting its data in two. The core fields (id, executor, entity
 * id, and the executor and extra property maps) live in an ActionBase handed to the ScopesAction
 * superclass and are reached through getAction(). Device and display details live in a
 * SceneActionExtBean owned by this object, and each accessor routes to one of the two stores.
 * Standard scene info is not a field of its own but three entries, sid, gid and gwId, in the extra
 * property map, and the set, contain, get and validate methods for it all work on that map.
 */
package com.calverex.smart.scene.model.action;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.calverex.scene.core.bean.ActionBase;
import com.calverex.scene.core.bean.ScopesAction;
import com.calverex.smart.sdk.bean.UiInfo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Keeps fastjson from writing action, standardSceneInfo and convertTemp, which would otherwise be
 * picked up from their getters. DisableCircularReferenceDetect makes repeated references serialize
 * in full instead of as $ref pointers.
 */
@JSONType(ignores = {"action", "standardSceneInfo", "convertTemp"}, serialzeFeatures = SerializerFeature.DisableCircularReferenceDetect)
public class SceneAction extends ScopesAction<SceneActionExtBean> implements Serializable {

    // Created empty for every instance and never replaced, so scopesExtBean and all ext-backed
    // accessors share this one object.
    private final SceneActionExtBean mExt = new SceneActionExtBean();

    public SceneAction(ActionBase actionBase) {
        super(actionBase);
    }

    // Builds the ActionBase through an anonymous subclass whose initializer block calls its
    // setters, which is why the captured parameters are final. The three ext fields with no
    // parameter, actionDisplay, relationGroup and ruleId, are set to null explicitly.
    @Deprecated
    public SceneAction(Map<String, List<String>> actionDisplayNew, final Map<String, Object> extraProperty, final String actionExecutor, final String entityId, boolean isDevDelMark, String entityName, final Map<String, Object> executorProperty, final String id, String devIcon, boolean isDevOnline, String uiid, String productId, String productPic, String deleteDevIcon, String defaultIconUrl, UiInfo uiInfo, UiInfo androidUiInfo, long i18nTime, String pid) {
        super(new ActionBase() {{
            setId(id);
            setActionExecutor(actionExecutor);
            setEntityId(entityId);
            setExecutorProperty(executorProperty);
            setExtraProperty(extraProperty);
        }});
        mExt.setActionDisplayNew(actionDisplayNew);
        mExt.setDevDelMark(isDevDelMark);
        mExt.setEntityName(entityName);
        mExt.setDevIcon(devIcon);
        mExt.setDevOnline(isDevOnline);
        mExt.setUiid(uiid);
        mExt.setProductId(productId);
        mExt.setProductPic(productPic);
        mExt.setDeleteDevIcon(deleteDevIcon);
        mExt.setDefaultIconUrl(defaultIconUrl);
        mExt.setUiInfo(uiInfo);
        mExt.setI18nTime(i18nTime);
        mExt.setPid(pid);
        mExt.setAndroidUiInfo(androidUiInfo);
        mExt.setActionDisplay(null);
        mExt.setRelationGroup(null);
        mExt.setRuleId(null);
    }

    // Takes every core and ext field from the given action. This code passes on the references the
    // original's getters return and copies no map or UiInfo contents itself. A null argument
    // throws NullPointerException at the first getter call.
    public SceneAction(@NonNull SceneAction originalAction) {
        super(new ActionBase() {{
            setId(originalAction.getId());
            setActionExecutor(originalAction.getActionExecutor());
            setEntityId(originalAction.getEntityId());
            setExecutorProperty(originalAction.getExecutorProperty());
            setExtraProperty(originalAction.getExtraProperty());
        }});
        mExt.setActionDisplayNew(originalAction.getActionDisplayNew());
        mExt.setDevDelMark(originalAction.isDevDelMark());
        mExt.setEntityName(originalAction.getEntityName());
        mExt.setDevIcon(originalAction.getDevIcon());
        mExt.setDevOnline(originalAction.isDevOnline());
        mExt.setUiid(originalAction.getUiid());
        mExt.setProductId(originalAction.getProductId());
        mExt.setProductPic(originalAction.getProductPic());
        mExt.setDeleteDevIcon(originalAction.getDeleteDevIcon());
        mExt.setDefaultIconUrl(originalAction.getDefaultIconUrl());
        mExt.setUiInfo(originalAction.getUiInfo());
        mExt.setI18nTime(originalAction.getI18nTime());
        mExt.setPid(originalAction.getPid());
        mExt.setAndroidUiInfo(originalAction.getAndroidUiInfo());
        mExt.setActionDisplay(originalAction.getActionDisplay());
        mExt.setRelationGroup(originalAction.getRelationGroup());
        mExt.setRuleId(originalAction.getRuleId());
    }

    // Starts from an empty ActionBase and an ext bean whose fields all hold their defaults.
    public SceneAction() {
        super(new ActionBase());
    }


    /**
     * 是否包含标准场景信息
     *
     * @return boolean
     */
    public boolean containStandardSceneInfo() {
        Map<String, Object> extra = getAction().extraProperty();
        // Checks only that the three keys exist; their values may still be null or empty, which
        // validateStandardSceneInfo rejects.
        return extra != null && extra.containsKey("gid") && extra.containsKey("sid") && extra.containsKey("gwId");
    }

    public String getActionDisplay() {
        return mExt.getActionDisplay();
    }

    public Map<String, List<String>> getActionDisplayNew() {
        return mExt.getActionDisplayNew();
    }

    public String getActionExecutor() {
        return getAction().actionExecutor();
    }

    public UiInfo getAndroidUiInfo() {
        return mExt.getAndroidUiInfo();
    }

    @Nullable
    public Map<String, Integer> getConvertTemp() {
        Map<String, Object> extraProperty = getExtraProperty();
        Map<String, Integer> convertTemp = null;
        // Returns null when the map or the key is missing.
        if (extraProperty != null && extraProperty.containsKey("convertTemp")) {
            try {
                Object convertTempObject = extraProperty.get("convertTemp");
                // A null stored value throws here and lands in the catch, so it also yields null.
                Objects.requireNonNull(convertTempObject);
                // Parses the value's string form as JSON into a String-to-Integer map; for
                // example, the string {"low":16} yields {low=16}. Parse errors are swallowed by
                // the catch, which leaves the result null.
                convertTemp = JSON.parseObject(convertTempObject.toString(), new TypeReference<Map<String, Integer>>() {
                });
            } catch (Exception ignored) {
            }
        }

        return convertTemp;
    }

    public String getDefaultIconUrl() {
        return mExt.getDefaultIconUrl();
    }

    public String getDeleteDevIcon() {
        return mExt.getDeleteDevIcon();
    }

    public String getDevIcon() {
        return mExt.getDevIcon();
    }

    public String getEntityId() {
        return getAction().entityId();
    }

    public String getEntityName() {
        return mExt.getEntityName();
    }

    public Map<String, Object> getExecutorProperty() {
        return getAction().executorProperty();
    }

    public Map<String, Object> getExtraProperty() {
        return getAction().extraProperty();
    }

    public long getI18nTime() {
        return mExt.getI18nTime();
    }

    public String getId() {
        return getAction().id();
    }

    public String getPid() {
        return mExt.getPid();
    }

    public String getProductId() {
        return mExt.getProductId();
    }

    public String getProductPic() {
        return mExt.getProductPic();
    }

    public RelationGroup getRelationGroup() {
        return mExt.getRelationGroup();
    }

    public String getRuleId() {
        return mExt.getRuleId();
    }

    @Nullable
    public String[] getStandardSceneInfo() {
        Map<String, Object> extra = getAction().extraProperty();
        if (extra == null) {
            return null;
        }
        // The order is sid, gid, gwId, matching the indexes setStandardSceneInfo reads. Missing
        // keys give null elements, and a value that is not a String throws ClassCastException; the
        // array itself is null only when the extra map is null.
        return new String[]{
                (String) extra.get("sid"),
                (String) extra.get("gid"),
                (String) extra.get("gwId"),
        };
    }

    public UiInfo getUiInfo() {
        return mExt.getUiInfo();
    }

    public String getUiid() {
        return mExt.getUiid();
    }

    public boolean isDevDelMark() {
        return mExt.isDevDelMark();
    }

    public boolean isDevOnline() {
        return mExt.isDevOnline();
    }


    public void setActionDisplay(String actionDisplay) {
        mExt.setActionDisplay(actionDisplay);
    }

    public void setActionDisplayNew(Map<String, List<String>> actionDisplayNew) {
        mExt.setActionDisplayNew(actionDisplayNew);
    }

    public void setActionExecutor(String actionExecutor) {
        getAction().setActionExecutor(actionExecutor);
    }

    public void setAndroidUiInfo(UiInfo uiInfo) {
        mExt.setAndroidUiInfo(uiInfo);
    }

    public void setDefaultIconUrl(String defaultIconUrl) {
        mExt.setDefaultIconUrl(defaultIconUrl);
    }

    public void setDeleteDevIcon(String deleteDevIcon) {
        mExt.setDeleteDevIcon(deleteDevIcon);
    }

    public void setDevDelMark(boolean devDelMark) {
        mExt.setDevDelMark(devDelMark);
    }

    public void setDevIcon(String devIcon) {
        mExt.setDevIcon(devIcon);
    }

    public void setDevOnline(boolean devOnline) {
        mExt.setDevOnline(devOnline);
    }

    public void setEntityId(String entityId) {
        getAction().setEntityId(entityId);
    }

    public void setEntityName(String entityName) {
        mExt.setEntityName(entityName);
    }

    public void setExecutorProperty(Map<String, Object> executorProperty) {
        getAction().setExecutorProperty(executorProperty);
    }

    public void setExtraProperty(Map<String, Object> extraProperty) {
        getAction().setExtraProperty(extraProperty);
    }

    public void setI18nTime(long i18nTime) {
        mExt.setI18nTime(i18nTime);
    }

    public void setId(String id) {
        getAction().setId(id);
    }

    public void setPid(String pid) {
        mExt.setPid(pid);
    }

    public void setProductId(String productId) {
        mExt.setProductId(productId);
    }

    public void setProductPic(String productPic) {
        mExt.setProductPic(productPic);
    }

    public void setRelationGroup(RelationGroup relationGroup) {
        mExt.setRelationGroup(relationGroup);
    }

    public void setRuleId(String ruleId) {
        mExt.setRuleId(ruleId);
    }

    public void setStandardSceneInfo(String[] ss) {
        Map<String, Object> m = getAction().extraProperty();
        // A map with capacity 4 is created only when no extra map exists yet.
        if (m == null) {
            m = new HashMap<>(4);
        }

        // Arrays that are null or shorter than three change no entries, and elements beyond index
        // 2 are ignored. Example: {"s1", "g1", "w1"} stores sid=s1, gid=g1 and gwId=w1.
        if (ss != null && ss.length >= 3) {
            m.put("sid", ss[0]);
            m.put("gid", ss[1]);
            m.put("gwId", ss[2]);
        }

        // Runs even when nothing was put, so a missing extra map is replaced by an empty one.
        getAction().setExtraProperty(m);
    }

    public void setUiInfo(UiInfo uiInfo) {
        mExt.setUiInfo(uiInfo);
    }

    public void setUiid(String uiid) {
        mExt.setUiid(uiid);
    }

    public boolean validateStandardSceneInfo() {
        if (!containStandardSceneInfo()) {
            return false;
        }

        Map<String, Object> extra = getAction().extraProperty();
        if (extra != null) {
            // Each of the three values must be a non-null, non-empty String. For example, a gid of
            // "" makes the result false, and a non-String value throws ClassCastException.
            return extra.containsKey("gid") && extra.get("gid") != null && !((String) extra.get("gid")).isEmpty()
                    && extra.containsKey("sid") && extra.get("sid") != null && !((String) extra.get("sid")).isEmpty()
                    && extra.containsKey("gwId") && extra.get("gwId") != null && !((String) extra.get("gwId")).isEmpty();
        }

        return false;
    }

    @Override
    public SceneActionExtBean scopesExtBean() {
        // Returns the live ext bean rather than a copy, so changes made through it show up in this
        // action's getters.
        return mExt;
    }
}
