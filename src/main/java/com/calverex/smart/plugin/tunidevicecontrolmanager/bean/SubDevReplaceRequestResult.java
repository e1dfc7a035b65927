/*
 * Wraps a single boxed Long jobId as a public field.
 */
package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;

public class SubDevReplaceRequestResult {
    @NonNull
    public Long jobId;
}
