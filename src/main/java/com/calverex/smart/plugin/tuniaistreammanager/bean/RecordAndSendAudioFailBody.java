/*
 * Carries the non-null code of a failed record-and-send audio.
 */
package com.calverex.smart.plugin.tuniaistreammanager.bean;

import androidx.annotation.NonNull;

public class RecordAndSendAudioFailBody {

    @NonNull
    public Integer code;

}
