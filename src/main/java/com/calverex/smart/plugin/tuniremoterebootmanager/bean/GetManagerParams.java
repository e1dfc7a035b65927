/*
 * Holds a required device id and an optional context id, which may be null.
 */
package com.calverex.smart.plugin.tuniremoterebootmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class GetManagerParams {
    @NonNull
    public String deviceId;
    @Nullable
    public String contextId;
}
