/*
 * Plain data holder for a text message: a required channel name, text and stream flag, plus
 * optional target session ids and attributes.
 */
package com.calverex.smart.plugin.tuniaistreammanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class TextBody {
    public @NonNull String dataChannel;
    public @Nullable List<String> sessionIdList;
    public @NonNull String text;
    public @Nullable List<Attribute> userData;
    public @NonNull Integer streamFlag;
}
