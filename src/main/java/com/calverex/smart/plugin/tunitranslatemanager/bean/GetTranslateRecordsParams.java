/*
 * Holds optional paging inputs: a device id, the last seen id and a page size, each of which may
 * be null.
 */
package com.calverex.smart.plugin.tunitranslatemanager.bean;

import androidx.annotation.Nullable;

public class GetTranslateRecordsParams {
    @Nullable
    public String deviceId;
    @Nullable
    public Integer lastId;
    @Nullable
    public Integer pageSize;
}
