/*
 * Converts between the plugin's bean types and the earphone API, sync and database types, and
 * copies bean fields by reflection. Every method is static and the class keeps no state, so each
 * call builds fresh objects from its arguments. Some converters chain: toRecordParamsV2 first runs
 * toAudio3AConfig and toTTSConfig, and toDeviceOfflineFileStatus runs toFileDigest on the current
 * file and on every list entry. Both copyProperties overloads go through copyFields, which finds
 * targets with findField. Only toTTSConfig and toAudio3AConfig test their argument for null; the
 * others dereference their object or list argument directly.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.utils;

import androidx.annotation.Nullable;

import com.calverex.smart.ai.audio.sync.bean.SyncStatus;
import com.calverex.smart.ai.audio.sync.bean.ttt.TttSyncStatusInfo;
import com.calverex.smart.ai.db.entity.RecordFile;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.earphone.enhance.api.bean.Audio3AConfig;
import com.calverex.smart.earphone.enhance.api.bean.RealTimeTransferStatus;
import com.calverex.smart.earphone.enhance.api.bean.RecordParamsV2;
import com.calverex.smart.earphone.enhance.api.bean.RemoveParam;
import com.calverex.smart.earphone.enhance.api.bean.TTSConfig;
import com.calverex.smart.earphone.enhance.api.bean.TTSEncode;
import com.calverex.smart.earphone.enhance.api.bean.TTSOutput;
import com.calverex.smart.earphone.enhance.api.bean.TTSOutputChannel;
import com.calverex.smart.earphone.enhance.api.bean.def.RecordOperateDef;
import com.calverex.smart.earphone.enhance.api.bean.request.TaskStatusParam;
import com.calverex.smart.earphone.enhance.api.bean.request.TaskStatusResponse;
import com.calverex.smart.earphone.enhance.api.bean.request.TranscribeParam;
import com.calverex.smart.earphone.enhance.api.bean.ttt.PhoneBatteryInfo;
import com.calverex.smart.earphone.enhance.api.bean.ttt.RecordQualityInfo;
import com.calverex.smart.earphone.enhance.api.bean.ttt.RecordUpdateInfo;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.BatteryChangeStatus;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.DeviceOfflineFileStatus;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.FileDigest;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.FileListRemoveParams;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.FileListUpdateStatus;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.GetRecordTransferProcessStatusParams;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.GetRecordTransferProcessStatusResponse;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.OfflineFilesResponse;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.PartUpdateRecordList;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.ProcessRecordTransferResultParams;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.QualityChangeStatus;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.RecordTransfer3AConfig;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.RecordTransferRealTimeRecognizeStatus;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.RecordUpdateItem;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.StartAudioRecordingConfig;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.TransferParams;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.TtsConfig;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.UpdateAudioParams;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ClassSwitchUtil {

  /**
   * Returns null when ttsConfig is null. Otherwise devId is copied and the output, encode and
   * channel settings each pass through their type's Companion convert method.
   */
  @Nullable
  public static TTSConfig toTTSConfig(TtsConfig ttsConfig){
    // The local shares its type's name. It stays null unless the branch below assigns it.
    TTSConfig TTSConfig=null;
    if(ttsConfig!=null){
      TTSConfig = new TTSConfig(
              ttsConfig.devId,
              TTSOutput.Companion.convert(ttsConfig.ttsOutput),
              TTSEncode.Companion.convert(ttsConfig.ttsEncode),
              TTSOutputChannel.Companion.convert(ttsConfig.ttsOutputChannel));
    }
    return  TTSConfig;
  }

  /**
   * Converts the two sub-configs first, and either may come back null. The remaining values are
   * then passed by position in RecordParamsV2's constructor order, so swapping two same-typed
   * arguments would silently misassign them. isRecord comes from the caller and
   * startAudioRecordingConfig must be non-null.
   */
  public static RecordParamsV2 toRecordParamsV2(boolean isRecord,StartAudioRecordingConfig startAudioRecordingConfig){
    Audio3AConfig audio3AConfig = toAudio3AConfig(startAudioRecordingConfig.recordTransfer3Aconfig);
    TTSConfig TTSConfig = toTTSConfig(startAudioRecordingConfig.ttsConfig);

    RecordParamsV2 recordParamsV2=new RecordParamsV2(
            isRecord,
            startAudioRecordingConfig.audioSource,
            startAudioRecordingConfig.recordType,
            startAudioRecordingConfig.f2fChannel,
            startAudioRecordingConfig.needAsr,
            startAudioRecordingConfig.needTranslate,
            startAudioRecordingConfig.needTts,
            startAudioRecordingConfig.needAmplitude,
            startAudioRecordingConfig.originalLanguage,
            startAudioRecordingConfig.targetLanguage,
            startAudioRecordingConfig.agentId,
            startAudioRecordingConfig.ttsEncode,
            audio3AConfig,
            TTSConfig,
            startAudioRecordingConfig.businessType,
            startAudioRecordingConfig.needAutoRecognize,
            startAudioRecordingConfig.startLiving
    );
    return recordParamsV2;
  }

  /**
   * Returns a TranscribeParam, not a params bean. The seven values go in constructor order: record
   * ID, template, task type, language, translation and summary languages, and the speaker flag.
   */
  public static TranscribeParam toProcessRecordTransferResultParams(ProcessRecordTransferResultParams resultParams) {
    TranscribeParam response = new TranscribeParam(
            resultParams.recordTransferId,
            resultParams.template,
            resultParams.taskType,
            resultParams.language,
            resultParams.transLang,
            resultParams.summaryLang,
            resultParams.enableSpeaker
    );
return response;
  }
  /**
   * Passes task type, device ID and file IDs to TaskStatusParam in that positional order.
   */
  public static TaskStatusParam toTransferToTaskStatusParam(GetRecordTransferProcessStatusParams getRecordTransferProcessStatusParams) {
    TaskStatusParam response=new TaskStatusParam(getRecordTransferProcessStatusParams.taskType,
            getRecordTransferProcessStatusParams.deviceId,
            getRecordTransferProcessStatusParams.fileIds);
    return response;
  }
  /**
   * Copies the overall, summary and translate success and fail values into a new response. p must
   * be non-null.
   */
  public static GetRecordTransferProcessStatusResponse toTaskToGetRecordTransferProcessStatusParams(TaskStatusResponse p) {
GetRecordTransferProcessStatusResponse response =new GetRecordTransferProcessStatusResponse();
    response.success = p.getSuccess();
    response.fail = p.getFail();
    response.summarySuccess = p.getSummarySuccess();
    response.summaryFail = p.getSummaryFail();
    response.translateSuccess = p.getTranslateSuccess();
    response.translateFail = p.getTranslateFail();
return  response;
  }

  /**
   * Fills the first TranscribeParam slot with fileId, the same slot that
   * toProcessRecordTransferResultParams fills with recordTransferId. Task type and both extra
   * languages are null and enableSpeaker is false, so only template and language come from
   * taskParams.
   */
  public static TranscribeParam toProcessRecordTransferResultParamsFrom(TransferParams taskParams) {
    TranscribeParam response = new TranscribeParam(
            taskParams.fileId,
            taskParams.template,
            null,
            taskParams.language,
            null,
            null,
            false
    );
    return  response;
  }

  /**
   * Copies needShow and snrValue from the quality info.
   */
  public static QualityChangeStatus toQualityChangeStatus(RecordQualityInfo tttQualityInfo) {
    QualityChangeStatus qualityChangeStatus=new QualityChangeStatus();
    qualityChangeStatus.needShow = tttQualityInfo.getNeedShow();
    qualityChangeStatus.snrValue = tttQualityInfo.getSnrValue();
    return  qualityChangeStatus;
  }

  /**
   * Copies needShow and the battery value, whose target field is named BatteryValue.
   */
  public static BatteryChangeStatus toBatteryChangeStatus(PhoneBatteryInfo p) {
    BatteryChangeStatus batteryChangeStatus=new BatteryChangeStatus();
    batteryChangeStatus.needShow = p.getNeedShow();
    batteryChangeStatus.BatteryValue = p.getBatteryValue();
    return batteryChangeStatus;
  }

  // status: 0 = finished or idle, 1 = in progress, 2 = error
  public static FileListUpdateStatus toFileListUpdateStatus(TttSyncStatusInfo tttRecordSyncStatusInfo) {
    FileListUpdateStatus fileListUpdateStatus=new FileListUpdateStatus();
     // Both start at 0. errorCode changes only when the upload status is ERROR and some code is
     // non-null.
     int status = 0;
     int errorCode = 0;
            // Status is decided by the upload info alone. The download info is consulted only for
            // an error code.
            if (tttRecordSyncStatusInfo.getUploadStatusInfo().getSyncStatus() == SyncStatus.FINISH || tttRecordSyncStatusInfo.getUploadStatusInfo().getSyncStatus() == SyncStatus.IDLE) {
                status = 0;
            } else if(tttRecordSyncStatusInfo.getUploadStatusInfo().getSyncStatus() == SyncStatus.ERROR){
                status = 2;
                // The download code is read first and the upload code then overwrites it when
                // present. For example, download 5 with upload 7 gives 7, download 5 with upload
                // null gives 5, and both null leave 0.
                if (tttRecordSyncStatusInfo.getDownloadStatusInfo().getErrorCode()!=null) {
                    errorCode = tttRecordSyncStatusInfo.getDownloadStatusInfo().getErrorCode();
                }
                if(tttRecordSyncStatusInfo.getUploadStatusInfo().getErrorCode()!=null) {
                    errorCode = tttRecordSyncStatusInfo.getUploadStatusInfo().getErrorCode();
                }
            }else{
                // Any upload sync status other than FINISH, IDLE or ERROR is reported as 1.
                status=1;
            }

    fileListUpdateStatus.status = status;
    fileListUpdateStatus.errorCode = errorCode;
    return fileListUpdateStatus;
  }

  /**
   * Maps each RecordUpdateInfo to a RecordUpdateItem and keeps the list order. An empty list
   * yields an empty updateList, but list itself must be non-null.
   */
  public static PartUpdateRecordList toPartUpdateRecordList(String operateStatus, List<RecordUpdateInfo> list) {
      PartUpdateRecordList partUpdateRecordList=new PartUpdateRecordList();
    List<RecordUpdateItem>  updateList= new ArrayList<RecordUpdateItem>();

              for(RecordUpdateInfo p:list){
                RecordUpdateItem recordUpdateItem =new RecordUpdateItem();
                recordUpdateItem.name = p.getName();
                recordUpdateItem.recordId = p.getRecordId();

                recordUpdateItem.cloudSyncStatus = p.getCloudSyncStatus();
                recordUpdateItem.transferStatus = p.getTransferStatus();
                recordUpdateItem.summaryStatus = p.getSummaryStatus();
                recordUpdateItem.translateStatus = p.getTranslateStatus();
                // Only the method argument feeds this conversion, so every item gets the same
                // converted operate status.
                recordUpdateItem.operateStatus = RecordOperateDef.Companion.convertToTTT(operateStatus);
                updateList.add(recordUpdateItem);
              }
           partUpdateRecordList.updateList=updateList;
    return partUpdateRecordList;

  }

  /**
   * A null config yields null, so toRecordParamsV2 can pass an absent 3A setting straight through.
   * Otherwise ansEnable, ansLevel, agcEnable and aecEnable go in that constructor order.
   */
  @Nullable
  public static Audio3AConfig toAudio3AConfig(@Nullable RecordTransfer3AConfig recordTransfer3AConfig) {
    if (recordTransfer3AConfig == null) return null;
    return new Audio3AConfig(
            recordTransfer3AConfig.ansEnable,
            recordTransfer3AConfig.ansLevel,
            recordTransfer3AConfig.agcEnable,
            recordTransfer3AConfig.aecEnable
    );

  }

  /**
   * Makes one RemoveParam per file ID, each paired with the same isDeleteAll flag. For example,
   * IDs [3, 8] with true give (3, true) and (8, true). Duplicates stay as separate entries, and
   * null fileIds gives an empty list, but params itself must be non-null.
   */
  public static List<RemoveParam> toRemoveParams(FileListRemoveParams params) {
    List<RemoveParam> list = new ArrayList<>();
    List<Long> fileIds = params.fileIds;
    if (fileIds == null) return list;
    for (Long fileId : fileIds) {
      list.add(new RemoveParam(fileId, params.isDeleteAll));
    }
    return list;

  }

  /**
   * Copies fourteen fields one to one, from asrId through translateText, into a new plugin-side
   * status. realTimeTransferStatus must be non-null.
   */
  public static RecordTransferRealTimeRecognizeStatus toRealTimeRecognizeStatus(RealTimeTransferStatus realTimeTransferStatus) {
    RecordTransferRealTimeRecognizeStatus recognizeStatus=new RecordTransferRealTimeRecognizeStatus();
    recognizeStatus.asrId=realTimeTransferStatus.asrId;
     recognizeStatus.status=realTimeTransferStatus.status;
        recognizeStatus.recordId=realTimeTransferStatus.recordId;

        recognizeStatus.beginOffset=realTimeTransferStatus.beginOffset;
        recognizeStatus.endOffset=realTimeTransferStatus.endOffset;
        recognizeStatus.channel=realTimeTransferStatus.channel;

        recognizeStatus.errorCode=realTimeTransferStatus.errorCode;
        recognizeStatus.errorMessage=realTimeTransferStatus.errorMessage;
        recognizeStatus.phase=realTimeTransferStatus.phase;

        recognizeStatus.requestId=realTimeTransferStatus.requestId;
        recognizeStatus.text=realTimeTransferStatus.text;
        recognizeStatus.deviceId=realTimeTransferStatus.deviceId;


        recognizeStatus.translateStatus=realTimeTransferStatus.translateStatus;
        recognizeStatus.translateText=realTimeTransferStatus.translateText;
      return recognizeStatus;
    }

  /**
   * Copies error code, status and session ID, then fills a new OfflineFilesResponse. Each
   * FileDigest in the result is a new object from toFileDigest rather than the source's.
   * s.response must be non-null, and so must each of its four lists, since they are iterated
   * unchecked; an empty list simply maps to an empty list.
   */
  public static DeviceOfflineFileStatus  toDeviceOfflineFileStatus(com.calverex.smart.earphone.enhance.api.bean.DeviceOfflineFileStatus s) {
    DeviceOfflineFileStatus p= new DeviceOfflineFileStatus();

    p.errorCode = s.errorCode;
    p.status = s.status;
    p.sessionId = s.sessionId;
   p.response=new OfflineFilesResponse();
    p.response.channel=s.response.channel;
    p.response.speed=s.response.speed;
    p.response.total=s.response.total;
    p.response.size=s.response.size;
    // toFileDigest dereferences its argument, so curFile must be non-null here.
    p.response.curFile=toFileDigest(s.response.curFile);
    List<FileDigest> files_waiting = new ArrayList<>();
    // Waiting, transform, succeeded and failed lists are each rebuilt entry by entry, keeping
    // their order.
    for(com.calverex.smart.earphone.enhance.api.bean.FileDigest f:s.response.files_waiting){
      files_waiting.add(toFileDigest(f));
    }
    p.response.files_waiting=files_waiting;

    List<FileDigest> files_transform = new ArrayList<>();
    for(com.calverex.smart.earphone.enhance.api.bean.FileDigest f:s.response.files_transform){
      files_transform.add(toFileDigest(f));
    }
    p.response.files_transform=files_transform;

    List<FileDigest> files_successed = new ArrayList<>();
    for(com.calverex.smart.earphone.enhance.api.bean.FileDigest f:s.response.files_successed){
      files_successed.add(toFileDigest(f));
    }
    p.response.files_successed=files_successed;

    List<FileDigest> files_failed= new ArrayList<>();
    for(com.calverex.smart.earphone.enhance.api.bean.FileDigest f:s.response.files_failed){
      files_failed.add(toFileDigest(f));
    }

    p.response.files_failed=files_failed;

    return p;
  }

  /**
   * Copies the six digest fields, from fileId through fileDuring, into a new plugin-side
   * FileDigest. f must be non-null.
   */
  protected static FileDigest toFileDigest(com.calverex.smart.earphone.enhance.api.bean.FileDigest f)
  {
    FileDigest p=new FileDigest();
    p.fileId=f.fileId;
    p.fileName=f.fileName;
    p.fileType=f.fileType;
    p.progress=f.progress;
    p.timeStamp=f.timeStamp;
    p.fileDuring=f.fileDuring;
    return  p;
  }
  /**
   * Sets only file ID and record ID on a new RecordFile. Any other state is whatever its
   * no-argument constructor leaves.
   */
  public static RecordFile toRecordFile(UpdateAudioParams updateAudioParams) {
    RecordFile p=new RecordFile();
    p.setFileId(updateAudioParams.fileId);
    p.setRecordId(updateAudioParams.recordId);
    return p;
  }

  /** The same as copyFields: the fields of one bean into another's of the same name and type. */
  public static void copyProperties(Object source, Object target) {
    copyFields(source, target);
  }

  /** Each source bean copied into a new bean of the target's type, added to the target list. */
  public static <T> void copyProperties(List<?> source, List<T> target, Class<T> type) throws Exception {
    for (Object item : source) {
      // Needs a no-argument constructor on type. If it is missing or throws, the exception
      // propagates and items already added remain in target.
      T copy = type.getDeclaredConstructor().newInstance();
      // copyFields swallows per-field failures, so a copy added here may be only partly filled.
      copyFields(item, copy);
      target.add(copy);
    }
  }

  // Copies every declared field of source into the target field with the same name and type.
  public static void copyFields(Object source, Object target) {
    // getDeclaredFields lists fields declared on the runtime class itself, including static ones,
    // but not inherited fields, so superclass fields are never copied.
    Field[] sourceFields = source.getClass().getDeclaredFields();
    Field[] targetFields = target.getClass().getDeclaredFields();

    for (Field sourceField : sourceFields) {
      try {
        Field targetField = findField(targetFields, sourceField.getName());
        // A name match with a different type is skipped. For example, int count in the source and
        // Integer count in the target are not copied, because int.class differs from
        // Integer.class.
        if (targetField != null && targetField.getType().equals(sourceField.getType())) {
          // setAccessible lets private fields be read and written through these Field objects.
          sourceField.setAccessible(true);
          targetField.setAccessible(true);
          // Copies the reference itself, so a list or nested bean ends up shared by source and
          // target.
          targetField.set(target, sourceField.get(source));

        }
      } catch (Exception e) {
        // A failing field is logged and printed, then the loop moves to the next field. The target
        // can therefore end up partly copied without any error reaching the caller.
        L.e("TUniAudioDetectManager", "Exception " + e);

        e.printStackTrace();
      }
    }
  }

  /**
   * Scans linearly and returns the first field with that name, or null. Fields declared in one
   * class have distinct names, so at most one matches.
   */
  private static Field findField(Field[] fields, String fieldName) {
    for (Field field : fields) {
      if (field.getName().equals(fieldName)) {
        return field;
      }
    }
    return null;
  }
}
