package com.calverex.smart.doorlock.ipc.base;

/** An action that a door lock camera screen names by key (BaseCameraMVPActivity.d9). */
public abstract class BaseAction {
}
