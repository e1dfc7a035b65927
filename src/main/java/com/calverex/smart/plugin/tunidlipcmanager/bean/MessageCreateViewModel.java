/*
 * One primitive success flag; being primitive, it reads false when unset.
 */
package com.calverex.smart.plugin.tunidlipcmanager.bean;

import androidx.annotation.NonNull;

public class MessageCreateViewModel {
    @NonNull
    public boolean success;
}
