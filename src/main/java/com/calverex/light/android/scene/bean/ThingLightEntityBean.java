/*
 * Identifies a light entity for a scene by bizId and bizType, with optional display name, icon,
 * product id and rule-creation flag. The nested constants give the bizType codes.
 */
package com.calverex.light.android.scene.bean;

import java.io.Serializable;

public class ThingLightEntityBean implements Serializable {

    private String bizId;
    /**
     * Boxed Integer, so it can be null, and unboxing a null here throws a NullPointerException.
     */
    private Integer bizType;
    private String iconUrl;
    private String name;
    private String productId;
    /**
     * Boxed Boolean with three states: true, false, or null when the value was never set.
     */
    private Boolean lightRuleCreatable;

    public String getBizId() {
        return bizId;
    }

    public Integer getBizType() {
        return bizType;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public Boolean getLightRuleCreatable() {
        return lightRuleCreatable;
    }

    public String getName() {
        return name;
    }

    public String getProductId() {
        return productId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public void setBizType(Integer bizType) {
        this.bizType = bizType;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setLightRuleCreatable(Boolean lightRuleCreatable) {
        this.lightRuleCreatable = lightRuleCreatable;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * Sets only the identity and name; iconUrl, productId and lightRuleCreatable stay null.
     */
    public ThingLightEntityBean(String bizId, Integer bizType, String name) {
        this.bizId = bizId;
        this.bizType = bizType;
        this.name = name;
    }

    public ThingLightEntityBean() {
    }


    /**
     * Codes stored in bizType: 0 for a device and 1 for a group.
     */
    public interface ThingLightBizType {
        int TYPE_DEVICE = 0;
        int TYPE_GROUP = 1;
    }
}
