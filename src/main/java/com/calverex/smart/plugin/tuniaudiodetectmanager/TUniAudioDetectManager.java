/*
 * Connects a plugin container to services for recording, transcription, translation, the record
 * database, audio import, cloud sync and offline download. Each call looks those services up by
 * class name through MicroContext. Request methods check their params, turn them into service
 * beans, often through ClassSwitchUtil or copyProperties, and answer through the paired success
 * and error channel callbacks. Listener fields turn service callbacks into plugin beans and hand
 * them to sendEvent, which posts them on the main thread under names prefixed
 * "TUniAudioDetectManager."; high-rate events pass through eventLimitManager first.
 * batchModifyListener attaches listeners and limiters in onContainerResume and detaches them in
 * destroy, or in onContainerPause when the activity is gone.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.ai.audio.sync.AbsAudioSyncService;
import com.calverex.smart.ai.business.translation.api.AbsTranslationService;
import com.calverex.smart.ai.business.translation.api.ITranslationListener;
import com.calverex.smart.ai.business.translation.bean.TranslationDetail;
import com.calverex.smart.ai.business.translation.bean.TranslationFile;
import com.calverex.smart.ai.business.translation.bean.TranslationFilesParams;
import com.calverex.smart.ai.business.translation.bean.TranslationResult;
import com.calverex.smart.ai.db.entity.RecordFile;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.earphone.enhance.api.AbsAIFileDownloadService;
import com.calverex.smart.earphone.enhance.api.AbsAudioImportService;
import com.calverex.smart.earphone.enhance.api.AbsCloudSyncSwitchService;
import com.calverex.smart.earphone.enhance.api.AbsRecordDbManagerService;
import com.calverex.smart.earphone.enhance.api.AbsRecordService;
import com.calverex.smart.earphone.enhance.api.AbsTransferService;
import com.calverex.smart.earphone.enhance.api.bean.Audio3AConfig;
import com.calverex.smart.earphone.enhance.api.bean.CloudSyncSwitchParam;
import com.calverex.smart.earphone.enhance.api.bean.CountFilesParam;
import com.calverex.smart.earphone.enhance.api.bean.DeviceOfflineFileStatus;
import com.calverex.smart.earphone.enhance.api.bean.DirectoriesParam;
import com.calverex.smart.earphone.enhance.api.bean.DirectoryCreateParam;
import com.calverex.smart.earphone.enhance.api.bean.DirectoryResult;
import com.calverex.smart.earphone.enhance.api.bean.DirectoryUpdateParam;
import com.calverex.smart.earphone.enhance.api.bean.FailedFileInfo;
import com.calverex.smart.earphone.enhance.api.bean.FileCreateParam;
import com.calverex.smart.earphone.enhance.api.bean.FileImportStatusEventApp;
import com.calverex.smart.earphone.enhance.api.bean.FileTransferItem;
import com.calverex.smart.earphone.enhance.api.bean.FileUpdateParam;
import com.calverex.smart.earphone.enhance.api.bean.FilesParam;
import com.calverex.smart.earphone.enhance.api.bean.RealTimeTransferStatus;
import com.calverex.smart.earphone.enhance.api.bean.RecordParams;
import com.calverex.smart.earphone.enhance.api.bean.RecordParamsV2;
import com.calverex.smart.earphone.enhance.api.bean.RecordStatusBean;
import com.calverex.smart.earphone.enhance.api.bean.RecordTransferRealTimeResult;
import com.calverex.smart.earphone.enhance.api.bean.RecordTransferResultBean;
import com.calverex.smart.earphone.enhance.api.bean.RemoveParam;
import com.calverex.smart.earphone.enhance.api.bean.request.TaskStatusResponse;
import com.calverex.smart.earphone.enhance.api.bean.ttt.PhoneBatteryInfo;
import com.calverex.smart.earphone.enhance.api.bean.ttt.RecordQualityInfo;
import com.calverex.smart.earphone.enhance.api.bean.ttt.RecordUpdateInfo;
import com.calverex.smart.earphone.enhance.api.listener.IAudioImportCallBack;
import com.calverex.smart.earphone.enhance.api.listener.ICloudSwitchListener;
import com.calverex.smart.earphone.enhance.api.listener.ICloudSyncSwitchCallBack;
import com.calverex.smart.earphone.enhance.api.listener.IFileImportStatusListener;
import com.calverex.smart.earphone.enhance.api.listener.INativeAbilityListener;
import com.calverex.smart.earphone.enhance.api.listener.IOfflineFilesProgress;
import com.calverex.smart.earphone.enhance.api.listener.IPushRouteInfoListener;
import com.calverex.smart.earphone.enhance.api.listener.IRecordCallBack;
import com.calverex.smart.earphone.enhance.api.listener.IRecordFileUpdateCallback;
import com.calverex.smart.earphone.enhance.api.listener.IRecordListener;
import com.calverex.smart.plugin.tuniaudiodetectmanager.api.CommTTTResultCallback;
import com.calverex.smart.plugin.tuniaudiodetectmanager.api.SendEndCallback;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.Amplitude;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.BatteryChangeStatus;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.CloudSyncSwitchStatus;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.CountFilesParams;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.CountFilesResult;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.DirectoriesParams;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.Directory;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.DirectoryCreateParams;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.DirectoryRemoveParams;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.DirectoryUpdateParams;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.File;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.FileCreateParams;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.FileImportStatusEvent;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.FileListRemoveParams;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.FileListUpdateStatus;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.FileParams;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.FileParamsExt;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.FileRemoveParams;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.FileTransferParams;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.FileUpdateParams;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.FileUploadProgress;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.FilesParams;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.GetRecordTransferProcessStatusParams;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.GetRecordTransferProcessStatusResponse;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.GetRecordTransferRealTimeResultParams;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.GetRecordTransferRealTimeResultResponse;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.GetRecordTransferRecognizeResultParams;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.GetRecordTransferRecognizeResultResponse;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.GetRecordTransferResultDetailParams;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.GetRecordTransferResultListParams;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.GetRecordTransferSummaryResultParams;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.GetRecordTransferSummaryResultResponse;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.GetRecordTransferTemplateParams;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.GetTranslateFileDetailParams;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.LoadFileRequest;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.OperateEventLimitParams;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.PartUpdateRecordList;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.PauseRecordRequest;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.PauseRecordTransferParams;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.ProcessRecordTransferResultParams;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.PushRouteInfoParams;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.QualityChangeStatus;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.RecordFinishError;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.RecordStatus;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.RecordTask;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.RecordTaskRequest;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.RecordTaskResult;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.RecordTransferAmplitude;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.RecordTransferFinishError;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.RecordTransferRealTimeItem;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.RecordTransferRealTimeRecognizeStatus;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.RecordTransferResult;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.RecordTransferStatus;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.RecordTransferTask;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.RecordTransferTaskParams;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.RecordTransferTaskResponse;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.RecordUpdateItem;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.RemoveRecordTransferResultParams;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.ResumeRecordRequest;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.ResumeRecordTransferParams;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.SaveRecordTransferRealTimeRecognizeResultParams;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.SaveRecordTransferRecognizeResultParams;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.SaveRecordTransferSummaryResultParams;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.SendToNoteRequest;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.SendToNoteResult;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.SoundDetectRequest;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.SoundGainsRequest;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.StartAudioRecordingParams;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.StartRecordRequest;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.StartRecordTransferParams;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.StopRecordRequest;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.StopRecordTransferParams;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.SwitchAudioSource;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.SwitchRecordChannelRequest;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.TextTranslateTtsComplete;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.TokenPreRequestParams;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.TransferParams;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.TranslateFile;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.TranslateFileDetail;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.TranslateFileParams;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.TranslateRequest;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.TranslateResult;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.UpdateAudioParams;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.UpdateRecordTransferResultParams;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.getRecordTransferTemplateResponse;
import com.calverex.smart.plugin.tuniaudiodetectmanager.utils.ClassSwitchUtil;
import com.calverex.smart.plugin.tuniaudiodetectmanager.utils.SyncDownMergeManager;
import com.calverex.smart.plugin.tuniaudiodetectmanager.utils.limiter.AsrEventLimiter;
import com.calverex.smart.plugin.tuniaudiodetectmanager.utils.limiter.DelayEventLimiter;
import com.calverex.smart.plugin.tuniaudiodetectmanager.utils.limiter.EmptyLimiter;
import com.calverex.smart.plugin.tuniaudiodetectmanager.utils.limiter.EventLimitManager;
import com.calverex.smart.plugin.tuniaudiodetectmanager.utils.limiter.NoteFileTransEventLimiter;
import com.calverex.smart.plugin.tuniaudiodetectmanager.utils.limiter.OnEventLimiterCallback;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Plugin instance whose listener fields are shared between two parts of the class:
 * batchModifyListener, which hands them to the services, and the on...Event methods, which post
 * what they receive. In the code here, registration happens only from onContainerResume. Events
 * from the services therefore reach the web side only after the container has resumed at least
 * once. Request methods work without registration, because each looks its service up afresh.
 */
public class TUniAudioDetectManager extends ThingBaseUniPlugin implements ITUniAudioDetectManagerSpec {
    /**
     * Log tag shared by every L.i and L.e call in this class, including the event-delivery logs in
     * the SendEndCallback implementations.
     */
    private static final String TAG = "TUniAudioDetectManager";

    /**
     * Receives merged sync-down results. Status updates go to onFileListUpdateStatusEvent and
     * record changes go to onPartialRecordUpdate, so both arrive on the web side under the same
     * event names that recordFileUpdateCallback uses. batchModifyListener registers this manager's
     * observer field with the audio sync service, so sync traffic reaches this callback only while
     * that registration holds.
     */
    private final SyncDownMergeManager syncDownMergeManager = new SyncDownMergeManager(new SyncDownMergeManager.MergeResultCallback() {
        public void onStatusUpdate(FileListUpdateStatus syncDownEvent) {
            onFileListUpdateStatusEvent(syncDownEvent);
        }

        public void onRecordUpdate(PartUpdateRecordList list) {
            TUniAudioDetectManager.this.onPartialRecordUpdate(list);
        }
    });
    /**
     * Main-looper handler that sendEvent uses when a post comes from a background thread. The
     * queued runnable runs later, which is why getUniContext is checked again inside the runnable
     * and not only before queuing.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Keyed rate control for high-frequency events. The dispatch calls in recordListener,
     * cloudSwitchListener and loadOfflineFile use the same string keys that batchModifyListener
     * passes to register. Each registered limiter callback casts the stored object, converts it
     * where needed and calls the matching on...Event method. operateEventLimit switches individual
     * keys on or off, and shutdown runs when listeners are detached.
     */
    private final EventLimitManager eventLimitManager = new EventLimitManager();
    /**
     * Runs when text-to-speech output for a translated file is ready. It wraps fileId and ttsPath
     * into TextTranslateTtsComplete and posts it at once. Unlike recordListener, it has no
     * activity check and no limiter. batchModifyListener registers it with the translation service
     * when adding, and destroy sets the field to null.
     */
    private ITranslationListener translationListener = (fileId, ttsPath) -> {
        TextTranslateTtsComplete data = new TextTranslateTtsComplete();
        data.fileId = fileId;
        data.ttsPath = ttsPath;
        onTextTranslateTtsCompleteEvent(data);
    };

    private ICloudSwitchListener<CloudSyncSwitchParam, Long> cloudSwitchListener = new ICloudSwitchListener<CloudSyncSwitchParam, Long>() {
        // Turns a switch change into CloudSyncSwitchStatus. enabled is copied as is, a null sync
        // type becomes 0, and the Long time becomes modifyTime. The status goes to the
        // DelayEventLimiter registered under the same key instead of straight to sendEvent. Rapid
        // toggles therefore pass through that limiter before onCloudSyncSwitchStatusEvent posts
        // them.
        public void onSwitch(CloudSyncSwitchParam cloudSyncParam, Long time) {
            //同步开关状态回调
            CloudSyncSwitchStatus status = new CloudSyncSwitchStatus();
            status.enabled = cloudSyncParam.getEnabled();
            status.syncType = cloudSyncParam.getSyncType() == null ? 0 : cloudSyncParam.getSyncType();
            status.modifyTime = time;
            TUniAudioDetectManager.this.eventLimitManager.dispatch("onCloudSyncSwitchStatusEvent", status);
        }
    };

    /**
     * Shared by the record service (registerRecordListener) and the transfer service
     * (setRecordListener), so both report through one set of handlers. Each callback returns early
     * when ensureValid finds no host activity, so nothing is posted for a container without one.
     * Upload progress, device errors, status and audio-source starts are posted directly.
     * Real-time recognize status and amplitude go through eventLimitManager.
     */
    private IRecordListener recordListener = new IRecordListener() {
        // Upload progress for one file is posted without throttling, as a FileUploadProgress with
        // the file id and the progress value passed through unchanged.
        public void onFileProgress(String fileId, int progress) {
            if (!ensureValid()) return;
            FileUploadProgress progressEvent = new FileUploadProgress();
            progressEvent.fileId = fileId;
            progressEvent.progress = progress;
            onRecordTransferFileUploadEvent(progressEvent);
        }

        // The raw RealTimeTransferStatus is dispatched without conversion. The AsrEventLimiter
        // callback registered in batchModifyListener converts it with toRealTimeRecognizeStatus
        // only when the limiter releases it, so status values the limiter drops are never
        // converted.
        public void onRealTimeStatus(RealTimeTransferStatus status) {
            if (!ensureValid()) return;
            eventLimitManager.dispatch("onRecordTransferRealTimeRecognizeStatusUpdateEvent", status);
        }

        // A device-side error becomes a RecordTransferFinishError with the device id, code and
        // message, and is posted as a transfer finish event. The web side therefore sees device
        // errors through the onRecordTransferFinishEvent name, not a separate error event.
        public void onDeviceError(@NonNull String deviceId, int code, @NonNull String message) {
            if (!ensureValid()) return;
            RecordTransferFinishError finishError = new RecordTransferFinishError();
            finishError.deviceId = deviceId;
            finishError.code = code;
            finishError.message = message;
            onRecordTransferFinishEvent(finishError);
        }

        // Only deviceId and amplitude are copied into the event. It is throttled under the key
        // that batchModifyListener registers with EmptyLimiter, whose callback casts back to
        // RecordTransferAmplitude before posting.
        public void onAmplitude(@NonNull String deviceId, int drop, double amplitude) {
            if (!ensureValid()) return;
            RecordTransferAmplitude amplitudeEvent = new RecordTransferAmplitude();
            amplitudeEvent.deviceId = deviceId;
            amplitudeEvent.amplitude = amplitude;
            eventLimitManager.dispatch("onRecordTransferAmplitudeUpdateEvent", amplitudeEvent);
        }

        // Only the status value of RecordStatusBean is forwarded. Duration, type and the other
        // fields are read on demand through getRecordStatus in recordTask and recordTransferTask.
        public void onRecordStatus(String deviceId, RecordStatusBean bean) {
            if (!ensureValid()) return;
            RecordTransferStatus statusEvent = new RecordTransferStatus();
            statusEvent.deviceId = deviceId;
            statusEvent.state = bean.getStatus();
            onRecordTransferStatusUpdateEvent(statusEvent);
        }

        // The start of a recording is reported as an audio-source switch event. It carries the
        // device, the record type and the audio source exactly as the service passed them.
        public void onRecordStart(String deviceId, int recordType, int audioSource) {
            if (!ensureValid()) return;
            SwitchAudioSource sourceEvent = new SwitchAudioSource();
            sourceEvent.deviceId = deviceId;
            sourceEvent.recordType = recordType;
            sourceEvent.audioSource = audioSource;
            onRecordSwitchAudioSourceEvent(sourceEvent);
        }
    };

    //导入状态回调
    private IFileImportStatusListener importStatusListener = new IFileImportStatusListener() {
        @Override
        public void onEvent(@NonNull FileImportStatusEventApp event) {
            // Import progress from the import service is converted and posted only when conversion
            // gives an event. convertFileImportStatusEvent returns null only for a null input, so
            // every non-null event is posted.
            FileImportStatusEvent fileImportStatusEvent = convertFileImportStatusEvent(event);
            if (fileImportStatusEvent != null) {
                onFileImportStatusEvent(fileImportStatusEvent);
            }
        }
    };

    /**
     * Copies the app-side import status into the plugin bean. A null input gives null: the
     * listener then posts nothing, and getAudioImportStatus replaces it with a default. Failed
     * files are copied only when the list is non-empty; otherwise failedFiles keeps the bean's
     * default. For example, a failed file with fileName null and errorCode 7 becomes fileName ""
     * and code "7", and an errorCode of null becomes code "0".
     */
    private FileImportStatusEvent convertFileImportStatusEvent(FileImportStatusEventApp event) {
        if (event == null) {
            return null;
        }

        FileImportStatusEvent pluginEvent = new FileImportStatusEvent();
        pluginEvent.status = event.status;
        pluginEvent.errorCode = event.errorCode;
        pluginEvent.errorMessage = event.errorMessage;
        pluginEvent.totalFileCount = event.totalFileCount;
        pluginEvent.successCount = event.successCount;
        pluginEvent.timestamp = event.timestamp;
        if (event.failedFiles == null || event.failedFiles.isEmpty()) {
            return pluginEvent;
        }
        List<com.calverex.smart.plugin.tuniaudiodetectmanager.bean.FailedFileInfo> failedFiles = new ArrayList<>();
        for (FailedFileInfo failedFileInfo : event.failedFiles) {
            com.calverex.smart.plugin.tuniaudiodetectmanager.bean.FailedFileInfo pluginFailedFile = new com.calverex.smart.plugin.tuniaudiodetectmanager.bean.FailedFileInfo();
            pluginFailedFile.fileName = failedFileInfo.fileName == null ? "" : failedFileInfo.fileName;
            Integer errorCode = failedFileInfo.errorCode;
            pluginFailedFile.code = String.valueOf(errorCode == null ? 0 : errorCode);
            failedFiles.add(pluginFailedFile);
        }

        pluginEvent.failedFiles = failedFiles;
        return pluginEvent;
    }

    /**
     * Database change callback. onOperate passes the operation, the list and a block to
     * syncDownMergeManager.checkNotDuplicate, and the block does the posting. onUpdate does not go
     * through that check and always posts the list as operation "update", converted by
     * toPartUpdateRecordList like the other path.
     */
    private final IRecordFileUpdateCallback<List<RecordUpdateInfo>> recordFileUpdateCallback = new IRecordFileUpdateCallback<List<RecordUpdateInfo>>() {
        public void onOperate(String operation, List<RecordUpdateInfo> list) {
            syncDownMergeManager.checkNotDuplicate(operation, list, new Function0<Unit>() {
                public Unit invoke() {
                    // TextUtils.equals is null-safe, so a null operation skips the status post
                    // without throwing and still sends the partial update below. For "add", status
                    // 0 is posted first, so the web side gets the list-status event before the new
                    // records.
                    if (TextUtils.equals("add", operation)) {
                        FileListUpdateStatus status = new FileListUpdateStatus();
                        status.status = 0;
                        onFileListUpdateStatusEvent(status);
                    }
                    onPartialRecordUpdate(ClassSwitchUtil.toPartUpdateRecordList(operation, list));
                    return null;
                }
            });
        }

        public void onUpdate(List<RecordUpdateInfo> data) {
            onPartialRecordUpdate(ClassSwitchUtil.toPartUpdateRecordList("update", data));
        }
    };

    private IPushRouteInfoListener pushRouteInfoListener = new IPushRouteInfoListener() {
    };

    /**
     * Phone battery and record quality readings are converted by ClassSwitchUtil and posted at
     * once. They have no activity check and no limiter, unlike the recording callbacks in
     * recordListener.
     */
    private INativeAbilityListener nativeAbilityListener = new INativeAbilityListener() {
        public void onBatteryInfo(@NonNull PhoneBatteryInfo phoneBatteryInfo) {
            onRecordBatteryChangeEvent(ClassSwitchUtil.toBatteryChangeStatus(phoneBatteryInfo));
        }

        public void onQualityInfo(@NonNull RecordQualityInfo recordQualityInfo) {
            onRecordQualityChangeEvent(ClassSwitchUtil.toQualityChangeStatus(recordQualityInfo));
        }
    };

    /**
     * Preloads the "ai_record_prepare" route when the plugin is created. No listeners are
     * registered here; that waits for the first onContainerResume.
     */
    public TUniAudioDetectManager(TUNIContext context) {
        super(context);
        UrlRouter.preloadRoute("ai_record_prepare");
    }

    /**
     * Attaches (isAdd true) or detaches (false) each listener field from its service, and
     * registers or shuts down the event limiters. Services that may be absent are null-checked and
     * skipped. The transfer and translation services get listeners only when adding; nothing is
     * removed from them when detaching. The import service is detached through
     * removeImportStatusListener, which takes no listener argument.
     */
    private void batchModifyListener(boolean isAdd) {
        AbsRecordService recordService = (AbsRecordService) MicroContext.getService(AbsRecordService.class.getName());
        if (recordService != null) {
            if (isAdd) {
                recordService.registerRecordListener(recordListener);
                recordService.registerPushRouteListener(pushRouteInfoListener);
                recordService.registerNativeAbilityListener(nativeAbilityListener);
            } else {
                recordService.unregisterRecordListener(recordListener);
                recordService.unregisterPushRouteListener(pushRouteInfoListener);
                recordService.unregisterNativeAbilityListener(nativeAbilityListener);
            }
        }

        // setRecordListener receives the same recordListener the record service got above.
        // Transfer callbacks and recording callbacks therefore share ensureValid and the same
        // event paths.
        AbsTransferService transferService = (AbsTransferService) MicroContext.getService(AbsTransferService.class.getName());
        if (isAdd) {
            transferService.setRecordListener(recordListener);
        }

        AbsTranslationService translationService = (AbsTranslationService) MicroContext.getService(AbsTranslationService.class.getName());
        if (isAdd) {
            translationService.registerListener(translationListener);
        }

        AbsCloudSyncSwitchService switchService = (AbsCloudSyncSwitchService) MicroContext.getService(AbsCloudSyncSwitchService.class.getName());
        if (switchService != null) {
            if (isAdd) {
                switchService.addSwitchListener(cloudSwitchListener);
            } else {
                switchService.removeSwitchListener(cloudSwitchListener);
            }
        }

        AbsRecordDbManagerService dbManagerService = (AbsRecordDbManagerService) MicroContext.getService(AbsRecordDbManagerService.class.getName());
        if (dbManagerService != null) {
            if (isAdd) {
                dbManagerService.registerFileUpdateCallback(recordFileUpdateCallback);
            } else {
                dbManagerService.unregisterFileUpdateCallback(recordFileUpdateCallback);
            }
        }

        // The sync service observes syncDownMergeManager.observer, not a field of this class.
        // Merged results come back through the MergeResultCallback given when syncDownMergeManager
        // was built.
        AbsAudioSyncService mAudioSyncService = (AbsAudioSyncService) MicroContext.getService(AbsAudioSyncService.class.getName());
        if (mAudioSyncService != null) {
            if (isAdd) {
                mAudioSyncService.registerObserver(syncDownMergeManager.observer);
            } else {
                mAudioSyncService.unregisterObserver(syncDownMergeManager.observer);
            }
        }

        AbsAudioImportService importService = (AbsAudioImportService) MicroContext.getService(AbsAudioImportService.class.getName());
        if (importService != null) {
            if (isAdd) {
                importService.registerImportStatusListener(importStatusListener);
            } else {
                importService.removeImportStatusListener();
            }
        }

        if (isAdd) {
            // Each register call pairs a key, two values whose meaning belongs to
            // EventLimitManager, and a limiter wrapping a callback. The key strings must stay
            // identical to those in the dispatch calls and in operateEventLimit requests. A
            // changed spelling on one side would break the match between dispatch and delivery.
            // Real-time recognize status uses 200 and true with AsrEventLimiter.
            eventLimitManager.register("onRecordTransferRealTimeRecognizeStatusUpdateEvent", 200, true, new AsrEventLimiter(new OnEventLimiterCallback() {
                public void onEvent(Object data) {
                    RecordTransferRealTimeRecognizeStatus info = ClassSwitchUtil.toRealTimeRecognizeStatus((RealTimeTransferStatus) data);
                    onRecordTransferRealTimeRecognizeStatusUpdateEvent(info);
                }
            }));

            // Offline download progress is the only registration passing false. It uses 400 and
            // NoteFileTransEventLimiter, and its callback converts DeviceOfflineFileStatus to the
            // plugin bean when the event is released, not when loadOfflineFile dispatches it.
            eventLimitManager.register("onOfflineFilesProgressEvent", 400, false, new NoteFileTransEventLimiter(new OnEventLimiterCallback() {
                public void onEvent(Object data) {
                    onOfflineFilesProgressEvent(ClassSwitchUtil.toDeviceOfflineFileStatus((DeviceOfflineFileStatus) data));
                }
            }));

            // Amplitude events use 200 and true with EmptyLimiter. The callback only casts back to
            // RecordTransferAmplitude, because recordListener already built the plugin bean before
            // dispatching.
            eventLimitManager.register("onRecordTransferAmplitudeUpdateEvent", 200, true, new EmptyLimiter(new OnEventLimiterCallback() {
                @Override
                public void onEvent(Object data) {
                    onRecordTransferAmplitudeUpdateEvent((RecordTransferAmplitude) data);
                }
            }));

            // Cloud sync switch changes use 800 and true with DelayEventLimiter. The payload is
            // the CloudSyncSwitchStatus built in cloudSwitchListener, posted as is.
            eventLimitManager.register("onCloudSyncSwitchStatusEvent", 800, true, new DelayEventLimiter(new OnEventLimiterCallback() {
                @Override
                public void onEvent(Object data) {
                    onCloudSyncSwitchStatusEvent((CloudSyncSwitchStatus) data);
                }
            }));
        } else {
            // Shutting the manager down when detaching pairs with registering on attach. The next
            // onContainerResume calls register again for all four keys.
            eventLimitManager.shutdown();
        }
    }


    /**
     * Treats the plugin as usable only while getActivity returns non-null, and logs when it is
     * not. All recordListener callbacks and most recording commands check it first.
     */
    private boolean ensureValid() {
        boolean valid = getActivity() != null;
        if (!valid) L.i(TAG, "current activity is null!");
        return valid;
    }

    /**
     * Posts data to the web side through TUNIEventBus under eventName. On the main thread it posts
     * at once; otherwise it queues a runnable on mainHandler, so posts from one background thread
     * are delivered in the order they were made. If getUniContext is null when the post would run,
     * nothing is posted and sendEndCallback is not called. The callback therefore runs only after
     * a post actually went out.
     */
    private void sendEvent(String eventName, Object data, SendEndCallback sendEndCallback) {
        if (isMainThread()) {
            if (getUniContext() != null) {
                TUNIEventBus.postData(getUniContext(), eventName, data);
                if (sendEndCallback != null) sendEndCallback.onSendEnd();
            }
        } else {
            mainHandler.post(() -> {
                if (getUniContext() != null) {
                    TUNIEventBus.postData(getUniContext(), eventName, data);
                    if (sendEndCallback != null) sendEndCallback.onSendEnd();
                }
            });
        }

    }

    /**
     * Creates a directory from name, icon and color. CommTTTResultCallback wraps both channel
     * callbacks, so the service's outcome is reported through whichever one applies.
     */
    public void addDirectory(@NonNull DirectoryCreateParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        AbsRecordDbManagerService dbManagerService = (AbsRecordDbManagerService) MicroContext.getService(AbsRecordDbManagerService.class.getName());
        if (dbManagerService == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }

        DirectoryCreateParam param = new DirectoryCreateParam();
        param.name = params.name;
        param.icon = params.icon;
        param.color = params.color;
        dbManagerService.createDirectory(param, new CommTTTResultCallback(successCallback, errorCallback));
    }

    /**
     * FileCreateParam is built by position. Fields from params fill the leading arguments, six
     * later arguments get null and the last two get 0. Reordering that constructor would shift
     * values into the wrong fields without a compile error wherever the types still match.
     */
    public void addFile(@NonNull FileCreateParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        AbsRecordDbManagerService dbManagerService = (AbsRecordDbManagerService) MicroContext.getService(AbsRecordDbManagerService.class.getName());
        if (dbManagerService == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }
        FileCreateParam param = new FileCreateParam(params.deviceUniqueId, params.name,
                params.recordTime, params.duration, params.recordType, params.audioFormat, params.deviceId,
                params.fileName, params.wavFileName, params.amplitudes, params.status,
                params.source, null, null, null, null, null, null, 0, 0);
        dbManagerService.createFile(param, new CommTTTResultCallback(successCallback, errorCallback));
    }

    /**
     * Deletes translation files by id. The Boolean from the service is not inspected: any
     * onSuccess, even with false, is reported as plain success. Errors carry the service's code
     * and message under METHOD_UNKNOWN.
     */
    public void batchRemoveTranslationFiles(@NonNull FileListRemoveParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        AbsTranslationService absTranslationService = (AbsTranslationService) MicroContext.getService(AbsTranslationService.class.getName());
        if (absTranslationService == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }
        absTranslationService.deleteFiles(params.fileIds, new IRecordCallBack<Boolean>() {
            public void onError(String code, String msg) {
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.METHOD_UNKNOWN, code, msg);
            }

            public void onSuccess(Boolean deleted) {
                TUNIResultUtil.sendSuccess(successCallback);
            }
        });
    }

    /**
     * Each incoming file is copied field by field into a new FileTransferItem, and the whole list
     * is inserted in one call. params.files must be non-null because size is called on it. An
     * empty list still reaches insertTransferItems. The list is logged before and after copying.
     */
    public void batchUpdateTransfer(@NonNull FileTransferParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        AbsRecordDbManagerService absRecordDbManagerService = (AbsRecordDbManagerService) MicroContext.getService(AbsRecordDbManagerService.class.getName());
        if (absRecordDbManagerService == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }

        L.i(TAG, "batchUpdateTransfer request:" + params.files);
        List<FileTransferItem> paramList = new ArrayList<>();
        for (int i = 0; i < params.files.size(); i++) {
            FileTransferItem item = new FileTransferItem();
            ClassSwitchUtil.copyProperties(params.files.get(i), item);
            paramList.add(item);
        }

        L.i(TAG, "batchUpdateTransfer paramList:" + paramList);
        absRecordDbManagerService.insertTransferItems(paramList, new CommTTTResultCallback(successCallback, errorCallback));
    }

    /**
     * Hands the import service an IAudioImportCallBack through addImportCallBack, and the answer
     * comes whenever the service calls it. A null code is reported as the text "null", because
     * String.valueOf(Object) is used on the Integer.
     */
    public void cancelImport(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        AbsAudioImportService importService = (AbsAudioImportService) MicroContext.getService(AbsAudioImportService.class.getName());
        if (importService == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }

        importService.addImportCallBack(new IAudioImportCallBack() {
            public void onError(@Nullable Integer code, @Nullable String msg) {
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.METHOD_UNKNOWN, String.valueOf(code), msg);
            }

            public void onSuccess() {
                TUNIResultUtil.sendSuccess(successCallback);
            }
        });
    }

    /**
     * Same callback shape as cancelImport, handed over through removeImportCallBack. The success
     * and error paths match, including "null" for a null code.
     */
    public void cancelRetry(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        AbsAudioImportService importService = (AbsAudioImportService) MicroContext.getService(AbsAudioImportService.class.getName());
        if (importService == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }

        importService.removeImportCallBack(new IAudioImportCallBack() {
            public void onError(@Nullable Integer code, @Nullable String msg) {
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.METHOD_UNKNOWN, String.valueOf(code), msg);
            }

            public void onSuccess() {
                TUNIResultUtil.sendSuccess(successCallback);
            }
        });
    }

    /**
     * CountFilesParam starts with only deviceId. Each optional filter is set only when non-null,
     * converted through Long.valueOf, Integer.valueOf or Boolean.valueOf, so absent filters stay
     * null in the param. The service's Integer count is wrapped in CountFilesResult before it is
     * returned.
     */
    public void countFiles(@NonNull CountFilesParams params, ITUNIChannelCallback<ThingPluginResult<CountFilesResult>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        AbsRecordDbManagerService dbManagerService = (AbsRecordDbManagerService) MicroContext.getService(AbsRecordDbManagerService.class.getName());
        if (dbManagerService == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }

        CountFilesParam param = new CountFilesParam(null, null, null, params.deviceId, null);
        if (params.directoryId != null) {
            param.setDirectoryId(Long.valueOf(params.directoryId));
        }
        if (params.recordType != null) {
            param.setRecordType(Integer.valueOf(params.recordType));
        }
        if (params.remove != null) {
            param.setRemove(Boolean.valueOf(params.remove));
        }
        if (params.source != null) {
            param.setSource(Integer.valueOf(params.source));
        }
        dbManagerService.countFiles(param, new IRecordCallBack<Integer>() {
            @Override
            public void onError(String code, String msg) {
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.METHOD_UNKNOWN, code, msg);
            }

            public void onSuccess(Integer integer) {
                CountFilesResult result = new CountFilesResult();
                result.count = integer;
                TUNIResultUtil.sendSuccessData(successCallback, result);
            }
        });
    }

    /**
     * Detaches listeners and limiters after the base class is destroyed, then drops three listener
     * references. Nulling comes after batchModifyListener(false) because detaching unregisters by
     * reference, and a null field could not be matched with what was registered.
     */
    @Override
    public void destroy() {
        super.destroy();
        batchModifyListener(false);
        recordListener = null;
        translationListener = null;
        cloudSwitchListener = null;
    }

    @WorkerThread
    public void detect(@NonNull SoundDetectRequest request, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
    }

    /**
     * orderBy and asc are copied only when present; otherwise DirectoriesParam keeps its defaults.
     * Results are copied into Directory beans, and a conversion exception reports "Data conversion
     * error" in place of success.
     */
    public void directories(@NonNull DirectoriesParams params, ITUNIChannelCallback<ThingPluginResult<List<Directory>>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        AbsRecordDbManagerService dbManagerService = (AbsRecordDbManagerService) MicroContext.getService(AbsRecordDbManagerService.class.getName());
        if (dbManagerService == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }
        DirectoriesParam param = new DirectoriesParam();
        if (params.orderBy != null) {
            param.orderBy = Integer.valueOf(params.orderBy);
        }
        if (params.asc != null) {
            param.asc = Integer.valueOf(params.asc);
        }

        dbManagerService.queryDirectories(param, new IRecordCallBack<List<DirectoryResult>>() {
            @Override
            public void onError(String code, String msg) {
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.METHOD_UNKNOWN, code, msg);
            }

            @Override
            public void onSuccess(List<DirectoryResult> objects) {
                List<Directory> data = new ArrayList<>();
                try {
                    ClassSwitchUtil.copyProperties(objects, data, Directory.class);
                } catch (Exception e) {
                    TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.METHOD_UNKNOWN, "Data conversion error");
                    return;
                }
                TUNIResultUtil.sendSuccessData(successCallback, data);
            }
        });
    }

    public void file(@NonNull FileParams params, ITUNIChannelCallback<ThingPluginResult<File>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // A fileId of 0 counts as missing and is rejected before the service lookup. fileId must
        // be non-null, because longValue is called on it.
        if (params.fileId.longValue() == 0) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.LACK_OF_PARAM);
            return;
        }

        AbsRecordDbManagerService dbManagerService = (AbsRecordDbManagerService) MicroContext.getService(AbsRecordDbManagerService.class.getName());
        if (dbManagerService == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }

        // Without ext, the amplitude limit passed to the query is 0. With ext,
        // ext.amplitudeMaxCount must be non-null, since intValue is called on it. The record found
        // is copied into a File, and conversion failures report "Data conversion error".
        int amplitudeMaxCount = 0;
        if (params.ext != null) {
            amplitudeMaxCount = params.ext.amplitudeMaxCount.intValue();
        }
        dbManagerService.queryAmplitudesByFileId(params.fileId, amplitudeMaxCount, new IRecordCallBack<RecordTransferResultBean>() {
            @Override
            public void onError(String code, String msg) {
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.METHOD_UNKNOWN, code, msg);
            }

            @Override
            public void onSuccess(RecordTransferResultBean file) {
                File data = new File();
                try {
                    ClassSwitchUtil.copyProperties(file, data);
                } catch (Exception e) {
                    TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.METHOD_UNKNOWN, "Data conversion error");
                    return;
                }
                TUNIResultUtil.sendSuccessData(successCallback, data);
            }
        });
    }

    /**
     * Paged file query. FilesParam takes deviceId and pageSize by position, and the other filters
     * are set only when non-null. On success each RecordTransferResultBean is copied into a File.
     * Any copy exception replaces the whole result with "Data conversion error", so a partial list
     * is never returned.
     */
    public void files(@NonNull FilesParams params, ITUNIChannelCallback<ThingPluginResult<List<File>>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        AbsRecordDbManagerService dbManagerService = (AbsRecordDbManagerService) MicroContext.getService(AbsRecordDbManagerService.class.getName());
        if (dbManagerService == null) {
            TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.UNDEFINED_MODULE, "can't get dbManagerService");
            return;
        }

        FilesParam param = new FilesParam(null, null, params.deviceId, null, null,
                null, null, null, null, params.pageSize);
        if (params.directoryId != null) {
            param.setDirectoryId(Long.valueOf(params.directoryId));
        }
        if (params.recordType != null) {
            param.setRecordType(Integer.valueOf(params.recordType));
        }
        if (params.transfer != null) {
            param.setTransfer(Integer.valueOf(params.transfer));
        }
        if (params.source != null) {
            param.setSource(Integer.valueOf(params.source));
        }
        if (params.remove != null) {
            param.setRemove(Boolean.valueOf(params.remove));
        }
        if (params.orderBy != null) {
            param.setOrderBy(Integer.valueOf(params.orderBy));
        }
        if (params.asc != null) {
            param.setAsc(Integer.valueOf(params.asc));
        }

        // The cursor is narrowed to int with Math.toIntExact, which throws ArithmeticException for
        // values outside the int range. For example, 3000000000 throws, while 42 becomes 42.
        if (params.lastFileId != null) {
            param.setLastFileId(Math.toIntExact(params.lastFileId));
        }

        dbManagerService.queryFiles(param, new IRecordCallBack<List<RecordTransferResultBean>>() {
            @Override
            public void onError(String code, String msg) {
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.METHOD_UNKNOWN, code, msg);
                L.i(TAG, "get files fail");
            }

            @Override
            public void onSuccess(List<RecordTransferResultBean> objects) {
                List<File> data = new ArrayList<>();
                L.i(TAG, "objects:" + objects.toString());
                try {
                    ClassSwitchUtil.copyProperties(objects, data, File.class);
                    L.i(TAG, "after convert:" + data);
                } catch (Exception e) {
                    L.i(TAG, "Data conversion error");
                    TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.METHOD_UNKNOWN, "Data conversion error");
                    return;
                }
                TUNIResultUtil.sendSuccessData(successCallback, data);
            }
        });
    }

    /**
     * Answers at once, with no callback from the service. It reads the current import status and
     * converts it. A null status gives a default event with status 0 and the current time, so this
     * call always reaches successCallback once the service exists.
     */
    public void getAudioImportStatus(ITUNIChannelCallback<ThingPluginResult<FileImportStatusEvent>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        AbsAudioImportService absAudioImportService = (AbsAudioImportService) MicroContext.getService(AbsAudioImportService.class.getName());
        if (absAudioImportService == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }
        FileImportStatusEvent event = convertFileImportStatusEvent(absAudioImportService.getImportStatus());
        if (event == null) {
            event = new FileImportStatusEvent();
            event.status = 0;
            event.timestamp = System.currentTimeMillis();
        }
        TUNIResultUtil.sendSuccessData(successCallback, event);
    }

    /**
     * Installs a callback on the switch service and returns. Success arrives only when the service
     * calls onSuccess, and a null param there is reported as UNDEFINED_MODULE. This method has one
     * more effect: when the audio sync service exists, its current sync status is converted and
     * posted at once as a file list update event, before the switch answer.
     */
    public void getCloudSyncSwitchStatus(ITUNIChannelCallback<ThingPluginResult<CloudSyncSwitchStatus>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        AbsCloudSyncSwitchService absCloudSyncSwitchService = (AbsCloudSyncSwitchService) MicroContext.getService(AbsCloudSyncSwitchService.class.getName());
        if (absCloudSyncSwitchService == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }

        absCloudSyncSwitchService.setSyncSwitchCallBack(new ICloudSyncSwitchCallBack<CloudSyncSwitchParam, Long>() {

            public void onSuccess(CloudSyncSwitchParam param, Long time) {
                if (param == null) {
                    TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.UNDEFINED_MODULE);
                    return;
                }

                CloudSyncSwitchStatus event = new CloudSyncSwitchStatus();
                event.syncType = param.getSyncType() == null ? 0 : param.getSyncType();
                event.modifyTime = time;
                event.enabled = param.getEnabled();
                TUNIResultUtil.sendSuccessData(successCallback, event);
            }
        });

        AbsAudioSyncService audioSyncService = (AbsAudioSyncService) MicroContext.getService(AbsAudioSyncService.class.getName());
        if (audioSyncService != null) {
            FileListUpdateStatus status = ClassSwitchUtil.toFileListUpdateStatus(audioSyncService.getSyncStatus());
            this.onFileListUpdateStatusEvent(status);
        }
    }

    /**
     * An empty deviceId is rejected. The status the service returns is converted with
     * toDeviceOfflineFileStatus, the same conversion the offline progress limiter applies. A
     * one-off request and the progress stream therefore produce the same bean type.
     */
    public void getDeviceOfflineFileStatus(@NonNull RecordTaskRequest params, ITUNIChannelCallback<ThingPluginResult<com.calverex.smart.plugin.tuniaudiodetectmanager.bean.DeviceOfflineFileStatus>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (TextUtils.isEmpty(params.deviceId)) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.LACK_OF_PARAM);
            return;
        }

        AbsAIFileDownloadService absAIFileDownloadService = (AbsAIFileDownloadService) MicroContext.getService(AbsAIFileDownloadService.class.getName());
        absAIFileDownloadService.requestOfflineFileStatus(params.deviceId, new IRecordCallBack<DeviceOfflineFileStatus>() {
            public void onError(String code, String msg) {
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.METHOD_UNKNOWN, code, msg);
            }

            public void onSuccess(DeviceOfflineFileStatus earphoneFileStatus) {
                com.calverex.smart.plugin.tuniaudiodetectmanager.bean.DeviceOfflineFileStatus data = ClassSwitchUtil.toDeviceOfflineFileStatus(earphoneFileStatus);
                TUNIResultUtil.sendSuccessData(successCallback, data);
            }
        });
    }

    /**
     * The request is converted into a task status query, and the TaskStatusResponse is converted
     * back into GetRecordTransferProcessStatusResponse. ClassSwitchUtil does both conversions;
     * this method only routes them.
     */
    public void getRecordTransferProcessStatus(@NonNull GetRecordTransferProcessStatusParams params, ITUNIChannelCallback<ThingPluginResult<GetRecordTransferProcessStatusResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        AbsTransferService transferService = (AbsTransferService) MicroContext.getService(AbsTransferService.class.getName());
        if (transferService == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }

        transferService.queryTaskStatus(ClassSwitchUtil.toTransferToTaskStatusParam(params), new IRecordCallBack<TaskStatusResponse>() {
            public void onSuccess(TaskStatusResponse response) {
                GetRecordTransferProcessStatusResponse status = ClassSwitchUtil.toTaskToGetRecordTransferProcessStatusParams(response);
                TUNIResultUtil.sendSuccessData(successCallback, status);
            }

            public void onError(String code, String msg) {
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.METHOD_UNKNOWN, code, msg);
            }
        });
    }

    /**
     * Looks up real-time recognition rows by fileId, recordId and asrId and copies them into
     * RecordTransferRealTimeItem entries. response.list is set only after the copy succeeds. A
     * conversion failure reports "Data conversion error" instead of sending a partial response.
     */
    public void getRecordTransferRealTimeResult(@NonNull GetRecordTransferRealTimeResultParams params, ITUNIChannelCallback<ThingPluginResult<GetRecordTransferRealTimeResultResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        AbsRecordDbManagerService dbManagerService = (AbsRecordDbManagerService) MicroContext.getService(AbsRecordDbManagerService.class.getName());
        if (dbManagerService == null) {
            TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.UNDEFINED_MODULE, "can't get dbManagerService");
            return;
        }

        dbManagerService.queryRealTimeResults(params.fileId, params.recordId, params.asrId, new IRecordCallBack<List<RecordTransferRealTimeResult>>() {

            public void onSuccess(List<RecordTransferRealTimeResult> resultBean) {

                GetRecordTransferRealTimeResultResponse response = new GetRecordTransferRealTimeResultResponse();
                ArrayList<RecordTransferRealTimeItem> items = new ArrayList<>();
                try {
                    ClassSwitchUtil.copyProperties(resultBean, items, RecordTransferRealTimeItem.class);
                    response.list = items;
                } catch (Exception e) {
                    TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.METHOD_UNKNOWN, "Data conversion error");
                    return;
                }
                TUNIResultUtil.sendSuccessData(successCallback, response);
            }

            public void onError(String code, String msg) {
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.METHOD_UNKNOWN, code, msg);
            }
        });
    }

    /**
     * Returns the string from fetchTranscribeText, for recordTransferId and from, as response.text
     * without further processing.
     */
    public void getRecordTransferRecognizeResult(@NonNull GetRecordTransferRecognizeResultParams params, ITUNIChannelCallback<ThingPluginResult<GetRecordTransferRecognizeResultResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        AbsTransferService transferService = (AbsTransferService) MicroContext.getService(AbsTransferService.class.getName());
        if (transferService == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }

        transferService.fetchTranscribeText(params.recordTransferId, params.from, new IRecordCallBack<String>() {
            public void onError(String code, String msg) {
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.METHOD_UNKNOWN, code, msg);
            }

            public void onSuccess(String transcribeText) {
                GetRecordTransferRecognizeResultResponse response = new GetRecordTransferRecognizeResultResponse();
                response.text = transcribeText;
                TUNIResultUtil.sendSuccessData(successCallback, response);
            }
        });
    }

    /**
     * recordId must be non-empty. Here amplitudeMaxCount is text parsed with Integer.parseInt:
     * null means 0, "20" means 20, and "abc" throws NumberFormatException before the query starts.
     */
    public void getRecordTransferResultDetail(@NonNull GetRecordTransferResultDetailParams params, ITUNIChannelCallback<ThingPluginResult<RecordTransferResult>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (TextUtils.isEmpty(params.recordId)) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.LACK_OF_PARAM);
            return;
        }

        AbsRecordDbManagerService dbManagerService = (AbsRecordDbManagerService) MicroContext.getService(AbsRecordDbManagerService.class.getName());
        if (dbManagerService == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }

        int amplitudeMaxCount = 0;
        if (params.amplitudeMaxCount != null) {
            amplitudeMaxCount = Integer.parseInt(params.amplitudeMaxCount);
        }
        dbManagerService.queryAmplitudesByRecordId(params.recordId, amplitudeMaxCount, new IRecordCallBack<RecordTransferResultBean>() {
            @Override
            public void onError(String code, String msg) {
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.METHOD_UNKNOWN, code, msg);
            }

            @Override
            public void onSuccess(RecordTransferResultBean objects) {
                RecordTransferResult data = new RecordTransferResult();
                try {
                    ClassSwitchUtil.copyProperties(objects, data);
                } catch (Exception e) {
                    TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.METHOD_UNKNOWN, "Data conversion error");
                    return;
                }
                TUNIResultUtil.sendSuccessData(successCallback, data);
            }
        });
    }

    /**
     * Same query and filters as files, but the cursor is lastRecordTransferId converted with
     * Integer.valueOf, and results are copied into RecordTransferResult beans instead of File.
     */
    public void getRecordTransferResultList(@NonNull GetRecordTransferResultListParams params, ITUNIChannelCallback<ThingPluginResult<List<RecordTransferResult>>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        AbsRecordDbManagerService dbManagerService = (AbsRecordDbManagerService) MicroContext.getService(AbsRecordDbManagerService.class.getName());
        if (dbManagerService == null) {
            TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.UNDEFINED_MODULE, "can't get dbManagerService");
            return;
        }

        FilesParam param = new FilesParam(null, null, params.deviceId, null, null,
                null, null, null, null, params.pageSize);
        if (params.directoryId != null) {
            param.setDirectoryId(Long.valueOf(params.directoryId));
        }
        if (params.recordType != null) {
            param.setRecordType(Integer.valueOf(params.recordType));
        }
        if (params.transfer != null) {
            param.setTransfer(Integer.valueOf(params.transfer));
        }
        if (params.source != null) {
            param.setSource(Integer.valueOf(params.source));
        }
        if (params.remove != null) {
            param.setRemove(Boolean.valueOf(params.remove));
        }
        if (params.orderBy != null) {
            param.setOrderBy(Integer.valueOf(params.orderBy));
        }
        if (params.asc != null) {
            param.setAsc(Integer.valueOf(params.asc));
        }

        if (params.lastRecordTransferId != null) {
            param.setLastFileId(Integer.valueOf(params.lastRecordTransferId));
        }

        dbManagerService.queryFiles(param, new IRecordCallBack<List<RecordTransferResultBean>>() {
            @Override
            public void onError(String code, String msg) {
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.METHOD_UNKNOWN, code, msg);
                L.i(TAG, "get files fail");
            }

            @Override
            public void onSuccess(List<RecordTransferResultBean> objects) {
                List<RecordTransferResult> data = new ArrayList<>();
                L.i(TAG, "objects:" + objects.toString());
                try {
                    ClassSwitchUtil.copyProperties(objects, data, RecordTransferResult.class);
                    L.i(TAG, "after convert:" + data);
                } catch (Exception e) {
                    L.i(TAG, "Data conversion error");
                    TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.METHOD_UNKNOWN, "Data conversion error");
                    return;
                }
                TUNIResultUtil.sendSuccessData(successCallback, data);
            }
        });
    }

    /**
     * Returns the string from fetchTranslateText, for recordTransferId and from, as response.text.
     */
    public void getRecordTransferSummaryResult(@NonNull GetRecordTransferSummaryResultParams params, ITUNIChannelCallback<ThingPluginResult<GetRecordTransferSummaryResultResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        AbsTransferService transferService = (AbsTransferService) MicroContext.getService(AbsTransferService.class.getName());
        if (transferService == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }

        transferService.fetchTranslateText(params.recordTransferId, params.from, new IRecordCallBack<String>() {
            public void onError(String code, String msg) {
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.METHOD_UNKNOWN, code, msg);
            }

            public void onSuccess(String translatedText) {
                GetRecordTransferSummaryResultResponse response = new GetRecordTransferSummaryResultResponse();
                response.text = translatedText;
                TUNIResultUtil.sendSuccessData(successCallback, response);
            }
        });
    }

    /**
     * Passes deviceId and bizType to queryTransferResult and returns the resulting string as
     * response.result.
     */
    public void getRecordTransferTemplate(@NonNull GetRecordTransferTemplateParams params, ITUNIChannelCallback<ThingPluginResult<getRecordTransferTemplateResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        AbsTransferService transferService = (AbsTransferService) MicroContext.getService(AbsTransferService.class.getName());
        if (transferService == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }

        transferService.queryTransferResult(params.deviceId, params.bizType, new IRecordCallBack<String>() {
            public void onError(String code, String msg) {
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.METHOD_UNKNOWN, code, msg);
            }

            public void onSuccess(String templateResult) {
                getRecordTransferTemplateResponse response = new getRecordTransferTemplateResponse();
                response.result = templateResult;
                TUNIResultUtil.sendSuccessData(successCallback, response);
            }
        });
    }

    public void getTranslateFileDetail(@NonNull GetTranslateFileDetailParams params, ITUNIChannelCallback<ThingPluginResult<TranslateFileDetail>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        AbsTranslationService absTranslationService = (AbsTranslationService) MicroContext.getService(AbsTranslationService.class.getName());
        if (absTranslationService == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }

        // amplitudeMaxCount is parsed with Integer.parseInt with no null guard, so null or
        // non-numeric text throws NumberFormatException before the service is called. Unlike the
        // database queries above, the copy into TranslateFileDetail is not wrapped in try.
        absTranslationService.getFileWithAmplitudes(params.fileId, Integer.parseInt(params.amplitudeMaxCount), new IRecordCallBack<TranslationFile>() {
            public void onSuccess(TranslationFile translationFile) {
                TranslateFileDetail data = new TranslateFileDetail();
                ClassSwitchUtil.copyProperties(translationFile, data);
                TUNIResultUtil.sendSuccessData(successCallback, data);
            }

            public void onError(String code, String msg) {
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.METHOD_UNKNOWN, code, msg);
            }
        });
    }

    public void getTranslateFileList(@NonNull TranslateFileParams params, ITUNIChannelCallback<ThingPluginResult<List<TranslateFile>>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        AbsTranslationService absTranslationService = (AbsTranslationService) MicroContext.getService(AbsTranslationService.class.getName());
        if (absTranslationService == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }

        // Each filter becomes an Integer only when non-null and non-empty, so null and "" both
        // mean no filter. For example, "3" becomes 3, while "x" throws NumberFormatException
        // before the query. All three may be null together.
        Integer recordType = (params.recordType != null && !params.recordType.isEmpty()) ? Integer.parseInt(params.recordType) : null;
        Integer orderBy = (params.orderBy != null && !params.orderBy.isEmpty()) ? Integer.parseInt(params.orderBy) : null;
        Integer asc = (params.asc != null && !params.asc.isEmpty()) ? Integer.parseInt(params.asc) : null;
        TranslationFilesParams filesParams = new TranslationFilesParams(recordType, orderBy, asc);
        absTranslationService.queryFiles(filesParams, new IRecordCallBack<List<TranslationFile>>() {
            public void onError(String code, String msg) {
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.METHOD_UNKNOWN, code, msg);
            }

            // Results are copied one by one into new TranslateFile beans. An empty service list
            // returns an empty list as success.
            public void onSuccess(List<TranslationFile> translationFiles) {
                List<TranslateFile> datas = new ArrayList<>();
                for (TranslationFile translationFile : translationFiles) {
                    TranslateFile data = new TranslateFile();
                    ClassSwitchUtil.copyProperties(translationFile, data);
                    datas.add(data);
                }
                TUNIResultUtil.sendSuccessData(successCallback, datas);
            }


        });
    }

    /**
     * Compares the calling thread with the main looper's thread. sendEvent uses it to choose
     * between posting inline and queuing through mainHandler.
     */
    public boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    /**
     * An empty deviceId is rejected. Progress updates go through the "onOfflineFilesProgressEvent"
     * limiter as events. The final long result is sent straight to successCallback, so the caller
     * receives progress and completion on two different paths.
     */
    public void loadOfflineFile(@NonNull LoadFileRequest params, ITUNIChannelCallback<ThingPluginResult<Long>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (TextUtils.isEmpty(params.deviceId)) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.LACK_OF_PARAM);
            return;
        }

        AbsAIFileDownloadService downloadService = (AbsAIFileDownloadService) MicroContext.getService(AbsAIFileDownloadService.class.getName());

        downloadService.downloadOfflineFiles(params.deviceId, params.channel, params.sessionId, new IOfflineFilesProgress() {
            @Override
            public void onProgress(DeviceOfflineFileStatus earphoneFileStatus) {
                eventLimitManager.dispatch("onOfflineFilesProgressEvent", earphoneFileStatus);
            }

            public void onSuccess(long result) {
                TUNIResultUtil.sendSuccessData(successCallback, result);
            }

            public void onError(String code, String msg) {
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.METHOD_UNKNOWN, code, msg);
            }
        });
    }

    /**
     * Passes every activity result to the import service when it exists, after the base class has
     * handled it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        AbsAudioImportService importService = (AbsAudioImportService) MicroContext.getService(AbsAudioImportService.class.getName());
        if (importService != null) {
            importService.onImportActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Reached from the DelayEventLimiter callback registered in batchModifyListener, not directly
     * from cloudSwitchListener.
     */
    public void onCloudSyncSwitchStatusEvent(CloudSyncSwitchStatus status) {
        sendEvent("TUniAudioDetectManager.onCloudSyncSwitchStatusEvent", status, null);
    }

    @Override
    public void onContainerDestroy() {
        super.onContainerDestroy();
    }

    @Override
    public void onContainerPause() {
        super.onContainerPause();
        StringBuilder sb = new StringBuilder();
        sb.append("onContainerPause: ");
        sb.append(this);
        sb.append(" Activity: ");
        sb.append(getActivity());

        // Detaches only when the activity is gone. An ordinary pause with a live activity keeps
        // listeners and limiters registered, so events keep arriving while paused.
        if (!ensureValid()) {
            // activity == null Unregister event listeners
            batchModifyListener(false);
        }
    }

    @Override
    public void onContainerResume() {
        // Registration runs on every resume, including the first, and is the only place in this
        // class where listeners and limiters are attached.
        super.onContainerResume();
        StringBuilder sb = new StringBuilder();
        sb.append("onContainerResume: ");
        sb.append(this);
        sb.append(" Activity: ");
        sb.append(getActivity());
        // register event listeners
        batchModifyListener(true);
    }

    public void onFileDetailUpdateStatusEvent(RecordUpdateItem event) {
    }

    /**
     * Reached from importStatusListener after conversion. getAudioImportStatus builds the same
     * bean type as a one-off answer.
     */
    public void onFileImportStatusEvent(FileImportStatusEvent event) {
        //音频导入状态变化回调
        sendEvent("TUniAudioDetectManager.onFileImportStatusEvent", event, null);
    }

    /**
     * Reached from syncDownMergeManager status updates, from the "add" path of
     * recordFileUpdateCallback, and from getCloudSyncSwitchStatus.
     */
    public void onFileListUpdateStatusEvent(FileListUpdateStatus status) {
        sendEvent("TUniAudioDetectManager.onFileListUpdateStatusEvent", status, null);
    }

    /**
     * Reached from the NoteFileTransEventLimiter callback, which has already converted the service
     * status into this plugin bean.
     */
    public void onOfflineFilesProgressEvent(com.calverex.smart.plugin.tuniaudiodetectmanager.bean.DeviceOfflineFileStatus status) {
        sendEvent("TUniAudioDetectManager.onOfflineFilesProgressEvent", status, null);
    }

    /**
     * Reached from syncDownMergeManager record updates and from both recordFileUpdateCallback
     * paths.
     */
    public void onPartialRecordUpdate(PartUpdateRecordList list) {
        sendEvent("TUniAudioDetectManager.onPartialRecordUpdate", list, null);
    }

    public void onPublishGainsProgress(Map data) {
        sendEvent("TUniAudioDetectManager.onPublishGainsProgress", data, null);
    }

    public void onPushRouteInfoEvent(PushRouteInfoParams params) {
        sendEvent("TUniAudioDetectManager.onPushRouteInfoEvent", params, null);
    }

    public void onRecordAmplitudeUpdateEvent(Amplitude amplitude) {
        sendEvent("TUniAudioDetectManager.onRecordAmplitudeUpdateEvent", amplitude, null);
    }

    /**
     * Reached from nativeAbilityListener.onBatteryInfo after toBatteryChangeStatus.
     */
    public void onRecordBatteryChangeEvent(BatteryChangeStatus status) {
        sendEvent("TUniAudioDetectManager.onRecordBatteryChangeEvent", status, null);
    }

    public void onRecordFinishEvent(RecordFinishError data) {
        sendEvent("TUniAudioDetectManager.onRecordFinishEvent", data, null);
    }

    /**
     * Reached from nativeAbilityListener.onQualityInfo after toQualityChangeStatus.
     */
    public void onRecordQualityChangeEvent(QualityChangeStatus status) {
        sendEvent("TUniAudioDetectManager.onRecordQualityChangeEvent", status, null);
    }

    public void onRecordStatusUpdateEvent(RecordStatus status) {
        sendEvent("TUniAudioDetectManager.onRecordStatusUpdateEvent", status, null);
    }

    /**
     * Reached from recordListener.onRecordStart, which reports each recording start under this
     * switch event.
     */
    public void onRecordSwitchAudioSourceEvent(SwitchAudioSource status) {
        sendEvent("TUniAudioDetectManager.onRecordSwitchAudioSourceEvent", status, null);
    }

    /**
     * Reached from the EmptyLimiter callback for amplitude events, with the bean built in
     * recordListener.onAmplitude.
     */
    public void onRecordTransferAmplitudeUpdateEvent(RecordTransferAmplitude data) {
        sendEvent("TUniAudioDetectManager.onRecordTransferAmplitudeUpdateEvent", data, null);
    }

    /**
     * Reached from recordListener.onFileProgress.
     */
    public void onRecordTransferFileUploadEvent(FileUploadProgress status) {
        sendEvent("TUniAudioDetectManager.onRecordTransferFileUploadEvent", status, null);
    }

    /**
     * Reached from recordListener.onDeviceError, so device errors share this finish event name.
     */
    public void onRecordTransferFinishEvent(RecordTransferFinishError error) {
        sendEvent("TUniAudioDetectManager.onRecordTransferFinishEvent", error, null);
    }

    /**
     * Reached from the AsrEventLimiter callback. The SendEndCallback logs phase, status and text
     * only after the post has happened on the main thread, so the log matches what was delivered.
     */
    public void onRecordTransferRealTimeRecognizeStatusUpdateEvent(RecordTransferRealTimeRecognizeStatus status) {
        sendEvent("TUniAudioDetectManager.onRecordTransferRealTimeRecognizeStatusUpdateEvent", status, new SendEndCallback() {
            @Override
            public void onSendEnd() {
                L.i(TAG, "onRecordTransferRealTimeRecognizeStatusUpdateEvent phase:" + status.phase + " state:" + status.status + " text:" + status.text);
            }
        });
    }

    public void onRecordTransferStatusUpdateEvent(RecordTransferStatus status) {
        // Reached from recordListener.onRecordStatus, carrying only deviceId and state.
        sendEvent("TUniAudioDetectManager.onRecordTransferStatusUpdateEvent", status, null);
    }

    /**
     * After posting, the event is logged as JSON through fastjson's JSON.toJSONString, on the main
     * thread.
     */
    public void onTextTranslateTtsCompleteEvent(TextTranslateTtsComplete event) {
        sendEvent("TUniAudioDetectManager.onTextTranslateTtsCompleteEvent", event, new SendEndCallback() {
            @Override
            public void onSendEnd() {
                L.i(TAG, "onTextTranslateTtsCompleteEvent:" + JSON.toJSONString(event));
            }
        });
    }

    /**
     * operate true deactivates the limiter for eventName, and false activates it. Both paths
     * report through one CommTTTResultCallback, and the name must match a key registered in
     * batchModifyListener.
     */
    public void operateEventLimit(@NonNull OperateEventLimitParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        CommTTTResultCallback resultCallback = new CommTTTResultCallback(successCallback, errorCallback);

        if (params.operate) {
            eventLimitManager.deactivate(params.eventName, resultCallback);
        } else {
            eventLimitManager.activate(params.eventName, resultCallback);
        }
    }

    /**
     * Needs a host activity and a deviceId, then pauses recording on that device.
     */
    public void pauseRecord(@NonNull PauseRecordRequest request, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (!ensureValid()) return;
        if (TextUtils.isEmpty(request.deviceId)) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.LACK_OF_PARAM);
            return;
        }

        AbsRecordService recordService = (AbsRecordService) MicroContext.getService(AbsRecordService.class.getName());
        if (recordService == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }

        recordService.pauseRecord(request.deviceId, new CommTTTResultCallback(successCallback, errorCallback));
    }

    /**
     * Same checks and service call as pauseRecord: pausing a transfer means pausing the device
     * recording through recordService.pauseRecord.
     */
    public void pauseRecordTransfer(@NonNull PauseRecordTransferParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (!ensureValid()) return;
        if (TextUtils.isEmpty(params.deviceId)) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.LACK_OF_PARAM);
            return;
        }

        AbsRecordService recordService = (AbsRecordService) MicroContext.getService(AbsRecordService.class.getName());
        if (recordService == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }

        //调用recordService.pauseRecord()方法
        recordService.pauseRecord(params.deviceId, new CommTTTResultCallback(successCallback, errorCallback));
    }

    /**
     * Needs a host activity. It converts params with toProcessRecordTransferResultParams and
     * submits a transcribe task to the transfer service.
     */
    public void processRecordTransferResult(@NonNull ProcessRecordTransferResultParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (!ensureValid()) return;
        AbsTransferService absTransferService = (AbsTransferService) MicroContext.getService(AbsTransferService.class.getName());
        if (absTransferService == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }

        absTransferService.submitTranscribeTask(ClassSwitchUtil.toProcessRecordTransferResultParams(params), new CommTTTResultCallback(successCallback, errorCallback));
    }

    @WorkerThread
    public void publishGains(@NonNull SoundGainsRequest request, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
    }

    /**
     * Answers at once from getRecordStatus. A null status gives success with task null, so a null
     * task is how the caller sees that the service returned no status.
     */
    public void recordTask(@NonNull RecordTaskRequest request, ITUNIChannelCallback<ThingPluginResult<RecordTaskResult>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (!ensureValid()) return;
        if (TextUtils.isEmpty(request.deviceId)) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.LACK_OF_PARAM);
            return;
        }
        AbsRecordService recordService = (AbsRecordService) MicroContext.getService(AbsRecordService.class.getName());
        if (recordService == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }

        RecordStatusBean statusBean = recordService.getRecordStatus(request.deviceId);
        RecordTaskResult result = new RecordTaskResult();
        if (statusBean != null) {
            RecordTask task = new RecordTask();
            task.state = statusBean.getStatus();
            task.userRecordDuration = statusBean.getDuration();
            task.recordType = statusBean.getType();
            result.task = task;
        } else {
            result.task = null;
        }
        TUNIResultUtil.sendSuccessData(successCallback, result);
    }

    public void recordTransferTask(@NonNull RecordTransferTaskParams params, ITUNIChannelCallback<ThingPluginResult<RecordTransferTaskResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (!ensureValid()) return;
        if (TextUtils.isEmpty(params.deviceId)) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.LACK_OF_PARAM);
            return;
        }
        AbsRecordService recordService = (AbsRecordService) MicroContext.getService(AbsRecordService.class.getName());
        if (recordService == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }

        // Like recordTask but with more fields. Null Integer fields become 0 and null Booleans
        // become false, while text fields and ids pass through as they are and may be null.
        RecordStatusBean statusBean = recordService.getRecordStatus(params.deviceId);
        RecordTransferTaskResponse response = new RecordTransferTaskResponse();
        if (statusBean != null) {
            RecordTransferTask task = new RecordTransferTask();
            task.state = statusBean.getStatus();
            task.userRecordDuration = statusBean.getDuration();
            task.recordType = statusBean.getType() == null ? 0 : statusBean.getType();
            task.transferType = statusBean.getTransferType() == null ? 0 : statusBean.getTransferType();
            task.needTranslate = statusBean.getNeedTranslate() == null ? false : statusBean.getNeedTranslate();
            task.needTts = statusBean.getNeedTts() == null ? false : statusBean.getNeedTts();
            task.originalLanguage = statusBean.getOriginalLanguage();
            task.targetLanguage = statusBean.getTargetLanguage();
            task.currentRealTimeAsrId = statusBean.getCurrentRealTimeAsrId();
            task.recordId = statusBean.getRecordId();
            task.devId = statusBean.getDevId();
            task.audioSource = statusBean.getAudioSource() == null ? 0 : statusBean.getAudioSource();
            task.businessType = statusBean.getBusinessType() == null ? 0 : statusBean.getBusinessType();
            response.task = task;
            L.i(TAG, "recordTransferTask");
        } else {
            response.task = null;
        }
        TUNIResultUtil.sendSuccessData(successCallback, response);
    }

    public void removeDirectory(@NonNull DirectoryRemoveParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // A directoryId of 0 counts as missing and is checked before the service lookup.
        // directoryId must be non-null, since longValue is called on it.
        if (params.directoryId.longValue() == 0) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.LACK_OF_PARAM);
            return;
        }

        AbsRecordDbManagerService dbManagerService = (AbsRecordDbManagerService) MicroContext.getService(AbsRecordDbManagerService.class.getName());
        if (dbManagerService == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }

        dbManagerService.deleteDirectory(params.directoryId, new CommTTTResultCallback(successCallback, errorCallback));
    }

    public void removeFile(@NonNull FileRemoveParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        AbsRecordDbManagerService dbManagerService = (AbsRecordDbManagerService) MicroContext.getService(AbsRecordDbManagerService.class.getName());
        // The service is looked up before this check but tested only after it. A zero fileId is
        // therefore reported as LACK_OF_PARAM even when the service is absent. isDeleteAll is
        // passed to RemoveParam unchanged.
        if (params.fileId.longValue() == 0) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.LACK_OF_PARAM);
            return;
        }

        if (dbManagerService == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }

        RemoveParam param = new RemoveParam(params.fileId, params.isDeleteAll);
        dbManagerService.deleteRecord(param, new CommTTTResultCallback(successCallback, errorCallback));
    }

    public void removeFileList(@NonNull FileListRemoveParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Null or empty fileIds are rejected. Otherwise the ids are converted with toRemoveParams
        // and deleted in one call.
        if (params.fileIds == null || params.fileIds.isEmpty()) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.LACK_OF_PARAM);
            return;
        }

        AbsRecordDbManagerService dbManagerService = (AbsRecordDbManagerService) MicroContext.getService(AbsRecordDbManagerService.class.getName());
        if (dbManagerService == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }

        dbManagerService.deleteRecords(ClassSwitchUtil.toRemoveParams(params), new CommTTTResultCallback(successCallback, errorCallback));
    }

    public void removeRecordTransferResult(@NonNull RemoveRecordTransferResultParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        AbsRecordDbManagerService dbManagerService = (AbsRecordDbManagerService) MicroContext.getService(AbsRecordDbManagerService.class.getName());
        if (params.recordTransferId.longValue() == 0) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.LACK_OF_PARAM);
            return;
        }

        if (dbManagerService == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }

        // Same flow as removeFile, but the second RemoveParam argument is always true instead of
        // coming from the request.
        RemoveParam param = new RemoveParam(params.recordTransferId, true);
        dbManagerService.deleteRecord(param, new CommTTTResultCallback(successCallback, errorCallback));
    }

    /**
     * Needs a host activity and a deviceId, then resumes recording on that device.
     */
    public void resumeRecord(@NonNull ResumeRecordRequest request, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (!ensureValid()) return;
        if (TextUtils.isEmpty(request.deviceId)) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.LACK_OF_PARAM);
            return;
        }

        AbsRecordService recordService = (AbsRecordService) MicroContext.getService(AbsRecordService.class.getName());
        if (recordService == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }

        recordService.resumeRecord(request.deviceId, new CommTTTResultCallback(successCallback, errorCallback));
    }

    /**
     * Same checks and service call as resumeRecord, so resuming a transfer resumes the device
     * recording.
     */
    public void resumeRecordTransfer(@NonNull ResumeRecordTransferParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (!ensureValid()) return;
        if (TextUtils.isEmpty(params.deviceId)) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.LACK_OF_PARAM);
            return;
        }

        AbsRecordService recordService = (AbsRecordService) MicroContext.getService(AbsRecordService.class.getName());
        if (recordService == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }

        //调用recordService.resumeRecord()方法
        recordService.resumeRecord(params.deviceId, new CommTTTResultCallback(successCallback, errorCallback));
    }

    /**
     * Uses removeImportProgressCallBack with the same callback shape as startImport, including
     * "null" for a null error code.
     */
    public void retryImport(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        AbsAudioImportService importService = (AbsAudioImportService) MicroContext.getService(AbsAudioImportService.class.getName());

        if (importService == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }

        importService.removeImportProgressCallBack(new IAudioImportCallBack() {
            public void onError(@Nullable Integer code, @Nullable String msg) {
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.METHOD_UNKNOWN, String.valueOf(code), msg);
            }

            public void onSuccess() {
                TUNIResultUtil.sendSuccess(successCallback);
            }
        });
    }

    public void saveRecordTransferRealTimeRecognizeResult(@NonNull SaveRecordTransferRealTimeRecognizeResultParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        AbsRecordDbManagerService dbManagerService = (AbsRecordDbManagerService) MicroContext.getService(AbsRecordDbManagerService.class.getName());
        if (dbManagerService == null) {
            TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.UNDEFINED_MODULE, "can't get dbManagerService");
            return;
        }

        // Passes asrId, text, asr and translate straight to updateAsrResult for one real-time
        // recognition row.
        dbManagerService.updateAsrResult(params.asrId, params.text, params.asr,
                params.translate, new CommTTTResultCallback(successCallback, errorCallback));
    }

    public void saveRecordTransferRecognizeResult(@NonNull SaveRecordTransferRecognizeResultParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        AbsRecordDbManagerService dbManagerService = (AbsRecordDbManagerService) MicroContext.getService(AbsRecordDbManagerService.class.getName());
        if (dbManagerService == null) {
            TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.UNDEFINED_MODULE, "can't get dbManagerService");
            return;
        }
        // Writes params.text for recordTransferId through updateRecordSummary.
        dbManagerService.updateRecordSummary(params.recordTransferId, params.text, new CommTTTResultCallback(successCallback, errorCallback));
    }

    public void saveRecordTransferSummaryResult(@NonNull SaveRecordTransferSummaryResultParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        AbsRecordDbManagerService dbManagerService = (AbsRecordDbManagerService) MicroContext.getService(AbsRecordDbManagerService.class.getName());
        if (dbManagerService == null) {
            TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.UNDEFINED_MODULE, "can't get dbManagerService");
            return;
        }
        // Writes params.text for recordTransferId through updateRecordText.
        dbManagerService.updateRecordText(params.recordTransferId, params.text, new CommTTTResultCallback(successCallback, errorCallback));
    }

    public void sendToNote(@NonNull SendToNoteRequest request, ITUNIChannelCallback<ThingPluginResult<SendToNoteResult>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        AbsTranslationService absTranslationService = (AbsTranslationService) MicroContext.getService(AbsTranslationService.class.getName());
        if (absTranslationService == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }

        // The string from getFilePath for request.fileId is returned in result.fileId.
        absTranslationService.getFilePath(request.fileId, new IRecordCallBack<String>() {
            public void onError(String code, String msg) {
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.METHOD_UNKNOWN, code, msg);
            }

            public void onSuccess(String s) {
                SendToNoteResult result = new SendToNoteResult();
                result.fileId = s;
                TUNIResultUtil.sendSuccessData(successCallback, result);
            }
        });
    }

    @WorkerThread
    public void setup(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
    }

    /**
     * Needs a host activity and a deviceId. The config is converted with toRecordParamsV2(false,
     * ...), while updateParams passes true to the same converter and the same startRecordV2 call.
     */
    public void startAudioRecording(@NonNull StartAudioRecordingParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (!ensureValid()) return;
        if (TextUtils.isEmpty(params.deviceId)) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.LACK_OF_PARAM);
            return;
        }

        AbsRecordService recordService = (AbsRecordService) MicroContext.getService(AbsRecordService.class.getName());
        if (recordService == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }
        RecordParamsV2 recordParams = ClassSwitchUtil.toRecordParamsV2(false, params.config);
        recordService.startRecordV2(params.deviceId, recordParams,
                new CommTTTResultCallback(successCallback, errorCallback));
    }

    public void startImport(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        AbsAudioImportService importService = (AbsAudioImportService) MicroContext.getService(AbsAudioImportService.class.getName());

        if (importService == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }

        // Uses addImportProgressCallBack. The callback shape and the "null" code conversion match
        // the other import calls.
        importService.addImportProgressCallBack(new IAudioImportCallBack() {
            public void onError(@Nullable Integer code, @Nullable String msg) {
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.METHOD_UNKNOWN, String.valueOf(code), msg);
            }

            public void onSuccess() {
                TUNIResultUtil.sendSuccess(successCallback);
            }
        });
    }

    /**
     * Older start path with no activity check. Only dataTimeout, controlTimeout, recordType and
     * recordChannel come from the request; every other RecordParams argument gets a fixed 0,
     * false, null or 1. request.config must be non-null.
     */
    @Deprecated
    public void startRecord(@NonNull StartRecordRequest request, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (TextUtils.isEmpty(request.deviceId)) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.LACK_OF_PARAM);
            return;
        }

        AbsRecordService recordService = (AbsRecordService) MicroContext.getService(AbsRecordService.class.getName());
        if (recordService == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }

        RecordParams params = new RecordParams(request.config.dataTimeout, request.config.controlTimeout,
                request.config.recordType, 0, false, null,
                null, null, 1, request.config.recordChannel, 0,
                0, false, null);
        recordService.startRecord(request.deviceId, params, new CommTTTResultCallback(successCallback, errorCallback));
    }

    /**
     * Needs a host activity and a deviceId. The 3A config is converted first, and every
     * RecordParams argument comes from params.config, with null where startRecord passes 1. Both
     * methods use recordService.startRecord, so the argument order must follow the RecordParams
     * constructor.
     */
    public void startRecordTransfer(@NonNull StartRecordTransferParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (!ensureValid()) return;
        if (TextUtils.isEmpty(params.deviceId)) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.LACK_OF_PARAM);
            return;
        }

        AbsRecordService recordService = (AbsRecordService) MicroContext.getService(AbsRecordService.class.getName());
        if (recordService == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }

        Audio3AConfig audio3AConfig = ClassSwitchUtil.toAudio3AConfig(params.config.recordTransfer3Aconfig);
        RecordParams recordParams = new RecordParams(params.config.dataTimeout, params.config.controlTimeout,
                params.config.recordType, params.config.transferType, params.config.needTranslate, params.config.originalLanguage,
                params.config.targetLanguage, params.config.agentId, null, params.config.recordChannel, params.config.f2fChannel, params.config.ttsEncode,
                params.config.needTts, audio3AConfig);

        recordService.startRecord(params.deviceId, recordParams, new CommTTTResultCallback(successCallback, errorCallback));
    }

    /**
     * Translates originText from originLanguage to targetLanguage. The languages in the reply are
     * read from the service result, not copied from the request.
     */
    public void startTranslate(@NonNull TranslateRequest request, ITUNIChannelCallback<ThingPluginResult<TranslateResult>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        AbsTranslationService absTranslationService = (AbsTranslationService) MicroContext.getService(AbsTranslationService.class.getName());
        if (absTranslationService == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }
        absTranslationService.translateText(request.originText, request.originLanguage, request.targetLanguage, new IRecordCallBack<TranslationResult>() {
            public void onSuccess(TranslationResult result) {
                TranslateResult data = new TranslateResult();
                // Only the first translation detail is read. An empty detail list is reported
                // through the error callback.
                if (result.getTranslateResult().isEmpty()) {
                    TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.METHOD_UNKNOWN, "Empty translate result");
                    return;
                }
                TranslationDetail successDetail = result.getTranslateResult().get(0);
                data.originText = successDetail.getSrc();
                data.translateText = successDetail.getDst();
                data.originLanguage = result.getFrom();
                data.targetLanguage = result.getTo();
                TUNIResultUtil.sendSuccessData(successCallback, data);
            }

            public void onError(String code, String msg) {
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.METHOD_UNKNOWN, code, msg);
            }
        });
    }

    @WorkerThread
    public void stopDetect(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
    }

    /**
     * Needs a host activity and a deviceId, then stops recording on that device.
     */
    public void stopRecord(@NonNull StopRecordRequest request, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (!ensureValid()) return;
        if (TextUtils.isEmpty(request.deviceId)) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.LACK_OF_PARAM);
            return;
        }

        AbsRecordService recordService = (AbsRecordService) MicroContext.getService(AbsRecordService.class.getName());
        if (recordService == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }

        recordService.stopRecord(request.deviceId, new CommTTTResultCallback(successCallback, errorCallback));
    }

    /**
     * Same checks and service call as stopRecord, so stopping a transfer stops the device
     * recording.
     */
    public void stopRecordTransfer(@NonNull StopRecordTransferParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (!ensureValid()) return;
        if (TextUtils.isEmpty(params.deviceId)) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.LACK_OF_PARAM);
            return;
        }

        AbsRecordService recordService = (AbsRecordService) MicroContext.getService(AbsRecordService.class.getName());
        if (recordService == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }

        //调用recordService.stopRecord()方法
        recordService.stopRecord(params.deviceId, new CommTTTResultCallback(successCallback, errorCallback));
    }

    /**
     * Has no activity check, unlike the start and stop calls. It asks the record service to record
     * on request.recordChannel through startRecordOnChannel.
     */
    public void switchRecordChannel(@NonNull SwitchRecordChannelRequest request, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (TextUtils.isEmpty(request.deviceId)) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.LACK_OF_PARAM);
            return;
        }

        AbsRecordService recordService = (AbsRecordService) MicroContext.getService(AbsRecordService.class.getName());
        if (recordService == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }
        recordService.startRecordOnChannel(request.deviceId, request.recordChannel,
                new CommTTTResultCallback(successCallback, errorCallback));
    }

    /**
     * Builds a one-element RecordFile list from params with toRecordFile.
     */
    public void syncDownloadNoteAudio(@NonNull UpdateAudioParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        AbsAudioSyncService audioSyncService = (AbsAudioSyncService) MicroContext.getService(AbsAudioSyncService.class.getName());
        if (audioSyncService == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }

        ArrayList<RecordFile> list = new ArrayList<>();

        list.add(ClassSwitchUtil.toRecordFile(params));

        // The download is started before uploads are paused. Success is sent once both requests
        // are issued.
        audioSyncService.startDownload(list);
        audioSyncService.pauseUpload();
        // Success is sent at once, not through a service callback, so it only confirms that both
        // requests were handed over.
        TUNIResultUtil.sendSuccess(successCallback);
    }

    /**
     * Asks the switch service to query the sync switch and reports through the wrapped callbacks.
     * The switch state itself arrives through cloudSwitchListener when it changes.
     */
    public void syncNoteRecord(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        AbsCloudSyncSwitchService absCloudSyncSwitchService = (AbsCloudSyncSwitchService) MicroContext.getService(AbsCloudSyncSwitchService.class.getName());
        if (absCloudSyncSwitchService == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }

        absCloudSyncSwitchService.querySyncSwitch(new CommTTTResultCallback(successCallback, errorCallback));
    }

    /**
     * Has no activity check. deviceId and the record config come from the nested params.config,
     * converted with false like startAudioRecording. startPre is passed to controlRecord
     * unchanged.
     */
    public void tokenPreRequest(@NonNull TokenPreRequestParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        AbsRecordService recordService = (AbsRecordService) MicroContext.getService(AbsRecordService.class.getName());
        if (recordService == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }

        RecordParamsV2 recordParams = ClassSwitchUtil.toRecordParamsV2(false, params.config.config);
        recordService.controlRecord(params.startPre, params.config.deviceId, recordParams, new CommTTTResultCallback(successCallback, errorCallback));
    }

    /**
     * Needs a host activity. Like processRecordTransferResult, it submits a transcribe task, but
     * it converts with toProcessRecordTransferResultParamsFrom from TransferParams.
     */
    @WorkerThread
    public void transfer(@NonNull TransferParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (!ensureValid()) return;
        AbsTransferService absTransferService = (AbsTransferService) MicroContext.getService(AbsTransferService.class.getName());
        if (absTransferService == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }

        absTransferService.submitTranscribeTask(ClassSwitchUtil.toProcessRecordTransferResultParamsFrom(params), new CommTTTResultCallback(successCallback, errorCallback));
    }

    /**
     * Copies directoryId, name, icon and color into DirectoryUpdateParam with no id check, unlike
     * removeDirectory.
     */
    public void updateDirectory(@NonNull DirectoryUpdateParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        AbsRecordDbManagerService dbManagerService = (AbsRecordDbManagerService) MicroContext.getService(AbsRecordDbManagerService.class.getName());
        if (dbManagerService == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }

        DirectoryUpdateParam param = new DirectoryUpdateParam();
        param.directoryId = params.directoryId;
        param.name = params.name;
        param.icon = params.icon;
        param.color = params.color;
        dbManagerService.updateDirectory(param, new CommTTTResultCallback(successCallback, errorCallback));
    }

    public void updateFile(@NonNull FileUpdateParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        AbsRecordDbManagerService dbManagerService = (AbsRecordDbManagerService) MicroContext.getService(AbsRecordDbManagerService.class.getName());
        // A fileId of 0 is rejected before the service null check is reached, as in removeFile.
        if (params.fileId.longValue() == 0) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.LACK_OF_PARAM);
            return;
        }

        if (dbManagerService == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }

        // Fields that are always sent go through the constructor by position, and null-checked
        // optional fields are set afterwards. An absent directoryId, status, visit, remove or
        // transfer therefore stays null in the param.
        FileUpdateParam param = new FileUpdateParam(params.fileId, null, params.name, params.fileName,
                params.wavFileName, params.amplitudes, null, null, null, params.storageKey, null);

        if (params.directoryId != null) {
            param.setDirectoryId(Long.valueOf(params.directoryId));
        }
        if (params.status != null) {
            param.setStatus(Integer.valueOf(params.status));
        }
        if (params.visit != null) {
            param.setVisit(Integer.valueOf(params.visit));
        }
        if (params.remove != null) {
            param.setRemove(Boolean.valueOf(params.remove));
        }
        if (params.transfer != null) {
            param.setTransfer(Integer.valueOf(params.transfer));
        }

        dbManagerService.updateFile(param, new CommTTTResultCallback(successCallback, errorCallback));
    }

    /**
     * Needs a host activity and a deviceId. The config is converted with toRecordParamsV2(true,
     * ...) and sent through startRecordV2. Success goes to the caller right after the request is
     * issued, and a later error from the service is only logged.
     */
    public void updateParams(@NonNull StartAudioRecordingParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (!ensureValid()) return;
        if (TextUtils.isEmpty(params.deviceId)) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.LACK_OF_PARAM);
            return;
        }

        AbsRecordService recordService = (AbsRecordService) MicroContext.getService(AbsRecordService.class.getName());
        if (recordService == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }
        RecordParamsV2 recordParams = ClassSwitchUtil.toRecordParamsV2(true, params.config);
        recordService.startRecordV2(params.deviceId, recordParams, new IResultCallback() {
            public void onError(String code, String error) {
                L.e(TAG, "errorCode:" + code + "  errorMsg:" + error);
            }

            public void onSuccess() {

            }
        });

        TUNIResultUtil.sendSuccess(successCallback);
    }

    public void updateRecordTransferResult(@NonNull UpdateRecordTransferResultParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        AbsRecordDbManagerService dbManagerService = (AbsRecordDbManagerService) MicroContext.getService(AbsRecordDbManagerService.class.getName());
        // Same checks and update as updateFile, keyed by recordTransferId; recordTransferId must
        // be non-null for longValue.
        if (params.recordTransferId.longValue() == 0) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.LACK_OF_PARAM);
            return;
        }

        if (dbManagerService == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }

        FileUpdateParam param = new FileUpdateParam(params.recordTransferId, null, params.name, params.fileName,
                params.wavFileName, params.amplitudes, null, null, null, params.storageKey, null);

        if (params.directoryId != null) {
            param.setDirectoryId(Long.valueOf(params.directoryId));
        }
        if (params.status != null) {
            param.setStatus(Integer.valueOf(params.status));
        }
        // visit accepts booleans as text. "true" becomes 1, "false" becomes 0, and anything else
        // is parsed, so "2" becomes 2. Matching is case-sensitive, so "TRUE" reaches
        // Integer.valueOf and throws NumberFormatException.
        if (params.visit != null) {
            if ("true".equals(params.visit)) {
                param.setVisit(1);
            } else if ("false".equals(params.visit)) {
                param.setVisit(0);
            } else {
                param.setVisit(Integer.valueOf(params.visit));
            }
        }
        if (params.remove != null) {
            param.setRemove(Boolean.valueOf(params.remove));
        }
        if (params.transfer != null) {
            param.setTransfer(Integer.valueOf(params.transfer));
        }
        dbManagerService.updateFile(param, new CommTTTResultCallback(successCallback, errorCallback));
    }
}
