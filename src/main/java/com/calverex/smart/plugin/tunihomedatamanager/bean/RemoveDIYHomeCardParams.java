/*
 * Identifies the card and the Long gid for a removal, without any style.
 */
package com.calverex.smart.plugin.tunihomedatamanager.bean;

import androidx.annotation.NonNull;

public class RemoveDIYHomeCardParams {
    
    @NonNull
    public DIYHomeCard card;
    
    @NonNull
    public Long gid;
}
