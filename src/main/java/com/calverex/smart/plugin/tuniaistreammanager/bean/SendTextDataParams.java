/*
 * Text send request for a session: the required text, and an optional data channel and user data,
 * as sendTextData takes it.
 */
package com.calverex.smart.plugin.tuniaistreammanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class SendTextDataParams {

    @NonNull
    public String sessionId;

    @Nullable
    public String dataChannel;

    @Nullable
    public List<Attribute> userData;

    @NonNull
    public String text;

}
