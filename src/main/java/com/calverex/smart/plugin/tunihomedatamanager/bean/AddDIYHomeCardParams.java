/*
 * Pairs a styled DIY card with a required Long gid.
 */
package com.calverex.smart.plugin.tunihomedatamanager.bean;

import androidx.annotation.NonNull;

public class AddDIYHomeCardParams {
    
    @NonNull
    public DIYHomeCardWithStyle card;
    
    @NonNull
    public Long gid;
}
