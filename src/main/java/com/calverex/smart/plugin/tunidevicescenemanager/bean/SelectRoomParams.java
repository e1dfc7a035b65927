/*
 * Room selection input: a nullable list of room strings and a primitive stickyOnTop flag that is
 * false unless set.
 */
package com.calverex.smart.plugin.tunidevicescenemanager.bean;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * @description 选择房间参数
 */
public class SelectRoomParams {
    @Nullable
    public List<String> rooms;
    @Nullable public boolean stickyOnTop;
}
