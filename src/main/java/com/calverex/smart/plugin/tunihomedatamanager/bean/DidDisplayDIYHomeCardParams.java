/*
 * Same card-and-gid pair as CanDisplayDIYHomeCardParams, kept in its own type.
 */
package com.calverex.smart.plugin.tunihomedatamanager.bean;

import androidx.annotation.NonNull;

public class DidDisplayDIYHomeCardParams {
    
    @NonNull
    public DIYHomeCard card;
    
    @NonNull
    public Long gid;
}
