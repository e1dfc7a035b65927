/*
 * Describes the property behind a condition, nesting a further ConditionInnerProperty. It is a
 * plain bean with no checks or logic. Four of its fields are public and also have getters and
 * setters, so they can be written either way.
 */
package com.calverex.smart.scene.model.condition;

import java.io.Serializable;

public class ConditionOuterProperty implements Serializable {
    private String code;
    /**
     * Public, like iconname, passive and schemaType, so code can assign it directly and bypass
     * setExtContent.
     */
    public String extContent;
    public String iconname;
    private String id;
    private String mode;
    private String name;
    /**
     * A boxed Boolean, so null (never set) is distinct from false and must be checked before
     * unboxing.
     */
    public Boolean passive;
    /**
     * Nested ConditionInnerProperty; null until setProperty is called.
     */
    private ConditionInnerProperty property;
    public String schemaType;
    private String type;

    public String getCode() {
        return this.code;
    }

    public String getExtContent() {
        return this.extContent;
    }

    public String getIconname() {
        return this.iconname;
    }

    public String getId() {
        return this.id;
    }

    public String getMode() {
        return this.mode;
    }

    public String getName() {
        return this.name;
    }

    public Boolean getPassive() {
        return this.passive;
    }

    public ConditionInnerProperty getProperty() {
        return this.property;
    }

    public String getSchemaType() {
        return this.schemaType;
    }

    public String getType() {
        return this.type;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setExtContent(String extContent) {
        this.extContent = extContent;
    }

    public void setIconname(String iconname) {
        this.iconname = iconname;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassive(Boolean passive) {
        this.passive = passive;
    }

    public void setProperty(ConditionInnerProperty property) {
        this.property = property;
    }

    public void setSchemaType(String schemaType) {
        this.schemaType = schemaType;
    }

    public void setType(String type) {
        this.type = type;
    }
}
