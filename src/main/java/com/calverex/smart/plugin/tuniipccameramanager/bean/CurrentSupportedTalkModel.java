/*
 * Holds the talkback mode as a required boxed integer.
 */
package com.calverex.smart.plugin.tuniipccameramanager.bean;

import androidx.annotation.NonNull;

public class CurrentSupportedTalkModel {

    @NonNull
    public Integer talkbackMode;
}
