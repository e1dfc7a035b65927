/*
 * Holds a pageOrientation string and a primitive reverse flag that defaults to false.
 */
package com.calverex.smart.plugin.tuniminiprogrammanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class OrientationBean {
    @NonNull
    public String pageOrientation;
    @Nullable
    public boolean reverse;
}
