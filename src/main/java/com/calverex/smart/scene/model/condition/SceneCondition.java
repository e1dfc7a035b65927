/*
 * Carries one condition of a scene as plain fields, implementing ICondition so it can travel where
 * that interface is expected. It is also Serializable. Its extra settings sit in a
 * ConditionExtraInfo, the same type ConditionItemDetail uses. Every field is set and read only
 * through its getter and setter, and no method checks or derives a value.
 */
package com.calverex.smart.scene.model.condition;

import com.calverex.scene.core.model.ICondition;

import java.io.Serializable;
import java.util.List;

public class SceneCondition implements ICondition, Serializable {
    /**
     * Boxed, so null marks an unset type. entityType below is a primitive and reads 0 when unset.
     */
    private Integer condType;
    private String defaultIconUrl;
    private String deleteDevIcon;
    /**
     * Defaults to false and is read through isDevDelMark rather than a get-prefixed getter.
     */
    private boolean devDelMark;
    private String entityId;
    private String entityName;
    /** The newer display name of the entity (weather and sun conditions); null when not sent. */
    private String entityNameV2;
    /**
     * A single String despite the plural name; any splitting into separate ids is left to callers.
     */
    private String entitySubIds;
    private int entityType;
    /**
     * Untyped list, so each element must be cast by whoever reads it.
     */
    private List<Object> expr;
    private String exprDisplay;
    private ConditionExtraInfo extraInfo;
    private String iconUrl;
    /**
     * A String here, unlike the long id of ConditionItemDetail, so converting between the two
     * needs an explicit conversion.
     */
    private String id;
    private String productId;
    private String productPic;

    public Integer getCondType() {
        return this.condType;
    }

    public String getDefaultIconUrl() {
        return this.defaultIconUrl;
    }

    public String getDeleteDevIcon() {
        return this.deleteDevIcon;
    }

    public String getEntityId() {
        return this.entityId;
    }

    public String getEntityName() {
        return this.entityName;
    }

    public String getEntitySubIds() {
        return this.entitySubIds;
    }

    public int getEntityType() {
        return this.entityType;
    }

    public List<Object> getExpr() {
        return this.expr;
    }

    public String getExprDisplay() {
        return this.exprDisplay;
    }

    public ConditionExtraInfo getExtraInfo() {
        return this.extraInfo;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public String getId() {
        return this.id;
    }

    public String getProductId() {
        return this.productId;
    }

    public String getProductPic() {
        return this.productPic;
    }

    public boolean isDevDelMark() {
        return this.devDelMark;
    }

    public void setCondType(Integer condType) {
        this.condType = condType;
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

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public String getEntityNameV2() {
        return this.entityNameV2;
    }

    public void setEntityNameV2(String entityNameV2) {
        this.entityNameV2 = entityNameV2;
    }

    public void setEntitySubIds(String entitySubIds) {
        this.entitySubIds = entitySubIds;
    }

    public void setEntityType(int entityType) {
        this.entityType = entityType;
    }

    public void setExpr(List<Object> expr) {
        this.expr = expr;
    }

    public void setExprDisplay(String exprDisplay) {
        this.exprDisplay = exprDisplay;
    }

    public void setExtraInfo(ConditionExtraInfo extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductPic(String productPic) {
        this.productPic = productPic;
    }
}
