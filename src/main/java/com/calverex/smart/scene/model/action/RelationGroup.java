package com.calverex.smart.scene.model.action;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The targets of a batch-control action: one map a target (its entityId and, by action type, its
 * processProperty or readOnly values).
 */
public class RelationGroup implements Serializable {
    private List<Map<String, Object>> groups;

    public List<Map<String, Object>> getGroups() {
        return groups;
    }

    public void setGroups(List<Map<String, Object>> groups) {
        this.groups = groups;
    }
}
