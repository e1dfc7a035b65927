package com.calverex.smart.android.aistream.data;

import androidx.annotation.Nullable;

/**
 * <p>
 * Stream Text Data
 */
public class StreamText extends StreamData {

    /**
     * The text
     */
    @Nullable
    public String text;
}
