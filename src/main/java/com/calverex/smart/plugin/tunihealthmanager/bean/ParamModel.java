/*
 * Collects optional permission lists, a unit type, a value with start and end times, and type
 * codes; every field is nullable, so a reader must check each one.
 */
package com.calverex.smart.plugin.tunihealthmanager.bean;

import androidx.annotation.Nullable;

import java.util.List;

public class ParamModel {

    @Nullable
    public List<String> readPermissions;

    @Nullable
    public List<String> writePermissions;

    @Nullable
    public String unitType;

    @Nullable
    public Integer writePermission;

    @Nullable
    public Double value;

    @Nullable
    public Double startTime;

    @Nullable
    public Double endTime;

    @Nullable
    public Integer type;

    @Nullable
    public List<String> permissions;

}
