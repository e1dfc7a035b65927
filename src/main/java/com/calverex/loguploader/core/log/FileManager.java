/*
 * Manages the on-disk log files through a single enum instance. It opens, rolls and recovers
 * memory-mapped writers through ThingLog, moves old data into a remove directory, and uploads
 * finished files. init must run first and initLog after it; until init runs, every operation
 * returns early or reports failure. Writes roll to a new file once the file name no longer carries
 * today's date, and logcat writes briefly switch the shared writer to the logcat directory.
 * doUpload gathers the files not ending in .mmap2, uploads each one, retries failures once, and
 * then reports the stored index.
 */
package com.calverex.loguploader.core.log;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.loguploader.R;
import com.calverex.loguploader.api.LogUploadCallback2;
import com.calverex.loguploader.api.UploadCallback;
import com.calverex.loguploader.core.util.DateUtils;
import com.calverex.loguploader.core.util.FileUtils;
import com.calverex.loguploader.core.util.ZipUtils;
import com.calverex.loguploader.init.DotDogFileConfig;
import com.calverex.loguploader.upload.ICallback;
import com.calverex.loguploader.upload.IDataCallback;
import com.calverex.loguploader.upload.StorageService;
import com.calverex.loguploader.upload.bean.LogIndex;
import com.calverex.loguploader.upload.bean.StorageInfo;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;

/**
 * 日志文件管理器
 */
public enum FileManager {
    instance;
    private final String mainLogName = "main";
    private final String logcatLogName = "logcat";
    private final String nameSeparator = "_";


    /**
     * Volatile so that threads other than the one that ran init see the flag; both init methods
     * set every other field before setting it to true.
     */
    private volatile boolean initialized = false;
    private StorageService storageService;

    private String appId;
    private String appVersion;
    private int appVersionCode;
    private String platform;
    private boolean mainLog;
    /**
     * These defaults are relative names; init replaces them with absolute paths under the app's
     * log root.
     */
    private String mainLogDir = "log";
    private String removeDir = "remove";
    private String uploadDir = "upload";
    private String logcatDir = "logcat";
    private String uid = "";

    private boolean debuggable = false;
    private UploadCallback uploadCallback;

    /**
     * Elapsed-realtime stamp of the most recent logcat call, used to throttle logcat writes.
     */
    private long lastLogcatTime = 0;


    private void archiveLogcatFiles() {

        File[] logcatFiles = new File(logcatDir).listFiles();
        if (logcatFiles != null) {
            for (File file : logcatFiles) {
                // Only the first current mmap2 file triggers a roll, then the scan stops. Stale
                // mmap2 files met earlier in the listing have already been moved to the remove
                // directory.
                if (isMmap2File(file) && !isStaleFile(file))  {
                    rollLogcatLog();
                    break;
                } else if (isMmap2File(file)) {
                    moveToRemoveDir(file);
                }
            }
        }


    }
    /**
     * Rolls at most once: the first stale mmap2 file found closes the writer, moves every mmap2
     * file in the directory aside, and then a fresh file is created.
     */
    private void archiveMainFiles() {

        File[] mainLogFiles = new File(mainLogDir).listFiles();
        if (mainLogFiles != null) {
            for (File file : mainLogFiles) {
                if (isMmap2File(file) && isStaleFile(file))  {
                    rollMainLog();
                    break;
                }
            }
        }
    }
    /**
     * Moves every entry in logDir into the remove directory, not just the mmap2 files.
     */
    private void moveAllFiles(@NonNull String logDir) {

        File[] logFiles = new File(logDir).listFiles();
        if (logFiles != null) {
            for (File file : logFiles) {
                moveToRemoveDir(file);
            }
        }
    }
    /**
     * 只移动mmap文件
     *
     * @param logDir 日志文件目录
     */
    private void moveMmapFiles(@NonNull String logDir) {

        File[] logFiles = new File(logDir).listFiles();
        if (logFiles != null) {
            for (File file : logFiles) {

                if (isMmap2File(file)) {
                    moveToRemoveDir(file);
                }
            }
        }

    }


    /**
     * 主动滚动日志
     */
    private void rollMainLog() {

        // 释放mmap文件
        ThingLog.release();

        // The writer is released first so the mmap2 file is flushed and closed before it is moved;
        // the new file then carries today's date and time in its name.
        moveMmapFiles(mainLogDir);
        createMainLogFile();
    }
    private void rollLogcatLog() {

        // 释放mmap文件
        ThingLog.release();

        // Replaces the shared writer with one in the logcat directory; the caller must restore the
        // main writer afterwards, as logcat does.
        createLogcatFile();
    }


    /**
     * 恢复主日志文件的写入, 在主日志文件没写完就退出了，此函数就能恢复后再次继续写入
     */
    private void recoverMainLog() {

        File[] logFiles = new File(mainLogDir).listFiles();
        if (logFiles != null) {
            for (File file : logFiles) {
                if (isMmap2File(file)) {
                    // The writer name is the file name without its first character and without the
                    // six-character .mmap2 suffix, so a file named Xname.mmap2 reopens as name.
                    ThingLog.initialize(mainLogDir, file.getName().substring(1, file.getName().length() - 6), debuggable);

                    // 移除过期文件
                    if (isStaleFile(file)) {
                        // A recovered file from an earlier day is reopened and then rolled at
                        // once, so new writes go to a file dated today.
                        rollMainLog();
                    }
                    // Only the first mmap2 file in the listing is recovered.
                    return;
                }
            }
        }


        // 没有可恢复的mmap文件，新建日志文件
        createMainLogFile();
    }


    /**
     * 目录转压缩包,同时删除原文件
     *
     * @param extraUploadFiles
     * @param files
     */
    private void collectExtraFiles(List<String> extraUploadFiles, List<File> files) {
        // Paths that do not exist, or that are neither a file nor a directory, are skipped
        // silently.
        for (String path : extraUploadFiles) {

            File extraFile = new File(path);
            if (extraFile.exists() && extraFile.isFile()) {
                files.add(extraFile);
            } else if (extraFile.exists() && extraFile.isDirectory()) {

                // Only regular files directly inside the directory are taken; subdirectories are
                // not walked.
                File[] extraFiles = extraFile.listFiles(File::isFile);

                if (extraFiles != null && extraFiles.length > 0) {
                    List<File> toCompressList = new LinkedList<>();
                    for (File extra : extraFiles) {
                        // Existing zip archives are uploaded as they are; every other file is
                        // packed into one new archive.
                        if (extra.getName().endsWith(".zip")) {
                            files.add(extra);
                        } else {
                            toCompressList.add(extra);
                        }
                    }
                    if (!toCompressList.isEmpty()) {
                        // 把当前目录下的文件压缩为zip包
                        final String filename = String.format(extraFile.getName() + "-%d.zip",
                                System.currentTimeMillis());
                        // The archive is written inside the same directory and named after it with
                        // a millisecond suffix, so a directory called crash yields
                        // crash-<millis>.zip. If that archive is still there at a later upload, it
                        // is picked up as an existing zip.
                        final File zipFile = new File(extraFile, filename);
                        try {
                            boolean isSuccess = ZipUtils.zipFiles(toCompressList, zipFile);
                            if (isSuccess) {
                                // 添加压缩包
                                files.add(zipFile);
                                // 删除原文件
                                for (File item : toCompressList) {
                                    // Originals are deleted only after a successful zip. A zip
                                    // that returns false leaves them for the next upload; one
                                    // that throws sends them unzipped in this upload.
                                    item.delete();
                                }
                            } else if (zipFile.exists()) {
                                // 删除错误文件
                                zipFile.delete();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            if (zipFile.exists()) {
                                zipFile.delete();
                            }
                            files.addAll(toCompressList);
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取全部待上传的日志文件
     *
     * @param context
     */
    @NonNull
    private List<File> collectUploadFiles(@NonNull Context context, List<String> extraUploadFiles) {
        final String date = DateUtils.getCurrentDate();
        final String yesterday = DateUtils.getPreviousDate();

        // Files still ending in .mmap2 are live writer buffers and are left out; every other entry
        // in the main and logcat directories is queued.
        List<File> files = new ArrayList<>();
        {
            // 主日志文件
            File[] mainLogFiles = new File(mainLogDir).listFiles();
            if (mainLogFiles != null) {


                for (File c : mainLogFiles) {
                    StringBuilder mainlog_str = new StringBuilder();
                    mainlog_str.append("===main : ").append(c.getAbsolutePath());
                    if (!c.getName().endsWith(".mmap2")) {
                        mainlog_str.append("main : ").append(c.getAbsolutePath()).append(" size : ").append(c.length());
                        // 主进程
                        files.add(c);
                    }
                }
            }
        }
        {
            // logcat 文件
            File[] logcatFiles = new File(logcatDir).listFiles();

            // When init runs with mainLog false, mainLogDir is root/logcat, the same path as
            // logcatDir, so this scan is skipped to avoid queuing each file twice.
            if (logcatFiles != null && !logcatDir.equals(mainLogDir)) {
                for (File c : logcatFiles) {
                    StringBuilder logcatLogStr = new StringBuilder();
                    logcatLogStr.append("===logcat : ").append(c.getAbsolutePath());
                    if (!c.getName().endsWith(".mmap2")) {
                        files.add(c);
                    }
                }
            }
        }

        if (extraUploadFiles != null && !extraUploadFiles.isEmpty()
        ) {
            collectExtraFiles(extraUploadFiles, files);
        }

        return files;
    }


    /**
     * 判断文件是否是mmap文件
     *
     * @param file 目标文件
     * @return true表明是mmap文件
     */
    private boolean isMmap2File(@NonNull File file) {
        return file.getName().endsWith(".mmap2");
    }

    /**
     * 文件名不包含当前日期即为过期文件
     *
     * @param file 目标文件
     * @return true表明是过期文件
     */
    private boolean isStaleFile(@NonNull File file) {
        // This is a substring match on today's date string. Names built by createMainLogFile and
        // createLogcatFile contain the date the file was opened, so a file goes stale on the first
        // check after the date changes.
        return !file.getName().contains(DateUtils.getCurrentDate());
    }


    private void moveFileTo(@NonNull File currentFile, @NonNull String targetDir) {
        // If renameTo fails, Files.move is tried on API 26 and later. Files.move does not replace
        // an existing target, and any failure is ignored, so the file stays where it was.
        boolean success = currentFile.renameTo(new File(targetDir, currentFile.getName()));
        if (!success
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                Files.move(Paths.get(currentFile.getAbsolutePath()), Paths.get(targetDir, currentFile.getName()));
            } catch (IOException e) {
            }
        }
    }


    /**
     * 移动文件到待删除目录
     *
     * @param currentFile 待移动的文件
     */
    private void moveToRemoveDir(@NonNull File currentFile) {
        moveFileTo(currentFile, removeDir);
    }
    private void movePathToRemoveDir(@NonNull String path) {
        File currentFile = new File(path);
        moveFileTo(currentFile, removeDir);
    }


    /**
     * 构造上报bean
     *
     * @param date
     * @param extra
     * @return
     */
    private LogIndex buildLogIndex(String date, HashMap<String, Serializable> extra) {
        LogIndex logIndex = new LogIndex();
        logIndex.appId = appId;
        logIndex.appVersion = appVersion;
        logIndex.appVersionCode = appVersionCode;
        logIndex.platform = platform;
        logIndex.date = date;
        logIndex.uid = uid;

        // With a null extra, the index keeps whatever default LogIndex gives its extra field.
        if (extra != null) {
            logIndex.extra = extra;
        }
        return logIndex;
    }


    private void createMainLogFile() {
        // 创建文件
        final String currentDate = DateUtils.getCurrentDate();
        final String currentTime = DateUtils.getCurrentTime();
        // The name layout is appId_appVersion_Android_main_date_time, and isStaleFile depends on
        // the date part. Each call opens a new writer that replaces the shared one.
        final String filename = appId + nameSeparator
                + appVersion + nameSeparator
                + platform + nameSeparator
                + mainLogName + nameSeparator
                + currentDate + nameSeparator
                + currentTime;

         ThingLog.initialize(mainLogDir, filename,debuggable);

    }
    private void createLogcatFile() {
        // 创建文件
        final String currentDate = DateUtils.getCurrentDate();
        final String currentTime = DateUtils.getCurrentTime();
        // Same layout as the main file, with logcat in place of main, written under logcatDir.
        final String filename = appId + nameSeparator
                + appVersion + nameSeparator
                + platform + nameSeparator
                + logcatLogName + nameSeparator
                + currentDate + nameSeparator
                + currentTime;
         ThingLog.initialize(logcatDir, filename, debuggable);
    }



    /**
     * 上报所有文件索引到服务器进行签名
     *
     * @param queue
     * @param logIndex
     */
    private void reportFilesToServer(final ConcurrentLinkedQueue<File> queue, final LogIndex logIndex) {
        // The first argument is true only after a non-empty uid has been set through setUid;
        // putObject receives the same value.
        storageService.report(
                !TextUtils.isEmpty(uid),
                logIndex,
                new ICallback() {
                    @Override
                    public void onFailed(@Nullable String errorCode, @Nullable String errorMessage) {

                        if (uploadCallback != null ) {
                            uploadCallback.onFailed(errorCode, errorMessage);
                        }

                    }

                    @Override
                    public void onSuccess() {

                        // Once the index is accepted, each uploaded file is moved to the remove
                        // directory, and delete then removes everything there. If the report
                        // fails, the files stay where they are and the callback only gets
                        // onFailed.
                        while (!queue.isEmpty()) {
                            moveToRemoveDir(queue.poll());
                        }
                        delete();

                        if (uploadCallback != null ) {
                            uploadCallback.onSuccess();
                        }
                    }
                });




    }


    /**
     * 上传文件到云端
     *
     * @param logIndex
     * @param currentFile
     * @param successQueue
     * @param failQueue
     * @param down
     */
    private void uploadFile(final LogIndex logIndex,
                            final File currentFile,
                            final ConcurrentLinkedQueue<File> successQueue,
                            final ConcurrentLinkedQueue<File> failQueue,
                            final CountDownLatch down
                             ) {


        storageService.putObject(!TextUtils.isEmpty(uid),
                currentFile.getName(),
                currentFile, new IDataCallback<File, StorageInfo>() {
            @Override
            public void onSuccess(@NonNull File file, @Nullable StorageInfo data) {
                // Each success adds its storage info to the shared index that reportFilesToServer
                // sends later. Both callbacks count the latch down, because uploadAllFiles blocks
                // until the count reaches zero.
                logIndex.addStorageInfo(data);
                successQueue.add(file);

                if (uploadCallback != null &&  (uploadCallback instanceof LogUploadCallback2) ) {
                    ((LogUploadCallback2) uploadCallback).onProcess(file.getName());
                }

                down.countDown();
            }

            @Override
            public void onFailed(@NonNull File file, @Nullable StorageInfo data, @Nullable String errorCode, @Nullable String errorMessage) {
                L.e("ThingLogInner", "log file " + file.getName() + " upload failure");

                // The failure queue is null on the retry pass, so a second failure is dropped and
                // the file stays in place.
                if (failQueue != null) {
                    failQueue.add(file);
                }
                down.countDown();

            }
        });
    }


    /**
     * 上传全部文件到云端
     *
     * @param uploadQueue
     * @param logIndex
     */
    private void uploadAllFiles(final ConcurrentLinkedQueue<File> uploadQueue, final LogIndex logIndex) {
        // Blocks the calling thread until every putObject callback of a pass has fired.
        final ConcurrentLinkedQueue<File>   failQueue = new ConcurrentLinkedQueue<>();
        final ConcurrentLinkedQueue<File>   successQueue = new ConcurrentLinkedQueue<>();

        // The latch is sized before polling. A null or missing file is never uploaded and counts
        // down here instead.
        CountDownLatch down = new CountDownLatch(uploadQueue.size());
        while (!uploadQueue.isEmpty()) {
            final File currentFile = uploadQueue.poll();
            if (currentFile != null && currentFile.exists()) {
                uploadFile(logIndex,currentFile, successQueue, failQueue, down
                );
            } else {
                down.countDown();
            }
        }
        try {
            down.await();
        } catch (InterruptedException e) {
            // An interrupt during the wait is rethrown unchecked, so doUpload ends without calling
            // the upload callback.
            throw new RuntimeException(e);
        }

        if(!failQueue.isEmpty()) {
            // Failed files get exactly one more attempt. For example, if two of five files fail,
            // the second pass uploads those two with a fresh latch of two, and any that fail again
            // are neither retried nor reported.
            CountDownLatch down1 = new CountDownLatch(failQueue.size());
            while (!failQueue.isEmpty()) {
                uploadFile(logIndex,failQueue.poll(), successQueue, null, down1
                );
            }
            try {
                down1.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }



        // The index is reported when at least one file was stored; files that failed twice are not
        // in it.
        if (successQueue.isEmpty()) {
            if (uploadCallback != null ) {
                uploadCallback.onFailed("10001", MicroContext.getApplication().getString(R.string.a));
            }
        } else {
            reportFilesToServer(successQueue, logIndex);
        }

    }

    /**
     * Clears the uid and moves everything in the main directory into the remove directory, plus
     * the upload directory when mainLog is false. It then opens a fresh main file; nothing is
     * deleted here.
     */
    public void close() {
        if (!initialized) {
            return;
        }

        uid = "";
        // 释放mmap文件
        ThingLog.release();
        moveAllFiles(mainLogDir);
        if (!mainLog) {
            moveAllFiles(uploadDir);
        }
        createMainLogFile();

    }

    public void delete() {
        if (!initialized) {
            return;
        }

        // Deletion goes through ThingLog's writer, so it does nothing while no writer exists.
        File[] removeFiles = new File(removeDir).listFiles();
        if (removeFiles != null) {
            for (File file : removeFiles) {
                ThingLog.removeFile(file.getAbsolutePath());
            }
        }
    }

    public void doUpload(@NonNull Context context, @Nullable HashMap<String, Serializable> extra) {
        L.i("ThingLogInner", "--do upload-start-");
        if (!initialized) {
            if ( uploadCallback != null ) {
                uploadCallback.onFailed("", "LogUploader not init!");
            }
            return;
        }

        // 滚动日志
        rollMainLog();
        // extraOnlyCustom takes effect only when it is a Boolean; any other value leaves the full
        // collection in place.
        boolean onlyCustom = false;
        if (extra != null && extra.containsKey("extraOnlyCustom")) {
            Serializable cus = extra.get("extraOnlyCustom");
            if (cus instanceof Boolean) {
                onlyCustom =  ((Boolean) cus).booleanValue();
            }
        }

        final String currentDate = DateUtils.getCurrentDate();
        List< String > extraFiles = null;
        if (extra != null && extra.containsKey("extraUploadFiles")) {
            // The list is taken out of extra before extra becomes the index's extra map, so the
            // paths are not reported; a value that is not a List fails this cast.
            extraFiles = (List<String>) extra.get("extraUploadFiles");
            extra.remove("extraUploadFiles");
        }
        List<File> uploadFiles = new ArrayList<>();
        // In custom-only mode only the extra paths are gathered. With no extraUploadFiles the list
        // stays empty, and the callback gets onSuccess with nothing sent.
        if (onlyCustom && extraFiles != null) {
            collectExtraFiles(extraFiles, uploadFiles);
        }
        if (!onlyCustom) {
            uploadFiles = collectUploadFiles(context, extraFiles);
        }

        // 所有待上传的文件
        if (uploadFiles.isEmpty()) {
            if (uploadCallback != null) {
                uploadCallback.onSuccess();
            }
            return;
        }


        final ConcurrentLinkedQueue<File> uploadQueue = new ConcurrentLinkedQueue<>();
        for (File file : uploadFiles) {
            uploadQueue.add(file);
        }

        // 构造json索引
        final LogIndex logIndex = buildLogIndex(currentDate, extra);


        // A LogUploadCallback2 listener gets the file count before uploading begins; onProcess
        // then fires once for each stored file.
        if (uploadCallback != null && (uploadCallback instanceof LogUploadCallback2)) {
            ((LogUploadCallback2) uploadCallback).onReadyToUpload(uploadQueue.size());
        }
        // 立即上传所有待上传的文件
        uploadAllFiles(uploadQueue, logIndex);

    }


    /**
     * Sets paths and app identity only; no log file is opened until initLog. With mainLog false,
     * the main writer shares the logcat directory.
     */
    public void init(@NonNull Context context, @NonNull String appId, @NonNull String appVersion, int appVersionCode, boolean mainLog) {

        mainLogDir = FileUtils.getLogRootDir(context) + File.separator + (mainLog ? mainLogName : logcatLogName);
        logcatDir = FileUtils.getLogRootDir(context) + File.separator + logcatLogName;
        removeDir = FileUtils.getRemoveLogDir(context);
        uploadDir = FileUtils.getUploadLogDir(context);

        this.appId = appId;
        this.appVersion = appVersion;
        this.appVersionCode = appVersionCode;
        this.platform = "Android";
        this.mainLog = mainLog;
        debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // Uploads go through the app's storage service, the one the worker's login and logout sync.
        this.storageService = new StorageService() {
            @Override
            public void putObject(boolean loc, @NonNull String fileName, @NonNull File logFile,
                                  @Nullable IDataCallback<File, StorageInfo> dataCallback) {
                com.tuya.loguploader.upload.StorageService.instance.putObject(loc, fileName, logFile, dataCallback);
            }

            @Override
            public void report(boolean loc, @NonNull LogIndex index, @Nullable ICallback callback) {
                com.tuya.loguploader.upload.StorageService.instance.report(loc, index, callback);
            }
        };

        initialized = true;
    }
    /**
     * Unlike the other init, this one takes the storage service from the config and applies its
     * maximum log size, which only affects writers opened later.
     */
    public void init(DotDogFileConfig config) {

        mainLog = config.isMainLog();
        mainLogDir = FileUtils.getLogRootDir(config.getContext()) + File.separator + (mainLog ? mainLogName : logcatLogName);
        logcatDir = FileUtils.getLogRootDir(config.getContext()) + File.separator + logcatLogName;
        removeDir = FileUtils.getRemoveLogDir(config.getContext());
        uploadDir = FileUtils.getUploadLogDir(config.getContext());

        appId = config.getAppId();
        appVersion = config.getAppVersion();
        appVersionCode = config.getAppVersionCode();
        platform = "Android";
        this.storageService = config.getStorageService();
        this.setLogMaxSize(config.getLogMaxSize());
        debuggable = (config.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;

        initialized = true;
    }

    /**
     * Must follow init; it resumes an unfinished mmap2 file in the main directory or creates a new
     * one.
     */
    public void initLog() {
        if (!initialized) {
            return;
        }

        // 尝试恢复文件
        recoverMainLog();
    }


    public void log(@NonNull String log) {
        if (!initialized) {
            return;
        }


        // Runs on every write, so a change of date rolls to a new file before this line is
        // written.
        archiveMainFiles();
         ThingLog.write(log);
    }
    public void logcat(@NonNull String log) {
        if (!initialized) {
            return;
        }

        // lastLogcatTime is updated before the check, so every call, dropped or not, restarts the
        // 500 ms window.
        long offset = SystemClock.elapsedRealtime() - lastLogcatTime;
        lastLogcatTime = SystemClock.elapsedRealtime();
        if ( offset < 500) {
            return;
        }

        archiveLogcatFiles();
        // Each accepted call starts a new logcat file. The main log writer is restored after the
        // write.
        rollLogcatLog();

        // Long messages are split into 8000-character pieces, each followed by a chunk marker. For
        // example, a 20000-character message gives the pieces 0 to 8000, 8000 to 16000, and 16000
        // to the end.
        final int PIECE_OF_EACH_LOG_LENGTH = 8000;
        int length = log.length();
        if (PIECE_OF_EACH_LOG_LENGTH < length) {

            for (int i = 0;  i <= length/PIECE_OF_EACH_LOG_LENGTH; i++) {
                if ((i + 1) * PIECE_OF_EACH_LOG_LENGTH >= length) {
                    ThingLog.write(log.substring(i * PIECE_OF_EACH_LOG_LENGTH) + "\n===== chunk =====");
                } else {
                    ThingLog.write(log.substring(i * PIECE_OF_EACH_LOG_LENGTH, (i + 1) * PIECE_OF_EACH_LOG_LENGTH) + "\n===== chunk =====");
                }
            }
        } else {
            ThingLog.write(log);
        }
        // The shared writer still points at the logcat file, so it is closed and the main file is
        // reopened through recovery.
        ThingLog.release();
        recoverMainLog();
    }

    public void setLogMaxSize(long maxSize) {

        // The new size applies only to writers opened after this call.
        ThingLog.setMaxLogSize(maxSize);
    }

    public void setUid(@NonNull String uid) {
        this.uid = uid;
    }
    public void setUploadCallback(@Nullable UploadCallback uploadCallback) {
        this.uploadCallback = uploadCallback;
    }

    /**
     * Rolls the main log, then moves into the remove directory each file the writer lists for
     * upload whose path contains neither today's nor yesterday's date. It uploads nothing itself
     * and returns false on every path.
     */
    public boolean upload() {
        if (!initialized) {
            return false;
        }

        // 滚动日志
        rollMainLog();

        final String date = DateUtils.getCurrentDate();
        final String yesterday = DateUtils.getPreviousDate();


        List<String> files = ThingLog.getUploadFiles();


        if (files != null) {

            for (String filePath : files) {
                if (TextUtils.isEmpty(filePath)
                        || filePath.contains(date)
                        || filePath.contains(yesterday)) {
                    continue;
                }
                // 移除过期文件
                movePathToRemoveDir(filePath);

            }
        }

        return false;
    }



}
