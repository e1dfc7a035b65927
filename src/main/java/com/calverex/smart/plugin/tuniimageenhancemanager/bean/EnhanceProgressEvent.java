/*
 * Carries a single progress value for an enhancement progress event.
 */
package com.calverex.smart.plugin.tuniimageenhancemanager.bean;

import androidx.annotation.NonNull;

public class EnhanceProgressEvent {
    @NonNull
    public Integer progress; // 当前进度
}
