/*
 * Describes a payment entry by id and name with two boolean flags, plus an optional string-keyed
 * map for extra details.
 */
package com.calverex.smart.plugin.tunihomedatamanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public class ThingPaymentEntryData {
    
    @NonNull
    public String entryID;
    
    @NonNull
    public String entryName;
    
    @NonNull
    public boolean isDisplayed;
    
    @NonNull
    public boolean isIAPForced;
    
    @Nullable
    public Map<String, Object> entryExtensionInfo;
}
