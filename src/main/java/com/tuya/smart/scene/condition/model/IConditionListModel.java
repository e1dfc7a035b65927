/*
 * Contract for a store of condition wrappers. addCondition reports success as a boolean, lookups
 * go by numeric id, and removal takes a string code.
 */
package com.tuya.smart.scene.condition.model;

import com.tuya.smart.scene.base.bean.ConditionBeanWrapper;

import java.util.List;

public interface IConditionListModel {
    boolean addCondition(ConditionBeanWrapper deviceConditionBean);

    ConditionBeanWrapper getConditionById(long id);

    List<ConditionBeanWrapper> getConditionList();

    void removeConditionsByType(String code);
}
