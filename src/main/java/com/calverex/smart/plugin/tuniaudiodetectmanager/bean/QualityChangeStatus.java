/*
 * Pairs a boxed Double value with a primitive show flag that starts as false.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;

public class QualityChangeStatus {
    @NonNull
    public Double snrValue;
    @NonNull
    public boolean needShow;
}
