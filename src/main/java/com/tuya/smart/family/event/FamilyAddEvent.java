package com.tuya.smart.family.event;

import unnamed.FamilyAddEventData;

/**
 * 家庭 状态监听
 */
public interface FamilyAddEvent {
    /**
     * 添加家庭 事件
     *
     * @param familyAddEventData 添加家庭事件数据
     */
    void onEvent(FamilyAddEventData familyAddEventData);

}
