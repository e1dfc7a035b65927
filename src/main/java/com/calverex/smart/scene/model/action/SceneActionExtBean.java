/*
 * Plain field holder for the details of a scene action that sit outside the core action: entity
 * and product identity, icons, online and deletion flags, UI info in two slots, display text in
 * two shapes, a rule id and a relation group. Accessors read and write fields directly with no
 * checks, and object values are stored by reference.
 */
package com.calverex.smart.scene.model.action;

import com.calverex.smart.sdk.bean.UiInfo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class SceneActionExtBean implements Serializable {
    /**
     * The field is named isDevOnline, but its accessors are isDevOnline and setDevOnline, so bean
     * tools see the property as devOnline.
     */
    private boolean isDevOnline;
    private boolean devDelMark;
    private String entityName;
    private String devIcon;
    private String uiid;
    private String productId;
    private String productPic;
    private String deleteDevIcon;
    private String defaultIconUrl;
    private String ruleId;
    /**
     * Primitive, so it reads 0 until set, unlike the object fields, which read null.
     */
    private long i18nTime;
    private String pid;
    /**
     * Display text keyed by string, with a list of values per key; it is separate from the single
     * actionDisplay string, and each is set on its own.
     */
    private Map<String, List<String>> actionDisplayNew;
    private String actionDisplay;
    /**
     * The two UiInfo slots, androidUiInfo and uiInfo, are kept independently; setting one never
     * fills the other.
     */
    private UiInfo androidUiInfo;
    private UiInfo uiInfo;
    private RelationGroup relationGroup;

    public String getActionDisplay() {
        return actionDisplay;
    }

    public Map<String, List<String>> getActionDisplayNew() {
        return actionDisplayNew;
    }

    public UiInfo getAndroidUiInfo() {
        return androidUiInfo;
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

    public String getEntityName() {
        return entityName;
    }

    public long getI18nTime() {
        return i18nTime;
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

    public RelationGroup getRelationGroup() {
        return relationGroup;
    }

    public String getRuleId() {
        return ruleId;
    }

    public UiInfo getUiInfo() {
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

    public void setActionDisplay(String actionDisplay) {
        this.actionDisplay = actionDisplay;
    }

    public void setActionDisplayNew(Map<String, List<String>> actionDisplayNew) {
        this.actionDisplayNew = actionDisplayNew;
    }

    public void setAndroidUiInfo(UiInfo androidUiInfo) {
        this.androidUiInfo = androidUiInfo;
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

    /**
     * Writes the isDevOnline field; the parameter name differs from the field name.
     */
    public void setDevOnline(boolean devOnline) {
        isDevOnline = devOnline;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public void setI18nTime(long i18nTime) {
        this.i18nTime = i18nTime;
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
     * Null is accepted and read back as null by getRelationGroup.
     */
    public void setRelationGroup(RelationGroup relationGroup) {
        this.relationGroup = relationGroup;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public void setUiInfo(UiInfo uiInfo) {
        this.uiInfo = uiInfo;
    }

    public void setUiid(String uiid) {
        this.uiid = uiid;
    }

}
