/*
 * Holds four primitive enable flags that default to false and a boxed Integer level; both
 * recording start configs reference it.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;

public class RecordTransfer3AConfig {
    @NonNull
    public boolean aecEnable;
    @NonNull
    public boolean agcEnable;
    @NonNull
    public boolean ansEnable;
    @NonNull
    public Integer ansLevel;
    @NonNull
    public boolean rnAnsEnable;

}
