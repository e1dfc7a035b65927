/*
 * Single-method listener interface that is handed a MemberAddEventModel.
 */
package com.tuya.smart.family.base.event;

import unnamed.MemberAddEventModel;

public interface MemberAddEvent {

    public void onEvent(MemberAddEventModel eventModel);
}
