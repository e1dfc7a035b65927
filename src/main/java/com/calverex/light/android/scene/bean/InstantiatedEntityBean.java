/*
 * Holds one entity linked to a virtual object as an id plus an integer type, with value equality
 * so that lists of these compare element by element inside PresetDeviceTemplateBean.equals.
 */
package com.calverex.light.android.scene.bean;

import java.io.Serializable;

public class InstantiatedEntityBean implements Serializable {

    /**
     * 实体id
     */
    private String entityId;

    /**
     * 实体类型
     */
    private int entityType;

    public String getEntityId() {
        return entityId;
    }

    public int getEntityType() {
        return entityType;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public void setEntityType(int entityType) {
        this.entityType = entityType;
    }

    /**
     * Two beans are equal when both entityType and entityId match, and two null ids count as
     * equal. A subclass instance never equals a base instance, because the classes are compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        InstantiatedEntityBean that = (InstantiatedEntityBean) o;
        return entityType == that.entityType
                && (entityId == null ? that.entityId == null : entityId.equals(that.entityId));
    }

    /**
     * Computes 31 times the id hash plus the type, using 0 for a null id, so it is consistent with
     * equals. For example, a null id with type 2 hashes to 2.
     */
    @Override
    public int hashCode() {
        int result = entityId != null ? entityId.hashCode() : 0;
        return 31 * result + entityType;
    }

}
