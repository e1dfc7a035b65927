/*
 * Carries one orientation string, defaulting to "unknown" when never set.
 */
package com.calverex.smart.plugin.tuniorientationmanager.bean;

import androidx.annotation.NonNull;

public class OrientationResponse {
    @NonNull
    public String orientation = "unknown";
}
