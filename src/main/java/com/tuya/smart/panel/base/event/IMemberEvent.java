/*
 * Listener contract with a single method taking one MemberInfo per event.
 */
package com.tuya.smart.panel.base.event;

import unnamed.MemberInfo;

public interface IMemberEvent {
    void onEvent(MemberInfo bean);
}
