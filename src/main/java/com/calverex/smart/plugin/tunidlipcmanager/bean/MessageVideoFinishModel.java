/*
 * Holds one primitive flag, palyFinish, which reads false when unset.
 */
package com.calverex.smart.plugin.tunidlipcmanager.bean;

import androidx.annotation.NonNull;

public class MessageVideoFinishModel {
    @NonNull
    public boolean palyFinish;
}
