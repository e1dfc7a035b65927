package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;
import java.util.List;

/**
 * A home resource's data points whose advanced capabilities are asked (requestAdvancedCapability).
 */
public class AdvancedCapabilityParams {
    @NonNull
    public List<String> dpCodes;

    @NonNull
    public String resId;

    @NonNull
    public String type;

    public long spaceId;
}
