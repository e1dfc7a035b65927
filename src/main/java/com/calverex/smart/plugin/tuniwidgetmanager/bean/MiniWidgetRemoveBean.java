/*
 * Carries a single removal mode string, "ONCE" unless assigned otherwise.
 */
package com.calverex.smart.plugin.tuniwidgetmanager.bean;

import androidx.annotation.NonNull;

public class MiniWidgetRemoveBean {

    /**
     * 类型,默认单次
     */
    @NonNull
    public String mode = "ONCE";

}
