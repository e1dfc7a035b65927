package com.calverex.smart.panel.base.event;

/** Posted on the app's event bus when a group's devices were saved. */
public class GroupDataChangeEventModel {
}
