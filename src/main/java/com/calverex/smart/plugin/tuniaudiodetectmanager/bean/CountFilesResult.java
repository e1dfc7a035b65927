/*
 * Holds the single count produced by a file-count query.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;

public class CountFilesResult {
    @NonNull
    public Integer count;
}
