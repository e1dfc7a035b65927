/*
 * Carries a non-null list of float amplitude values.
 */
package com.calverex.smart.plugin.tuniaistreammanager.bean;

import androidx.annotation.NonNull;

import java.util.List;

public class RecordAmplitudesBody {

    @NonNull
    public List<Float> amplitudes;

}
