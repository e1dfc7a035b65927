/*
 * Holds optional styling and placeholder settings for a text input; every field may be null.
 */
package com.calverex.smart.plugin.tuniinteractionmanager.bean;

import androidx.annotation.Nullable;

public class InputBean {
    @Nullable
    public String backgroundColor;
    @Nullable
    public String textColor;
    @Nullable
    public String placeholder;
    @Nullable
    public String placeHolderColor;
}
