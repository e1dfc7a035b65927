/*
 * Describes one scene action as a serializable bean: what executes it, the entity it targets,
 * display data, device status flags and two open property maps. Besides plain accessors, three
 * methods work on the extraProperty map under the keys sid, gid and gwId. containStandardSceneInfo
 * tests that all three keys are present, getStandardSceneInfo reads them into an array, and
 * setStandardSceneInfo writes them from one, using the order sid, gid, gwId in both directions.
 * Maps are kept by reference, so these helpers change the very map that was passed to the
 * constructor or setter.
 */
package com.tuya.smart.scene.model.action;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SceneAction implements Serializable {
    private Map<String, List<String>> actionDisplayNew;
    /**
     * Open map; the standard-scene helpers read and write its sid, gid and gwId entries, and
     * setStandardSceneInfo creates it when it is null.
     */
    private Map<String, Object> extraProperty;
    private String actionExecutor;
    private String entityId;
    private boolean devDelMark;
    private String entityName;
    private Map<String, Object> executorProperty;
    private String id;
    private String devIcon;
    /**
     * The field keeps the is-prefix, while its accessors are isDevOnline() and setDevOnline().
     */
    private boolean isDevOnline;
    private String uiid;
    private String productId;
    private String productPic;
    private String deleteDevIcon;
    private String defaultIconUrl;
    /**
     * Untyped, so callers must cast it to whatever it holds.
     */
    private Object uiInfo;
    private long i18nTime;
    private String pid;

    public SceneAction() {
    }
    
    public boolean containStandardSceneInfo() {
        // True only when the map exists and holds all three keys. Keys are checked, not values, so
        // a key mapped to null still counts. Example: a map with gid and sid but no gwId gives
        // false.
        return extraProperty != null && extraProperty.containsKey("gid") && extraProperty.containsKey("sid") && extraProperty.containsKey("gwId");
    }
    
    /**
     * Takes all eighteen fields in declaration order and keeps each map and the uiInfo object by
     * reference.
     */
    public SceneAction(Map<String, List<String>> actionDisplayNew, Map<String, Object> extraProperty,
                       String actionExecutor, String entityId,
                       boolean devDelMark, String entityName,
                       Map<String, Object> executorProperty, String id, String devIcon,
                       boolean isDevOnline, String uiid, String productId, String productPic,
                       String deleteDevIcon, String defaultIconUrl, Object uiInfo, long i18nTime, String pid) {
        this.actionDisplayNew = actionDisplayNew;
        this.extraProperty = extraProperty;
        this.actionExecutor = actionExecutor;
        this.entityId = entityId;
        this.devDelMark = devDelMark;
        this.entityName = entityName;
        this.executorProperty = executorProperty;
        this.id = id;
        this.devIcon = devIcon;
        this.isDevOnline = isDevOnline;
        this.uiid = uiid;
        this.productId = productId;
        this.productPic = productPic;
        this.deleteDevIcon = deleteDevIcon;
        this.defaultIconUrl = defaultIconUrl;
        this.uiInfo = uiInfo;
        this.i18nTime = i18nTime;
        this.pid = pid;
    }

    public Map<String, List<String>> getActionDisplayNew() {
        return actionDisplayNew;
    }

    public String getActionExecutor() {
        return actionExecutor;
    }

    public String getDefaultIconUrl() {
        return defaultIconUrl;
    }

    public String getDeleteDevIcon() {
        return deleteDevIcon;
    }

    public String getDevIcon() {
        return devIcon;
    }

    public String getEntityId() {
        return entityId;
    }

    public String getEntityName() {
        return entityName;
    }

    public Map<String, Object> getExecutorProperty() {
        return executorProperty;
    }

    public Map<String, Object> getExtraProperty() {
        // Returns the live map, so edits made by the caller change what the standard-scene helpers
        // see.
        return extraProperty;
    }

    public long getI18nTime() {
        return i18nTime;
    }

    public String getId() {
        return id;
    }

    public String getPid() {
        return pid;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductPic() {
        return productPic;
    }

    /**
     * Returns {sid, gid, gwId}, the same order setStandardSceneInfo expects, so this result can be
     * passed straight back. Returns
     * null when extraProperty is null; missing keys give null elements. The casts throw
     * ClassCastException if a value is not a String.
     */
    public String[] getStandardSceneInfo() {
        if (extraProperty == null) {
            return null;
        }
        // Example: a map of gid "g", sid "s", gwId "w" gives ["s", "g", "w"], with sid first even
        // though the key check above names gid first.
        return new String[]{(String) extraProperty.get("sid"), (String) extraProperty.get("gid"), (String) extraProperty.get("gwId")};
    }

    public Object getUiInfo() {
        return uiInfo;
    }

    public String getUiid() {
        return uiid;
    }

    public boolean isDevDelMark() {
        return devDelMark;
    }

    public boolean isDevOnline() {
        return isDevOnline;
    }

    public void setActionDisplayNew(Map<String, List<String>> actionDisplayNew) {
        this.actionDisplayNew = actionDisplayNew;
    }

    public void setActionExecutor(String actionExecutor) {
        this.actionExecutor = actionExecutor;
    }

    public void setDefaultIconUrl(String defaultIconUrl) {
        this.defaultIconUrl = defaultIconUrl;
    }

    public void setDeleteDevIcon(String deleteDevIcon) {
        this.deleteDevIcon = deleteDevIcon;
    }

    public void setDevDelMark(boolean devDelMark) {
        this.devDelMark = devDelMark;
    }

    public void setDevIcon(String devIcon) {
        this.devIcon = devIcon;
    }

    public void setDevOnline(boolean devOnline) {
        isDevOnline = devOnline;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public void setExecutorProperty(Map<String, Object> executorProperty) {
        this.executorProperty = executorProperty;
    }

    public void setExtraProperty(Map<String, Object> extraProperty) {
        this.extraProperty = extraProperty;
    }

    public void setI18nTime(long i18nTime) {
        this.i18nTime = i18nTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductPic(String productPic) {
        this.productPic = productPic;
    }

    /**
     * Reads info[0] as sid, info[1] as gid and info[2] as gwId. Null info throws
     * NullPointerException; fewer than three elements throws ArrayIndexOutOfBoundsException after
     * the earlier puts have already been made. Creates extraProperty if it is absent and
     * overwrites only these three keys.
     */
    public void setStandardSceneInfo(String[] info) {
        if (extraProperty == null) {
            // Creating the map here means an action that had none ends up with a HashMap holding
            // only these three entries.
            extraProperty = new HashMap<>();
        }
        // Round trip: after setStandardSceneInfo(new String[]{"s", "g", "w"}),
        // getStandardSceneInfo() returns ["s", "g", "w"] and containStandardSceneInfo() is true,
        // even when an element was null.
        extraProperty.put("sid", info[0]);
        extraProperty.put("gid", info[1]);
        extraProperty.put("gwId", info[2]);
    }

    public void setUiInfo(Object uiInfo) {
        this.uiInfo = uiInfo;
    }

    public void setUiid(String uiid) {
        this.uiid = uiid;
    }
}
