/*
 * Captures 8000 Hz mono 16-bit PCM from the microphone through one AudioRecord and delivers it in
 * chunks. startRecording starts capture plus an RxJava interval on one named thread, and each tick
 * reads a buffer and hands it to the listener. stopRecording disposes the interval and stops
 * capture, while releaseRecorder also frees the AudioRecord and shuts the thread down, so it comes
 * last. Every method and tick that touches isRecording, the interval or the AudioRecord holds this
 * object's monitor.
 */
package com.calverex.smart.plugin.tunirecordingmanager.utils;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import androidx.annotation.Nullable;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * <p>录音</p>
 * <p>录音实现类，基于AudioRecord实现，采样位数16bit，通道数1（mono）</p>
 */
public class ThingRecorder implements ITYRecorder {

    /**
     * 音频处理用的最小buffer
     */
    private int bufferSize;
    /**
     * 音频处理类
     */
    @Nullable
    private AudioRecord audioRecord;
    /**
     * 子线程处理读取音频数据
     */
    private final ExecutorService readExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "ThingRecorderThread");
        }
    });
    private Scheduler readScheduler = Schedulers.from(readExecutor);
    /**
     * 录音回调 callback
     */
    private IRecordListener recordListener;
    /**
     * 录音标志符
     */
    private boolean isRecording;
    /**
     * Both the delay before the first read and the period between reads.
     */
    private long intervalMillis;
    private Disposable timerDisposable;

    /**
     * 构造方法
     *
     */
    public ThingRecorder() {
        // 35 ms between ticks gives about 28 reads per second (1000 / 35 ≈ 28.6).
        this(35);
    }

    public ThingRecorder(long intervalMillis) {
        try {
            this.intervalMillis = intervalMillis;

            /**
             * 配置录音相关参数
             * 采样频率为8k,单声道,采样编码为16BIT
             */
            int sampleRate = 8000;
            int channelConfig = AudioFormat.CHANNEL_IN_MONO;
            int audioFormat = AudioFormat.ENCODING_PCM_16BIT;

            /**
             * 计算录音需要的最小buffer
             */
            bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
            /**
             * 初始化录音
             */
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelConfig, audioFormat, bufferSize);
        } catch (Exception e) {
            // If creation throws, audioRecord stays null; every method checks for null, so start
            // and stop still run but nothing is read.
            e.printStackTrace();
        }
    }

    @Override
    public void stopRecording() {
        synchronized (this) {
            // A second stop, or a stop before any start, does nothing.
            if (isRecording) {
                isRecording = false;
                if (timerDisposable != null) {
                    // Because stop already holds the monitor, a tick that is mid-read finishes
                    // first, and later ticks are cancelled here.
                    timerDisposable.dispose();
                }
                //检查录音状态
                if (audioRecord != null && AudioRecord.RECORDSTATE_RECORDING == audioRecord.getRecordingState()) {
                    /**
                     * stop后，recorder状态由RECORDSTATE_RECORDING切回RECORDSTATE_STOPPED，
                     * 不能直接用于下次会话录音，需要执行startRecording，使状态变为RECORDSTATE_RECORDING
                     */
                    audioRecord.stop();
                }
            }
        }
    }

    @Override
    public void releaseRecorder() {
        synchronized (this) {
            // Stopping first moves a recording AudioRecord to STOPPED so the release check below
            // passes; the monitor is reentrant, so this nested call does not block.
            stopRecording();
            //检查录音状态
            if (audioRecord != null && AudioRecord.RECORDSTATE_STOPPED == audioRecord.getRecordingState()) {
                /**
                 * release以后，audioRecord无法再通过startRecording恢复到RECORDSTATE_RECORDING
                 */
                audioRecord.release();
            }
            readExecutor.shutdown();
        }
    }

    @Override
    public void startRecording() {
        synchronized (this) {
            try {
                if (audioRecord != null) {
                    //检查录音状态
                    if (AudioRecord.RECORDSTATE_STOPPED == audioRecord.getRecordingState()) {
                        audioRecord.startRecording();
                    }
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }

            // Set even when capture failed to start; ticks then see no RECORDING state and read
            // nothing.
            isRecording = true;
            // Each call makes a new timer; any earlier timer is disposed first, so a second start
            // without a stop leaves only one timer running.
            if (timerDisposable != null) {
                timerDisposable.dispose();
            }
            timerDisposable =
                    Observable.interval(intervalMillis, TimeUnit.MILLISECONDS, readScheduler)
                            .subscribe(new Consumer<Long>() {
                                // bufferSize is the byte count from getMinBufferSize, used here as
                                // a count of shorts; this one array is reused on every tick, so a
                                // listener that keeps the data needs its own copy.
                                short[] buffer = new short[bufferSize];

                                @Override
                                public void accept(Long aLong) throws Exception {
                                    synchronized (ThingRecorder.this) {
                                    if (isRecording && audioRecord != null && AudioRecord.RECORDSTATE_RECORDING == audioRecord.getRecordingState()) {
                                        // This overload blocks until buffer.length samples arrive;
                                        // at 8000 samples per second a 640-short buffer takes 80
                                        // ms, longer than the 35 ms default period.
                                        audioRecord.read(buffer, 0, buffer.length);
                                        if (recordListener != null) {
                                            // Runs on ThingRecorderThread with the monitor held,
                                            // so stop and release wait until the listener returns.
                                            recordListener.onRecordBuffer(buffer);
                                        }
                                    }
                                    }
                                }
                            });
        }
    }

    @Override
    public void setRecordListener(IRecordListener listener) {
        // Not synchronized; with a null listener buffers are still read but dropped.
        this.recordListener = listener;
    }
}
