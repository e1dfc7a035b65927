/*
 * Observer of the current relation (home), registered through IRelationService. It is told when
 * the current relation shifts, when the available list changes, when none remains, when the
 * current one is removed, or when its name changes.
 */
package com.calverex.smart.commonbiz.relation.api.observer;

import com.calverex.smart.commonbiz.relation.api.bean.RelationBean;

import java.util.List;

public interface OnRelationChangeObserver {
    void onRelationShift(long currentId, String spaceTime);
    void onNotifyAvailableRelationsChanged(List<RelationBean> relationBeanList, RelationBean currentBean);
    void onNotifyNoneRelation(boolean actively);
    void onCurrentRelationRemoved(long removedRelationId, String sessionId, boolean hasOthers);
    void onCurrentRelationNameChanged(String pagerTitle);
}
