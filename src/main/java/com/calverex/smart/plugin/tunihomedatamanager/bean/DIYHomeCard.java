/*
 * Identifies a card by a required Integer type and an optional content id string.
 */
package com.calverex.smart.plugin.tunihomedatamanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DIYHomeCard {
    
    @NonNull
    public Integer type;
    
    @Nullable
    public String contentId;
}
