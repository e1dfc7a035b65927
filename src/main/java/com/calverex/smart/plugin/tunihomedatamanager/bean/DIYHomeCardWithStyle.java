/*
 * Copies DIYHomeCard's two fields rather than extending it, adding an optional Integer style.
 */
package com.calverex.smart.plugin.tunihomedatamanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DIYHomeCardWithStyle {
    
    @NonNull
    public Integer type;
    
    @Nullable
    public String contentId;
    
    @Nullable
    public Integer style;
}
