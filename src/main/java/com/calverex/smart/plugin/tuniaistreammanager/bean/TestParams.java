/*
 * Two fields marked non-null: testA, an integer, and testB, a string.
 */
package com.calverex.smart.plugin.tuniaistreammanager.bean;

import androidx.annotation.NonNull;

public class TestParams {

    @NonNull
    public Integer testA;

    @NonNull
    public String testB;

}
