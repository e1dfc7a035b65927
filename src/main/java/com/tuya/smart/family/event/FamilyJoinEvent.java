package com.tuya.smart.family.event;

import com.calverex.smart.family.event.FamilyJoinEventModel;

/**
 * Description : 家庭申请状态
 */

public interface FamilyJoinEvent {

    /**
     * 申请状态
     *
     * @param familyJoinEvent familyJoinEvent
     */
    void onEvent(FamilyJoinEventModel familyJoinEvent);
}
