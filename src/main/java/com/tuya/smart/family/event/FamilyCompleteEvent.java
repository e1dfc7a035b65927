package com.tuya.smart.family.event;

import com.calverex.smart.family.event.CompleteFamilyEventModel;

/**
 * 家庭-完善信息-监听完成事件
 */
public interface FamilyCompleteEvent {
    /**
     * 完善信息事件
     *
     * @param familyCompleteEventData 完善信息事件数据
     */
    void onEvent(CompleteFamilyEventModel familyCompleteEventData);
}
