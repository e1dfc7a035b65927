/*
 * Gives the plugin container three separate audio recording mechanisms, each with its own state.
 * start, pause, resume and stop manage file recordings in mMediaRecorders, matched by contextId:
 * wav and mp3 go to a ThingAudioFileRecorderInterface, every other format to a MediaRecorder, and
 * stop returns the file path. startRecording and stopRecording run ThingRecorder instances in
 * mRecorderMap, which stream raw sample buffers as onRecordingEvent posts.
 * startRecordingWithAmplitude and stopRecordingWithAmplitude drive the single shared
 * AudioRecorder, which writes an mp3 and reports levels through onRecordingAmplitudeEvent.
 * onContainerDestroy releases the first two kinds.
 */
package com.calverex.smart.plugin.tunirecordingmanager;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.MediaRecorder;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresPermission;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIError;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.audiofilerecorder.ThingAudioFileRecorderManager;
import com.calverex.smart.audiofilerecorder.api.ThingAudioFileRecorderInterface;
import com.calverex.smart.camera.audiomanager.recorder.AudioRecorder;
import com.calverex.smart.camera.audiomanager.recorder.bean.AudioBlock;
import com.calverex.smart.camera.audiomanager.recorder.bean.AudioRecordConfig;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunirecordingmanager.bean.AudioContextRecord;
import com.calverex.smart.plugin.tunirecordingmanager.bean.AudioRecordBufferBean;
import com.calverex.smart.plugin.tunirecordingmanager.bean.AudioRecordContext;
import com.calverex.smart.plugin.tunirecordingmanager.bean.AudioRecordResult;
import com.calverex.smart.plugin.tunirecordingmanager.bean.AudioRecordingRequest;
import com.calverex.smart.plugin.tunirecordingmanager.bean.AudioStart;
import com.calverex.smart.plugin.tunirecordingmanager.bean.RecordingAmplitudeEventModel;
import com.calverex.smart.plugin.tunirecordingmanager.bean.StartAmplitudeRecordingParam;
import com.calverex.smart.plugin.tunirecordingmanager.utils.IRecordListener;
import com.calverex.smart.plugin.tunirecordingmanager.utils.ThingRecorder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TUNIRecordingManager extends ThingBaseUniPlugin implements ITUNIRecordingManagerSpec {

    /**
     * ThingRecorder streams by contextId. startRecording refuses a contextId already present, and
     * stopRecording removes the entry.
     */
    private final Map<String, ThingRecorder> mRecorderMap = new ConcurrentHashMap<>();
    /**
     * Overwritten on each call by start and by createMediaRecorder. start builds its file path
     * from it immediately after setting it.
     */
    private String fileSuffix = ".aac";
    /**
     * File recordings from start. Each entry holds either a MediaRecorder or a file recorder
     * interface, and a lookup by contextId takes the first entry that qualifies.
     */
    private final List<AudioContextRecord> mMediaRecorders = new ArrayList<>();

    /**
     * Shared across calls; each startRecordingWithAmplitude replaces its config.
     */
    private AudioRecorder mAudioRecorder;

    public static final String TAG = "TUNIRecordingManager";

    public TUNIRecordingManager(TUNIContext TUNIContext) {
        super(TUNIContext);
        // The listener is set once here and forwards every audio block to the container as an
        // amplitude event.
        mAudioRecorder = new AudioRecorder(TUNIContext.getContext());
        mAudioRecorder.setRecordListener(new AudioRecorder.OnAudioRecordListener() {
            @Override
            public void onFocusLost() {

            }

            @Override
            public void onBlock(long amplitude, @NonNull AudioBlock audioBlock) {
                RecordingAmplitudeEventModel model = new RecordingAmplitudeEventModel();
                model.timeMillis = (int) amplitude;
                // The average block amplitude is divided by 200 before posting, e.g. an average of
                // 1000 is sent as 5.0.
                model.amplitude = (float) (audioBlock.avgAmplitude() / 200.0D);
                onRecordingAmplitudeEvent(model);
            }
        });
    }


    /**
     * Clear all the recorder
     */
    @Override
    public void onContainerDestroy() {
        super.onContainerDestroy();
        // Releases MediaRecorder entries and stops and destroys file recorder interface entries.
        for (AudioContextRecord audioContextRecord : mMediaRecorders) {
            if (audioContextRecord.recorder != null) {
                audioContextRecord.recorder.release();
                audioContextRecord.recorder = null;
            } else if (audioContextRecord.getRecorderInterface() != null) {
                audioContextRecord.getRecorderInterface().stopRecord();
                audioContextRecord.getRecorderInterface().deInitialize();
                audioContextRecord.getRecorderInterface().destroy();
            }
        }
        mMediaRecorders.clear();
        // Each ThingRecorder started by startRecording is released as well.
        for (Map.Entry<String, ThingRecorder> entry : mRecorderMap.entrySet()) {
            entry.getValue().releaseRecorder();
        }
    }

    /**
     * Has no side effect; it only calls success.
     */
    public void getRecorderManager(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        TUNIResultUtil.sendSuccess(success);
    }

    /**
     * Builds the recorder but does not prepare or start it; start sets the output file and then
     * calls prepare and start. Empty, aac, PCM and wav formats give AAC_ADTS, and mp3 gives
     * MPEG_4. Any other format gives AAC_ADTS with the suffix reset to .aac. The encoder is AAC in
     * every case, and the audio source is set before the output format, which is set before the
     * encoder.
     */
    private MediaRecorder createMediaRecorder(AudioStart audioStart) {
        MediaRecorder recorder = new MediaRecorder();
        recorder.setAudioChannels(audioStart.numberOfChannels);
        recorder.setMaxDuration(audioStart.duration);
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setAudioSamplingRate(audioStart.sampleRate);
        recorder.setAudioEncodingBitRate(audioStart.encodeBitRate);
        recorder.setAudioChannels(audioStart.numberOfChannels);
        fileSuffix = "." + audioStart.format;
        if (audioStart.format.isEmpty() || audioStart.format.equalsIgnoreCase("aac")) {
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        } else if (audioStart.format.equalsIgnoreCase("mp3")) {
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        } else if (audioStart.format.equalsIgnoreCase("PCM") || audioStart.format.equalsIgnoreCase("wav")) {
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        } else {
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            fileSuffix = ".aac";
        }
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        return recorder;
    }

    public void onRecordingAmplitudeEvent(RecordingAmplitudeEventModel model) {
        TUNIEventBus.postData(getUniContext(), "TUNIRecordingManager.onRecordingAmplitudeEvent", model);
    }

    public void pause(AudioRecordContext audioRecordContext, ITUNIChannelCallback<ThingPluginResult<AudioRecordResult>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        // MediaRecorder.pause and resume exist only from API 24 (N), so older devices get an
        // error. Only entries backed by a MediaRecorder qualify; wav and mp3 recordings, held by a
        // file recorder interface, come back as recorder not found.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            AudioContextRecord audioContextRecord = null;
            for (AudioContextRecord recorder : mMediaRecorders) {
                if (recorder.contextId.equals(audioRecordContext.contextId)) {
                    if (recorder.recorder != null) {
                        recorder.recorder.pause();
                        audioContextRecord = recorder;
                        break;
                    }
                }
            }

            if (audioContextRecord != null) {
                AudioRecordResult result = new AudioRecordResult();
                result.tempFilePath = audioContextRecord.filePath;
                // Success carries the path of the file the paused recording is writing to.
                TUNIResultUtil.sendSuccessData(success, result);
            } else {
                TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.INTERNAL_ERROR, "recorder not found");
            }
        }else{
            TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.INTERNAL_ERROR, "Android version is too low, not supported");
        }
    }

    public void resume(AudioRecordContext audioRecordContext, ITUNIChannelCallback<ThingPluginResult<AudioRecordResult>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        // Follows the same rules as pause: API 24 or later, and only entries backed by a
        // MediaRecorder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            AudioContextRecord audioContextRecord = null;
            for (AudioContextRecord recorder : mMediaRecorders) {
                if (recorder.contextId.equals(audioRecordContext.contextId)) {
                    if (recorder.recorder != null) {
                        recorder.recorder.resume();
                        audioContextRecord = recorder;
                        break;
                    }
                }
            }
            if (audioContextRecord != null) {
                AudioRecordResult result = new AudioRecordResult();
                result.tempFilePath = audioContextRecord.filePath;
                TUNIResultUtil.sendSuccessData(success, result);
            } else {
                TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.INTERNAL_ERROR, "recorder not found");
            }
        }else{
            TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.INTERNAL_ERROR, "Android version is too low, not supported");
        }
    }

    public void start(AudioStart audioStartParam, ITUNIChannelCallback<ThingPluginResult<AudioRecordResult>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        // Checks the permission but, unlike startRecordingWithAmplitude, never requests it.
        if (ContextCompat.checkSelfPermission(getUniContext().getActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.APP_NO_PERMISSION_ERROR);
            return;
        }
        try {
            // The file name is the current time in milliseconds plus the lowercased format, so
            // format MP3 gives a name ending in .mp3.
            fileSuffix = "." + audioStartParam.format.toLowerCase();
            String rootPath = getUniContext().getExtraEnv().getTempPath();
            String filePath = rootPath + File.separator + System.currentTimeMillis() + fileSuffix;
            File file = new File(filePath);
            // Both paths are canonicalized, so a format containing path segments is rejected
            // before anything is created. For example, format aac/x puts the file under a 123.aac
            // folder instead of the temp directory itself.
            File baseDir = new File(rootPath + File.separator).getCanonicalFile();
            if (!baseDir.equals(file.getCanonicalFile().getParentFile())) {
                TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.INCORRECT_PARAM, "invalid format");
                return;
            }
            // Creates the temp directory and an empty file up front; the chosen recorder then
            // writes to this path.
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            // Only the file recorder interface branches use these settings; the MediaRecorder
            // branch reads audioStartParam directly.
            final JSONObject json = new JSONObject();
            json.put("sample_rate", audioStartParam.sampleRate);
            json.put("channels", audioStartParam.numberOfChannels);
            json.put("bitrate", audioStartParam.encodeBitRate);
            json.put("format", audioStartParam.format);
            if ("wav".equalsIgnoreCase(audioStartParam.format)) {
                // wav and mp3 share this sequence: initialize with the JSON settings, start on
                // filePath, and store the interface so stop can end it with stopRecord,
                // deInitialize and destroy.
                ThingAudioFileRecorderManager.init(getUniContext().getActivity());
                ThingAudioFileRecorderInterface recorderInterface = ThingAudioFileRecorderManager.createAudioFileRecorder();
                recorderInterface.initialize(json.toJSONString());
                recorderInterface.startRecord(filePath);
                mMediaRecorders.add(new AudioContextRecord(audioStartParam.contextId, filePath, recorderInterface));
            } else if ("mp3".equalsIgnoreCase(audioStartParam.format)) {
                ThingAudioFileRecorderManager.init(getUniContext().getActivity());
                ThingAudioFileRecorderInterface recorderInterface = ThingAudioFileRecorderManager.createAudioFileRecorder();
                recorderInterface.initialize(json.toJSONString());
                recorderInterface.startRecord(filePath);
                mMediaRecorders.add(new AudioContextRecord(audioStartParam.contextId, filePath, recorderInterface));
            } else {
                MediaRecorder recorder = createMediaRecorder(audioStartParam);
                // If setOutputFile, prepare or start fails, the recorder is released before
                // rethrowing. An IOException then reaches the outer catch and goes to error, while
                // a RuntimeException propagates to the caller.
                try {
                    recorder.setOutputFile(filePath);
                    recorder.prepare();
                    recorder.start();
                } catch (IOException | RuntimeException e) {
                    recorder.release();
                    throw e;
                }
                // The entry is added only after start succeeded, so pause, resume and stop never
                // meet an unstarted MediaRecorder.
                mMediaRecorders.add(new AudioContextRecord(audioStartParam.contextId, recorder, filePath));
            }
            AudioRecordResult result = new AudioRecordResult();
            result.tempFilePath = filePath;
            TUNIResultUtil.sendSuccessData(success, result);
        } catch (IOException e) {
            e.printStackTrace();
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.INTERNAL_ERROR);
        }
    }

    /**
     * Validation runs in order: missing request or contextId, duplicate contextId, then
     * RECORD_AUDIO permission. Only when all three pass is a ThingRecorder created with the
     * request's period, started and stored.
     */
    public void startRecording(AudioRecordingRequest audioRecordingRequest, ITUNIChannelCallback<ThingPluginResult> success,
                               ITUNIChannelCallback<ThingPluginResult> error) {

        if (audioRecordingRequest == null || TextUtils.isEmpty(audioRecordingRequest.contextId)) {
            TUNIResultUtil.sendError(error, TUNIError.REQUIRED_PARAM_MISS);
            return;
        }
        if (mRecorderMap.containsKey(audioRecordingRequest.contextId)) {
            TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.INTERNAL_ERROR, "recorder already exists");
            return;
        }
        if (ContextCompat.checkSelfPermission(getUniContext().getContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            ThingRecorder recorder = new ThingRecorder(audioRecordingRequest.period.longValue());
            recorder.setRecordListener(new IRecordListener() {
                @Override
                public void  onRecordBuffer(short[] buffer) {
                    // An empty buffer is reported through the error callback of this
                    // startRecording call. That callback can fire after success has already been
                    // sent.
                    if(null == buffer || buffer.length == 0){
                        TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.INTERNAL_ERROR, "recorder buffer is empty");
                        return;
                    }
                    // Each short sample is widened to an Integer for the event payload, e.g. {-3,
                    // 7} becomes [-3, 7].
                    List<Integer> data = new ArrayList<>();
                    for(short item:buffer){
                        data.add((int) item);
                    }
                    AudioRecordBufferBean audioRecordBufferBean = new AudioRecordBufferBean();
                    audioRecordBufferBean.buffer = new ArrayList<>(data);
                    onRecordingEvent(audioRecordBufferBean);
                }
            });
            recorder.startRecording();
            mRecorderMap.put(audioRecordingRequest.contextId, recorder);
            TUNIResultUtil.sendSuccess(success);
            return;
        }
        TUNIResultUtil.sendPluginError(error, TUNIPluginError.APP_NO_PERMISSION_ERROR);
    }

    public void onRecordingEvent(AudioRecordBufferBean audioRecordBufferBean) {
        TUNIEventBus.postData(getUniContext(), "TUNIRecordingManager.onRecordingEvent", audioRecordBufferBean);
    }

    /**
     * A MediaRecorder entry is stopped and then released; a file recorder interface entry gets
     * stopRecord, deInitialize and destroy. A matching entry with neither is skipped, and the
     * search goes on.
     */
    public void stop(AudioRecordContext audioRecordContext, ITUNIChannelCallback<ThingPluginResult<AudioRecordResult>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        AudioContextRecord audioContextRecord = null;
        for (AudioContextRecord recorder : mMediaRecorders) {
            // Only the first matching entry is stopped and removed.
            if (recorder.contextId.equals(audioRecordContext.contextId)) {
                if (recorder.recorder != null) {
                    recorder.recorder.stop();
                    recorder.recorder.release();
                    recorder.recorder = null;
                    audioContextRecord = recorder;
                    break;
                }else {
                    if(recorder.getRecorderInterface() != null){
                        recorder.getRecorderInterface().stopRecord();
                        recorder.getRecorderInterface().deInitialize();
                        recorder.getRecorderInterface().destroy();
                        audioContextRecord = recorder;
                        break;
                    }
                }
            }
        }
        // When nothing matches, the error callback is called.
        if (audioContextRecord != null) {
            // The entry is removed after the loop rather than inside it, so mMediaRecorders is
            // never changed while being iterated.
            mMediaRecorders.remove(audioContextRecord);
            AudioRecordResult result = new AudioRecordResult();
            result.tempFilePath = audioContextRecord.filePath;
            TUNIResultUtil.sendSuccessData(success, result);
        } else {
            TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.INTERNAL_ERROR, "recorder not found");
        }
    }

    /**
     * Only a missing context or contextId is an error. Calling again for a contextId that is
     * already stopped, or was never started, still calls success.
     */
    public void stopRecording(AudioRecordContext audioRecordContext, ITUNIChannelCallback<ThingPluginResult> success,
                              ITUNIChannelCallback<ThingPluginResult> error) {
        if (audioRecordContext == null || TextUtils.isEmpty(audioRecordContext.contextId)) {
            TUNIResultUtil.sendError(error, TUNIError.REQUIRED_PARAM_MISS);
            return;
        }
        ThingRecorder recorder = mRecorderMap.get(audioRecordContext.contextId);
        if (recorder != null) {
            recorder.stopRecording();
        }
        mRecorderMap.remove(audioRecordContext.contextId);
        TUNIResultUtil.sendSuccess(success);
    }

    /**
     * Overrides the AudioRecordConfig defaults only for a bit width of 8, two channels and a
     * positive bitRate; other values leave the config as it was. The mp3 file is created before
     * the activity and permission checks, so a refused start can still leave an empty file.
     */
    @RequiresPermission(value = Manifest.permission.RECORD_AUDIO)
    public void startRecordingWithAmplitude(@NonNull StartAmplitudeRecordingParam param, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        AudioRecordConfig audioRecordConfig = new AudioRecordConfig();
        audioRecordConfig.setSamplingRate(param.sampleRate);

        if(param.bitWidth == 8){
            audioRecordConfig.setAudioFormat(AudioFormat.ENCODING_PCM_8BIT);
        }

        if(param.numberOfChannels == 2){
            audioRecordConfig.setChannel(AudioFormat.CHANNEL_IN_STEREO);
        }

        if(param.bitRate > 0){
            audioRecordConfig.setBitrate(param.bitRate);
        }

        //create mp3 file
        String rootPath = getUniContext().getExtraEnv().getTempPath() ;
        String filePath = rootPath + File.separator + System.currentTimeMillis() + ".mp3";
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
        } catch (Exception e) {
            TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.INTERNAL_ERROR, "create file failed");
            return;
        }


        audioRecordConfig.setFilePath(filePath);
        audioRecordConfig.setRecordMp3(true);

        mAudioRecorder.setConfig(audioRecordConfig);
        if (getActivity() != null){
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                boolean result =mAudioRecorder.startRecording(getActivity());
                if(result){
                    TUNIResultUtil.sendSuccess(success);
                }else{
                    TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.INTERNAL_ERROR, "startRecording failed");
                }
            }else{
                // Asks for the permission with request code 0, yet this call fails at once. The
                // caller has to invoke it again after the user grants access.
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.RECORD_AUDIO}, 0);
                TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.INTERNAL_ERROR, "no RECORD_AUDIO permission");
            }
        }else{
            TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.INTERNAL_ERROR, "activity is null");
        }
    }

    /**
     * Takes the output path from the shared AudioRecorder; an empty or null path is reported as a
     * failed stop.
     */
    public void stopRecordingWithAmplitude(ITUNIChannelCallback<ThingPluginResult<AudioRecordResult>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        String result = mAudioRecorder.stopRecording();
        if(!TextUtils.isEmpty(result)){
            AudioRecordResult audioRecordResult = new AudioRecordResult();
            audioRecordResult.tempFilePath = result;
            TUNIResultUtil.sendSuccessData(success, audioRecordResult);
        }else{
            TUNIResultUtil.sendPluginErrorWithMsg(error, TUNIPluginError.INTERNAL_ERROR, "stopRecording failed");
        }
    }
}
