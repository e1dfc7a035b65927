/*
 * Pairs an unstyled DIYHomeCard with a required Long gid for a display check.
 */
package com.calverex.smart.plugin.tunihomedatamanager.bean;

import androidx.annotation.NonNull;

public class CanDisplayDIYHomeCardParams {
    
    @NonNull
    public DIYHomeCard card;
    
    @NonNull
    public Long gid;
}
