package com.calverex.loguploader.upload;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.loguploader.upload.bean.LogIndex;
import com.calverex.loguploader.upload.bean.StorageInfo;

import java.io.File;

/**
 * Where log files go up to: each file is put to storage, then the index of the uploaded files is
 * reported.
 */
@Keep
public abstract class StorageService {

    public abstract void putObject(boolean loc, @NonNull String fileName, @NonNull File logFile,
                                   @Nullable IDataCallback<File, StorageInfo> dataCallback);

    public abstract void report(boolean loc, @NonNull LogIndex index, @Nullable ICallback callback);
}
