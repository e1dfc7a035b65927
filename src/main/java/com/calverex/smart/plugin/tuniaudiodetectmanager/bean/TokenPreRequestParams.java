/*
 * Holds a primitive start flag that is false until set, plus a full StartAudioRecordingParams.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;

public class TokenPreRequestParams {
    @NonNull
    public boolean startPre;
    @NonNull
    public StartAudioRecordingParams config;
}
