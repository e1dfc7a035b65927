/*
 * Answers process-identity questions by delegating to LogUploaderCoreDependence: isMainProcess
 * asks its micro-context interface, and isWorkProcess checks whether the process name ends with
 * DotDogWorker.
 */
package com.calverex.loguploader.util;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.calverex.loguploader.api.impl.LogUploaderCoreDependence;

@Keep
public class ProcessUtils {
    public static boolean isMainProcess(@NonNull Context context) {
        return LogUploaderCoreDependence.getInstance().getMicroContextInterface().isMainProcess();
    }

    public static boolean isWorkProcess(@NonNull Context context) {
        return LogUploaderCoreDependence.getInstance().getAppUtilsInterface().getProcessName().endsWith("DotDogWorker");
    }
}
