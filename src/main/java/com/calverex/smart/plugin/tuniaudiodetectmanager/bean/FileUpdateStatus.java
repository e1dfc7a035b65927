/*
 * Pairs a list of numeric record ids with one shared file status code.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

import androidx.annotation.NonNull;

import java.util.List;

public class FileUpdateStatus {
    @NonNull
    public List<Long> recordIds;

    @NonNull
    public Integer fileStatus;
}
