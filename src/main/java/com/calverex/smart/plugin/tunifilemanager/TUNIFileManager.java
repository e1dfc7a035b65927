/*
 * Exposes file-system operations to a plugin channel. Most path-taking requests pass the path
 * through allowFilePath, validate parameters and storage state, then do the work through the
 * FileUtils and ThingFileUtils helpers. The asynchronous methods report through a success or error
 * callback and return nothing, while each Sync variant builds and returns a ThingPluginResult from
 * largely the same checks; readFile and readFileSync share readFileCommon. The temp directory
 * string is set in the constructor and by getTempDirectory, and saveFile and saveFileSync use it
 * as the base for relative target paths. Those two save methods also share mSaveFileTasks to
 * refuse a second save whose fileId is already in the list.
 */
package com.calverex.smart.plugin.tunifilemanager;

import static android.os.Environment.MEDIA_MOUNTED;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.TUNISecurityManager;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.base.utils.ThingEncodeUtils;
import com.calverex.smart.base.utils.ThingFileUtils;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunifilemanager.bean.AccessFileParams;
import com.calverex.smart.plugin.tunifilemanager.bean.FileInfoParams;
import com.calverex.smart.plugin.tunifilemanager.bean.FileInfoRes;
import com.calverex.smart.plugin.tunifilemanager.bean.FileReadFileReqBean;
import com.calverex.smart.plugin.tunifilemanager.bean.FileStats;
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
import com.calverex.smart.plugin.tunifilemanager.manager.FileUtils;
import com.calverex.stencil.utils.StorageUtil;
import com.calverex.utilscore.logger.ThingLogUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TUNIFileManager extends ThingBaseUniPlugin implements ITUNIFileManagerSpec {
    private static final String TAG = "TUNIFileManager";
    /**
     * Assigned only in the constructor and left null when the constructor receives a null
     * TUNIContext; saveFile and saveFileSync test it for null to decide whether to recompute the
     * temp directory.
     */
    private Context mContext;
    /**
     * Cache directory path used as the base for relative save targets; set in the constructor,
     * overwritten on each getTempDirectory call, and read by saveFile and saveFileSync.
     */
    private String mTempDirectory;
    /**
     * Saves currently being processed, matched by fileId; an entry is added before the copy and
     * removed before the save method returns, so a repeated fileId is rejected only while an
     * earlier save with that id is still listed.
     */
    private List<SaveFileSyncParams> mSaveFileTasks = new ArrayList<>();

    static final class Encoding {

    }

    /**
     * A null context skips both assignments, so mContext and mTempDirectory stay null until
     * getTempDirectory or a save call fills in the directory.
     */
    public TUNIFileManager(TUNIContext context) {
        super(context);
        if (context != null) {
            mContext = context.getContext();
            mTempDirectory = context.getContext().getCacheDir().getPath();
        }
    }

    /**
     * Returns false only on the MiniAppWeb channel, when a security manager exists, the path is
     * non-null, hasPermission returns true for it and isSecure is true; in that case
     * FILE_PATH_IS_ILLEGAL goes to errorCallback if one is given. The Sync callers pass null and
     * build the same error themselves. Every other combination, including a null path, returns
     * true, so callers still need their own null and empty checks afterwards.
     */
    private boolean allowFilePath(@NonNull String pluginName, @NonNull String fnName, @Nullable String filePath, @Nullable ITUNIChannelCallback<ThingPluginResult> errorCallback){
        if(TUNIChannelType.MiniAppWeb.equals(getUniContext().getChannelType())){
            TUNISecurityManager securityManager = getUniContext().getSecurityManager();
            // All three conditions must hold before the secure flag is consulted; a null path or
            // missing security manager falls through to the final true.
            if(securityManager != null && filePath != null && securityManager.hasPermission(filePath)){
                if(securityManager.isSecure()){
                    if(errorCallback != null) {
                        TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.FILE_PATH_IS_ILLEGAL);
                    }
                    return false;
                }else{
                    // When the manager is not in secure mode the event is reported and the call is
                    // still allowed to proceed.
                    securityManager.reportSecurityEvent(pluginName, fnName, filePath);
                }
            }
        }
        return true;
    }

    @Override
    public void access(@NonNull AccessFileParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {

        // The gate runs before the null check, so a null path passes allowFilePath and is then
        // rejected here with INCORRECT_PARAM.
        if(!allowFilePath("TUNIFileManager", "access", params.path, errorCallback)){
            return;
        }
        if (params.path == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        // External storage must report MEDIA_MOUNTED even when the path lies in internal storage;
        // any other state ends the call with BASEKIT_SDCARD_NO_MOUNTED_ERROR.
        if (!MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.BASEKIT_SDCARD_NO_MOUNTED_ERROR);
            return;
        }

        if (!ThingFileUtils.isFileExists(params.path)) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.BASEKIT_FILE_NOT_EXIST);
            return;
        }
        // Success carries no data; an existing path, whether a file or a directory as far as this
        // method checks, is enough.
        TUNIResultUtil.sendSuccess(successCallback);
    }

    /**
     * Reports the file length and a hex or encoded digest produced by FileUtils.getFileDigest.
     * Unlike most methods here it does not check the external storage state before reading.
     */
    @Override
    public void getFileInfo(@NonNull FileInfoParams params, ITUNIChannelCallback<ThingPluginResult<FileInfoRes>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if(!allowFilePath("TUNIFileManager", "getFileInfo", params.filePath, errorCallback)){
            return;
        }
        if (TextUtils.isEmpty(params.filePath)) {
            TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.INCORRECT_PARAM, "FilePath is empty");
            return;
        }

        if (!ThingFileUtils.isFileExists(params.filePath)) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.BASEKIT_FILE_NOT_EXIST);
            return;
        }

        File file = ThingFileUtils.getFileByPath(params.filePath);
        try {
            FileInfoRes fileInfoRes = new FileInfoRes();
            fileInfoRes.size = file.length();
            // An empty or null algorithm defaults to md5; matching is exact and case-sensitive, so
            // "MD5" or "sha-256" reach the default branch and return INCORRECT_PARAM.
            String digestAlgorithm = TextUtils.isEmpty(params.digestAlgorithm) ? "md5" : params.digestAlgorithm;
            switch (digestAlgorithm) {
                case "md5":
                    fileInfoRes.digest = FileUtils.getFileDigest(file, "MD5");
                    break;
                case "sha1":
                    fileInfoRes.digest = FileUtils.getFileDigest(file, "SHA-1");
                    break;
                case "sha256":
                    fileInfoRes.digest = FileUtils.getFileDigest(file, "SHA-256");
                    break;
                default:
                    TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.INCORRECT_PARAM, "digestAlgorithm is incorrect");
                    return;
            }

            // An empty digest from getFileDigest is treated as failure, so a caller never receives
            // a result with a blank digest.
            if (TextUtils.isEmpty(fileInfoRes.digest)) {
                TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.BASEKIT_GET_FILE_INFO_ERROR, "get digest error");
            } else {
                TUNIResultUtil.sendSuccessData(successCallback, fileInfoRes);
            }
        } catch (Exception e) {
            // Any exception while measuring or hashing is mapped to BASEKIT_GET_FILE_INFO_ERROR
            // with the exception message.
            e.printStackTrace();
            TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.BASEKIT_GET_FILE_INFO_ERROR, e.getMessage());
        }
    }

    /**
     * Only logs and reports success; it touches no state and has no checks.
     */
    @Override
    public void getFileSystemManager(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        ThingLogUtil.debug(TAG, "invoke getFileSystemManager");
        TUNIResultUtil.sendSuccess(successCallback);
    }

    /**
     * Recomputes the cache directory from the current TUNIContext on every call rather than
     * returning the stored value, and stores it back into mTempDirectory so later relative saves
     * use it.
     */
    @Override
    public void getTempDirectory(ITUNIChannelCallback<ThingPluginResult<TempDirectoryResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        ThingLogUtil.debug(TAG, "invoke getTempDirectory");
        Context context = null;
        if (getUniContext() != null) {
            context = getUniContext().getContext();
        }
        if (context != null) {
            TempDirectoryResponse response = new TempDirectoryResponse();
            // The chained assignment fills the response and the shared field with the same string
            // in one step.
            mTempDirectory = response.tempDirectory = context.getCacheDir().getPath();
            ThingLogUtil.debug(TAG, "mTempDirectory:" + mTempDirectory);
            TUNIResultUtil.sendSuccessData(successCallback, response);
        } else {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.CONTEXT_IS_INVALID);
        }
    }

    /**
     * With recursive set, the whole path is created through createOrExistsDir; without it, exactly
     * one level is created with File.mkdir, and an existing entry at the path is an error.
     */
    @Override
    public void mkdir(@NonNull MakeDirParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if(!allowFilePath("TUNIFileManager", "mkdir", params.dirPath, errorCallback)){
            return;
        }
        if (TextUtils.isEmpty(params.dirPath)){
            TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.INCORRECT_PARAM, "DirPath is empty");
            return;
        }
        if (!MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.BASEKIT_SDCARD_NO_MOUNTED_ERROR);
            return;
        }

        try {
            // In the recursive branch an existing directory is not rejected; the outcome is
            // whatever createOrExistsDir returns.
            if (params.recursive){
                if (ThingFileUtils.createOrExistsDir(params.dirPath)) {
                    TUNIResultUtil.sendSuccess(successCallback);
                } else {
                    TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.BASEKIT_MKDIR_ERROR);
                }
                return;
            }
            File file = ThingFileUtils.getFileByPath(params.dirPath);
            if (file.exists()) {
                TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.BASEKIT_MKDIR_ERROR, "File already exists");
                return ;
            }
            // File.getParentFile returns null for a bare name with no separator, such as "logs",
            // so such a path is refused here.
            if (file.getParentFile() == null) {
                TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.BASEKIT_MKDIR_ERROR, "The parent directory does not exist");
                return ;
            }
            // A non-null parent does not mean the parent exists; for "/a/b" with "/a" missing,
            // mkdir returns false and the generic BASEKIT_MKDIR_ERROR is sent.
            if (file.mkdir()){
                TUNIResultUtil.sendSuccess(successCallback);
            } else {
                TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.BASEKIT_MKDIR_ERROR);
            }
        } catch (Exception e) {
            e.printStackTrace();
            TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.BASEKIT_MKDIR_ERROR, e.getMessage());
        }

    }

    /**
     * Same steps and outcomes as mkdir, but each branch returns a built result; a rejected path
     * yields FILE_PATH_IS_ILLEGAL because no callback is passed to the gate.
     */
    @Override
    public ThingPluginResult mkdirSync(@NonNull MakeDirParams params) {
        if(!allowFilePath("TUNIFileManager", "mkdirSync", params.dirPath, null)){
            return TUNIResultUtil.buildPluginError(TUNIPluginError.FILE_PATH_IS_ILLEGAL);
        }
        if (TextUtils.isEmpty(params.dirPath)){
            return TUNIResultUtil.buildPluginErrorWithMsg(TUNIPluginError.INCORRECT_PARAM, "DirPath is empty");
        }
        if (!MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return TUNIResultUtil.buildPluginError(TUNIPluginError.BASEKIT_SDCARD_NO_MOUNTED_ERROR);
        }
        try {
            if (params.recursive){
                if (ThingFileUtils.createOrExistsDir(params.dirPath)) {
                    return TUNIResultUtil.buildSuccess();
                } else {
                    return TUNIResultUtil.buildPluginError(TUNIPluginError.BASEKIT_MKDIR_ERROR);
                }
            }
            File file = ThingFileUtils.getFileByPath(params.dirPath);
            if (file.exists()) {
                return TUNIResultUtil.buildPluginErrorWithMsg(TUNIPluginError.BASEKIT_MKDIR_ERROR, "File already exists");
            }
            if (file.getParentFile() == null) {
                return TUNIResultUtil.buildPluginErrorWithMsg(TUNIPluginError.BASEKIT_MKDIR_ERROR, "The parent directory does not exist");
            }
            if (file.mkdir()){
                return TUNIResultUtil.buildSuccess();
            } else {
                return TUNIResultUtil.buildPluginError(TUNIPluginError.BASEKIT_MKDIR_ERROR);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return TUNIResultUtil.buildPluginErrorWithMsg(TUNIPluginError.BASEKIT_MKDIR_ERROR, e.getMessage());
        }
    }

    /**
     * Shared by readFile and readFileSync; it performs no path gate and no storage state check. It
     * reads length bytes starting at position and converts them by the requested encoding.
     */
    private ReadFileResult readFileCommon(@NonNull FileReadFileReqBean params) {
        String mPath = params.filePath;
        if (!ThingFileUtils.isFileExists(mPath)) {
            return ReadFileResult.error(TUNIPluginError.BASEKIT_FILE_NOT_EXIST);
        }
        try {
            // The bytes are read before the encoding is examined, so an unsupported encoding still
            // costs a full read before BASEKIT_READ_FILE_ENCODING_INVALID is returned.
            byte[] data = FileUtils.readFileBytes(mPath, params.position, params.length);
            ReadFileBean readFileBean = new ReadFileBean();
            // Matching ignores case, so "BASE64", "UTF-8" and "utf8" are accepted; a null encoding
            // matches none of the branches and ends in the invalid-encoding error.
            if ("base64".equalsIgnoreCase(params.encoding)) {
                readFileBean.data = ThingEncodeUtils.base64Encode(data);
            } else if ("utf8".equalsIgnoreCase(params.encoding) || "utf-8".equalsIgnoreCase(params.encoding)) {
                readFileBean.data = new String(data, "utf-8");
            } else if ("ascii".equalsIgnoreCase(params.encoding)) {
                readFileBean.data = new String(data, "ascii");
            } else {
                return ReadFileResult.error(TUNIPluginError.BASEKIT_READ_FILE_ENCODING_INVALID);
            }
            return ReadFileResult.success(readFileBean);
        } catch (IOException e) {
            // Only IOException is caught here, which also covers an UnsupportedEncodingException
            // from the String constructors.
            return ReadFileResult.errorWithMsg(TUNIPluginError.BASEKIT_READ_FILE_ERROR, e.getMessage());
        }
    }

    /**
     * Gates the path, then forwards the readFileCommon outcome to the matching callback; no
     * external storage check is made.
     */
    @Override
    public void readFile(@NonNull FileReadFileReqBean params, ITUNIChannelCallback<ThingPluginResult<ReadFileBean>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if(!allowFilePath("TUNIFileManager", "readFile", params.filePath, errorCallback)){
            return;
        }
        ReadFileResult result = readFileCommon(params);
        if (result.isSuccess()) {
            TUNIResultUtil.sendSuccessData(successCallback, result.data);
        } else {
            TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, result.error, result.errorMsg);
        }
    }

    /**
     * Synchronous twin of readFile, returning the readFileCommon outcome as a built result.
     */
    @Override
    public ThingPluginResult readFileSync(@NonNull FileReadFileReqBean params) {
        if(!allowFilePath("TUNIFileManager", "readFileSync", params.filePath, null)){
            return TUNIResultUtil.buildPluginError(TUNIPluginError.FILE_PATH_IS_ILLEGAL);
        }
        ReadFileResult result = readFileCommon(params);
        if (result.isSuccess()) {
            return TUNIResultUtil.buildSuccessWithData(result.data);
        } else {
            return TUNIResultUtil.buildPluginErrorWithMsg(result.error, result.errorMsg);
        }
    }

    /**
     * Deletes a single file; directories are refused so that this call cannot remove a directory
     * tree.
     */
    @Override
    public void removeSavedFile(@NonNull RemoveFileParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if(!allowFilePath("TUNIFileManager", "removeSavedFile", params.filePath, errorCallback)){
            return;
        }
        if (TextUtils.isEmpty(params.filePath)){
            TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.INCORRECT_PARAM, "FilePath is empty");
            return;
        }
        if (!MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.BASEKIT_SDCARD_NO_MOUNTED_ERROR);
            return;
        }
        try {
            // A directory path is reported as BASEKIT_FILE_NOT_EXIST, the same code as a missing
            // path.
            if(!ThingFileUtils.isFileExists(params.filePath) || ThingFileUtils.isDir(params.filePath)){
                TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.BASEKIT_FILE_NOT_EXIST);
                return;
            }
            if (ThingFileUtils.deleteFile(params.filePath)){
                TUNIResultUtil.sendSuccess(successCallback);
            } else {
                TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.BASEKIT_REMOVE_SAVED_FILE_ERROR);
            }
        }catch (Exception e){
            e.printStackTrace();
            TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.BASEKIT_REMOVE_SAVED_FILE_ERROR, e.getMessage());
        }
    }

    /**
     * Recursive mode deletes the directory through ThingFileUtils.deleteFile; non-recursive mode
     * deletes it only when it has no entries and otherwise reports "Directory not empty".
     */
    @Override
    public void rmdir(@NonNull RemoveDirParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if(!allowFilePath("TUNIFileManager", "rmdir", params.dirPath, errorCallback)){
            return;
        }
        if (TextUtils.isEmpty(params.dirPath)){
            TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.INCORRECT_PARAM, "DirPath is empty");
            return;
        }
        if (!MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.BASEKIT_SDCARD_NO_MOUNTED_ERROR);
            return;
        }
        try {
            if(!ThingFileUtils.isFileExists(params.dirPath) || !ThingFileUtils.isDir(params.dirPath)){
                TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.BASEKIT_RMDIR_ERROR, "No such directory");
                return;
            }
            // This branch sends success once deleteFile returns, without examining its result.
            if (params.recursive){
                ThingFileUtils.deleteFile(params.dirPath);
                TUNIResultUtil.sendSuccess(successCallback);
                return;
            }
            File file = ThingFileUtils.getFileByPath(params.dirPath);
            // File.listFiles returns null on an I/O error, and that case is treated like an empty
            // directory, so deletion is still attempted.
            File[] files = file.listFiles();
            if (files == null || files.length <= 0){
                if (file.delete()){
                    TUNIResultUtil.sendSuccess(successCallback);
                } else {
                    TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.BASEKIT_RMDIR_ERROR);
                }
            } else {
                TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.BASEKIT_RMDIR_ERROR, "Directory not empty");
            }
        }catch (Exception e){
            e.printStackTrace();
            TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.BASEKIT_RMDIR_ERROR, e.getMessage());
        }
    }

    /**
     * Mirrors rmdir with returned results; the missing-directory message here is "No such file or
     * directory".
     */
    @Override
    public ThingPluginResult rmdirSync(@NonNull RemoveDirParams params) {
        if(!allowFilePath("TUNIFileManager", "rmdirSync", params.dirPath, null)){
            return TUNIResultUtil.buildPluginError(TUNIPluginError.FILE_PATH_IS_ILLEGAL);
        }
        if (TextUtils.isEmpty(params.dirPath)){
            return TUNIResultUtil.buildPluginErrorWithMsg(TUNIPluginError.INCORRECT_PARAM, "DirPath is empty");
        }
        if (!MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return TUNIResultUtil.buildPluginError(TUNIPluginError.BASEKIT_SDCARD_NO_MOUNTED_ERROR);
        }
        try {
            if(!ThingFileUtils.isFileExists(params.dirPath) || !ThingFileUtils.isDir(params.dirPath)){
                return TUNIResultUtil.buildPluginErrorWithMsg(TUNIPluginError.BASEKIT_RMDIR_ERROR, "No such file or directory");
            }
            if (params.recursive){
                ThingFileUtils.deleteFile(params.dirPath);
                return TUNIResultUtil.buildSuccess();
            }
            File file = ThingFileUtils.getFileByPath(params.dirPath);
            File[] files = file.listFiles();
            if (files == null || files.length <= 0){
                if (file.delete()){
                    return TUNIResultUtil.buildSuccess();
                } else {
                    return TUNIResultUtil.buildPluginError(TUNIPluginError.BASEKIT_RMDIR_ERROR);
                }
            } else {
                return TUNIResultUtil.buildPluginErrorWithMsg(TUNIPluginError.BASEKIT_RMDIR_ERROR, "Directory not empty");
            }
        }catch (Exception e){
            e.printStackTrace();
            return TUNIResultUtil.buildPluginErrorWithMsg(TUNIPluginError.BASEKIT_RMDIR_ERROR, e.getMessage());
        }
    }

    /**
     * Copies tempFilePath to filePath, resolving a relative filePath against mTempDirectory. Both
     * paths go through the gate, then the empty checks, then the storage state. The fileId must
     * not already be in mSaveFileTasks.
     */
    @Override
    public void saveFile(@NonNull SaveFileSyncParams params, ITUNIChannelCallback<ThingPluginResult<SaveFileSyncCallback>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if(!allowFilePath("TUNIFileManager", "saveFile", params.filePath, errorCallback)){
            return;
        }

        // The source is gated separately, so a permitted target does not allow reading from a
        // refused temp path.
        if(!allowFilePath("TUNIFileManager", "saveFile", params.tempFilePath, errorCallback)){
            return;
        }
        if (TextUtils.isEmpty(params.tempFilePath)) {
            TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.INCORRECT_PARAM, "tempFilePath is invalid");
            return;
        }
        if (TextUtils.isEmpty(params.filePath)) {
            TUNIResultUtil.sendPluginErrorWithMsg(errorCallback,TUNIPluginError.INCORRECT_PARAM, "filePath is invalid");
            return;
        }
        if (!MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.BASEKIT_SDCARD_NO_MOUNTED_ERROR);
            return;
        }

        // TextUtils.equals treats two nulls as equal, so two overlapping saves without a fileId
        // also collide; the rejection reuses the "filePath is invalid" message.
        for (SaveFileSyncParams task : mSaveFileTasks) {
            if (task != null && TextUtils.equals(task.fileId,params.fileId)) {
                ThingLogUtil.debug(TAG, "saveFileSync taskId already exit");
                TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.INCORRECT_PARAM, "filePath is invalid");
                return ;
            }
        }
        // Added only after every early rejection, so those returns never leave a stale entry; the
        // removal loop at the end of the method takes it out again.
        mSaveFileTasks.add(params);
        // Recomputes the directory only when both the field is empty and the constructor had no
        // context; with a non-null mContext an empty mTempDirectory is used as it is.
        if (TextUtils.isEmpty(mTempDirectory) && mContext == null) {
            mTempDirectory = getUniContext().getContext().getCacheDir().getPath();
        }
        ThingLogUtil.debug(TAG, "saveFileSync tempPath : " + params.tempFilePath);
        ThingLogUtil.debug(TAG, "saveFileSync filePath : " + params.filePath);
        if (ThingFileUtils.isFileExists(params.tempFilePath)) {
            File file = new File(params.filePath);
            String targetPath = params.filePath;
            // A relative path is joined to the temp directory; for mTempDirectory "/cache" and
            // filePath "docs/a.txt" the target becomes "/cache/docs/a.txt".
            if (!file.isAbsolute()) {
                ThingLogUtil.debug(TAG, "is not absolute file");
                StringBuilder sb = new StringBuilder();
                if (params.filePath.startsWith("/")) {
                    sb.append(mTempDirectory).append(params.filePath);
                } else {
                    sb.append(mTempDirectory).append("/").append(params.filePath);
                }
                targetPath = sb.toString();
            }
            ThingLogUtil.debug(TAG, "saveFileSync targetPath: " + targetPath);
            boolean result = FileUtils.copyFile(params.tempFilePath,targetPath);
            if (result) {
                SaveFileSyncCallback callback = new SaveFileSyncCallback();
                // The reported path is the caller's filePath as given, not the resolved
                // targetPath.
                callback.savedFilePath = params.filePath;
                ThingLogUtil.debug(TAG, "saveFileSync success");
                TUNIResultUtil.sendSuccessData(successCallback,callback);
            } else {
                ThingLogUtil.debug(TAG, "saveFileSync false");
                // A failed copy is reported with BASEKIT_FILE_NOT_EXIST and the message "save
                // failure".
                TUNIResultUtil.sendPluginErrorWithMsg(errorCallback,TUNIPluginError.BASEKIT_FILE_NOT_EXIST, "save failure");
            }
        } else {
            TUNIResultUtil.sendPluginErrorWithMsg(errorCallback,TUNIPluginError.BASEKIT_FILE_NOT_EXIST, "tempFilePath is not exit");
        }
        // Runs after the result has been sent on either branch; it removes the first entry with
        // this fileId and returns at once, so the list is not changed again while it is still
        // being iterated.
        for (SaveFileSyncParams task : mSaveFileTasks) {
            if (task != null && TextUtils.equals(task.fileId,params.fileId)) {
                mSaveFileTasks.remove(task);
                return ;
            }
        }
    }

    /**
     * Same flow as saveFile, except the storage state is checked before the empty-path checks and
     * the task is removed before the copy starts rather than after the result.
     */
    @Override
    public ThingPluginResult saveFileSync(@NonNull SaveFileSyncParams params) {
        if(!allowFilePath("TUNIFileManager", "saveFileSync", params.filePath, null)){
            return TUNIResultUtil.buildPluginError(TUNIPluginError.FILE_PATH_IS_ILLEGAL);
        }

        if(!allowFilePath("TUNIFileManager", "saveFileSync", params.tempFilePath, null)){
            return TUNIResultUtil.buildPluginError(TUNIPluginError.FILE_PATH_IS_ILLEGAL);
        }

        if (!MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return TUNIResultUtil.buildPluginError(TUNIPluginError.BASEKIT_SDCARD_NO_MOUNTED_ERROR);
        }

        if (TextUtils.isEmpty(params.tempFilePath)) {
            return TUNIResultUtil.buildPluginErrorWithMsg(TUNIPluginError.INCORRECT_PARAM, "tempFilePath is invalid");
        }

        if (TextUtils.isEmpty(params.filePath)) {
            return TUNIResultUtil.buildPluginErrorWithMsg(TUNIPluginError.INCORRECT_PARAM, "filePath is invalid");
        }

        for (SaveFileSyncParams task : mSaveFileTasks) {
            if (task != null && TextUtils.equals(task.fileId,params.fileId)) {
                ThingLogUtil.debug(TAG, "saveFileSync taskId already exit");
                return TUNIResultUtil.buildPluginErrorWithMsg(TUNIPluginError.INCORRECT_PARAM, "filePath is invalid");
            }
        }
        mSaveFileTasks.add(params);
        if (TextUtils.isEmpty(mTempDirectory) && mContext == null) {
            mTempDirectory = getUniContext().getContext().getCacheDir().getPath();
        }
        ThingLogUtil.debug(TAG, "saveFileSync tempPath : " + params.tempFilePath);
        ThingLogUtil.debug(TAG, "saveFileSync filePath : " + params.filePath);
        if (ThingFileUtils.isFileExists(params.tempFilePath)) {
            File file = new File(params.filePath);
            String targetPath = params.filePath;
            if (!file.isAbsolute()) {
                ThingLogUtil.debug(TAG, "is not absolute file");
                StringBuilder sb = new StringBuilder();
                if (params.filePath.startsWith("/")) {
                    sb.append(mTempDirectory).append(params.filePath);
                } else {
                    sb.append(mTempDirectory).append("/").append(params.filePath);
                }
                targetPath = sb.toString();
            }
            ThingLogUtil.debug(TAG, "saveFileSync targetPath: " + targetPath);
            // The entry is removed before copying, so the list is cleared whether or not the copy
            // then succeeds.
            for (SaveFileSyncParams task : mSaveFileTasks) {
                if (task != null && TextUtils.equals(task.fileId,params.fileId)) {
                    mSaveFileTasks.remove(task);
                    break;
                }
            }
            boolean result = FileUtils.copyFile(params.tempFilePath, targetPath);
            if (result) {
                SaveFileSyncCallback callback = new SaveFileSyncCallback();
                callback.savedFilePath = params.filePath;
                return TUNIResultUtil.buildSuccessWithData(callback);
            } else {
                ThingLogUtil.debug(TAG, "saveFileSync false");
                return TUNIResultUtil.buildPluginErrorWithMsg(TUNIPluginError.BASEKIT_FILE_NOT_EXIST, "save failure");
            }
        } else {
            // On this branch the entry is removed by the params object itself rather than by
            // fileId lookup.
            mSaveFileTasks.remove(params);
            return TUNIResultUtil.buildPluginErrorWithMsg(TUNIPluginError.BASEKIT_FILE_NOT_EXIST, "tempFilePath is not exit");
        }
    }

    /**
     * Answers with a list even in the non-recursive case, which holds the stats of the single
     * path; recursive mode adds the entries that getFileStatsList returns for the path.
     */
    @Override
    public void stat(@NonNull FileStatsParams params, ITUNIChannelCallback<ThingPluginResult<FileStatsResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if(!allowFilePath("TUNIFileManager", "stat", params.path, errorCallback)){
            return;
        }
        if (TextUtils.isEmpty(params.path)){
            TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.INCORRECT_PARAM, "Path is empty");
            return;
        }
        if (!MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.BASEKIT_SDCARD_NO_MOUNTED_ERROR);
            return;
        }
        File file = ThingFileUtils.getFileByPath(params.path);
        if (!file.exists()){
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.BASEKIT_FILE_NOT_EXIST);
            return;
        }
        FileStatsResponse fileStatsResponse = new FileStatsResponse();
        ArrayList<FileStats> fileStats = new ArrayList<>();
        try{
            // Both branches fill the same ArrayList, so the response shape does not depend on the
            // recursive flag.
            if (params.recursive){
                fileStats.addAll(FileUtils.getFileStatsList(file));
            } else {
                fileStats.add(FileUtils.getFileStats(file));
            }
            fileStatsResponse.fileStatsList = fileStats;
            TUNIResultUtil.sendSuccessData(successCallback,fileStatsResponse);
        } catch (Exception e) {
            e.printStackTrace();
            TUNIResultUtil.sendPluginErrorWithMsg(errorCallback,TUNIPluginError.BASEKIT_GET_FILE_STATS_ERROR, e.getMessage());
        }

    }

    /**
     * Synchronous twin of stat with identical checks and list shape.
     */
    @Override
    public ThingPluginResult statSync(@NonNull FileStatsParams params) {
        if(!allowFilePath("TUNIFileManager", "statSync", params.path, null)){
            return TUNIResultUtil.buildPluginError(TUNIPluginError.FILE_PATH_IS_ILLEGAL);
        }
        if (TextUtils.isEmpty(params.path)){
            return TUNIResultUtil.buildPluginErrorWithMsg(TUNIPluginError.INCORRECT_PARAM, "Path is empty");
        }
        if (!MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return TUNIResultUtil.buildPluginError(TUNIPluginError.BASEKIT_SDCARD_NO_MOUNTED_ERROR);
        }
        File file = ThingFileUtils.getFileByPath(params.path);
        if (!file.exists()){
            return TUNIResultUtil.buildPluginError(TUNIPluginError.BASEKIT_FILE_NOT_EXIST);
        }
        FileStatsResponse fileStatsResponse = new FileStatsResponse();
        ArrayList<FileStats> fileStats = new ArrayList<>();
        try{
            if (params.recursive){
                fileStats.addAll(FileUtils.getFileStatsList(file));
            } else {
                fileStats.add(FileUtils.getFileStats(file));
            }
            fileStatsResponse.fileStatsList = fileStats;
            return TUNIResultUtil.buildSuccessWithData(fileStatsResponse);
        } catch (Exception e) {
            e.printStackTrace();
            return TUNIResultUtil.buildPluginErrorWithMsg(TUNIPluginError.BASEKIT_GET_FILE_STATS_ERROR, e.getMessage());
        }
    }

    /**
     * Ensures the target file exists, then writes data in the requested encoding through
     * FileUtils.writeFile; whether existing content is replaced or appended is decided there.
     */
    @Override
    public void writeFile(@NonNull WriteFileParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if(!allowFilePath("TUNIFileManager", "writeFile", params.filePath, errorCallback)){
            return;
        }
        if (TextUtils.isEmpty(params.filePath)){
            TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.INCORRECT_PARAM, "FilePath is empty");
            return;
        }
        if (!MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.BASEKIT_SDCARD_NO_MOUNTED_ERROR);
            return;
        }
        File file = ThingFileUtils.getFileByPath(params.filePath);
        // As in mkdir, a bare file name without a separator has no parent and is refused before
        // any file is created.
        if (file.getParentFile() == null){
            TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.BASEKIT_WRITE_FILE_ERROR, "No such Directory");
            return;
        }
        // The file is created first so that the write step always receives an existing path.
        if (!ThingFileUtils.createOrExistsFile(file)){
            TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.BASEKIT_WRITE_FILE_ERROR, "create file error");
            return;
        }
        if (FileUtils.writeFile(params.filePath, params.data, params.encoding)){
            TUNIResultUtil.sendSuccess(successCallback);
        } else {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.BASEKIT_WRITE_FILE_ERROR);
        }
    }

    /**
     * Synchronous twin of writeFile; its create-failure message is capitalised differently
     * ("Create file error").
     */
    @Override
    public ThingPluginResult writeFileSync(@NonNull WriteFileParams params) {
        if(!allowFilePath("TUNIFileManager", "writeFileSync", params.filePath, null)){
            return TUNIResultUtil.buildPluginError(TUNIPluginError.FILE_PATH_IS_ILLEGAL);
        }
        if (TextUtils.isEmpty(params.filePath)){
            return TUNIResultUtil.buildPluginErrorWithMsg(TUNIPluginError.INCORRECT_PARAM, "FilePath is empty");
        }
        if (!MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return TUNIResultUtil.buildPluginError(TUNIPluginError.BASEKIT_SDCARD_NO_MOUNTED_ERROR);
        }
        File file = ThingFileUtils.getFileByPath(params.filePath);
        if (file.getParentFile() == null){
            return TUNIResultUtil.buildPluginErrorWithMsg(TUNIPluginError.BASEKIT_WRITE_FILE_ERROR, "No such Directory");
        }
        if (!ThingFileUtils.createOrExistsFile(file)){
            return TUNIResultUtil.buildPluginErrorWithMsg(TUNIPluginError.BASEKIT_WRITE_FILE_ERROR, "Create file error");
        }
        if (FileUtils.writeFile(params.filePath, params.data, params.encoding)){
            return TUNIResultUtil.buildSuccess();
        } else {
            return TUNIResultUtil.buildPluginError(TUNIPluginError.BASEKIT_WRITE_FILE_ERROR);
        }
    }

    /**
     * Writes panel log text for resId into "<resId>_panel.log", in logDir when one is given and
     * otherwise under the default storage location. Files of 5 MiB or more are refused, and the
     * path gate runs only after the final path is built.
     */
    @Override
    public void writeLogFile(@NonNull LogFileParams fileLog, ITUNIChannelCallback<ThingPluginResult<LogFileRes>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (TextUtils.isEmpty(fileLog.resId)){
            TUNIResultUtil.sendPluginErrorWithMsg(errorCallback,TUNIPluginError.INCORRECT_PARAM, "resId is empty");
            return;
        }
        if (!MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.BASEKIT_SDCARD_NO_MOUNTED_ERROR);
            return;
        }
        String logPath;
        String logDir = fileLog.logDir;
        boolean isEmptyLogDir = TextUtils.isEmpty(logDir);
        if (isEmptyLogDir){
            // Default location is StorageUtil.getStoragePath() followed by "Log", "RN" and the
            // file name, joined with File.separator.
            logPath = StorageUtil.getStoragePath() + "Log" + File.separator + "RN" + File.separator + fileLog.resId + "_panel.log";
        }else {
            // A separator is added only when logDir lacks one; logDir "/x/logs" and "/x/logs/"
            // with resId "abc" both give "/x/logs/abc_panel.log".
            logPath = logDir.endsWith(File.separator) ? logDir : logDir+File.separator;
            logPath += fileLog.resId + "_panel.log";
        }
        // Gating the computed path covers both the default location and the caller-supplied
        // directory.
        if(!allowFilePath("TUNIFileManager", "writeLogFile", logPath, errorCallback)){
            return;
        }
        File file = ThingFileUtils.getFileByPath(logPath);
        if (file.getParentFile() == null){
            TUNIResultUtil.sendPluginErrorWithMsg(errorCallback,TUNIPluginError.BASEKIT_WRITE_FILE_ERROR, "No such Directory");
            return;
        }
        if (!ThingFileUtils.createOrExistsFile(file)){
            TUNIResultUtil.sendPluginErrorWithMsg(errorCallback,TUNIPluginError.BASEKIT_WRITE_FILE_ERROR, "create file error");
            return;
        }
        if (ThingFileUtils.isFileExists(logPath)) {
            long length = ThingFileUtils.getFileLength(logPath);
            // Integer division rounds down to whole MiB, so 5,242,879 bytes gives 4 and is allowed
            // while 5,242,880 gives 5 and is refused; the check runs before writing, so one write
            // can still grow the file past 5 MiB.
            if (length/1024/1024 >= 5){
                TUNIResultUtil.sendPluginErrorWithMsg(errorCallback,TUNIPluginError.BASEKIT_WRITE_FILE_ERROR, "The file size exceeds 5M");
                return;
            }
        }
        // The encoding is fixed at utf-8, and the caller's append flag decides whether the text is
        // added to the existing content.
        if (FileUtils.writeFileWithAppend(logPath, fileLog.data,  "utf-8", fileLog.append)){
            LogFileRes logFileRes = new LogFileRes();
            // The path is returned only for a caller-supplied logDir; with the default location
            // the response carries no filePath.
            if (!isEmptyLogDir) {
                logFileRes.filePath = logPath;
            }
            TUNIResultUtil.sendSuccessData(successCallback, logFileRes);
        } else {
            TUNIResultUtil.sendPluginError(errorCallback,TUNIPluginError.BASEKIT_WRITE_FILE_ERROR);
        }
    }
}
