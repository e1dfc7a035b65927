/*
 * Names an event and carries a primitive operate flag that defaults to false.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;

public class OperateEventLimitParams {
    @NonNull
    public String eventName;

    @NonNull
    public boolean operate;
}
