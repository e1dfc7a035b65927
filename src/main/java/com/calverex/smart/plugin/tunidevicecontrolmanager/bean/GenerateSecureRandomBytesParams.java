/*
 * Wraps a boxed Integer length, annotated non-null but not checked.
 */
package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;

public class GenerateSecureRandomBytesParams {
    @NonNull
    public Integer length;
}
