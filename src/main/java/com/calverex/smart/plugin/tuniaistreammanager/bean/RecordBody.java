/*
 * A chat record row whose fields are all nullable: id, type, three index strings, devId, homeId,
 * solutionCode, bizCode, three value strings and data; insertRecord and updateRecord both take it.
 */
package com.calverex.smart.plugin.tuniaistreammanager.bean;

import androidx.annotation.Nullable;

public class RecordBody {

    @Nullable
    public Long id;

    @Nullable
    public String type;

    @Nullable
    public String index;

    @Nullable
    public String index1;

    @Nullable
    public String index2;

    @Nullable
    public String devId;

    @Nullable
    public Long homeId;

    @Nullable
    public String solutionCode;

    @Nullable
    public Integer bizCode;

    @Nullable
    public String value;

    @Nullable
    public String value1;

    @Nullable
    public String value2;

    @Nullable
    public String data;

}
