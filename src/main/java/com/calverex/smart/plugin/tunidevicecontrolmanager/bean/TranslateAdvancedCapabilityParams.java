package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;
import java.util.List;

/**
 * Data points of a home resource whose values are translated.
 */
public class TranslateAdvancedCapabilityParams {
    @NonNull
    public List<OriginalDps> dps;

    @NonNull
    public String resId;

    @NonNull
    public String type;
}
