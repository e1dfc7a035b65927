package com.calverex.smart.plugin.tunifilemanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunifilemanager.bean.AccessFileParams;
import com.calverex.smart.plugin.tunifilemanager.bean.FileInfoParams;
import com.calverex.smart.plugin.tunifilemanager.bean.FileInfoRes;
import com.calverex.smart.plugin.tunifilemanager.bean.FileReadFileReqBean;
import com.calverex.smart.plugin.tunifilemanager.bean.FileStatsParams;
import com.calverex.smart.plugin.tunifilemanager.bean.FileStatsResponse;
import com.calverex.smart.plugin.tunifilemanager.bean.LogFileParams;
import com.calverex.smart.plugin.tunifilemanager.bean.LogFileRes;
import com.calverex.smart.plugin.tunifilemanager.bean.MakeDirParams;
import com.calverex.smart.plugin.tunifilemanager.bean.ReadFileBean;
import com.calverex.smart.plugin.tunifilemanager.bean.RemoveDirParams;
import com.calverex.smart.plugin.tunifilemanager.bean.RemoveFileParams;
import com.calverex.smart.plugin.tunifilemanager.bean.SaveFileSyncCallback;
import com.calverex.smart.plugin.tunifilemanager.bean.SaveFileSyncParams;
import com.calverex.smart.plugin.tunifilemanager.bean.TempDirectoryResponse;
import com.calverex.smart.plugin.tunifilemanager.bean.WriteFileParams;

/** The file plug-in's calls: a mini app's files and folders, read, written, saved, removed and described. */
public interface ITUNIFileManagerSpec {

    void access(@NonNull AccessFileParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void getFileInfo(@NonNull FileInfoParams params, ITUNIChannelCallback<ThingPluginResult<FileInfoRes>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void getFileSystemManager(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void getTempDirectory(ITUNIChannelCallback<ThingPluginResult<TempDirectoryResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void mkdir(@NonNull MakeDirParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    ThingPluginResult mkdirSync(@NonNull MakeDirParams params);

    void readFile(@NonNull FileReadFileReqBean params, ITUNIChannelCallback<ThingPluginResult<ReadFileBean>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    ThingPluginResult readFileSync(@NonNull FileReadFileReqBean params);

    void removeSavedFile(@NonNull RemoveFileParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void rmdir(@NonNull RemoveDirParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    ThingPluginResult rmdirSync(@NonNull RemoveDirParams params);

    void saveFile(@NonNull SaveFileSyncParams params, ITUNIChannelCallback<ThingPluginResult<SaveFileSyncCallback>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    ThingPluginResult saveFileSync(@NonNull SaveFileSyncParams params);

    void stat(@NonNull FileStatsParams params, ITUNIChannelCallback<ThingPluginResult<FileStatsResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    ThingPluginResult statSync(@NonNull FileStatsParams params);

    void writeFile(@NonNull WriteFileParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    ThingPluginResult writeFileSync(@NonNull WriteFileParams params);

    void writeLogFile(@NonNull LogFileParams fileLog, ITUNIChannelCallback<ThingPluginResult<LogFileRes>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
}
