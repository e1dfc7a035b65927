/*
 * Receives the current space ids with its relation bean, and the current family's id and time
 * zone.
 */
package com.calverex.smart.commonbiz.relation.api.observer;

import com.calverex.smart.commonbiz.relation.api.bean.RelationBean;

public interface OnCurrentSpaceGetter {
    void onCurrentSpaceResolved(String spaceId, String areaSpaceId, RelationBean relationBean);

    void onCurrentFamilyInfoGet(long familyId, String familyTimeZone);
}
