/*
 * Declares what a room tab entry exposes: numeric id, name, relation id and a layout flag, with
 * Diff support.
 */
package com.calverex.smart.device.list.api.bean;

public interface IRoomUIBean extends ITabUIData, Diff {
    long getId();
    String getName();
    String getRelationId();
    boolean isDeviceOpenHideLayout();
}
