package com.tuya.smart.family.event;

import unnamed.MemberAddResult;

/**
 * Callback fired with the result of adding a member.
 */
public interface MemberAddEvent {
    void onEvent(MemberAddResult result);
}
