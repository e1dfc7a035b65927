package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import java.util.List;

/**
 * Data points to query from a device and how (queryType 0 to 3).
 */
public class QueryDps {
    @NonNull
    public String deviceId;

    @NonNull
    public List<Integer> dpIds;

    @Nullable
    public Integer queryType;
}
