/*
 * Returns a single boolean result, which is false by default.
 */
package com.calverex.smart.plugin.tunihomedatamanager.bean;

import androidx.annotation.NonNull;

public class DidDisplayDIYHomeCardResult {
    
    @NonNull
    public boolean result;
}
